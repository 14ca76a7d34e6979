package com.sydetor.customer.ui.screen.shipment

import com.sydetor.customer.data.model.Region

/**
 * Forwards the selected Region to receiver.onCitySelected() without checks.
 */
internal class CitySelectedFunction(private val receiver: AddressPickerViewModel) : (Region)->Unit {
  public override operator fun invoke(p0: Region) {
    receiver.onCitySelected(p0)
  }
}
