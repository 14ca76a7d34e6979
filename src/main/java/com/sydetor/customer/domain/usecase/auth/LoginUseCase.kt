/*
 * Wraps an AuthService dependency and declares no methods of its own.
 */
package com.sydetor.customer.domain.usecase.auth

import app.api.AuthService

class LoginUseCase(
    private val authRepository: AuthService
)
