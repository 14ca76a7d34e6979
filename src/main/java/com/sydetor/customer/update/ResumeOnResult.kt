package com.sydetor.customer.update

import com.google.android.play.core.appupdate.a_2
import kotlin.coroutines.resume
import kotlinx.coroutines.CancellableContinuation

/**
 * Resumes the suspended caller with the task result, at most once.
 */
class ResumeOnResult(
        private val continuation: CancellableContinuation<a_2>
) : (a_2) -> Unit {
    override fun invoke(result: a_2) {
        continuation.resume(result)
    }
}
