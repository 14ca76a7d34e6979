/*
 * Speaks a received message's voice text at normal priority through the receiver's TTS manager.
 */
package com.sydetor.customer.push

import app.push2.UnifiedPushMessage
import tts.SpeechPriority

private class ReceivedMessageSpeaker(
    private val receiver: UnifiedMessageReceiver,
    private val message: UnifiedPushMessage
) {
    suspend fun speak() {
        // A null, empty or unrequested voice text produces no speech.
        if (message.needVoice && !message.voiceText.isNullOrEmpty()) {
            receiver.ttsManager.speak(message.voiceText, SpeechPriority.NORMAL)
        }
    }
}
