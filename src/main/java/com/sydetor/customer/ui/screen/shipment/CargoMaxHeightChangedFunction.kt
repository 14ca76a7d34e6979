package com.sydetor.customer.ui.screen.shipment

/**
 * Adapts CreateShipmentViewModel.onCargoMaxHeightChanged into a String callback, passing each new
 * text through unchanged.
 */
internal class CargoMaxHeightChangedFunction(private val receiver: CreateShipmentViewModel) :
    (String)->Unit {
  public override operator fun invoke(value: String) {
    receiver.onCargoMaxHeightChanged(value)
  }
}
