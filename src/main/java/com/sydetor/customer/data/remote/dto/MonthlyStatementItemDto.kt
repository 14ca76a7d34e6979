/*
 * Holds the summary of one monthly statement as an entry of a list response.
 */
package com.sydetor.customer.data.remote.dto

import com.google.gson.annotations.SerializedName

/**
 * It has the same header fields as MonthlyStatementDetailDto but drops orders, confirmedAt and
 * paidAt, so orderCount and totalAmount describe orders not carried here.
 */
data class MonthlyStatementItemDto(
    @SerializedName("id")
    val id: Long,

    @SerializedName("statement_number")
    val statementNumber: String,

    @SerializedName("monthly_account_id")
    val monthlyAccountId: Long,

    @SerializedName("billing_period_start")
    val billingPeriodStart: String,

    @SerializedName("billing_period_end")
    val billingPeriodEnd: String,

    @SerializedName("total_amount")
    val totalAmount: Double,

    @SerializedName("order_count")
    val orderCount: Int,

    @SerializedName("status")
    val status: String,

    @SerializedName("created_at")
    val createdAt: String,

    @SerializedName("due_date")
    val dueDate: String?
)
