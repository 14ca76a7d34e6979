/*
 * Holds a receipt's id and download link, which Gson fills from the snake_case keys receipt_id and
 * download_url.
 */
package com.sydetor.customer.data.model

import com.google.gson.annotations.SerializedName
import kotlinx.serialization.Serializable

@Serializable
data class DigitalReceipt(
    @SerializedName("receipt_id") val receiptId: String,
    @SerializedName("download_url") val downloadUrl: String
)
