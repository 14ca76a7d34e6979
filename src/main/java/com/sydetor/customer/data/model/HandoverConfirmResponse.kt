package com.sydetor.customer.data.model

import com.google.gson.annotations.SerializedName
import kotlinx.serialization.Serializable

/**
 * Handover Confirm Response - Confirmation response
 */
@Serializable
data class HandoverConfirmResponse(
    @SerializedName("confirmation_id")
    val confirmationId: String,
    @SerializedName("node_id")
    val nodeId: String,
    @SerializedName("confirmed_at")
    val confirmedAt: String,
    @SerializedName("confirmation_status")
    val confirmationStatus: String,
    @SerializedName("digital_receipt")
    val digitalReceipt: DigitalReceipt
)
