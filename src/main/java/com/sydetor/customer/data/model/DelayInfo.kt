/*
 * Holds one delay report: its reason, length in minutes and reporting time.
 */
package com.sydetor.customer.data.model

import kotlinx.serialization.Serializable

/**
 * kotlinx.serialization maps each JSON key to the property name exactly as written.
 */
@Serializable
data class DelayInfo(
    val reason: String,
    val delayMinutes: Int,
    val reportedAt: String
)
