/*
 * Password-reset request body, where userType is "customer" unless the caller passes another
 * value.
 */
package com.sydetor.customer.data.model

import com.google.gson.annotations.SerializedName

data class ForgotPasswordRequest(
    @SerializedName("phone_number") val phoneNumber: String,
    @SerializedName("user_type") val userType: String = "customer"
)
