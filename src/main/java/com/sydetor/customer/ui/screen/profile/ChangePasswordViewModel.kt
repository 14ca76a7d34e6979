/*
 * Backs a change-password screen by holding one immutable state object in a StateFlow that the UI
 * observes and updates through the setter and toggle methods. changePassword reads a snapshot of
 * that state, runs local checks in a fixed order and stops at the first failure by setting
 * errorMessage. Only when every check passes does it launch a coroutine that calls
 * UserService.changePassword. That call's Result, or any exception it throws, is folded back into
 * the state as either a success flag or an error message.
 */
package com.sydetor.customer.ui.screen.profile

import android.util.Log
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import app.api.UserService

@HiltViewModel
class ChangePasswordViewModel @Inject constructor(
    private val userRepository: UserService
) : ViewModel() {

    /**
     * Every change goes through update with copy, so each emission is a whole new state object and
     * concurrent updates do not overwrite each other's fields.
     */
    private val _uiState = MutableStateFlow(ChangePasswordUiState())
    val uiState: StateFlow<ChangePasswordUiState> = _uiState.asStateFlow()

    fun updateCurrentPassword(password: String) {
        // Editing any password field clears errorMessage, so a validation message disappears as
        // soon as the user types.
        _uiState.update { it.copy(currentPassword = password, errorMessage = null) }
    }

    fun updateNewPassword(password: String) {
        _uiState.update { it.copy(newPassword = password, errorMessage = null) }
    }

    fun updateConfirmPassword(password: String) {
        _uiState.update { it.copy(confirmPassword = password, errorMessage = null) }
    }

    /**
     * Toggles flip only their own visibility flag and leave errorMessage as it is.
     */
    fun toggleCurrentPasswordVisibility() {
        _uiState.update { it.copy(showCurrentPassword = !it.showCurrentPassword) }
    }

    fun toggleNewPasswordVisibility() {
        _uiState.update { it.copy(showNewPassword = !it.showNewPassword) }
    }

    fun toggleConfirmPasswordVisibility() {
        _uiState.update { it.copy(showConfirmPassword = !it.showConfirmPassword) }
    }

    fun changePassword() {
        // The launched coroutine uses this snapshot, so edits made after tapping are not sent.
        val currentState = _uiState.value

        // 验证当前密码
        if (currentState.currentPassword.isBlank()) {
            _uiState.update { it.copy(errorMessage = "请输入当前密码") }
            return
        }

        // 验证新密码
        if (currentState.newPassword.isBlank()) {
            _uiState.update { it.copy(errorMessage = "请输入新密码") }
            return
        }

        // 验证新密码长度
        if (currentState.newPassword.length < 6) {
            // This runs after the blank check, so six spaces are already rejected there; "abc12"
            // (5 characters) fails here and "abc123" passes.
            _uiState.update { it.copy(errorMessage = "新密码至少需要6个字符") }
            return
        }

        // 验证两次输入一致
        if (currentState.newPassword != currentState.confirmPassword) {
            _uiState.update { it.copy(errorMessage = "两次输入的新密码不一致") }
            return
        }

        // 验证新密码不能与当前密码相同
        if (currentState.currentPassword == currentState.newPassword) {
            _uiState.update { it.copy(errorMessage = "新密码不能与当前密码相同") }
            return
        }

        // 开始修改密码
        viewModelScope.launch {
            // isLoading is set only on this path, so validation failures never show a loading
            // state.
            _uiState.update { it.copy(isLoading = true, errorMessage = null) }

            try {
                val result = userRepository.changePassword(
                    currentState.currentPassword,
                    currentState.newPassword
                )

                // Success clears all three fields and sets changeSuccess, while failure keeps the
                // fields so the user can retry.
                result.fold(
                    onSuccess = {
                        Log.d("ChangePasswordViewModel", "密码修改成功")
                        _uiState.update {
                            it.copy(
                                isLoading = false,
                                changeSuccess = true,
                                currentPassword = "",
                                newPassword = "",
                                confirmPassword = ""
                            )
                        }
                    },
                    onFailure = { throwable ->
                        Log.e("ChangePasswordViewModel", "密码修改失败", throwable)
                        _uiState.update {
                            it.copy(
                                isLoading = false,
                                errorMessage = "修改失败: ${throwable.message}"
                            )
                        }
                    }
                )
            } catch (e: Exception) {
                // This catches exceptions thrown by the call instead of returned in a Result, and
                // ends in the same state as onFailure.
                Log.e("ChangePasswordViewModel", "密码修改异常", e)
                _uiState.update {
                    it.copy(
                        isLoading = false,
                        errorMessage = "修改失败: ${e.message}"
                    )
                }
            }
        }
    }


    /**
     * Clears only errorMessage.
     */
    fun clearError() {
        _uiState.update { it.copy(errorMessage = null) }
    }


}
