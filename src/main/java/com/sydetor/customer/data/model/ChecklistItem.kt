/*
 * One kotlinx-serializable checklist entry; completedAt and notes are nullable, while both flags
 * are always present.
 */
package com.sydetor.customer.data.model

import kotlinx.serialization.Serializable

@Serializable
data class ChecklistItem(
    val itemId: String,
    val description: String,
    val isRequired: Boolean,
    val isCompleted: Boolean,
    val completedAt: String?,
    val notes: String?
)
