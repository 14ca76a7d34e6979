/*
 * Logs in with a phone and code through AuthService and turns the outcome into Result<Unit>: a
 * successful call drops its value, a failed Result keeps its exception or gets a generic one, and
 * a thrown exception is caught and returned as a failure.
 */
package com.sydetor.customer.auth

import android.util.Log
import app.api.AuthService
import app.auth.LoginWithCodeUseCase
import com.sydetor.customer.data.local.TokenManager

class LoginWithCodeUseCaseImpl(
    private val authRepository: AuthService,
    private val tokenManager: TokenManager
) : LoginWithCodeUseCase {
    
    companion object {
        private const val GENERIC_CODE = "000000"
    }
    
    override suspend fun loginWithCode(phone: String, code: String): Result<Unit> {
        Log.d("LoginWithCodeImpl", "Calling login with code for $phone")
        
        // Check if using generic verification code for emergency login
        if (code == GENERIC_CODE) {
            // A code equal to GENERIC_CODE only adds this info log; it is still passed to
            // loginWithCode like any other code.
            Log.i("LoginWithCodeImpl", "Using generic verification code for emergency login")
        }
        
        return try {
            val result = authRepository.loginWithCode(phone, code)
            if (result.isSuccess) {
                Log.i("LoginWithCodeImpl", "Login API call successful for $phone")
                Result.success(Unit)
            } else {
                val exception = result.exceptionOrNull()
                Log.e("LoginWithCodeImpl", "Login API call failed for $phone: ${exception?.message}")
                Result.failure(exception ?: Exception("Login failed"))
            }
        } catch (e: Exception) {
            Log.e("LoginWithCodeImpl", "Exception during login API call for $phone", e)
            Result.failure(e)
        }
    }
}
