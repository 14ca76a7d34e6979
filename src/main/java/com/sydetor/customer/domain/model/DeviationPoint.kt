package com.sydetor.customer.domain.model

/**
 * 偏离点模型
 */
data class DeviationPoint(
    val location: List<Double>,  // 位置
    val deviationDistance: Int,  // 偏离距离
    val timestamp: String        // 时间戳
)
