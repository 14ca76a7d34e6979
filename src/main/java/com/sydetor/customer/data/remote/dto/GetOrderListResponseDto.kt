package com.sydetor.customer.data.remote.dto

import com.google.gson.annotations.SerializedName

/**
 * 订单列表响应 DTO（GET api/v1/orders）
 */
data class GetOrderListResponseDto(
    @SerializedName("orders") val orders: List<OrderDto>? = null,
    @SerializedName("total") val total: Int = 0,
    @SerializedName("page") val page: Int = 1,
    @SerializedName("page_size") val pageSize: Int = 10
)
