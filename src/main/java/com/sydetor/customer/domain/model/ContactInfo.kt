package com.sydetor.customer.domain.model

/**
 * 联系人信息
 */
data class ContactInfo(
    val name: String,
    val phone: String
)
