/*
 * Gson model of access and refresh tokens with their expiry values.
 */
package com.sydetor.customer.data.model

import com.google.gson.annotations.SerializedName

/**
 * Every field is nullable, so a missing JSON key arrives as null.
 */
data class TokenDetails(
    @SerializedName("accessToken")
    val accessToken: String?,
    
    @SerializedName("refreshToken")
    val refreshToken: String?,
    
    @SerializedName("accessExpAt")
    val accessExpAt: Long?,
    
    @SerializedName("refreshExpAt")
    val refreshExpAt: Long?
)
