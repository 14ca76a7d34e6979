package com.sydetor.customer.ui.screen.shipment

/**
 * Passes both nullable values through in order, start first, end second.
 */
internal class ScheduledDeliveryWindowFunction(private val receiver: CreateShipmentViewModel) :
    (String?, String?)->Unit {
  public override operator fun invoke(start: String?, end: String?) {
    receiver.setScheduledDeliveryTimeWindow(start, end)
  }
}
