package model

/** 语音合成引擎；按名称存储（TTSSettingsRepository）。 */
enum class TtsEngine {
    /** Android 系统 TextToSpeech */
    SYSTEM
}
