/*
 * Adapts AddressPickerViewModel.onProvinceSelected into a Region callback, forwarding the chosen
 * province object unchanged to it.
 */
package com.sydetor.customer.ui.screen.shipment

import com.sydetor.customer.data.model.Region

internal class ProvinceSelectedFunction(private val receiver: AddressPickerViewModel) :
    (Region)->Unit {
  public override operator fun invoke(province: Region) {
    receiver.onProvinceSelected(province)
  }
}
