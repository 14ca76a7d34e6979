/*
 * Holds a route's distance, duration, time saved and its polyline string.
 */
package com.sydetor.customer.data.model

import kotlinx.serialization.Serializable

@Serializable
data class OptimizedRoute(
    val distance: Int,
    val duration: Int,
    val timeSaved: Int,
    val routePolyline: String
)
