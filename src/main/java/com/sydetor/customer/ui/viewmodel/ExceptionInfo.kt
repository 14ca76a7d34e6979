package com.sydetor.customer.ui.viewmodel

/**
 * 异常信息
 */
data class ExceptionInfo(
    val timestamp: Long,
    val message: String
)
