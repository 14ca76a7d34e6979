/*
 * Simulates code login: after a one-second delay it succeeds for any code of four or more
 * characters, whatever the phone, so "123" fails and "1234" passes.
 */
package com.sydetor.customer.auth

import android.util.Log
import app.auth.LoginWithCodeUseCase

class FakeLoginWithCodeUseCase : LoginWithCodeUseCase {
    override suspend fun loginWithCode(phone: String, code: String): Result<Unit> {
        kotlinx.coroutines.delay(1000)
        
        // 只要验证码长度>=4 即为成功
        Log.d("FakeLoginCodeUseCase", "Logging in $phone with code $code (Simulated)")
        return if (code.length >= 4) {
            Result.success(Unit)
        } else {
            Result.failure(Exception("验证码错误 (模拟)"))
        }
    }
}
