/*
 * A function object that resumes the given continuation with the received update info, ending the
 * suspended wait.
 */
package com.sydetor.customer.update

import com.google.android.play.core.appupdate.AppUpdateInfo
import kotlin.coroutines.resume
import kotlinx.coroutines.CancellableContinuation

class ResumeOnResult(
        private val continuation: CancellableContinuation<AppUpdateInfo>
) : (AppUpdateInfo) -> Unit {
    override fun invoke(result: AppUpdateInfo) {
        continuation.resume(result)
    }
}
