package com.sydetor.customer.domain.model

import java.time.LocalDateTime

/**
 * 加价记录模型
 */
data class PriceIncreaseRecord(
    val id: Long,
    val increaseAmount: Double,
    val beforePrice: Double,
    val afterPrice: Double,
    val reason: String,
    val paymentStatus: PaymentStatus,
    val createdAt: LocalDateTime
)
