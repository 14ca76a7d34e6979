/*
 * A kotlinx-serializable record of one operation, holding its id, type, timestamp, operator,
 * description and result as strings.
 */
package com.sydetor.customer.data.model

import kotlinx.serialization.Serializable

@Serializable
data class NodeOperation(
    val operationId: String,
    val type: String,
    val timestamp: String,
    val operator: String,
    val description: String,
    val result: String
)
