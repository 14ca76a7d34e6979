/*
 * Simulates sending a verification code, with the purpose only logged: after one second it returns
 * success(true) only for phones of exactly 11 characters starting with "1", so a ten-character
 * value fails.
 */
package com.sydetor.customer.auth

import android.util.Log
import app.auth.SendVerificationCodeUseCase

class FakeSendVerificationCodeUseCase : SendVerificationCodeUseCase {
    override suspend fun sendVerificationCode(phone: String, purpose: String): Result<Boolean> {
        kotlinx.coroutines.delay(1000)
        
        Log.d("FakeSendVerificationCodeUseCase", "Sending code to $phone for purpose '$purpose' (Fake)")
        return if (phone.startsWith("1") && phone.length == 11) {
            Result.success(true)
        } else {
            Result.failure(Exception("Invalid phone number format (Fake)"))
        }
    }
}
