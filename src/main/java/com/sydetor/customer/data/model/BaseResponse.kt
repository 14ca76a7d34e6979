package com.sydetor.customer.data.model

import com.google.gson.annotations.SerializedName

/**
 * 基础响应模型
 */
data class BaseResponse<T>(
    @SerializedName("code")
    val code: String,
    
    @SerializedName("message")
    val message: String,
    
    @SerializedName("data")
    val data: T
)
