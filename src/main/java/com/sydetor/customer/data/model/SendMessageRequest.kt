/*
 * Request body for posting a message, with Gson mapping each field to a snake_case JSON key;
 * extraData carries arbitrary key-value pairs, and both it and replyToId default to null.
 */
package com.sydetor.customer.data.model

import com.google.gson.annotations.SerializedName

data class SendMessageRequest(
    @SerializedName("message_type")
    val messageType: String,
    @SerializedName("content")
    val content: String,
    @SerializedName("extra_data")
    val extraData: Map<String, Any>? = null,
    @SerializedName("reply_to_id")
    val replyToId: String? = null
)
