/*
 * Immutable snapshot of the forgot-password flow's inputs and flags. Its defaults give the
 * starting state: phone-input step, empty fields, no error, no countdown, resend allowed.
 */
package com.sydetor.customer.ui.screen.auth

data class ForgotPasswordUiState(
    val step: LoginStep = LoginStep.PHONE_INPUT,
    val phoneNumber: String = "",
    val verificationCode: String = "",
    val newPassword: String = "",
    val confirmPassword: String = "",
    val isLoading: Boolean = false,
    val errorMessage: String? = null,
    val isCodeSent: Boolean = false,
    val countdown: Int = 0,
    val canResendCode: Boolean = true,
    val showSuccessDialog: Boolean = false
)
