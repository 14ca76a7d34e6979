package com.sydetor.customer.data.remote.dto

import com.google.gson.annotations.SerializedName

// ── 附加费用 DTO ──────────────────────────────────────────
data class OrderAdditionalFeeDto(
    @SerializedName("id") val id: Long,
    @SerializedName("order_id") val orderId: Long,
    @SerializedName("order_number") val orderNumber: String,
    @SerializedName("fee_type") val feeType: String?,
    @SerializedName("fee_name") val feeName: String,
    @SerializedName("fee_amount") val feeAmount: Double,
    @SerializedName("fee_description") val feeDescription: String? = null,
    @SerializedName("status") val status: String?,
    @SerializedName("payment_status") val paymentStatus: String?,
    @SerializedName("payment_time") val paymentTime: String? = null,
    @SerializedName("payment_transaction_id") val paymentTransactionId: String? = null,
    @SerializedName("added_by_type") val addedByType: String?,
    @SerializedName("added_by_id") val addedById: Long? = null,
    @SerializedName("added_by_name") val addedByName: String? = null,
    @SerializedName("added_at") val addedAt: String,
    @SerializedName("reviewed_by_id") val reviewedById: Long? = null,
    @SerializedName("reviewed_by_name") val reviewedByName: String? = null,
    @SerializedName("reviewed_at") val reviewedAt: String? = null,
    @SerializedName("review_note") val reviewNote: String? = null,
    @SerializedName("evidence_image_urls") val evidenceImageUrls: List<String>? = emptyList(),
    @SerializedName("is_settled") val isSettled: Boolean = false,
    @SerializedName("settled_at") val settledAt: String? = null
)
