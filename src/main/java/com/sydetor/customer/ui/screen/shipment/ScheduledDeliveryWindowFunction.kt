package com.sydetor.customer.ui.screen.shipment

/**
 * Passes both nullable values through in order, p0 first, p1 second.
 */
internal class ScheduledDeliveryWindowFunction(private val receiver: CreateShipmentViewModel) :
    (String?, String?)->Unit {
  public override operator fun invoke(p0: String?, p1: String?) {
    receiver.setScheduledDeliveryTimeWindow(p0, p1)
  }
}
