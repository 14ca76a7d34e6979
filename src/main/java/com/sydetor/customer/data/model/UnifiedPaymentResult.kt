package com.sydetor.customer.data.model

import com.google.gson.annotations.SerializedName

/**
 * 统一支付 - 支付结果响应
 */
data class UnifiedPaymentResult(
    @SerializedName("paymentId")
    val paymentId: String,

    @SerializedName("businessId")
    val businessId: String,

    @SerializedName("businessType")
    val businessType: String,

    @SerializedName("amount")
    val amount: Double,

    @SerializedName("status")
    val status: String,

    @SerializedName("payMethod")
    val payMethod: String,

    @SerializedName("transactionId")
    val transactionId: String? = null,

    @SerializedName("userId")
    val userId: String? = null,

    @SerializedName("userType")
    val userType: String? = null,

    @SerializedName("paidAt")
    val paidAt: Long? = null,

    @SerializedName("createdAt")
    val createdAt: Long,

    @SerializedName("updatedAt")
    val updatedAt: Long,

    @SerializedName("refundAmount")
    val refundAmount: Double = 0.0,

    @SerializedName("refundable")
    val refundable: Boolean = false,

    @SerializedName("remark")
    val remark: String? = null
)
