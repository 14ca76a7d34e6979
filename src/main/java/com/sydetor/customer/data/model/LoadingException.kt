package com.sydetor.customer.data.model

import kotlinx.serialization.Serializable

/**
 * 装卸异常
 */
@Serializable
data class LoadingException(
    val exceptionId: String,
    val type: String,
    val severity: String,
    val description: String,
    val reportedAt: String,
    val status: String,
    val resolution: String?
)
