package com.sydetor.customer.data.model

import kotlinx.serialization.Serializable

/**
 * 路线效率指标
 */
@Serializable
data class RouteEfficiency(
    val plannedDistance: Int, // 计划距离
    val actualDistance: Int, // 实际距离
    val deviationPercentage: Double, // 偏离百分比
    val efficiencyScore: Double // 效率评分
)
