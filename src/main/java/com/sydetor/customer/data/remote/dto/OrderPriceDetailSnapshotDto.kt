/*
 * Holds the price snapshot of an order as sent by the server, mapped from snake_case JSON keys by
 * Gson: the fee parts, the discount and the total, plus optional pricing context, itemized extra
 * fees, discount lines, remarks and currency.
 */
package com.sydetor.customer.data.remote.dto

import com.google.gson.annotations.SerializedName

/**
 * The total arrives as its own field and is not recomputed from the fees here; since not every
 * parameter has a default, Gson skips this constructor, so an absent key leaves a Double at 0.0
 * and a nullable field at null.
 */
data class OrderPriceDetailSnapshotDto(
    @SerializedName("base_price") val basePrice: Double,
    @SerializedName("distance_fee") val distanceFee: Double,
    @SerializedName("cargo_fee") val cargoFee: Double,
    @SerializedName("time_fee") val timeFee: Double = 0.0,
    @SerializedName("insurance_fee") val insuranceFee: Double = 0.0,
    @SerializedName("other_fee") val otherFee: Double,
    @SerializedName("discount") val discount: Double,
    @SerializedName("total_price") val totalPrice: Double,
    @SerializedName("pricing_model") val pricingModel: String? = null,
    @SerializedName("billing_weight_kg") val billingWeightKg: Double? = null,
    @SerializedName("estimated_distance_km") val estimatedDistanceKm: Double? = null,
    @SerializedName("estimated_duration_min") val estimatedDurationMin: Int? = null,
    @SerializedName("price_breakdown_v2") val priceBreakdownV2: PriceBreakdownV2Dto? = null,
    @SerializedName("additional_fees") val additionalFees: List<AdditionalFeeItemDto>? = null,
    @SerializedName("discount_details") val discountDetails: List<DiscountDetailItemDto>? = null,
    @SerializedName("remarks") val remarks: String? = null,
    @SerializedName("currency") val currency: String? = null
)
