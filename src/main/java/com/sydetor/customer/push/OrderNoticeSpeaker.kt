/*
 * Speaks an order notice at normal priority, and every call produces speech.
 */
package com.sydetor.customer.push

import app.push2.UnifiedPushMessage
import tts.SpeechPriority

private class OrderNoticeSpeaker(
    private val receiver: UnifiedMessageReceiver,
    private val message: UnifiedPushMessage
) {

    suspend fun speak() {
        // If needVoice is false or the text is null or empty, the fixed default prompt is spoken
        // instead.
        if (message.needVoice && !message.voiceText.isNullOrEmpty()) {
            receiver.ttsManager.speak(message.voiceText, SpeechPriority.NORMAL)
        } else {
            // 默认语音提示
            receiver.ttsManager.speak("您有新的订单通知", SpeechPriority.NORMAL)
        }
    }

}
