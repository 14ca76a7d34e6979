package com.sydetor.customer.data.model

import kotlinx.serialization.Serializable

/**
 * 路线偏离信息
 */
@Serializable
data class RouteDeviation(
    val deviationId: String,
    val startTime: String,
    val endTime: String,
    val deviationDistance: Int, // 偏离距离
    val reason: String?
)
