/*
 * Holds a decoded price calculation reply: Gson fills each property from the snake_case JSON key
 * named in its SerializedName annotation, including a nested breakdown object and optional lists
 * of extra fees and discounts.
 */
package com.sydetor.customer.data.remote.dto

import com.google.gson.annotations.SerializedName

/**
 * Total and final price are kept as separate values; additional fees, discount details and remarks
 * may be absent and then stay null.
 */
data class PriceCalculationV2ResponseDto(
    @SerializedName("total_price") val totalPrice: Double,
    @SerializedName("final_price") val finalPrice: Double,
    @SerializedName("currency") val currency: String,
    @SerializedName("billing_weight_kg") val billingWeightKg: Double,
    @SerializedName("estimated_distance_km") val estimatedDistanceKm: Double,
    @SerializedName("estimated_duration_min") val estimatedDurationMin: Int,
    @SerializedName("price_breakdown_v2") val priceBreakdownV2: PriceBreakdownV2Dto,
    @SerializedName("base_price") val basePrice: Double,
    @SerializedName("weight_surcharge") val weightSurcharge: Double,
    @SerializedName("volume_surcharge") val volumeSurcharge: Double,
    @SerializedName("service_fee") val serviceFee: Double,
    @SerializedName("additional_fees") val additionalFees: List<AdditionalFeeItemDto>? = null,
    @SerializedName("discount_details") val discountDetails: List<DiscountDetailItemDto>? = null,
    @SerializedName("remarks") val remarks: String? = null
)
