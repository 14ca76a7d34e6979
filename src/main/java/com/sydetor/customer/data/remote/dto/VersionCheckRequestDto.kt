package com.sydetor.customer.data.remote.dto

import com.google.gson.annotations.SerializedName

/**
 * 版本检查请求 DTO
 */
data class VersionCheckRequestDto(
    @SerializedName("app_code") val appCode: String,
    @SerializedName("platform") val platform: String,
    @SerializedName("variant") val variant: String,
    @SerializedName("channel") val channel: String,
    @SerializedName("version_code") val versionCode: Int,
    @SerializedName("environment") val environment: String? = null
)
