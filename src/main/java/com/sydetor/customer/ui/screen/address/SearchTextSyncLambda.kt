/*
 * Returns a suspend block that copies text into formText only if it differs and formFlag is false;
 * both states are read when the block runs.
 */
package com.sydetor.customer.ui.screen.address

import androidx.compose.runtime.MutableState

import kotlinx.coroutines.CoroutineScope

/**
 * 监听搜索文本变化，同步到表单。
 * @param text 要同步的文本；formFlag 为 true 时不同步
 */
fun searchTextSyncLambda(
    text: String,
    formText: MutableState<String>,
    formFlag: MutableState<Boolean>,
): suspend CoroutineScope.() -> Unit = {
    if (formText.value != text && !formFlag.value) {
        formText.value = text
    }
}
