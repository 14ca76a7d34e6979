package com.sydetor.customer.ui.viewmodel

/**
 * 异常信息
 */
data class ExceptionInfo(
    val time: Long,
    val message: String
)
