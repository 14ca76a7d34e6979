/*
 * Queues text by priority; only speak suspends, while the checks and settings update return at
 * once.
 */
package tts

/**
 * 语音播报管理器：按优先级排队播报文字，遵守用户的播报设置（总开关、场景、免打扰）。
 * 实现见 com.sydetor.customer.tts.TTSManagerImpl。
 */
interface TtsManager {
    suspend fun speak(text: String, priority: SpeechPriority)
    fun isEnabled(): Boolean
    fun isScenarioEnabled(scenario: NotificationType): Boolean
    fun updateSettings(settings: TtsSettings)
}
