package com.sydetor.customer.service

/**
 * 语音识别结果
 */
sealed class SpeechRecognitionResult {
    /**
     * 部分识别结果
     */
    data class Partial(val text: String) : SpeechRecognitionResult()
    
    /**
     * 最终识别结果
     */
    data class Success(
        val text: String,
        val confidence: Float,
        val allResults: List<String>
    ) : SpeechRecognitionResult()
    
    /**
     * 识别错误
     */
    data class Error(val message: String) : SpeechRecognitionResult()
    
    /**
     * 准备就绪
     */
    object Ready : SpeechRecognitionResult()
    
    /**
     * 语音开始
     */
    object SpeechStarted : SpeechRecognitionResult()
    
    /**
     * 语音结束
     */
    object SpeechEnded : SpeechRecognitionResult()
    
    /**
     * 音量变化
     */
    data class VolumeChanged(val volume: Float) : SpeechRecognitionResult()
}
