package com.sydetor.customer.ui.screen.about

/**
 * 更新信息数据类
 */
data class UpdateInfo(
    val versionName: String,
    val versionCode: Int,
    val downloadUrl: String,
    val fileSize: Long,
    val fileMd5: String?,
    val title: String?,
    val description: String?,
    val features: List<String>,
    val forceUpdate: Boolean,
)
