package com.sydetor.customer.ui.screen.auth

/**
 * Defaults describe an empty form in password mode, with terms not yet agreed and both policy
 * overlays hidden.
 */
data class RegisterUiState(
    val phone: String = "",
    val password: String = "",
    val confirmPassword: String = "",
    val verificationCode: String = "",
    val isLoading: Boolean = false,
    val isCodeLoading: Boolean = false,
    val isCodeSent: Boolean = false,
    val cooldownSeconds: Int = 0,
    val usePassword: Boolean = true,
    val error: String? = null,
    val agreedToTerms: Boolean = false,
    val showPrivacyPolicy: Boolean = false,
    val showUserAgreement: Boolean = false,
)
