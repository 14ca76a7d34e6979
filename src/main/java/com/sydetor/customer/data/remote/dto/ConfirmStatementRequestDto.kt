package com.sydetor.customer.data.remote.dto

import com.google.gson.annotations.SerializedName

/**
 * 确认账单请求DTO
 */
data class ConfirmStatementRequestDto(
    @SerializedName("statement_id")
    val statementId: Long,
    @SerializedName("confirmed_amount")
    val confirmedAmount: Double?
)
