/*
 * Carries the result of a credit limit check for an order and builds the message shown for it.
 */
package com.sydetor.customer.domain.model

/**
 * 授信额度检查结果
 */
data class CreditCheckResult(
    val available: Boolean,           // 额度是否充足
    val creditLimit: Double,          // 授信额度
    val creditUsed: Double,           // 已用额度
    val creditAvailable: Double,      // 可用额度
    val orderAmount: Double,          // 订单金额
    val remainingAfterOrder: Double?, // 下单后剩余额度
    val message: String?              // 提示信息
) {
    /**
     * 获取格式化的提示信息
     */
    fun getFormattedMessage(): String {
        return when {
            // Checked first, so a known remaining amount overrides message; 120.5 shows as
            // ¥120.50.
            available && remainingAfterOrder != null ->
                String.format("下单后剩余额度: ¥%.2f", remainingAfterOrder)
            // Otherwise the given message wins, with a fixed default only when it is null.
            !available ->
                message ?: "授信额度不足，无法使用月结支付"
            else ->
                message ?: "授信额度充足"
        }
    }
}
