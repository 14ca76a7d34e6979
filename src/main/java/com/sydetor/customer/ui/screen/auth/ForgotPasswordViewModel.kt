/*
 * Keeps the forgot-password form in one ForgotPasswordUiState flow, changed only by copy.
 * sendVerificationCode checks loading, countdown and phone format, then calls
 * AuthService.forgotPassword. On success it moves to CODE_AND_PASSWORD and starts a 60-second
 * countdown job. resetPassword validates the code and passwords locally before calling
 * AuthService.resetPassword and raising the success dialog.
 */
package com.sydetor.customer.ui.screen.auth

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.api.AuthService
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * 找回密码：发送验证码（60 秒后可重发），校验后重置密码
 */
@HiltViewModel
class ForgotPasswordViewModel @Inject constructor(
    private val authRepository: AuthService
) : ViewModel() {

    private val _uiState = MutableStateFlow(ForgotPasswordUiState())
    val uiState: StateFlow<ForgotPasswordUiState> = _uiState.asStateFlow()

    private var countdownJob: Job? = null

    /**
     * Each field setter also clears errorMessage, so an error disappears as soon as the user
     * edits.
     */
    fun updatePhoneNumber(phone: String) = _uiState.update { it.copy(phoneNumber = phone, errorMessage = null) }

    fun updateVerificationCode(code: String) = _uiState.update { it.copy(verificationCode = code, errorMessage = null) }

    fun updateNewPassword(password: String) = _uiState.update { it.copy(newPassword = password, errorMessage = null) }

    fun updateConfirmPassword(password: String) = _uiState.update { it.copy(confirmPassword = password, errorMessage = null) }

    fun sendVerificationCode() {
        val state = _uiState.value
        if (state.isLoading) return
        if (!state.canResendCode) {
            // For example, with countdown 42 the message reads 请42秒后再获取验证码.
            _uiState.update { it.copy(errorMessage = "请${state.countdown}秒后再获取验证码") }
            return
        }
        // Requires exactly 11 digits, the first 1 and the second from 3 to 9: 13812345678 passes,
        // while 12345678901 fails.
        if (!state.phoneNumber.matches(Regex("^1[3-9]\\d{9}$"))) {
            _uiState.update { it.copy(errorMessage = "请输入正确的手机号") }
            return
        }
        viewModelScope.launch {
            _uiState.update { it.copy(isLoading = true, errorMessage = null) }
            // Uses the phone captured before the launch, so an edit during the request does not
            // change where the code goes.
            authRepository.forgotPassword(state.phoneNumber)
                .onSuccess {
                    _uiState.update { it.copy(isLoading = false, isCodeSent = true, step = LoginStep.CODE_AND_PASSWORD) }
                    startCountdown()
                }
                .onFailure { e ->
                    _uiState.update { it.copy(isLoading = false, errorMessage = e.message ?: "验证码发送失败") }
                }
        }
    }

    fun resetPassword() {
        val state = _uiState.value
        val error = when {
            state.verificationCode.isBlank() -> "请输入验证码"
            // Checks run in order and only the first failure is shown; a 5-character password
            // gives the length error even when the confirmation also differs.
            state.newPassword.length < 6 -> "密码长度不能少于6位"
            state.newPassword != state.confirmPassword -> "两次输入的密码不一致"
            else -> null
        }
        if (error != null) {
            _uiState.update { it.copy(errorMessage = error) }
            return
        }
        viewModelScope.launch {
            _uiState.update { it.copy(isLoading = true, errorMessage = null) }
            authRepository.resetPassword(state.phoneNumber, state.verificationCode, state.newPassword)
                .onSuccess { _uiState.update { it.copy(isLoading = false, showSuccessDialog = true) } }
                .onFailure { e -> _uiState.update { it.copy(isLoading = false, errorMessage = e.message ?: "重置密码失败") } }
        }
    }

    /** 回到输入手机号一步 */
    fun backToPhoneInput() = _uiState.update { it.copy(step = LoginStep.PHONE_INPUT, errorMessage = null) }

    fun dismissSuccessDialog() = _uiState.update { it.copy(showSuccessDialog = false) }

    fun clearError() = _uiState.update { it.copy(errorMessage = null) }

    private fun startCountdown() {
        // Cancelling the old job first keeps two countdowns from writing the state at once after a
        // resend.
        countdownJob?.cancel()
        countdownJob = viewModelScope.launch {
            // Writes 60, 59, … 1 at one-second steps, about 60 seconds in all, then 0 with resend
            // allowed again.
            for (seconds in 60 downTo 1) {
                _uiState.update { it.copy(countdown = seconds, canResendCode = false) }
                delay(1000)
            }
            _uiState.update { it.copy(countdown = 0, canResendCode = true) }
        }
    }
}
