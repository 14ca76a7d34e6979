package com.sydetor.customer.data.model

import com.google.gson.annotations.SerializedName

/**
 * 用户资料（GET api/v1/users/me，PUT api/v1/users/profile）
 */
data class UserInfo(
    @SerializedName("id") val id: Long = 0L,
    @SerializedName("username") val username: String? = null,
    @SerializedName("nickname") val nickname: String? = null,
    @SerializedName("phone") val phone: String? = null,
    @SerializedName("email") val email: String? = null,
    @SerializedName("avatar_url") val avatarUrl: String? = null,
    @SerializedName("gender") val gender: Int? = null,
    @SerializedName("user_type") val userType: String? = null,
    @SerializedName("status") val status: String? = null,
    @SerializedName("created_at") val createdAt: String? = null,
    @SerializedName("updated_at") val updatedAt: String? = null
)
