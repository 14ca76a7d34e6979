package com.sydetor.customer.data.remote.dto

import com.google.gson.annotations.SerializedName

/**
 * 分享链接 DTO
 */
data class ShareLinkDto(
    @SerializedName("token")
    val token: String,              // 分享令牌

    @SerializedName("expired_at")
    val expiredAt: String,          // 过期时间

    @SerializedName("share_url")
    val shareUrl: String            // 分享链接 URL
)
