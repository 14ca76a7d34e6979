package com.sydetor.customer.data.remote.dto

import com.google.gson.annotations.SerializedName

/**
 * 计价规则 DTO
 */
data class PricingRulesDto(
    @SerializedName("region_name")
    val regionName: String,
    @SerializedName("service_type")
    val serviceType: String,
    @SerializedName("base_km")
    val baseKm: Double,
    @SerializedName("base_price")
    val basePrice: Double,
    @SerializedName("per_km_price_0_to_40")
    val perKmPrice0To40: Double,
    @SerializedName("price_40km")
    val price40Km: Double?,
    @SerializedName("per_km_price_over_40")
    val perKmPriceOver40: Double,
    @SerializedName("weight_range")
    val weightRange: String,
    @SerializedName("description")
    val description: String
)
