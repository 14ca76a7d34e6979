/*
 * Describes a customer's monthly-settlement account and decides whether an order can be charged to
 * it. Nullable fields let the same type represent a customer with no authorization. canAffordOrder
 * builds on canUseMonthlySettlement, and status text maps to AccountStatus through fromString.
 */
package com.sydetor.customer.domain.model

data class MonthlyAccountStatus(
    val hasAuthorization: Boolean,           // 是否有月结授权
    val accountId: Long?,                    // 月结账户ID
    val creditLimit: Double?,                // 信用额度
    val creditUsed: Double?,                 // 已使用额度
    val creditAvailable: Double?,            // 可用额度
    val status: AccountStatus?,              // 账户状态
    val operatorName: String?                // 授权运营商名称
) {
    enum class AccountStatus {
        ACTIVE,      // 激活
        SUSPENDED,   // 暂停
        EXPIRED;     // 过期

        companion object {
            /**
             * Matching ignores case, so "active" gives ACTIVE; null or unknown text yields null.
             */
            fun fromString(status: String?): AccountStatus? {
                return when (status?.uppercase()) {
                    "ACTIVE" -> ACTIVE
                    "SUSPENDED" -> SUSPENDED
                    "EXPIRED" -> EXPIRED
                    else -> null
                }
            }
        }
    }

    /**
     * 检查是否可以使用月结
     */
    fun canUseMonthlySettlement(): Boolean {
        // Needs authorization, ACTIVE status and positive available credit; zero credit or a null
        // status returns false.
        return hasAuthorization
                && status == AccountStatus.ACTIVE
                && creditAvailable != null
                && creditAvailable > 0
    }

    /**
     * 检查可用额度是否足够
     */
    fun canAffordOrder(orderAmount: Double): Boolean {
        // Equal amounts pass: with 100.0 available, an order of 100.0 is affordable but 100.01 is
        // not.
        return canUseMonthlySettlement() && (creditAvailable ?: 0.0) >= orderAmount
    }

    /**
     * 格式化额度信息
     */
    fun getFormattedCreditInfo(): String {
        // Uses two decimals, so 50.0 of 200.0 shows ¥50.00 / ¥200.00; account status is not
        // checked here.
        return if (hasAuthorization && creditLimit != null && creditAvailable != null) {
            "可用额度: ¥%.2f / ¥%.2f".format(creditAvailable, creditLimit)
        } else {
            "无月结授权"
        }
    }
}
