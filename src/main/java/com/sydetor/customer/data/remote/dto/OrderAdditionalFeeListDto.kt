package com.sydetor.customer.data.remote.dto

import com.google.gson.annotations.SerializedName

/**
 * 订单附加费用列表响应 DTO
 */
data class OrderAdditionalFeeListDto(
    @SerializedName("order_id")
    val orderId: Long,

    @SerializedName("order_number")
    val orderNumber: String,

    @SerializedName("total_additional_fees")
    val totalAdditionalFees: Double = 0.0,

    @SerializedName("fees_count")
    val feesCount: Int = 0,

    @SerializedName("fees")
    val fees: List<OrderAdditionalFeeDto>? = emptyList()
)
