/*
 * Adapts AddressPickerViewModel.hideMap into a plain no-argument callback.
 */
package com.sydetor.customer.ui.screen.shipment

internal class HideMapFunction(private val receiver: AddressPickerViewModel) : ()->Unit {
  public override operator fun invoke() {
    receiver.hideMap()
  }
}
