/*
 * Checks whether a phone number is registered by logging the request and returning the AuthService
 * result unchanged, success or failure.
 */
package com.sydetor.customer.auth

import android.util.Log
import app.api.AuthService
import app.auth.CheckPhoneExistsUseCase

class CheckPhoneExistsUseCaseImpl(
    private val authRepository: AuthService
) : CheckPhoneExistsUseCase {
    override suspend fun checkPhoneExists(phone: String): Result<Boolean> {
        Log.d("CheckPhoneUseCase", "Checking if phone $phone is registered")
        return authRepository.checkPhoneExists(phone)
    }
}
