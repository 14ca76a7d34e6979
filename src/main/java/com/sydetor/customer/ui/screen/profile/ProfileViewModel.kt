/*
 * Holds the profile screen's state in one MutableStateFlow, exposed read-only as uiState, and
 * fills it from the package manager and UserService. The app version is read once at construction.
 * User details are fetched only when loadUserInfo is called. loadUserInfo and logout both run in
 * viewModelScope, set isLoading before their request and clear it on every outcome. Every state
 * change goes through update, so a concurrent write cannot overwrite another's fields.
 */
package com.sydetor.customer.ui.screen.profile

import android.content.Context
import android.content.pm.PackageManager
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.api.UserService
import com.sydetor.customer.data.model.UserInfo
import dagger.hilt.android.lifecycle.HiltViewModel
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

@HiltViewModel
class ProfileViewModel @Inject constructor(
    private val userRepository: UserService,
    @ApplicationContext private val context: Context
) : ViewModel() {

    private val _uiState = MutableStateFlow(ProfileUiState())
    val uiState: StateFlow<ProfileUiState> = _uiState.asStateFlow()

    init {
        // 加载应用版本号
        loadAppVersion()
    }

    /**
     * If the package lookup throws NameNotFoundException or versionName is null, the same fixed
     * default string is used, so appVersion is always set.
     */
    private fun loadAppVersion() {
        val versionName = try {
            val packageInfo = context.packageManager.getPackageInfo(context.packageName, 0)
            packageInfo.versionName ?: "1.0.22"
        } catch (e: PackageManager.NameNotFoundException) {
            "1.0.22" // 默认版本号
        }
        _uiState.update { it.copy(appVersion = versionName) }
    }

    /**
     * 加载用户信息
     */
    fun loadUserInfo() {
        viewModelScope.launch {
            _uiState.update { it.copy(isLoading = true) }

            try {
                // getUserProfile returns a Result, and the outer try also catches any exception
                // thrown before a Result exists, using the same message prefix.
                val result = userRepository.getUserProfile()

                // A null nickname, phone or avatar URL becomes an empty string, so these fields in
                // the state are never null.
                result.onSuccess { userInfo: UserInfo ->
                    _uiState.update { it.copy(
                        isLoading = false,
                        userName = userInfo.nickname ?: "",
                        userPhone = userInfo.phone ?: "",
                        userAvatar = userInfo.avatarUrl ?: ""
                    ) }
                }.onFailure { error ->
                    _uiState.update { it.copy(
                        isLoading = false,
                        errorMessage = "获取用户信息失败: ${error.message}"
                    ) }
                }
            } catch (e: Exception) {
                _uiState.update { it.copy(
                    isLoading = false,
                    errorMessage = "获取用户信息失败: ${e.message}"
                ) }
            }
        }
    }

    /**
     * 退出登录
     */
    fun logout() {
        viewModelScope.launch {
            _uiState.update { it.copy(isLoading = true) }
            try {
                val result = userRepository.logout()
                // Only a successful server logout sets logoutSuccess. If the call fails or throws,
                // the local auth state is still cleared, but logoutSuccess stays false.
                result.onSuccess {
                    // 退出成功
                    _uiState.update { it.copy(isLoading = false, logoutSuccess = true) }
                }.onFailure {
                    // 退出失败也清理本地状态
                    userRepository.clearAuthState()
                    _uiState.update { it.copy(isLoading = false) }
                }
            } catch (e: Exception) {
                // 异常情况也确保清理状态
                userRepository.clearAuthState()
                _uiState.update { it.copy(isLoading = false) }
            }
        }
    }
}
