/*
 * Holds an immutable snapshot of the registration screen. It covers the form inputs, the loading
 * and code-cooldown flags, the error text, consent, and which legal page is open. The defaults
 * give an empty form in password mode.
 */
package com.sydetor.customer.ui.screen.auth

data class RegisterUiState(
    val phone: String = "",
    val password: String = "",
    val confirmPassword: String = "",
    val verificationCode: String = "",
    val isRegistering: Boolean = false,
    val isCodeLoading: Boolean = false,
    val isCodeSent: Boolean = false,
    val cooldownSeconds: Int = 0,
    val isUsePassword: Boolean = true,
    val error: String? = null,
    val isAgreedToTerms: Boolean = false,
    val isShowPrivacyPolicy: Boolean = false,
    val isShowUserAgreement: Boolean = false,
)
