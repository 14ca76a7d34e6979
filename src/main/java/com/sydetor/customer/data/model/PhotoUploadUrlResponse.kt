package com.sydetor.customer.data.model

import com.google.gson.annotations.SerializedName

/**
 * 照片上传 URL 响应
 */
data class PhotoUploadUrlResponse(
    /** 上传 URL */
    @SerializedName("uploadUrl")
    val uploadUrl: String,

    /** 上传后的资源 URL */
    @SerializedName("resourceUrl")
    val resourceUrl: String,

    /** URL 过期时间 */
    @SerializedName("expiredAt")
    val expiredAt: Long,

    /** 上传时需要携带的请求头 */
    @SerializedName("headers")
    val headers: Map<String, String>? = null
)
