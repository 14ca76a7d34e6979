package com.sydetor.customer.update

import com.google.android.play.core.appupdate.a_2
import tasks.SuccessListener

/**
 * Adapts ResumeOnResult to SuccessListener by forwarding each result unchanged.
 */
class FunctionSuccessListener(private val function: ResumeOnResult) :
        SuccessListener<a_2> {
    override fun onSuccess(result: a_2) {
        function.invoke(result)
    }
}
