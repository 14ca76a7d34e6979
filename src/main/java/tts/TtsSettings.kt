package tts

import model.TtsEngine

/**
 * 语音播报设置。默认值与 TTSSettingsRepository 未存储时读出的值相同。
 */
data class TtsSettings(
    val ttsEnabled: Boolean = true,
    val speechRate: Float = 1.0f,
    val pitch: Float = 1.0f,
    val volume: Float = 1.0f,
    val engine: TtsEngine = TtsEngine.SYSTEM,
    val enabledScenarios: Set<NotificationType> = NotificationType.values().toSet(),
    val quietHoursEnabled: Boolean = false,
    val quietHoursStart: String = "22:00",
    val quietHoursEnd: String = "07:00"
) {
    /** 总开关（同 ttsEnabled） */
    val enabled: Boolean get() = ttsEnabled

    /** 已开启的场景（同 enabledScenarios） */
    val enabledTypes: Set<NotificationType> get() = enabledScenarios
}
