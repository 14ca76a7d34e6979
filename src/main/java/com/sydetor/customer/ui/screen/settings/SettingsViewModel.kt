/*
 * Backs the settings screen by merging stored preference toggles, the language label and the
 * user's profile into one SettingsUiState flow that the screen observes. At construction,
 * long-lived collectors on the preference flows and the profile flow write into the shared state,
 * and a one-shot profile fetch also writes to it. User actions write preferences first and then
 * mirror the value into the state. Logout clears local preferences whichever way the remote call
 * ends.
 */
package com.sydetor.customer.ui.screen.settings

import android.content.Intent
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.sydetor.customer.domain.preferences.UserPreferences
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import app.api.UserService

@HiltViewModel
class SettingsViewModel @Inject constructor(
    private val userPreferences: UserPreferences,
    private val userRepository: UserService
) : ViewModel() {

    /**
     * Every writer goes through update with copy of only its own fields, so the concurrent
     * collectors never overwrite each other's values.
     */
    private val _uiState = MutableStateFlow(SettingsUiState())
    val uiState: StateFlow<SettingsUiState> = _uiState.asStateFlow()

    /**
     * Holds only the profile-flow collector, so a later loadUserInfo can cancel it; the one-shot
     * fetch coroutines are not tracked here.
     */
    private var profileFlowJob: Job? = null

    init {
        loadUserInfo()
        loadSettings()
    }

    private fun loadSettings() {
        // 加载推送通知设置
        viewModelScope.launch {
            // Each of these collectors runs until viewModelScope is cancelled, so later preference
            // changes keep reaching the state.
            userPreferences.getPushNotificationEnabled().collect { enabled ->
                _uiState.update { it.copy(pushNotificationEnabled = enabled) }
            }
        }

        // 加载短信通知设置
        viewModelScope.launch {
            userPreferences.getSmsNotificationEnabled().collect { enabled ->
                _uiState.update { it.copy(smsNotificationEnabled = enabled) }
            }
        }

        // 加载深色模式设置
        viewModelScope.launch {
            userPreferences.getDarkModeEnabled().collect { enabled ->
                _uiState.update { it.copy(darkModeEnabled = enabled) }
            }
        }

        // 加载指纹登录设置
        viewModelScope.launch {
            userPreferences.getBiometricEnabled().collect { enabled ->
                _uiState.update { it.copy(biometricEnabled = enabled) }
            }
        }

        // 加载当前语言
        viewModelScope.launch {
            userPreferences.getCurrentLanguage().collect { languageCode ->
                val languageName = getLanguageDisplayName(languageCode)
                _uiState.update { it.copy(currentLanguage = languageName) }
            }
        }

        // 设置应用版本（硬编码）
        _uiState.update {
            // This runs synchronously during init, before any collector has emitted.
            it.copy(appVersion = "1.0.0")
        }
    }

    private fun getLanguageDisplayName(languageCode: String): String {
        // Any unrecognised code, for example "fr_FR", falls back to the simplified Chinese label,
        // the same as "zh_CN".
        return when (languageCode) {
            "zh_CN" -> "简体中文"
            "zh_TW" -> "繁體中文"
            "en_US" -> "English"
            else -> "简体中文"
        }
    }

    private fun loadUserInfo() {
        // 从 userRepository 获取用户信息
        profileFlowJob?.cancel()
        profileFlowJob = viewModelScope.launch {
            // 监听用户信息变化
            userRepository.getUserProfileFlow().collect { user ->
                if (user != null) {
                    // The nickname falls back to the phone number and then to a fixed label, so it
                    // is never null.
                    val nickname = user.nickname ?: user.phone ?: "用户"
                    val phone = formatPhoneNumber(user.phone ?: "")
                    // For example, id 500 fails the first check (< 100) and passes < 1000, giving
                    // the second tier.
                    val memberLevel = getMemberLevel(user.id)

                    _uiState.update {
                        it.copy(
                            userInfo = UserInfo2(
                                nickname = nickname,
                                phoneNumber = phone,
                                avatarUrl = user.avatarUrl,
                                id = user.id,
                                memberLevel = memberLevel
                            )
                        )
                    }
                }
            }
        }

        // 再主动获取一次用户信息，失败时保留 Flow 中的数据
        viewModelScope.launch {
            // This fetch and the flow collector both write userInfo, and the order they finish in
            // is not fixed, so the later write wins; a failed fetch writes nothing.
            userRepository.getUserProfile()
                .onSuccess { userProfile ->
                    val nickname = userProfile.nickname ?: userProfile.phone ?: "用户"
                    val phone = formatPhoneNumber(userProfile.phone ?: "")
                    val memberLevel = getMemberLevel(userProfile.id)

                    _uiState.update {
                        it.copy(
                            userInfo = UserInfo2(
                                nickname = nickname,
                                phoneNumber = phone,
                                avatarUrl = userProfile.avatarUrl,
                                id = userProfile.id,
                                memberLevel = memberLevel
                            )
                        )
                    }
                }
        }
    }

    private fun formatPhoneNumber(phone: String): String {
        // A null phone reaches this point as "" and shows as the not-set text.
        if (phone.isEmpty()) return "未设置手机号"
        return if (phone.length == 11) {
            // 格式化为 138****8888 格式
            "${phone.substring(0, 3)}****${phone.substring(7)}"
        } else {
            // Numbers of any other length are shown unmasked.
            phone
        }
    }

    private fun getMemberLevel(userId: Long): String {
        // 根据用户ID生成会员等级
        return when {
            // The thresholds are checked in ascending order, so the first match wins; ids of 10000
            // and above, and the boundary value 10000 itself, take the last tier, while negative
            // ids take the first.
            userId < 100 -> "钻石会员"
            userId < 1000 -> "金牌会员"
            userId < 10000 -> "银牌会员"
            else -> "普通会员"
        }
    }

    fun setPushNotification(enabled: Boolean) {
        viewModelScope.launch {
            // The state changes only after the write returns; if the write throws, the coroutine
            // ends and the UI state keeps its previous value.
            userPreferences.setPushNotificationEnabled(enabled)
            _uiState.update { it.copy(pushNotificationEnabled = enabled) }
        }
    }

    fun setSmsNotification(enabled: Boolean) {
        viewModelScope.launch {
            userPreferences.setSmsNotificationEnabled(enabled)
            _uiState.update { it.copy(smsNotificationEnabled = enabled) }
        }
    }

    fun setDarkMode(enabled: Boolean) {
        viewModelScope.launch {
            userPreferences.setDarkModeEnabled(enabled)
            _uiState.update { it.copy(darkModeEnabled = enabled) }
        }
    }

    fun setBiometric(enabled: Boolean) {
        viewModelScope.launch {
            userPreferences.setBiometricEnabled(enabled)
            _uiState.update { it.copy(biometricEnabled = enabled) }
        }
    }

    fun logout() =
        viewModelScope.launch {
            // Both outcomes call clearAll, so local preferences are wiped even when the remote
            // logout fails; only the failure path also calls clearAuthState.
            userRepository.logout()
                .onSuccess {
                    // 清除本地用户偏好
                    userPreferences.clearAll()
                }
                .onFailure {
                    // 即使登出失败，也要清除本地数据
                    userRepository.clearAuthState()
                    userPreferences.clearAll()
                }
        }

    /**
     * 跳转到应用商店评分
     */
    fun rateApp(context: android.content.Context) {
        try {
            // The market scheme is tried first; if no activity can handle it, startActivity throws
            // and the catch retries with the web URL.
            val uri = android.net.Uri.parse("market://details?id=${context.packageName}")
            val intent = Intent(Intent.ACTION_VIEW, uri).apply {
                // NEW_TASK is needed because the passed context may not be an Activity.
                addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            context.startActivity(intent)
        } catch (e: Exception) {
            // 如果没有 Google Play，使用浏览器打开 Google Play 网页版
            val uri = android.net.Uri.parse("https://play.google.com/store/apps/details?id=${context.packageName}")
            val intent = Intent(Intent.ACTION_VIEW, uri).apply {
                addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            context.startActivity(intent)
        }
    }

    /**
     * 刷新用户信息
     */
    fun refreshUserInfo() {
        // Each call replaces the collector on the profile flow and starts a new one-shot fetch;
        // only one collector stays active until the ViewModel is cleared.
        loadUserInfo()
    }
}
