/*
 * Adapts CreateShipmentViewModel.clearScheduledDeliveryTime into a plain no-argument callback for
 * the UI.
 */
package com.sydetor.customer.ui.screen.shipment

internal class ClearScheduledDeliveryFunction(private val receiver: CreateShipmentViewModel) :
    ()->Unit {
  public override operator fun invoke() {
    receiver.clearScheduledDeliveryTime()
  }
}
