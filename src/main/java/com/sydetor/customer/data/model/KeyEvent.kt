/*
 * Serializable record of one timestamped event, with its type, location and description.
 */
package com.sydetor.customer.data.model

import kotlinx.serialization.Serializable

@Serializable
data class KeyEvent(
    val timestamp: String,
    val eventType: String,
    val location: LocationInfo,
    val description: String
)
