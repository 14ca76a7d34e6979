/*
 * Adapts AddressPickerViewModel.loadAddressList into a plain no-argument callback.
 */
package com.sydetor.customer.ui.screen.shipment

internal class LoadAddressListFunction(private val receiver: AddressPickerViewModel) : ()->Unit {
  public override operator fun invoke() {
    receiver.loadAddressList()
  }
}
