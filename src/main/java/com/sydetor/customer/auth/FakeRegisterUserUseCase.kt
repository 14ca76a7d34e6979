package com.sydetor.customer.auth

import android.util.Log
import app.auth.RegisterUserUseCase

class FakeRegisterUserUseCase : RegisterUserUseCase {
    override suspend fun registerUser(phone: String, password: String, code: String): Result<Unit> {
        kotlinx.coroutines.delay(1000)
        
        Log.d("FakeRegisterUserUseCase", "注册用户 $phone 使用验证码 $code (模拟)")
        // Phone length is checked first, so a 10-digit phone reports a format error even when
        // code has four characters.
        return when {
            phone.length != 11 -> {
                Result.failure(Exception("手机号格式不正确"))
            }
            code.length < 4 -> { // 验证码长度检查
                Result.failure(Exception("验证码错误"))
            }
            else -> {
                Result.success(Unit)
            }
        }
    }
}
