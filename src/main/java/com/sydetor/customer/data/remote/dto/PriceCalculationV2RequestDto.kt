/*
 * Gson-serialized request for a price calculation, carrying route endpoints as latitude and
 * longitude pairs, a service type, cargo items and optional extras.
 */
package com.sydetor.customer.data.remote.dto

import com.google.gson.annotations.SerializedName

/**
 * Origin, destination, serviceType and items are required. The other fields default to null, and
 * Gson omits null fields by default when serializing, so unset extras never reach the JSON body.
 */
data class PriceCalculationV2RequestDto(
    @SerializedName("origin_lat")       val originLat: Double,
    @SerializedName("origin_lng")       val originLng: Double,
    @SerializedName("destination_lat")  val destinationLat: Double,
    @SerializedName("destination_lng")  val destinationLng: Double,
    @SerializedName("service_type")     val serviceType: String,
    @SerializedName("items")            val items: List<PriceCargoItemDto>,
    @SerializedName("stops")            val stops: List<StopPointDto>? = null,
    @SerializedName("scheduled_time")   val scheduledTime: String? = null,
    @SerializedName("coupon_code")      val couponCode: String? = null,
    @SerializedName("customer_id")      val customerId: Long? = null,
    @SerializedName("region_code")      val regionCode: String? = null,
    @SerializedName("vehicle_type_id")  val vehicleTypeId: Int? = null
)
