package com.sydetor.customer.data.model

import com.google.gson.annotations.SerializedName

/**
 * 头像上传响应
 */
data class AvatarUploadResponse(
    @SerializedName("avatar_url") val avatarUrl: String?,
    @SerializedName("thumbnail_url") val thumbnailUrl: String?
)
