package com.sydetor.customer.data.model

import kotlinx.serialization.Serializable

/**
 * 装卸操作记录
 */
@Serializable
data class LoadingOperation(
    val operationId: Int,
    val orderId: String,
    val nodeId: String,
    val operationType: String,
    val status: String,
    val startTime: String?,
    val endTime: String?,
    val cargoInfo: CargoInfo,
    val evidences: List<LoadingEvidence>,
    val checklist: LoadingChecklist?,
    val exceptions: List<LoadingException>
)
