/*
 * Simulates password login: after a one-second delay it succeeds only when the password equals the
 * literal "password", ignoring the phone; any other password returns a failure Result rather than
 * throwing.
 */
package com.sydetor.customer.auth

import android.util.Log
import app.auth.LoginWithPasswordUseCase

class FakeLoginWithPasswordUseCase : LoginWithPasswordUseCase {
    override suspend fun loginWithPassword(phone: String, password: String): Result<Unit> {
        kotlinx.coroutines.delay(1000)
        
        // 模拟登录逻辑 (示例: 只要密码是"password" 就成功)
        Log.d("FakeLoginPassUseCase", "Logging in $phone with password (Simulated)")
        return if (password == "password") {
            Result.success(Unit)
        } else {
            Result.failure(Exception("账号或密码错误 (模拟)"))
        }
    }
}
