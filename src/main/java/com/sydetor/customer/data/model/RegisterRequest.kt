package com.sydetor.customer.data.model

import com.google.gson.annotations.SerializedName

/**
 * 注册请求
 */
data class RegisterRequest(
    @SerializedName("phone_number")
    val phoneNumber: String,
    
    @SerializedName("code")
    val code: String,
    
    @SerializedName("password")
    val password: String,
    
    @SerializedName("user_type")
    val userType: String = "customer",  // 用户类型，默认 "customer"
)
