/*
 * Holds one monthly statement as Gson reads it from JSON: its header fields plus the full list of
 * orders it bills, each property bound to the snake_case key in its SerializedName.
 */
package com.sydetor.customer.data.remote.dto

import com.google.gson.annotations.SerializedName

/**
 * Dates stay raw strings, and dueDate, confirmedAt and paidAt may be null. Gson skips this
 * constructor, so a missing non-null key can still give null.
 */
data class MonthlyStatementDetailDto(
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

    @SerializedName("orders")
    val orders: List<MonthlyOrderItemDto>,

    @SerializedName("created_at")
    val createdAt: String,

    @SerializedName("due_date")
    val dueDate: String?,

    @SerializedName("confirmed_at")
    val confirmedAt: String?,

    @SerializedName("paid_at")
    val paidAt: String?
)
