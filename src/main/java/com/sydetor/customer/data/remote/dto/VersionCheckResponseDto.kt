package com.sydetor.customer.data.remote.dto

import com.google.gson.JsonObject
import com.google.gson.annotations.SerializedName

/**
 * 版本检查响应 DTO
 */
data class VersionCheckResponseDto(
    /** 是否有更新 */
    @SerializedName("has_update") val hasUpdate: Boolean = false,

    /** 更新类型 */
    @SerializedName("update_type") val updateType: String? = null,

    /** 最新版本号 */
    @SerializedName("latest_version") val latestVersion: String? = null,

    /** 最新版本号 int */
    @SerializedName("version_code") val versionCode: Int? = null,

    /** 下载地址 */
    @SerializedName("download_url") val downloadUrl: String? = null,

    /** 文件大小 */
    @SerializedName("file_size") val fileSize: Long? = null,

    /** 文件 MD5 */
    @SerializedName("file_md5") val fileMd5: String? = null,

    /** 文件 SHA-256 */
    @SerializedName("file_sha256") val fileSha256: String? = null,

    /** 更新标题 */
    @SerializedName("title") val title: String? = null,

    /** 更新描述 */
    @SerializedName("description") val description: String? = null,

    /** 新功能列表 */
    @SerializedName("features") val features: List<String>? = null,

    /** 是否强制更新 */
    @SerializedName("force_update") val forceUpdate: Boolean? = null,

    /** 是否可跳过 */
    @SerializedName("can_skip") val canSkip: Boolean? = null,

    // ── 以下为扩展字段 ──

    /** 分发渠道标识 */
    @SerializedName("channel") val channel: String? = null,

    /** 分发信息 */
    @SerializedName("distribution") val distribution: String? = null,

    /** 灰度分支名 */
    @SerializedName("rollout_track") val rolloutTrack: String? = null,

    /** 灰度推送比例 */
    @SerializedName("rollout_percent") val rolloutPercent: Int? = null,

    /** 最低系统版本 */
    @SerializedName("min_os_version") val minOsVersion: String? = null,

    /** 最低支持的版本号 */
    @SerializedName("min_supported") val minSupportedVersionCode: Int? = null,

    /** 扩展元数据 */
    @SerializedName("metadata") val metadata: JsonObject? = null,

    /** 发布时间 */
    @SerializedName("publish_time") val publishTime: String? = null,

    /** 是否需要降级 */
    @SerializedName("need_downgrade") val needDowngrade: Boolean? = null,

    /** 降级提示文案 */
    @SerializedName("downgrade_hint") val downgradeHint: String? = null,
)
