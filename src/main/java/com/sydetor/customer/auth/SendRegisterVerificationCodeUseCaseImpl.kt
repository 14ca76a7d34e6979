/*
 * Sends a registration verification code by calling AuthService with the fixed scene "register",
 * then drops the success value so callers get Unit or the failure.
 */
package com.sydetor.customer.auth

import app.api.AuthService
import app.auth.SendRegisterVerificationCodeUseCase
import javax.inject.Inject

class SendRegisterVerificationCodeUseCaseImpl @Inject constructor(
    private val authRepository: AuthService
) : SendRegisterVerificationCodeUseCase {
    override suspend fun sendRegisterVerificationCode(phone: String): Result<Unit> {
        // 注册验证码固定使用 register 场景
        return authRepository.sendVerificationCode(phone, "register").map { }
    }
}
