/*
 * Stores the user ID as text through the token manager, then starts push services with the same
 * ID. Saving comes first, before initialization, and the scope argument is not read.
 */
package com.sydetor.customer.data.repository

import android.util.Log
import kotlinx.coroutines.CoroutineScope

class SaveUserIdAndInitPush(
    private val impl: AuthRepositoryImpl,
    private val userId: Long,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        impl.tokenManager.saveUserId(userId.toString())
        Log.d(impl.TAG, "User ID saved successfully, initializing push services")
        impl.initializePushServices(userId.toString())
    }
}
