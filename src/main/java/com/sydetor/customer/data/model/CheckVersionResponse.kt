package com.sydetor.customer.data.model

import kotlinx.serialization.Serializable

/**
 * 版本检查响应
 */
@Serializable
data class CheckVersionResponse(
    val has_update: Boolean = false,
    val update_type: String? = null,
    val latest_version: String? = null,
    val version_code: Int? = null,
    val download_url: String? = null,
    val file_size: Long? = null,
    val file_md5: String? = null,
    val title: String? = null,
    val description: String? = null,
    val features: List<String>? = null,
    val force_update: Boolean = false,
    val can_skip: Boolean = true,
    val publish_time: String? = null,
    /** 是否需要降级 */
    val need_downgrade: Boolean = false,
    /** 降级提示文案（可选） */
    val downgrade_hint: String? = null
)
