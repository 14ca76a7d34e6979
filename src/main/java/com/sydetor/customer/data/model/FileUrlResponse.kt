package com.sydetor.customer.data.model

import com.google.gson.annotations.SerializedName

/**
 * 聊天文件的访问地址
 */
data class FileUrlResponse(
    @SerializedName("file_id") val fileId: String,
    @SerializedName("url") val url: String,
    @SerializedName("expires_at") val expiresAt: String? = null
)
