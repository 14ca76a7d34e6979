/*
 * Handover confirmation request body with receiver details, cargo status, a signature image, photo
 * strings, notes and a satisfaction rating.
 */
package com.sydetor.customer.data.model

import com.google.gson.annotations.SerializedName
import kotlinx.serialization.Serializable

@Serializable
data class HandoverConfirmRequest(
    @SerializedName("confirmation_type") val confirmationType: String,
    @SerializedName("receiver_info") val receiverInfo: ReceiverInfo,
    @SerializedName("cargo_status") val cargoStatus: String,
    @SerializedName("signature_image") val signatureImage: String,
    @SerializedName("photos") val photos: List<String>,
    @SerializedName("notes") val notes: String,
    @SerializedName("satisfaction_rating") val satisfactionRating: Int
)
