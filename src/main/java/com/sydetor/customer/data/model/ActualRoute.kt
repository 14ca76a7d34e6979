/*
 * Serializable record of the route driven so far: traveled distance and duration, an encoded
 * polyline, coordinate lists and deviation points.
 */
package com.sydetor.customer.data.model

import kotlinx.serialization.Serializable

@Serializable
data class ActualRoute(
    val traveledDistance: Int,  // 已行驶距离
    val traveledDuration: Int,  // 已行驶时长
    val routePolyline: String,
    val routeCoordinates: List<List<Double>>,
    val deviationPoints: List<DeviationPoint>
)
