/*
 * The user ID is first persisted as text through the token manager, and only then are push
 * services initialized with that ID. The scope parameter is not read.
 */
package com.sydetor.customer.data.repository

import android.util.Log
import kotlinx.coroutines.CoroutineScope

class SaveUserIdAndInitPushTask(
    private val impl: AuthRepositoryImpl,
    private val userId: Long,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        impl.tokenManager.saveUserId(userId.toString())
        Log.d(impl.TAG, "User ID saved successfully, initializing push services")
        impl.initializePushServices(userId.toString())
    }
}
