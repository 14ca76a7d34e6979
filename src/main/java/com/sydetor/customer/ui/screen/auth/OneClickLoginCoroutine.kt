package com.sydetor.customer.ui.screen.auth

import android.util.Log
import kotlinx.coroutines.flow.update

/**
 * One-click login: shows loading state and calls authRepository.oneClickLogin.
 * On success: saves phone, hides the dialog and calls onSuccess().
 * On failure: determines if phone is unregistered vs other error and updates error message.
 * Handles exceptions.
 */
internal class OneClickLoginCoroutine(
    private val model: LoginViewModel,
    private val phone: String,
    private val onSuccess: () -> Unit
) {
    suspend operator fun invoke() {
        // Any earlier error is cleared so a stale message isn't shown alongside the new attempt.
        model._uiState.update { it.copy(isOneClickLoggingIn = true, error = null) }

        try {
            // Only the phone is sent; the two other arguments are always null here.
            val authData = model.authRepository.oneClickLogin(phone, null, null)

            authData
                .onSuccess {
                    // Store phone number
                    model.savePhoneNumber(phone)

                    // Loading is cleared before the dialog closes and onSuccess runs, so later
                    // screens never see isOneClickLoading true.
                    model._uiState.update {
                        it.copy(isOneClickLoggingIn = false)
                    }

                    // Close one-click dialog
                    model.hideOneClickLoginDialog()

                    onSuccess()

                    Log.d("LoginViewModel", "One-click login successful for $phone (no code required)")
                }
                .onFailure { exception ->
                    val errorMsg = exception.message ?: "登录失败"

                    // Determine if phone is unregistered
                    val isUnregistered = errorMsg.contains("未注册") ||
                            errorMsg.contains("not found", ignoreCase = true)

                    // A message is treated as unregistered if it contains "未注册" or "not found"
                    // (any case). Other messages are shown as-is, and a null message becomes the
                    // generic fallback.
                    val displayMsg = if (isUnregistered) {
                        "该手机号尚未注册，请先注册账号"
                    } else {
                        errorMsg
                    }

                    model._uiState.update {
                        it.copy(
                            isOneClickLoggingIn = false,
                            error = displayMsg
                        )
                    }
                    // The raw error is logged, not the rewritten display text.
                    Log.w("LoginViewModel", "One-click login failed for $phone: $errorMsg")
                }
        } catch (e: Exception) {
            Log.e("LoginViewModel", "One-click login error", e)
            model._uiState.update {
                it.copy(
                    isOneClickLoggingIn = false,
                    error = "登录失败: ${e.message}"
                )
            }
        }
    }
}
