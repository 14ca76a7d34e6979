/*
 * Serializable visit to a location with arrival and departure strings, minutes spent, and purpose.
 */
package com.sydetor.customer.data.model

import kotlinx.serialization.Serializable

@Serializable
data class StopPoint(
    val location: LocationInfo,
    val arrivalTime: String,
    val departureTime: String,
    val durationMinutes: Int,
    val purpose: String
)
