package com.sydetor.customer.data.model

import com.google.gson.annotations.SerializedName

/**
 * Token刷新请求
 */
data class RefreshTokenRequest(
    @SerializedName("refreshToken")
    val refreshToken: String
)
