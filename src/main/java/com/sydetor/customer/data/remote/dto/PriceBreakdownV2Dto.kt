/*
 * Holds a pricing breakdown that Gson maps to and from JSON, with each snake_case key bound to a
 * Kotlin property by @SerializedName.
 */
package com.sydetor.customer.data.remote.dto

import com.google.gson.annotations.SerializedName

/**
 * Groups the rate inputs (base price and base km, per kg, per km, per tkm, minimum charge), the
 * weight and distance deltas, the component prices and the minimum-charge adjustment. No
 * arithmetic links these values here, so their consistency depends on the JSON source. Only
 * bookName is nullable.
 */
data class PriceBreakdownV2Dto(
    @SerializedName("book_id")          val bookId: Long,
    @SerializedName("book_name")        val bookName: String? = null,
    @SerializedName("segment_id")       val segmentId: Long,
    @SerializedName("weight_range")     val weightRange: String,

    @SerializedName("base_price")       val basePrice: Double,
    @SerializedName("base_km")          val baseKm: Double,
    @SerializedName("per_kg")           val perKg: Double,
    @SerializedName("per_km")           val perKm: Double,
    @SerializedName("per_tkm")          val perTkm: Double,
    @SerializedName("min_charge")       val minCharge: Double,

    @SerializedName("weight_delta")     val weightDelta: Double,
    @SerializedName("distance_delta")   val distanceDelta: Double,

    @SerializedName("weight_price")     val weightPrice: Double,
    @SerializedName("distance_price")   val distancePrice: Double,
    @SerializedName("tkm_price")        val tkmPrice: Double,
    @SerializedName("core_price")       val corePrice: Double,

    @SerializedName("min_charge_adjust") val minChargeAdjust: Double,
    @SerializedName("price_source")     val priceSource: String
)
