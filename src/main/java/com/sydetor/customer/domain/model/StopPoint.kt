package com.sydetor.customer.domain.model

/**
 * 停靠点模型
 */
data class StopPoint(
    val lat: Double,
    val lng: Double,
    val stopType: String? = null
)
