/*
 * Maps the JSON keys "user" and "tokenDetails" to two nullable objects.
 */
package com.sydetor.customer.data.model

import com.google.gson.annotations.SerializedName

data class AuthResponse(
    @SerializedName("user") val user: UserPublicInfo?,
    @SerializedName("tokenDetails") val tokenDetails: TokenDetails?
)
