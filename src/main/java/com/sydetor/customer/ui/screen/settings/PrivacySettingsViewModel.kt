/*
 * Holds the privacy settings screen state in one StateFlow and derives a 0–100 privacy score from
 * it. On creation it fills the state with fixed defaults and scores them. Each setter then changes
 * one field, passes its key and value to savePreference, and recomputes the score, so the score
 * always follows the latest toggle. The dialog methods only flip visibility flags and leave the
 * score unchanged.
 */
package com.sydetor.customer.ui.screen.settings

import android.util.Log
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.sydetor.customer.data.local.PreferencesManager
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

@HiltViewModel
class PrivacySettingsViewModel @Inject constructor(
    private val preferencesManager: PreferencesManager
) : ViewModel() {

    /**
     * Single mutable state for the screen; every change goes through update, whose copy-based
     * edits apply atomically.
     */
    private val _uiState = MutableStateFlow(PrivacySettingsUiState())
    /**
     * Read-only view that the UI collects.
     */
    val uiState: StateFlow<PrivacySettingsUiState> = _uiState.asStateFlow()

    /**
     * One key per saved setting, passed to savePreference; TAG labels every log line.
     */
    companion object {
        private const val TAG = "PrivacySettingsVM"
        private const val KEY_LOCATION_ENABLED = "privacy_location_enabled"
        private const val KEY_BACKGROUND_LOCATION = "privacy_background_location"
        private const val KEY_ANALYTICS = "privacy_analytics"
        private const val KEY_PERSONALIZATION = "privacy_personalization"
        private const val KEY_PHONE_VISIBILITY = "privacy_phone_visibility"
        private const val KEY_ONLINE_STATUS = "privacy_online_status"
        private const val KEY_MESSAGE_PREVIEW = "privacy_message_preview"
        private const val KEY_THIRD_PARTY_SHARING = "privacy_third_party_sharing"
        private const val KEY_LOCK_SCREEN_NOTIFICATION = "privacy_lock_screen_notification"
    }

    /**
     * Runs as soon as Hilt builds the view model, so the UI gets defaults and a score without
     * calling anything.
     */
    init {
        loadPrivacySettings()
    }

    // ==================== 计算隐私评分 ====================

    private fun calculatePrivacyScore() {
        // Reads one snapshot, so callers must write the changed field before calling, or the score
        // reflects the old value.
        val state = _uiState.value
        // Scoring starts at 50 and only adds points. With the defaults set on load the score is
        // 65: 50, plus 10 for no third-party sharing and 5 for contacts-only
        // phone.
        var score = 50

        // 位置隐私评分
        if (!state.locationEnabled) score += 10
        if (!state.backgroundLocationEnabled) score += 5

        // 数据收集评分 (最高20分)
        if (!state.analyticsEnabled) score += 5
        if (!state.personalizationEnabled) score += 5
        if (!state.thirdPartyDataSharingEnabled) score += 10

        // 个人信息评分
        when (state.phoneVisibility) {
            // HIDDEN earns the most, CONTACTS_ONLY half, EVERYONE nothing.
            PhoneVisibility.HIDDEN -> score += 10
            PhoneVisibility.CONTACTS_ONLY -> score += 5
            PhoneVisibility.EVERYONE -> score += 0
        }
        if (!state.onlineStatusVisible) score += 5
        if (!state.showMessagePreview) score += 5
        if (!state.lockScreenNotification) score += 5

        // With every toggle off and HIDDEN, the sum is 50+10+5+5+5+10+10+5+5+5 = 110, which
        // coerceIn caps at 100; the lower bound is never reached because the score starts at 50
        // and only grows.
        _uiState.update { it.copy(privacyScore = score.coerceIn(0, 100)) }
    }

    // ==================== 加载隐私设置 ====================

    private fun loadPrivacySettings() {
        // Launched in viewModelScope, so it is cancelled when the view model is cleared.
        viewModelScope.launch {
            try {
                // 使用默认值
                _uiState.update {
                    // Properties not named here, such as the dialog flags and privacyScore, keep
                    // their current values through copy.
                    it.copy(
                        // 位置隐私 - 默认开启
                        locationEnabled = true,
                        backgroundLocationEnabled = true,
                        // 数据收集 - 默认开启
                        analyticsEnabled = true,
                        personalizationEnabled = true,
                        thirdPartyDataSharingEnabled = false, // 默认关闭第三方数据共享
                        // 个人信息
                        phoneVisibility = PhoneVisibility.CONTACTS_ONLY,
                        onlineStatusVisible = true,
                        showMessagePreview = true,
                        lockScreenNotification = true
                    )
                }

                // Must follow the defaults update, since the score is not part of that copy.
                calculatePrivacyScore()

            } catch (e: Exception) {
                // On failure only a log line is written and the score is not recomputed.
                Log.e(TAG, "加载隐私设置失败", e)
            }
        }
    }

    // ==================== 保存偏好设置的辅助方法 ====================

    private fun savePreference(key: String, value: Boolean) {
        // Runs in its own coroutine, so the setter returns before the log line is written; the key
        // and value are only logged here.
        viewModelScope.launch {
            try {
                // 目前仅记录日志
                Log.d(TAG, "保存设置: $key = $value")
            } catch (e: Exception) {
                Log.e(TAG, "保存设置失败: $key", e)
            }
        }
    }

    /**
     * Overload for text values; setPhoneVisibility uses it with the enum constant's name.
     */
    private fun savePreference(key: String, value: String) {
        viewModelScope.launch {
            try {
                Log.d(TAG, "保存设置: $key = $value")
            } catch (e: Exception) {
                Log.e(TAG, "保存设置失败: $key", e)
            }
        }
    }

    // ==================== 数据收集事件 ====================

    fun setAnalytics(enabled: Boolean) {
        _uiState.update { it.copy(analyticsEnabled = enabled) }
        savePreference(KEY_ANALYTICS, enabled)
        calculatePrivacyScore()
    }

    // ==================== 后台定位事件 ====================

    fun setBackgroundLocation(enabled: Boolean) {
        _uiState.update { it.copy(backgroundLocationEnabled = enabled) }
        savePreference(KEY_BACKGROUND_LOCATION, enabled)
        calculatePrivacyScore()
    }

    // ==================== 定位授权事件 ====================

    fun setLocationEnabled(enabled: Boolean) {
        _uiState.update { it.copy(locationEnabled = enabled) }
        // 如果关闭基础定位，也需要关闭后台定位
        if (!enabled) {
            // Turning location off also forces background location off, though only
            // KEY_LOCATION_ENABLED is saved; from the default score of 65 this adds 10 and 5,
            // giving 80.
            _uiState.update { it.copy(backgroundLocationEnabled = false) }
        }
        savePreference(KEY_LOCATION_ENABLED, enabled)
        calculatePrivacyScore()
    }

    // ==================== 锁屏通知事件 ====================

    fun setLockScreenNotification(enabled: Boolean) {
        _uiState.update { it.copy(lockScreenNotification = enabled) }
        savePreference(KEY_LOCK_SCREEN_NOTIFICATION, enabled)
        calculatePrivacyScore()
    }

    // ==================== 在线状态事件 ====================

    fun setOnlineStatusVisible(enabled: Boolean) {
        _uiState.update { it.copy(onlineStatusVisible = enabled) }
        savePreference(KEY_ONLINE_STATUS, enabled)
        calculatePrivacyScore()
    }

    // ==================== 个性化推荐事件 ====================

    fun setPersonalization(enabled: Boolean) {
        _uiState.update { it.copy(personalizationEnabled = enabled) }
        savePreference(KEY_PERSONALIZATION, enabled)
        calculatePrivacyScore()
    }

    // ==================== 手机号可见性事件 ====================

    fun setPhoneVisibility(visibility: PhoneVisibility) {
        _uiState.update { it.copy(phoneVisibility = visibility) }
        // Saved as the constant's name, for example "HIDDEN".
        savePreference(KEY_PHONE_VISIBILITY, visibility.name)
        calculatePrivacyScore()
    }

    // ==================== 消息预览事件 ====================

    fun setShowMessagePreview(enabled: Boolean) {
        _uiState.update { it.copy(showMessagePreview = enabled) }
        savePreference(KEY_MESSAGE_PREVIEW, enabled)
        calculatePrivacyScore()
    }

    // ==================== 第三方数据共享事件 ====================

    fun setThirdPartyDataSharing(enabled: Boolean) {
        _uiState.update { it.copy(thirdPartyDataSharingEnabled = enabled) }
        savePreference(KEY_THIRD_PARTY_SHARING, enabled)
        calculatePrivacyScore()
    }

    // ==================== 对话框控制事件 ====================

    fun showPhoneVisibilityDialog(show: Boolean) {
        // Dialog flags do not feed the score, so no recalculation follows.
        _uiState.update { it.copy(showPhoneVisibilityDialog = show) }
    }

    fun showPrivacyPolicyDialog(show: Boolean) {
        _uiState.update { it.copy(showPrivacyPolicyDialog = show) }
    }

    fun showDataSecurityDialog(show: Boolean) {
        _uiState.update { it.copy(showDataSecurityDialog = show) }
    }
}
