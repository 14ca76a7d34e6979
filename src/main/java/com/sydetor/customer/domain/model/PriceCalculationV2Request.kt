/*
 * Carries the inputs for a V2 quote: coordinates, service type and cargo items are required, stops
 * default to an empty list, and the other fields default to null.
 */
package com.sydetor.customer.domain.model

data class PriceCalculationV2Request(
    val originLat: Double,
    val originLng: Double,
    val destinationLat: Double,
    val destinationLng: Double,
    val serviceType: String,
    val items: List<PriceCargoItem>,
    val stops: List<StopPoint> = emptyList(),
    val scheduledTime: String? = null,
    val couponCode: String? = null,
    val customerId: Long? = null,
    val regionCode: String? = null,
    val vehicleTypeId: Int? = null,
)
