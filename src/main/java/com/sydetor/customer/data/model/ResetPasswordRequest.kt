package com.sydetor.customer.data.model

import com.google.gson.annotations.SerializedName

/**
 * 重置密码请求
 */
data class ResetPasswordRequest(
    @SerializedName("phone_number")
    val phoneNumber: String,
    
    @SerializedName("code")
    val code: String,
    
    @SerializedName("new_password")
    val newPassword: String,
    
    @SerializedName("user_type")
    val userType: Int = 1,  // 用户类型，默认 1
)
