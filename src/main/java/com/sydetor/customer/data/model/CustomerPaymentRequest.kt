package com.sydetor.customer.data.model

import com.google.gson.annotations.SerializedName

/**
 * 客户端支付请求DTO
 *
 * 用途：客户发起支付时的请求数据
 */
data class CustomerPaymentRequest(
    @SerializedName("order_id")
    val orderId: Long,

    @SerializedName("user_id")
    val userId: Long,  // 客户ID

    @SerializedName("payment_method")
    val paymentMethod: String,

    @SerializedName("amount")
    val amount: Double,

    @SerializedName("total_amount")
    val totalAmount: Double,

    @SerializedName("description")
    val description: String? = null
)
