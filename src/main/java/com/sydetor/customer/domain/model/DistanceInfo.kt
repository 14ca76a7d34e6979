package com.sydetor.customer.domain.model

/**
 * 距离信息
 */
data class DistanceInfo(
    val meters: Int,
    val formatted: String
)
