/*
 * Pairs a congestion level string with a list of TrafficIncident records for serialization.
 */
package com.sydetor.customer.data.model

import kotlinx.serialization.Serializable

@Serializable
data class TrafficInfo(
    val congestionLevel: String,
    val incidents: List<TrafficIncident>
)
