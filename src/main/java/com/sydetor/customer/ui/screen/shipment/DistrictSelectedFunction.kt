/*
 * Adapts AddressPickerViewModel.onDistrictSelected into a Region callback, forwarding the chosen
 * district object unchanged to it.
 */
package com.sydetor.customer.ui.screen.shipment

import com.sydetor.customer.data.model.Region

internal class DistrictSelectedFunction(private val receiver: AddressPickerViewModel) :
    (Region)->Unit {
  public override operator fun invoke(district: Region) {
    receiver.onDistrictSelected(district)
  }
}
