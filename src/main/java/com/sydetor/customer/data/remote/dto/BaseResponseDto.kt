package com.sydetor.customer.data.remote.dto

import com.google.gson.annotations.SerializedName

/**
 * 统一响应包装类
 */
data class BaseResponseDto<T>(
    @SerializedName("code") val code: String? = null,
    @SerializedName("message") val message: String? = null,
    @SerializedName("data") val data: T? = null,
    @SerializedName("request_id") val requestId: String? = null,
    @SerializedName("timestamp") val timestamp: Long? = null
)
