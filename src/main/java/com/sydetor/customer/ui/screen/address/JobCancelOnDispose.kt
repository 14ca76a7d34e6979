/*
 * Cancels the job held in the shared state when the effect is disposed; a null job is skipped.
 */
package com.sydetor.customer.ui.screen.address

import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.Job

class JobCancelOnDispose(
    private val job: MutableState<Job?>,
) : DisposableEffectResult {
    override fun dispose() {
        // 取消异步任务
        job.value?.cancel()
    }
}
