/*
 * Describes one route leg tied to an order, with a polyline of coordinate lists and optional
 * distance, duration and traffic-light counts.
 */
package com.sydetor.customer.data.model

import com.google.gson.annotations.SerializedName

/**
 * id, provider and polyline have no SerializedName, so their JSON keys are the property names.
 */
data class NavigationRouteSegment(
    val id: Long,
    @SerializedName("order_id") val orderId: Long,
    @SerializedName("leg_type") val legType: String,
    val provider: String? = null,
    @SerializedName("route_version") val routeVersion: String,
    val polyline: List<List<Double>> = emptyList(),
    @SerializedName("distance_m") val distanceM: Int? = null,
    @SerializedName("duration_s") val durationS: Int? = null,
    @SerializedName("traffic_light_count") val trafficLightCount: Int? = null,
    @SerializedName("created_at") val createdAt: String? = null
)
