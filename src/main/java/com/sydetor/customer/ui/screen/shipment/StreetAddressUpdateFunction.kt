package com.sydetor.customer.ui.screen.shipment

/**
 * Adapts AddressPickerViewModel.updateStreetAddress into a String callback, passing the street
 * text through unchanged.
 */
internal class StreetAddressUpdateFunction(private val receiver: AddressPickerViewModel) :
    (String)->Unit {
  public override operator fun invoke(street: String) {
    receiver.updateStreetAddress(street)
  }
}
