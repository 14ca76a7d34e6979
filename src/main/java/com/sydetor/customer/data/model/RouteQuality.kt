/*
 * Kotlinx-serializable driving-quality summary: smooth-driving percentage plus harsh acceleration,
 * braking and sharp-turn counts.
 */
package com.sydetor.customer.data.model

import kotlinx.serialization.Serializable

@Serializable
data class RouteQuality(
    val smoothDrivingPercentage: Double,
    val harshAccelerationCount: Int,
    val harshBrakingCount: Int,
    val sharpTurnCount: Int
)
