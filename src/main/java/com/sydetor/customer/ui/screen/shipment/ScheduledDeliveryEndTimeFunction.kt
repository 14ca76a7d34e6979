/*
 * Adapts onScheduledDeliveryEndTimeChanged into a nullable String callback, and a null time is
 * passed through as is.
 */
package com.sydetor.customer.ui.screen.shipment

internal class ScheduledDeliveryEndTimeFunction(private val receiver: CreateShipmentViewModel) :
    (String?)->Unit {
  public override operator fun invoke(time: String?) {
    receiver.onScheduledDeliveryEndTimeChanged(time)
  }
}
