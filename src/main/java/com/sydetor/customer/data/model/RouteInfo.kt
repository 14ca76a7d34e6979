package com.sydetor.customer.data.model

import kotlinx.serialization.Serializable

/**
 * 路线规划和执行信息
 */
@Serializable
data class RouteInfo(
    val orderId: String,
    val plannedRoute: PlannedRoute?,
    val actualRoute: ActualRoute?
)
