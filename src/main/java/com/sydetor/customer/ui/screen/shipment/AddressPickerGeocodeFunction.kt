/*
 * Adapts AddressPickerViewModel.geocodeAddress into a plain no-argument callback.
 */
package com.sydetor.customer.ui.screen.shipment

internal class AddressPickerGeocodeFunction(private val receiver: AddressPickerViewModel) : ()->Unit {
  public override operator fun invoke() {
    receiver.geocodeAddress()
  }
}
