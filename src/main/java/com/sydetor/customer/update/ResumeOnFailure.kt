/*
 * Turns a Task failure into a resumed coroutine: the waiting continuation is resumed with the
 * exception, so the suspended caller sees it thrown.
 */
package com.sydetor.customer.update

import com.google.android.play.core.appupdate.AppUpdateInfo
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.CancellableContinuation
import com.google.android.gms.tasks.OnFailureListener

class ResumeOnFailure(
        private val continuation: CancellableContinuation<AppUpdateInfo>
) : OnFailureListener {
    override fun onFailure(exception: Exception) {
        // A continuation can be resumed only once, so this must not also run after a success.
        continuation.resumeWithException(exception)
    }
}
