package com.sydetor.customer.ui.component

/**
 * 送达时间选择器里的一个快捷选项；选中状态按 id 比较
 */
data class QuickTimeOption(
    val id: String,
    val label: String
)
