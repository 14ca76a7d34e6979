/*
 * Carries the JSON body for creating an additional fee; Gson writes each property under its
 * snake_case key.
 */
package com.sydetor.customer.data.remote.dto

import com.google.gson.annotations.SerializedName

/**
 * Type, name and amount are required; the description and evidence image URLs have defaults.
 */
data class CreateAdditionalFeeRequestDto(
    @SerializedName("fee_type")
    val feeType: String,
    
    @SerializedName("fee_name")
    val feeName: String,
    
    @SerializedName("fee_amount")
    val feeAmount: Double,
    
    @SerializedName("fee_description")
    val feeDescription: String? = null,
    
    @SerializedName("evidence_image_urls")
    val evidenceImageUrls: List<String> = emptyList()
)
