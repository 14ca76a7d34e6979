/*
 * Simulates sending a registration code: after a one-second delay it succeeds for any phone
 * starting with "1", whatever its length, so "1" passes while an empty string fails.
 */
package com.sydetor.customer.auth

import android.util.Log
import app.auth.SendRegisterVerificationCodeUseCase

class FakeSendRegisterVerificationCodeUseCase : SendRegisterVerificationCodeUseCase {
    override suspend fun sendRegisterVerificationCode(phone: String): Result<Unit> {
        kotlinx.coroutines.delay(1000)
        
        Log.d("FakeSendRegisterVerificationCodeUseCase", "发送注册验证码到 $phone (模拟)")
        return if (phone.startsWith("1")) {
            Result.success(Unit)
        } else {
            Result.failure(Exception("无效手机号"))
        }
    }
}
