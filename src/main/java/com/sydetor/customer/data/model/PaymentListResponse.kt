package com.sydetor.customer.data.model

import com.google.gson.annotations.SerializedName

/**
 * 支付单列表（GET api/v1/payment/list）
 */
data class PaymentListResponse(
    @SerializedName("list") val list: List<UnifiedPaymentResult> = emptyList(),
    @SerializedName("total") val total: Int = 0,
    @SerializedName("page") val page: Int = 1,
    @SerializedName("pageSize") val pageSize: Int = 20
)
