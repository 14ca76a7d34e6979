/*
 * Passes a phone and scene to AuthService to send a verification code, logs the call and any
 * failure, and returns the service result unchanged.
 */
package com.sydetor.customer.auth

import app.api.AuthService
import app.auth.SendVerificationCodeUseCase
import android.util.Log
import javax.inject.Inject

class SendVerificationCodeUseCaseImpl @Inject constructor(
    private val authRepository: AuthService
) : SendVerificationCodeUseCase {
    override suspend fun sendVerificationCode(phone: String, scene: String): Result<Boolean> {
        Log.d("SendVerificationCodeImpl", "Calling send verification code for $phone, purpose: $scene")
        val result = authRepository.sendVerificationCode(phone, scene)
        // This branch only logs; a failed Result is still returned as is, not thrown.
        if (result.isFailure) {
            Log.e("SendVerificationCodeImpl", "SMS service failed for $phone, purpose=$scene. Error: ${result.exceptionOrNull()?.message}")
        }
        return result
    }
}
