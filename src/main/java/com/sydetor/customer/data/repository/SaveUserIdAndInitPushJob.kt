/*
 * Saves the user ID as a string via the token manager and then initializes push services with it,
 * in that order. The scope argument is not read.
 */
package com.sydetor.customer.data.repository

import android.util.Log
import kotlinx.coroutines.CoroutineScope

class SaveUserIdAndInitPushJob(
    private val impl: AuthRepositoryImpl,
    private val userId: Long,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        impl.tokenManager.saveUserId(userId.toString())
        Log.d(impl.TAG, "User ID saved successfully, initializing push services")
        impl.initializePushServices(userId.toString())
    }
}
