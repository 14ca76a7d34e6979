package com.sydetor.customer.domain.model

/**
 * 企业认证信息
 */
data class EnterpriseInfo(
    val companyName: String = "",
    val creditCode: String = "",
    val isVerified: Boolean = false
)
