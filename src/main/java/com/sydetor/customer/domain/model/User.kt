package com.sydetor.customer.domain.model

/**
 * 用户模型
 */
data class User(
    val id: Long = 0,
    val username: String = "",
    val phone: String = "",
    val avatar: String? = null,
    val email: String? = null,
    val isVerified: Boolean = false,
    val enterpriseInfo: EnterpriseInfo? = null,
    val createdAt: Long = 0L
)
