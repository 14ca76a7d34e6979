/*
 * An order billed to the monthly account given by monthlyAccountId; settlementStatus is nullable
 * and is parsed from text by SettlementStatus.fromString.
 */
package com.sydetor.customer.domain.model

data class MonthlyOrder(
    val id: String,
    val orderNumber: String,
    val monthlyAccountId: Long,
    val originAddress: String,
    val destinationAddress: String,
    val totalPrice: Double,
    val status: String,
    val createdAt: String,
    val settlementStatus: SettlementStatus?
) {
    enum class SettlementStatus {
        PENDING,     // 待结算
        COMPLETED;   // 已结算

        companion object {
            /**
             * Matching ignores case; null or unrecognised text returns null instead of throwing.
             */
            fun fromString(status: String?): SettlementStatus? {
                return when (status?.uppercase()) {
                    "PENDING" -> PENDING
                    "COMPLETED" -> COMPLETED
                    else -> null
                }
            }
        }
    }
}
