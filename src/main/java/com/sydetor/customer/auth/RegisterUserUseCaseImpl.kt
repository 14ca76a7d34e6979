/*
 * Registers a user by phone, password and code through AuthService, and reduces the reply to
 * success or failure with no value.
 */
package com.sydetor.customer.auth

import app.api.AuthService
import app.auth.RegisterUserUseCase
import javax.inject.Inject

class RegisterUserUseCaseImpl @Inject constructor(
    private val authRepository: AuthService
) : RegisterUserUseCase {
    override suspend fun registerUser(phone: String, password: String, code: String): Result<Unit> {
        return authRepository.register(phone, password, code).map { }
    }
}
