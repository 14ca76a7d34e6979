/*
 * Converts payment status text into PaymentStatus values, and the JvmName annotation sets the Java
 * class name for these top-level functions.
 */
@file:JvmName("PriceIncreaseKt")

package com.sydetor.customer.domain.model

// ============ 扩展函数 ============

/**
 * 根据字符串获取支付状态
 */
fun String.toPaymentStatus(): PaymentStatus {
    // Matching ignores case, so "PAID" and "success" both give SUCCESS, while any unrecognised or
    // empty text falls back to PENDING.
    return when (this.lowercase()) {
        "processing" -> PaymentStatus.PROCESSING
        "success", "paid" -> PaymentStatus.SUCCESS
        "failed" -> PaymentStatus.FAILED
        "cancelled" -> PaymentStatus.CANCELLED
        "expired" -> PaymentStatus.EXPIRED
        else -> PaymentStatus.PENDING
    }
}
