package com.sydetor.customer.data.model

import com.google.gson.annotations.SerializedName

// 創建訂單意向响应
data class OrderIntentResponse(
    @SerializedName("intent_id") val intentId: Long,
    @SerializedName("reserved_order_number") val reservedOrderNumber: String,
    @SerializedName("payment") val payment: AlipayH5PayResponse?,
    @SerializedName("amount") val amount: Double,
    @SerializedName("currency") val currency: String = "CNY"
)
