/*
 * Geocodes the full address of a coordinate-bearing origin and compares the result with the stored
 * latitude and longitude, asking the view model to offer a correction when they are more than 1000
 * m apart. The form state is not changed.
 */
package com.sydetor.customer.ui.screen.shipment

import com.sydetor.customer.data.model.AddressWithCoordinates
import app.imagecompress.BaiduAddressParser
import app.imagecompress.DistanceUtils.distanceMeters

/** Coordinate-driven origin: geocode the full address + coord correction. */
class ResolveCoordinatesAddress(
    private val coordinates: AddressWithCoordinates,
    private val model: CreateShipmentViewModel
) {
    suspend operator fun invoke() {
        val resp = try {
            BaiduAddressParser.geocodeAddress(coordinates.fullAddress)
        } catch (e: Exception) {
            // A thrown geocoding error ends the call with no prompt, while a null result still
            // reaches the check below.
            return
        }

        try {
            // A null or zero-coordinate result falls back to the stored point, giving a distance
            // of 0 and no prompt.
            val (actualLat, actualLng) = if (resp != null && resp.latitude != 0.0 && resp.longitude != 0.0)
                resp.latitude to resp.longitude else coordinates.latitude to coordinates.longitude
            val distance = distanceMeters(coordinates.latitude, coordinates.longitude, actualLat, actualLng).toInt()
            if (distance > 1000) {
                model.promptCoordCorrection(
                    "origin",
                    address = coordinates.fullAddress,
                    dbLat = coordinates.latitude,
                    dbLng = coordinates.longitude,
                    baiduLat = actualLat,
                    baiduLng = actualLng,
                    diffMeters = distance
                )
            }
        } catch (e: Exception) {
        }
    }
}
