/*
 * Logs in with phone and password through AuthService and maps a successful result of any value to
 * Unit, while a failure passes through with its original exception.
 */
package com.sydetor.customer.auth

import android.util.Log
import app.api.AuthService
import app.auth.LoginWithPasswordUseCase

class LoginWithPasswordUseCaseImpl(
    private val authRepository: AuthService
) : LoginWithPasswordUseCase {
    override suspend fun loginWithPassword(phone: String, password: String): Result<Unit> {
        Log.d("LoginWithPasswordImpl", "Calling real login with password for $phone")
        val result = authRepository.loginWithPassword(phone, password)
        // We only need to return success/failure
        return result.map { Unit }
    }
}
