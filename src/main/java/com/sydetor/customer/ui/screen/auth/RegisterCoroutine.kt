package com.sydetor.customer.ui.screen.auth

import kotlinx.coroutines.flow.update

/**
 * Performs registration: sets isLoading=true, calls registerUserUseCase,
 * then immediately logs in with the password; handles failures for both steps.
 * On success: clears loading, saves phone number and invokes onSuccess.
 * On exception: sets error message.
 * Finally block: sets isLoading=false unless onSuccess was reached.
 */
internal class RegisterCoroutine(
    private val model: LoginViewModel,
    private val phone: String,
    private val password: String,
    private val code: String,
    private val onSuccess: () -> Unit
) {
    suspend operator fun invoke() {
        model._uiState.update { it.copy(isLoading = true, error = null) }
        // This flag is set just before onSuccess, so the finally block doesn't write state after
        // success has been handed off.
        var completed = false
        try {
            val registerResult =
                model.registerUserUseCase.registerUser(phone, password, code)

            // Registration and login are two separate results. A registration failure never
            // attempts login.
            registerResult.fold(
                onSuccess = {
                    // Immediate login after successful registration with the new password (the
                    // code was used up by the registration)
                    val loginResult = model.authRepository.loginWithPassword(phone, password)
                    loginResult.fold(
                        onSuccess = {
                            // Clear loading before calling onSuccess
                            model._uiState.update { it.copy(isLoading = false) }
                            // Save phone number
                            model.savePhoneNumber(phone)
                            completed = true
                            onSuccess()
                        },
                        onFailure = { error ->
                            // Auto switch to code mode prefilled
                            model._uiState.update {
                                // The account already exists at this point, so the UI switches to
                                // SMS mode with the phone prefilled. The fallback message tells
                                // the user registration succeeded.
                                it.copy(
                                    loginMode = LoginMode.SMS,
                                    phone = phone,
                                    error = error.message ?: "注册成功，请使用验证码登录"
                                )
                            }
                        }
                    )
                },
                onFailure = { error ->
                    model._uiState.update {
                        it.copy(error = error.message ?: "注册失败，请重试")
                    }
                }
            )
        } catch (e: Exception) {
            model._uiState.update {
                it.copy(error = "注册失败: ${e.message}")
            }
        } finally {
            // This covers both failure branches and thrown exceptions. The success path already
            // cleared loading before onSuccess.
            if (!completed) {
                model._uiState.update { it.copy(isLoading = false) }
            }
        }
    }
}
