package com.sydetor.customer.update

import com.google.android.play.core.appupdate.a_2
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.CancellableContinuation
import tasks.FailureListener

/**
 * Resumes the suspended caller by rethrowing the task's exception at its suspension point.
 */
class ResumeOnFailure(
        private val continuation: CancellableContinuation<a_2>
) : FailureListener {
    override fun onFailure(exception: Exception) {
        continuation.resumeWithException(exception)
    }
}
