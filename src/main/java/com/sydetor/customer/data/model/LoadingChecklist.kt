package com.sydetor.customer.data.model

import kotlinx.serialization.Serializable

/**
 * 装卸车核对清单
 */
@Serializable
data class LoadingChecklist(
    val checklistId: String,
    val items: List<ChecklistItem>,
    val completionRate: Int, // 完成率
    val completedAt: String?
)
