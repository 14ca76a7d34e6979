/*
 * Adapts a Task success callback to a ResumeOnResult, passing the received AppUpdateInfo straight
 * through.
 */
package com.sydetor.customer.update

import com.google.android.play.core.appupdate.AppUpdateInfo
import com.google.android.gms.tasks.OnSuccessListener

class FunctionSuccessListener(private val function: ResumeOnResult) :
        OnSuccessListener<AppUpdateInfo> {
    override fun onSuccess(result: AppUpdateInfo) {
        function.invoke(result)
    }
}
