/*
 * Holds the outcome of an app update check in a single immutable value: the offered version, its
 * download file and checksums, display text, force and skip flags, rollout and channel data, and
 * downgrade guidance.
 */
package com.sydetor.customer.domain.model.update

/**
 * Most fields are nullable, but the boolean flags, updateType, features and metadata are not, so
 * whoever builds this must always supply a flag value and an empty list or map when nothing is
 * present.
 */
data class AppUpdateInfo(
    val hasUpdate: Boolean,               // 是否有新版本
    val updateType: UpdateType,           // 更新类型
    val latestVersionName: String?,
    val latestVersionCode: Int?,
    val downloadUrl: String?,
    val fileSizeBytes: Long?,
    val fileMd5: String?,
    val fileSha256: String?,              // sha256
    val title: String?,
    val description: String?,
    val features: List<String>,           // 功能更新点列表
    val forceUpdate: Boolean,             // 是否强更
    val canSkip: Boolean,                 // 可跳过
    val channel: String?,                 // 版本渠道
    val distribution: String?,            // 分发状态
    val rolloutTrack: String?,            // 灰度轨道
    val rolloutPercent: Int?,             // 灰度百分比
    val metadata: Map<String, String>,    // 扩展字段
    val minOsVersion: String?,
    val minSupportedVersionCode: Int?,    // 最小支持版本号
    val publishTime: String?,             // 发布时间
    val needDowngrade: Boolean,           // 是否需要降级
    val downgradeHint: String?            // 降级提示文案
)
