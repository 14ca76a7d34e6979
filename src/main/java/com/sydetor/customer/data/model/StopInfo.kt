/*
 * Serializable record of one stop: string timestamps, duration, location, and nullable reason.
 */
package com.sydetor.customer.data.model

import kotlinx.serialization.Serializable

@Serializable
data class StopInfo(
    val startTime: String,
    val endTime: String,
    val duration: Int,
    val location: LocationInfo,
    val reason: String?
)
