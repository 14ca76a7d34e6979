/*
 * Login body that pairs a phone number with a code; as in LoginRequest, user_type defaults to 1.
 */
package com.sydetor.customer.data.model

import com.google.gson.annotations.SerializedName

data class LoginWithCodeRequest(
    @SerializedName("phone_number")
    val phoneNumber: String,
    @SerializedName("code")
    val code: String,
    @SerializedName("user_type")
    val userType: Int = 1
)
