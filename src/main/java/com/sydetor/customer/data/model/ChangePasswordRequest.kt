package com.sydetor.customer.data.model

import com.google.gson.annotations.SerializedName

/**
 * 修改密码请求数据类
 */
data class ChangePasswordRequest(
    @SerializedName("old_password")
    val oldPassword: String,
    @SerializedName("new_password")
    val newPassword: String,
    @SerializedName("confirm_password")
    val confirmPassword: String
)
