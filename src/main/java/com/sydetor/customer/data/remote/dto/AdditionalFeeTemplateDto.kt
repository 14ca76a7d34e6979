package com.sydetor.customer.data.remote.dto

import com.google.gson.annotations.SerializedName

/**
 * Gson bypasses Kotlin null checks, so a missing non-null field such as templateCode can still
 * arrive as null.
 */
data class AdditionalFeeTemplateDto(
    @SerializedName("id") val id: Long,
    @SerializedName("template_code") val templateCode: String,
    @SerializedName("template_name") val templateName: String,
    @SerializedName("fee_type") val feeType: String,
    @SerializedName("default_amount") val defaultAmount: Double?,
    @SerializedName("description") val description: String?,
    @SerializedName("is_active") val isActive: Boolean,
    @SerializedName("sort_order") val sortOrder: Int
)
