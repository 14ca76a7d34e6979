/*
 * Waits 300ms, then passes the stored query to onResult; if the coroutine is cancelled during the
 * wait, the callback is skipped.
 */
package com.sydetor.customer.ui.screen.address

import kotlinx.coroutines.delay

// 延迟 300ms 后回调查询内容
internal class DelayedCallback(
    private val onResult: (String) -> Unit,
    private val query: String
) {
    suspend operator fun invoke() {
        delay(300)
        onResult(query)
    }
}
