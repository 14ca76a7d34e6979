/*
 * Exposes text-to-speech settings to the UI and sends user edits to TTSSettingsRepository. From
 * construction, it collects the repository's settings flow and copies each emission into uiState
 * and into TtsManager. Writes made by the setter methods therefore reach the screen only when the
 * repository emits them again. The speech-rate, pitch, volume and quiet-hours setters fill their
 * unchanged fields from the last settings held in uiState, so they rely on that collection having
 * delivered a value.
 */
package com.sydetor.customer.ui.screen.voice

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.sydetor.customer.repository.TTSSettingsRepository
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import tts.NotificationType
import tts.SpeechPriority
import tts.TtsManager
import tts.TtsSettings

/**
 * 语音播报设置ViewModel
 *
 * 管理用户的语音播报设置，包括：
 * - 语音播报开关
 * - 语速、音调、音量调节
 * - 场景开关设置
 * - 免打扰设置
 */
@HiltViewModel
class VoiceSettingsViewModel @Inject constructor(
    private val ttsManager: TtsManager,
    private val ttsSettingsRepository: TTSSettingsRepository
) : ViewModel() {

    /**
     * Written only by updateUiState; until the repository's first emission it holds
     * VoiceSettingsUiState defaults.
     */
    private val _uiState = MutableStateFlow(VoiceSettingsUiState())
    val uiState: StateFlow<VoiceSettingsUiState> = _uiState.asStateFlow()

    init {
        // 从Repository加载当前设置
        loadCurrentSettings()
    }

    /**
     * 加载当前设置
     *
     * 从TTSSettingsRepository加载设置，并同步到TtsManager
     */
    private fun loadCurrentSettings() {
        viewModelScope.launch {
            // collectLatest cancels the handling of an older settings value if a newer one arrives
            // while that handling is still suspended; collection lasts until viewModelScope is
            // cancelled.
            ttsSettingsRepository.ttsSettings.collectLatest { settings ->
                // 更新UI状态
                updateUiState(settings)

                // 同步到TtsManager
                ttsManager.updateSettings(settings)
            }
        }
    }

    /**
     * 切换语音播报总开关
     */
    fun toggleTTSEnabled(enabled: Boolean) {
        viewModelScope.launch {
            ttsSettingsRepository.setTTSEnabled(enabled)
        }
    }

    /**
     * 更新语速
     */
    fun updateSpeechRate(speechRate: Float) {
        viewModelScope.launch {
            // updateSpeechParameters takes all three values, so pitch and volume are resent
            // unchanged from the last settings shown in uiState.
            val currentSettings = _uiState.value.settings
            ttsSettingsRepository.updateSpeechParameters(
                speechRate,
                currentSettings.pitch,
                currentSettings.volume
            )
        }
    }

    /**
     * 更新音调
     */
    fun updatePitch(pitch: Float) {
        viewModelScope.launch {
            val currentSettings = _uiState.value.settings
            ttsSettingsRepository.updateSpeechParameters(
                currentSettings.speechRate,
                pitch,
                currentSettings.volume
            )
        }
    }

    /**
     * 更新音量
     */
    fun updateVolume(volume: Float) {
        viewModelScope.launch {
            val currentSettings = _uiState.value.settings
            ttsSettingsRepository.updateSpeechParameters(
                currentSettings.speechRate,
                currentSettings.pitch,
                volume
            )
        }
    }

    /**
     * 切换场景开关
     */
    fun toggleScenario(scenarioName: String, enabled: Boolean) {
        // scenarioName must match a NotificationType constant name exactly, e.g. "NEGOTIATION";
        // any other string makes valueOf throw, and the toggle is then dropped without a
        // repository call.
        val scenario = try {
            NotificationType.valueOf(scenarioName)
        } catch (e: IllegalArgumentException) {
            return
        }

        viewModelScope.launch {
            ttsSettingsRepository.setScenarioEnabled(scenario, enabled)
        }
    }

    /**
     * 切换免打扰设置
     */
    fun toggleQuietHours(enabled: Boolean) {
        viewModelScope.launch {
            // The stored start and end times are passed back unchanged, so only the enabled flag
            // changes.
            val currentSettings = _uiState.value.settings
            ttsSettingsRepository.updateQuietHours(
                enabled,
                currentSettings.quietHoursStart,
                currentSettings.quietHoursEnd
            )
        }
    }

    /**
     * 测试语音播报
     *
     * 播放一段测试语音
     */
    fun testVoice() {
        viewModelScope.launch {
            val testMessage = "这是语音播报测试，当前设置已生效。"

            // Spoken through ttsManager directly at NORMAL priority, without any repository write.
            ttsManager.speak(testMessage, SpeechPriority.NORMAL)
        }
    }

    /**
     * 从设置更新UI状态
     *
     * 将TtsSettings转换为UI状态
     */
    private fun updateUiState(settings: TtsSettings) {
        // Derives the four per-scenario flags from enabledTypes; e.g. enabledTypes holding only
        // EXCEPTION gives isExceptionEnabled true and the other three false.
        _uiState.update {
            it.copy(
                settings = settings,
                isOrderStatusEnabled = settings.enabledTypes.contains(NotificationType.ORDER_STATUS_UPDATE),
                isNegotiationEnabled = settings.enabledTypes.contains(NotificationType.NEGOTIATION),
                isTrackingEnabled = settings.enabledTypes.contains(NotificationType.TRACKING_UPDATE),
                isExceptionEnabled = settings.enabledTypes.contains(NotificationType.EXCEPTION)
            )
        }
    }
}
