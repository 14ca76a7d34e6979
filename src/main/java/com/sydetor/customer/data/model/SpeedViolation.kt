/*
 * Pairs a timestamp string and a LocationInfo with a speed and a speed limit, serializable through
 * kotlinx.serialization.
 */
package com.sydetor.customer.data.model

import kotlinx.serialization.Serializable

@Serializable
data class SpeedViolation(
    val timestamp: String,
    val location: LocationInfo,
    val speed: Double,
    val speedLimit: Double
)
