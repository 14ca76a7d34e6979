/*
 * Carries a phone number with an optional device id and model, which Gson maps to the snake_case
 * JSON keys phone, device_id and device_model.
 */
package com.sydetor.customer.data.model

import com.google.gson.annotations.SerializedName

data class OneClickLoginRequest(
    @SerializedName("phone")
    val phone: String,
    @SerializedName("device_id")
    val deviceId: String? = null,
    @SerializedName("device_model")
    val deviceModel: String? = null
)
