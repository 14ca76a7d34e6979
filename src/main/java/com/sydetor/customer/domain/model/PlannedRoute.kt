/*
 * Immutable value holding one route's distance and duration totals, waypoints, polyline string and
 * coordinate lists.
 */
package com.sydetor.customer.domain.model

/**
 * As a data class, equals and copy cover every field, including the nested coordinate lists.
 */
data class PlannedRoute(
    val totalDistance: Int,      // 总距离
    val totalDuration: Int,      // 总时长
    val waypoints: List<Waypoint>,  // 路径点列表
    val routePolyline: String,   // 路径polyline
    val routeCoordinates: List<List<Double>>  // 路径坐标点列表
)
