package com.sydetor.customer.data.remote.dto

import com.google.gson.annotations.SerializedName

/**
 * Response DTO for price estimation result.
 */
data class PriceEstimateResponseDto(
    @SerializedName("total_price") val totalPrice: Double? = null,
    @SerializedName("price_breakdown") val priceBreakdown: List<PriceItemDto>? = null,
    @SerializedName("rule_details") val ruleDetails: RuleDetailsDto? = null,
    @SerializedName("region_code") val regionCode: String? = null,
    @SerializedName("weight") val weight: Double? = null,
    @SerializedName("volume") val volume: Double? = null,
    @SerializedName("distance") val distance: Double? = null,
    @SerializedName("applied_time") val appliedTime: String? = null,
    @SerializedName("base_price") val basePrice: Double? = null,
    @SerializedName("weight_surcharge") val weightSurcharge: Double? = null,
    @SerializedName("volume_surcharge") val volumeSurcharge: Double? = null,
    @SerializedName("stop_surcharges") val stopSurcharges: Double? = null,
    @SerializedName("service_fee") val serviceFee: Double? = null,
    @SerializedName("additional_fees") val additionalFees: List<AdditionalFeeItemDto>? = null,
    @SerializedName("discount_details") val discountDetails: List<DiscountItemDto>? = null,
    @SerializedName("final_price") val finalPrice: Double? = null,
    @SerializedName("currency") val currency: String? = null,
    @SerializedName("estimated_distance_km") val estimatedDistanceKm: Double? = null,
    @SerializedName("estimated_duration_min") val estimatedDurationMin: Int? = null,
    @SerializedName("remarks") val remarks: String? = null,
    @SerializedName("billing_weight_kg") val billingWeightKg: Double? = null,
    @SerializedName("weight_range") val weightRange: String? = null,
    @SerializedName("base_km") val baseKm: Double? = null,
    @SerializedName("base_price_yuan") val basePriceYuan: Double? = null
)
