package com.sydetor.customer.domain.model

/**
 * 路线信息 (订单轨迹)
 */
data class RouteInfo(
    val orderId: String,
    val plannedRoute: PlannedRoute,
    val actualRoute: ActualRoute
)
