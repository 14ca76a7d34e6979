/*
 * Records one deviation point: a list of coordinate values, an integer deviation distance and a
 * timestamp string.
 */
package com.sydetor.customer.data.model

import kotlinx.serialization.Serializable

@Serializable
data class DeviationPoint(
    val location: List<Double>,
    val deviationDistance: Int,
    val timestamp: String
)
