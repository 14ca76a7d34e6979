/*
 * Adapts AddressPickerViewModel.saveToAddressBook into a plain no-argument callback for the UI.
 */
package com.sydetor.customer.ui.screen.shipment

internal class SaveToAddressBookFunction(private val receiver: AddressPickerViewModel) :
    ()->Unit {
  public override operator fun invoke() {
    receiver.saveToAddressBook()
  }
}
