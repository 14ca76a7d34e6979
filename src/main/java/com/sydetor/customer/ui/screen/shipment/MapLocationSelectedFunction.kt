package com.sydetor.customer.ui.screen.shipment

/**
 * Passes all three arguments through unchanged and in the same order.
 */
internal class MapLocationSelectedFunction(private val receiver: AddressPickerViewModel) :
    (Double, Double, String)->Unit {
  public override operator fun invoke(
    p0: Double,
    p1: Double,
    p2: String,
  ) {
    receiver.onMapLocationSelected(p0, p1, p2)
  }
}
