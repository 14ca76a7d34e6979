/*
 * Holds the phone registration form as one immutable RegisterUiState in a StateFlow, and every
 * handler replaces that state through update with a modified copy. Input handlers also clear any
 * shown error, so a message lasts only until the user edits the form. Requesting a code calls the
 * send use case and, on success, starts a 60-second countdown that blocks further requests while
 * cooldownSeconds is above zero. Registering checks the form in a fixed order, calls the register
 * use case, always clears isRegistering at the end, and calls the caller's callback only after a
 * successful result.
 */
package com.sydetor.customer.ui.screen.auth

import android.util.Log
import app.auth.RegisterUserUseCase
import app.auth.SendRegisterVerificationCodeUseCase
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

@HiltViewModel
class RegisterViewModel @Inject constructor(
    private val sendVerificationCodeUseCase: SendRegisterVerificationCodeUseCase,
    private val registerUserUseCase: RegisterUserUseCase
) : ViewModel() {

    /**
     * Only this class writes this backing state; the UI reads the read-only uiState view of it.
     */
    private val _uiState = MutableStateFlow(RegisterUiState())
    val uiState: StateFlow<RegisterUiState> = _uiState

    /**
     * Kept so that a new countdown can cancel an earlier one and so that onCleared can stop it.
     */
    private var cooldownJob: Job? = null // Job for cooldown timer

    // --- Input Handlers --- 
    fun onPhoneChange(phone: String) {
        _uiState.update { it.copy(phone = phone, error = null) }
    }

    fun onVerificationCodeChange(code: String) {
        _uiState.update { it.copy(verificationCode = code, error = null) }
    }

    // --- Action Handlers --- 
    fun toggleUsePassword() {
        _uiState.update { 
            it.copy(
                isUsePassword = !it.isUsePassword,
                error = null // Clear error on mode switch
            )
        }
    }

    fun onPasswordChange(password: String) {
        _uiState.update { it.copy(password = password, error = null) }
    }

    fun onConfirmPasswordChange(confirmPassword: String) {
        _uiState.update { it.copy(confirmPassword = confirmPassword, error = null) }
    }

    fun onGetCodeClick() {
        // Ignores taps while a countdown is running or while a send request is in flight.
        if (_uiState.value.cooldownSeconds > 0 || _uiState.value.isCodeLoading) return

        val phone = _uiState.value.phone.trim() 
        // Only the trimmed length is checked, so any input of 11 or more characters is passed to
        // the use case.
        if (phone.length < 11) {
            _uiState.update { it.copy(error = "请输入有效的手机号") }
            return
        }

        viewModelScope.launch {
            _uiState.update { it.copy(isCodeLoading = true, error = null) }
            try {
                val result = sendVerificationCodeUseCase.sendRegisterVerificationCode(phone = phone)
                
                // A failed Result shows its exception message, or a fixed text when that message
                // is null; a thrown exception is handled by the catch below instead.
                if (result.isSuccess) {
                    Log.d("RegisterViewModel", "Send code API call successful for $phone")
                    _uiState.update { it.copy(isCodeLoading = false, isCodeSent = true) } 
                    startCooldown() // Start cooldown on success
                } else {
                    val errorMsg = result.exceptionOrNull()?.message ?: "发送验证码失败"
                    Log.w("RegisterViewModel", "Send code API call failed for $phone: $errorMsg")
                    _uiState.update { it.copy(isCodeLoading = false, error = errorMsg) } 
                } 
            } catch (e: Exception) {
                Log.e("RegisterViewModel", "Error sending code", e)
                _uiState.update { it.copy(isCodeLoading = false, error = "发送失败: ${e.message}") }
            }
        }
    }

    fun onRegisterClick(onSuccess: () -> Unit) {
         // The terms check runs before any coroutine starts, so isRegistering never turns on
         // without agreement.
         if (!_uiState.value.isAgreedToTerms) {
             _uiState.update { it.copy(error = "请先阅读并同意《用户协议》和《隐私政策》") }
             return
         }
        
        viewModelScope.launch {
            // The phone is read inside the coroutine, so it is the value held when the coroutine
            // runs.
            val phone = _uiState.value.phone.trim()
            _uiState.update { it.copy(isRegistering = true, error = null) }

            var isSuccess = false
            try {
                    // Each early return@launch still runs the finally block below; since an error
                    // is already set, the generic fallback message is not applied.
                    if (phone.length < 11) { 
                        _uiState.update { it.copy(isRegistering = false, error = "请输入有效的手机号") }
                        return@launch
                    }
                    val verificationCode = _uiState.value.verificationCode.trim()
                    if (verificationCode.isEmpty()) {
                        _uiState.update { it.copy(isRegistering = false, error = "请输入验证码") }
                        return@launch
                    }
                    // In password mode the checks run in order: empty, then shorter than 6
                    // characters, then a mismatch with the confirmation. For example, "abc12" with
                    // a matching confirmation stops at the length check. In code-only mode the
                    // value is null.
                    val passwordToRegister = if (_uiState.value.isUsePassword) {
                        val pass1 = _uiState.value.password
                        val pass2 = _uiState.value.confirmPassword
                        if (pass1.isEmpty()) {
                            _uiState.update { it.copy(isRegistering = false, error = "请输入密码") }
                            return@launch
                        }
                        if (pass1.length < 6) {
                            _uiState.update { it.copy(isRegistering = false, error = "密码至少需要6个字符") }
                            return@launch
                        }
                        if (pass1 != pass2) {
                            _uiState.update { it.copy(isRegistering = false, error = "两次密码输入不一致") }
                            return@launch
                        }
                        pass1
                    } else {
                        null
                    }
                
                Log.d("RegisterViewModel", "Attempting registration for: $phone")
                // Without a password, the use case receives an empty string rather than null.
                val registerResult = registerUserUseCase(
                    phone = phone, 
                    verificationCode = verificationCode, 
                    password = passwordToRegister ?: ""
                )

                if (registerResult.isSuccess) {
                    // Only this flag marks success; no error is set here, and the callback waits
                    // until the finally block has run.
                    isSuccess = true
                } else {
                    val errorMsg = registerResult.exceptionOrNull()?.message ?: "注册失败"
                    Log.w("RegisterViewModel", "Registration failed for $phone: $errorMsg")
                    _uiState.update { it.copy(error = errorMsg) } 
                }

                } catch (e: Exception) {
                Log.e("RegisterViewModel", "Registration error", e)
                _uiState.update { it.copy(error = "注册出错: ${e.message}") }
                } finally {
                // Runs on every exit path, including validation returns and caught exceptions, so
                // the loading indicator cannot stay on.
                _uiState.update { it.copy(isRegistering = false) }
                // Make sure a failed attempt always shows an error
                if (!isSuccess && _uiState.value.error == null) {
                    _uiState.update { it.copy(error = "注册失败，请重试") }
                }
            }

            // The callback is called outside the try block, so an exception thrown by onSuccess is
            // not caught and does not become a registration error.
            if (isSuccess) {
                Log.i("RegisterViewModel", "Registration successful for $phone")
                onSuccess() // Call success callback
            }
        }
    }

    // --- Internal Logic --- 
    private fun startCooldown() {
        cooldownJob?.cancel()
        cooldownJob = viewModelScope.launch {
            // Counts down 60, 59 and so on to 1, with one second between updates, then writes 0,
            // which lets onGetCodeClick send again.
            var time = 60
            while (time > 0) {
                _uiState.update { it.copy(cooldownSeconds = time) }
                delay(1000L)
                time--
            }
            _uiState.update { it.copy(cooldownSeconds = 0) } // Reset cooldown
        }
    }

    override fun onCleared() {
        super.onCleared()
        cooldownJob?.cancel() // Cancel cooldown if ViewModel is cleared
    }

    fun onAgreeToTermsChange(agreed: Boolean) {
        // Changing the agreement also clears the error, so the terms message disappears once the
        // box is ticked.
        _uiState.update { it.copy(isAgreedToTerms = agreed, error = null) }
    }

    fun showUserAgreement() {
        // These flags only control whether the agreement and policy dialogs are shown; they do not
        // change isAgreedToTerms.
        _uiState.update { it.copy(isShowUserAgreement = true) }
    }

    fun hideUserAgreement() {
        _uiState.update { it.copy(isShowUserAgreement = false) }
    }

    fun showPrivacyPolicy() {
        _uiState.update { it.copy(isShowPrivacyPolicy = true) }
    }

    fun hidePrivacyPolicy() {
        _uiState.update { it.copy(isShowPrivacyPolicy = false) }
    }
}
