/*
 * Holds average, maximum and minimum speed plus integer counts keyed by string, serializable
 * through kotlinx.serialization.
 */
package com.sydetor.customer.data.model

import kotlinx.serialization.Serializable

@Serializable
data class SpeedAnalysis(
    val averageSpeed: Double,
    val maxSpeed: Double,
    val minSpeed: Double,
    val speedDistribution: Map<String, Int>
)
