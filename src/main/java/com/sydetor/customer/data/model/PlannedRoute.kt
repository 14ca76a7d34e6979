/*
 * Holds a planned route's totals, waypoints, polyline string and coordinate lists for kotlinx
 * serialization.
 */
package com.sydetor.customer.data.model

import kotlinx.serialization.Serializable

/**
 * The generated serializer requires Waypoint to be serializable as well.
 */
@Serializable
data class PlannedRoute(
    val totalDistance: Int,
    val totalDuration: Int,
    val waypoints: List<Waypoint>,
    val routePolyline: String,
    val routeCoordinates: List<List<Double>> // 坐标点列表
) {
   }
