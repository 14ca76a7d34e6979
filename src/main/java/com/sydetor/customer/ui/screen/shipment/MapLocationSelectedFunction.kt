/*
 * Adapts AddressPickerViewModel.onMapLocationSelected into a three-argument callback, forwarding
 * latitude, longitude and address in that same order.
 */
package com.sydetor.customer.ui.screen.shipment

internal class MapLocationSelectedFunction(private val receiver: AddressPickerViewModel) :
    (Double, Double, String)->Unit {
  public override operator fun invoke(
    latitude: Double,
    longitude: Double,
    address: String,
  ) {
    receiver.onMapLocationSelected(latitude, longitude, address)
  }
}
