package com.sydetor.customer.ui.screen.shipment

/**
 * Adapts AddressPickerViewModel.showMap into a plain no-argument callback.
 */
internal class ShowMapFunction(private val receiver: AddressPickerViewModel) : ()->Unit {
  public override operator fun invoke() {
    receiver.showMap()
  }
}
