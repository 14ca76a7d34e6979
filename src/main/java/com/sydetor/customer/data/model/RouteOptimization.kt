/*
 * Kotlinx-serializable model pairing an optimization flag with current route, optimized route and
 * traffic data.
 */
package com.sydetor.customer.data.model

import kotlinx.serialization.Serializable

@Serializable
data class RouteOptimization(
    val hasOptimization: Boolean,
    val currentRouteInfo: CurrentRouteInfo,
    val optimizedRoute: OptimizedRoute,
    val trafficInfo: TrafficInfo
)
