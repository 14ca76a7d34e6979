package com.sydetor.customer.domain.model

/**
 * 到达信息
 * 
 * 包含时间戳和格式化后的显示文本
 */
data class ArrivalInfo(
    val timestamp: String,
    val formatted: String
)
