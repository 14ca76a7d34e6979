/*
 * Carries a node's current phase, progress, estimated and optional actual completion, and
 * DelayInfo delays as a kotlinx-serializable value.
 */
package com.sydetor.customer.data.model

import kotlinx.serialization.Serializable

@Serializable
data class NodeDetailedStatus(
    val currentPhase: String,
    val phaseProgress: Int,
    val estimatedCompletion: String,
    val actualCompletion: String?,
    val delays: List<DelayInfo>
)
