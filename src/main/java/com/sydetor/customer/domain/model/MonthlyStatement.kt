/*
 * Models a monthly billing statement for list display, deriving Chinese display text for its
 * billing period and status from the stored fields; the nested enum turns status strings from
 * elsewhere into enum values.
 */
package com.sydetor.customer.domain.model

/**
 * 月结账单（简化版，用于列表显示）
 */
data class MonthlyStatement(
    val id: Long,
    val statementNumber: String,
    val monthlyAccountId: Long,
    val billingPeriodStart: String,
    val billingPeriodEnd: String,
    val totalAmount: Double,
    val orderCount: Int,
    val status: StatementStatus,
    val createdAt: String,
    val dueDate: String?
) {
    /**
     * Joins the two period strings as given, with no parsing or formatting.
     */
    val billingPeriodDisplayText: String
        get() = "$billingPeriodStart 至 $billingPeriodEnd"

    val statusDisplayText: String
        get() = when (status) {
            StatementStatus.PENDING -> "待确认"
            StatementStatus.CONFIRMED -> "已确认"
            StatementStatus.PAID -> "已支付"
        }

    enum class StatementStatus {
        PENDING, CONFIRMED, PAID;

        companion object {
            fun fromString(value: String): StatementStatus {
                // Uppercasing makes the match case-insensitive, so "paid" gives PAID; any
                // unrecognized text quietly becomes PENDING instead of failing.
                return when (value.uppercase()) {
                    "PENDING" -> PENDING
                    "CONFIRMED" -> CONFIRMED
                    "PAID" -> PAID
                    else -> PENDING
                }
            }
        }
    }
}
