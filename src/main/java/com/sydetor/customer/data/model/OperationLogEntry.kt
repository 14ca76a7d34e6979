/*
 * One entry in an operation log: a timestamped action with its description, and optionally where
 * it happened and who did it.
 */
package com.sydetor.customer.data.model

import com.google.gson.annotations.SerializedName
import kotlinx.serialization.Serializable

/**
 * Location and operator may be absent and default to null.
 */
@Serializable
data class OperationLogEntry(
    @SerializedName("timestamp") val timestamp: String,
    @SerializedName("action") val action: String,
    @SerializedName("description") val description: String,
    @SerializedName("location") val location: LocationInfo? = null,
    @SerializedName("operator") val operator: String? = null
)
