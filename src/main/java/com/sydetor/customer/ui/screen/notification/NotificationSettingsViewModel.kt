/*
 * Exposes notification preferences to the screen as a StateFlow and forwards each toggle to
 * NotificationSettingsRepository. On creation it starts collecting the repository's settings flow
 * and copies each emission into the UI state. The toggle methods never write the state themselves,
 * so the screen reflects a change only once the repository's flow emits it.
 */
package com.sydetor.customer.ui.screen.notification

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.sydetor.customer.repository.NotificationSettingsRepository
import dagger.hilt.android.lifecycle.HiltViewModel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

/**
 * 通知设置ViewModel
 */
@HiltViewModel
class NotificationSettingsViewModel @javax.inject.Inject constructor(
    private val notificationSettingsRepository: NotificationSettingsRepository
) : ViewModel() {
    
    /**
     * Starts from a default NotificationSettingsUiState, so observers see defaults until the
     * repository's first emission; only the collector in loadCurrentSettings writes it afterwards.
     */
    private val _uiState = MutableStateFlow(NotificationSettingsUiState())
    val uiState: StateFlow<NotificationSettingsUiState> = _uiState.asStateFlow()

    /**
     * Starting collection here keeps uiState in sync with the repository for the whole ViewModel
     * lifetime, before any toggle can be called.
     */
    init {
        loadCurrentSettings()
    }

    /**
     * 加载当前设置
     */
    private fun loadCurrentSettings() {
        viewModelScope.launch {
            // collectLatest drops unfinished handling of an older emission when a newer one
            // arrives; copy replaces only notificationSettings and keeps any other UI state
            // fields.
            notificationSettingsRepository.notificationSettings
                .collectLatest { settings ->
                    _uiState.value = _uiState.value.copy(notificationSettings = settings)
                }
        }
    }

    // 基础通知开关
    fun toggleNotificationEnabled(enabled: Boolean) {
        // Each toggle launches its own coroutine in viewModelScope, which is cancelled when the
        // ViewModel is cleared.
        viewModelScope.launch {
            notificationSettingsRepository.setNotificationEnabled(enabled)
        }
    }

    fun toggleSystemNotificationEnabled(enabled: Boolean) {
        viewModelScope.launch {
            notificationSettingsRepository.setSystemNotificationEnabled(enabled)
        }
    }

    fun toggleDoNotDisturbEnabled(enabled: Boolean) {
        viewModelScope.launch {
            notificationSettingsRepository.setDoNotDisturbEnabled(enabled)
        }
    }

    // 订单通知设置
    fun toggleOrderStatusEnabled(enabled: Boolean) {
        viewModelScope.launch {
            notificationSettingsRepository.setOrderStatusEnabled(enabled)
        }
    }

    // 消息通知设置
    fun toggleChatMessageEnabled(enabled: Boolean) {
        viewModelScope.launch {
            notificationSettingsRepository.setChatMessageEnabled(enabled)
        }
    }

    // 声音设置
    fun toggleSoundEnabled(enabled: Boolean) {
        viewModelScope.launch {
            notificationSettingsRepository.setSoundEnabled(enabled)
        }
    }

    fun toggleVibrationEnabled(enabled: Boolean) {
        viewModelScope.launch {
            notificationSettingsRepository.setVibrationEnabled(enabled)
        }
    }

    /**
     * The flag is passed unchanged; nothing here checks it against the other settings.
     */
    fun togglePriorityMode(enabled: Boolean) {
        viewModelScope.launch {
            notificationSettingsRepository.setPriorityMode(enabled)
        }
    }

    fun toggleLedEnabled(enabled: Boolean) {
        viewModelScope.launch {
            notificationSettingsRepository.setLedEnabled(enabled)
        }
    }

    // 其他设置
    fun toggleShowPreview(enabled: Boolean) {
        viewModelScope.launch {
            notificationSettingsRepository.setShowPreview(enabled)
        }
    }
}
