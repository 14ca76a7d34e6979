package com.sydetor.customer.ui.screen.shipment

/**
 * Adapts CreateShipmentViewModel.toggleDeliveryTimePicker into a plain no-argument callback for
 * the UI.
 */
internal class ToggleDeliveryTimePickerFunction(private val receiver: CreateShipmentViewModel) :
    ()->Unit {
  public override operator fun invoke() {
    receiver.toggleDeliveryTimePicker()
  }
}
