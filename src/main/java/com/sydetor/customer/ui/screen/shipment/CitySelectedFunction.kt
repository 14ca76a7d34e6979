/*
 * Adapts AddressPickerViewModel.onCitySelected into a Region callback, forwarding the chosen city
 * object unchanged.
 */
package com.sydetor.customer.ui.screen.shipment

import com.sydetor.customer.data.model.Region

internal class CitySelectedFunction(private val receiver: AddressPickerViewModel) : (Region)->Unit {
  public override operator fun invoke(city: Region) {
    receiver.onCitySelected(city)
  }
}
