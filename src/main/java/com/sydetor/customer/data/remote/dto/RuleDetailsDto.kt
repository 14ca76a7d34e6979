package com.sydetor.customer.data.remote.dto

import com.google.gson.annotations.SerializedName

/**
 * 完整计价规则 DTO（API 返回）
 */
data class RuleDetailsDto(
    @SerializedName("rule_id")
    val ruleId: Int? = null,
    
    @SerializedName("rule_name")
    val ruleName: String? = null,
    
    @SerializedName("base_price")
    val basePrice: Double? = null,
    
    @SerializedName("weight_price")
    val weightPrice: Double? = null,
    
    @SerializedName("volume_price")
    val volumePrice: Double? = null,
    
    @SerializedName("description")
    val description: String? = null
)
