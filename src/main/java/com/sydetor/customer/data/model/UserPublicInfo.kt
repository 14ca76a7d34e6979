package com.sydetor.customer.data.model

import com.google.gson.annotations.SerializedName

/**
 * 登录/注册返回的用户公开信息
 */
data class UserPublicInfo(
    @SerializedName("id") val id: Long?,
    @SerializedName("phoneNumber") val phoneNumber: String?
)
