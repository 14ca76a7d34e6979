/*
 * Gson model of one page of monthly orders, carrying the items with the total count, page number
 * and page size.
 */
package com.sydetor.customer.data.remote.dto

import com.google.gson.annotations.SerializedName

data class MonthlyOrderListResponseDto(
    @SerializedName("orders") val orders: List<MonthlyOrderItemDto>,
    @SerializedName("total") val total: Int,
    @SerializedName("page") val page: Int,
    @SerializedName("page_size") val pageSize: Int
)
