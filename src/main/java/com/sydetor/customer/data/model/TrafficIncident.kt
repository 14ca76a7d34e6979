/*
 * Holds one traffic incident as four plain strings, serializable with kotlinx.serialization.
 */
package com.sydetor.customer.data.model

import kotlinx.serialization.Serializable

@Serializable
data class TrafficIncident(
    val type: String,
    val location: String,
    val description: String,
    val impact: String
)
