/*
 * Login body of an identifier and a password; user_type is 1 unless the caller passes another
 * value.
 */
package com.sydetor.customer.data.model

import com.google.gson.annotations.SerializedName

data class LoginRequest(
    @SerializedName("identifier")
    val identifier: String,
    @SerializedName("password")
    val password: String,
    @SerializedName("user_type")
    val userType: Int = 1
)
