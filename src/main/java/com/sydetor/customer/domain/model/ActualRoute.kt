/*
 * Immutable record of traveled totals, a polyline string, coordinate lists and deviation points.
 */
package com.sydetor.customer.domain.model

data class ActualRoute(
    val traveledDistance: Int,
    val traveledDuration: Int,
    val routePolyline: String,
    val routeCoordinates: List<List<Double>>,
    val deviationPoints: List<DeviationPoint>
)
