/*
 * Maps an order status string to a fixed spoken prompt and plays it at normal priority through the
 * receiver's TTS manager.
 */
package com.sydetor.customer.push

import app.push2.UnifiedPushMessage
import tts.SpeechPriority

/**
 * 根据订单状态播放相应语音提示
 */
private class OrderStatusSpeaker(
    private val status: String,
    private val message: UnifiedPushMessage,
    private val receiver: UnifiedMessageReceiver
) {
    suspend fun speak() {
        // Matching is exact and case-sensitive, and pickup_arrived and driver_arrived share one
        // prompt.
        val voiceText = when (status) {
            "accepted" -> "您的订单已被接单"

            "pickup_arrived", "driver_arrived" -> "司机已到达装货地点"
            "loading_started" -> "司机正在开始装货"
            "loading_completed" -> "装货已完成，准备出发前往卸货点"
            "in_transit" -> "您的货物正在前往卸货点"
            "delivery_arrived" -> "司机已到达卸货地点"
            "unloading_started" -> "司机正在卸货"
            "unloading_completed" -> "卸货完成，请留意签收"
            "signed" -> "客户已签收，本次服务即将完成"

            "completed" -> "订单已完成，感谢您的使用"
            else -> {
                // 对于未知状态,使用消息中的语音文本或通用提示
                message.voiceText ?: "订单状态已更新"
            }
        }

        // needVoice is never checked, so every call speaks, and known statuses ignore the
        // message's own voiceText.
        receiver.ttsManager.speak(voiceText, SpeechPriority.NORMAL)
    }
}
