/*
 * Request body for sending a code to a phone number, mapped to snake_case JSON keys by Gson;
 * userType defaults to null.
 */
package com.sydetor.customer.data.model

import com.google.gson.annotations.SerializedName

data class SendCodeRequest(
    @SerializedName("phone_number")
    val phoneNumber: String,
    @SerializedName("usage")
    val usage: String,
    @SerializedName("user_type")
    val userType: Int? = null
)
