/*
 * Speaks a driver-match message through the view model's TTS manager, but only when the
 * system-notification scenario is enabled. Any exception from the check or from speaking is logged
 * and swallowed, so it never reaches the caller.
 */
package com.sydetor.customer.ui.screen.shipment

import android.util.Log
import tts.NotificationType
import tts.SpeechPriority

/**
 * 在启用系统通知播报场景时，播报司机匹配消息。
 */
internal class DispatchNoticeSpeaker(
    private val model: CreateShipmentViewModel,
    private val message: String
) {
    suspend operator fun invoke() {
        try {
            if (model.ttsManager.isScenarioEnabled(NotificationType.SYSTEM_NOTIFICATION)) {
                model.ttsManager.speak(message, SpeechPriority.NORMAL)
                Log.d("CreateShipmentVM", "开始播报司机匹配消息: $message")
            }
        } catch (e: Exception) {
            Log.e("CreateShipmentVM", "播报司机匹配消息失败: ${e.message}", e)
        }
    }
}
