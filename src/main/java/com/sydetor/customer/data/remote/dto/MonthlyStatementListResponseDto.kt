/*
 * Wraps one page of statement summaries, with total, page and pageSize describing the paging.
 */
package com.sydetor.customer.data.remote.dto

import com.google.gson.annotations.SerializedName

data class MonthlyStatementListResponseDto(
    @SerializedName("statements")
    val statements: List<MonthlyStatementItemDto>,

    @SerializedName("total")
    val total: Int,

    @SerializedName("page")
    val page: Int,

    @SerializedName("page_size")
    val pageSize: Int
)
