/*
 * Holds a full statement with its order list and confirmation and payment times, reusing
 * MonthlyStatement's status enum.
 */
package com.sydetor.customer.domain.model

/**
 * 月结账单详情（包含订单列表）
 */
data class MonthlyStatementDetail(
    val id: Long,
    val statementNumber: String,
    val monthlyAccountId: Long,
    val billingPeriodStart: String,
    val billingPeriodEnd: String,
    val totalAmount: Double,
    val orderCount: Int,
    val status: MonthlyStatement.StatementStatus,
    val orders: List<MonthlyOrder>,
    val createdAt: String,
    val dueDate: String?,
    val confirmedAt: String?,
    val paidAt: String?
) {
    /**
     * Gives the same labels as MonthlyStatement.statusDisplayText, so a new status value must get
     * a branch here and there.
     */
    val statusDisplayText: String
        get() = when (status) {
            MonthlyStatement.StatementStatus.PENDING -> "待确认"
            MonthlyStatement.StatementStatus.CONFIRMED -> "已确认"
            MonthlyStatement.StatementStatus.PAID -> "已支付"
        }
}
