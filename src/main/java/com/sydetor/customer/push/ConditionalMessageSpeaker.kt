/*
 * Reads a push message aloud through the receiver's TTS manager at normal priority.
 */
package com.sydetor.customer.push

import app.push2.UnifiedPushMessage
import tts.SpeechPriority

/**
 * 语音通知
 */
private class ConditionalMessageSpeaker(
    private val receiver: UnifiedMessageReceiver,
    private val message: UnifiedPushMessage
) {
    suspend fun speak() {
        // Stays silent unless voice is requested and the text is non-empty.
        if (message.needVoice && !message.voiceText.isNullOrEmpty()) {
            receiver.ttsManager.speak(message.voiceText, SpeechPriority.NORMAL)
        }
    }
}
