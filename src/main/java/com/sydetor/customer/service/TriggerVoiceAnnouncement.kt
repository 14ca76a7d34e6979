/*
 * Maps an order status to a Chinese announcement and hands it to ttsManager with a priority.
 * Status matching ignores case. Statuses without a phrase produce no speech, and any exception is
 * logged rather than thrown.
 */
package com.sydetor.customer.service

import android.util.Log
import tts.SpeechPriority

private const val TAG = "HiveMqttCustomerService"

/**
 * 触发语音播报
 */
internal suspend fun HiveMqttCustomerService.triggerVoiceAnnouncement(
    status: String,
    driverName: String,
    plateNumber: String,
    orderNumber: String
) {
    try {
        // Order numbers are cut to their last four characters, so "A1234567" is read as 4567, and
        // a shorter number is read whole. The plate is spoken only when a driver name is present
        // too.
        val speech = when (status.lowercase()) {
            "accepted", "driver_assigned" ->
                if (driverName.isNotEmpty() && plateNumber.isNotEmpty())
                    "您的订单尾号${orderNumber.takeLast(4)}已被${driverName}接单，车牌号${plateNumber}"
                else if (driverName.isNotEmpty())
                    "您的订单尾号${orderNumber.takeLast(4)}已被${driverName}接单"
                else
                    "您的订单尾号${orderNumber.takeLast(4)}已有司机接单"
            "pickup_arrived" -> "司机已到达装货点，请准备交接货物"
            "loading_started" -> "司机已开始装货"
            "loading_completed" -> "您的货物已装货完成，开始运送"
            "heading_to_delivery", "in_transit" -> "您的货物正在运送中"
            "delivery_arrived" -> "司机已到达收货点，请准备收货"
            "unloading_started" -> "司机已开始卸货"
            "unloading_completed" -> "卸货已完成"
            "signed", "completed" -> "您的订单尾号${orderNumber.takeLast(4)}已完成签收"
            "cancelled" -> "您的订单已取消"
            else -> null
        }

        speech?.let {
            // Priority comes from the same lowercased status. Assignment and completion are HIGH,
            // the two arrival statuses are NORMAL, and every other status that produced speech is
            // LOW.
            val priority = when (status.lowercase()) {
                "accepted", "driver_assigned", "completed", "signed" -> SpeechPriority.HIGH
                "pickup_arrived", "delivery_arrived" -> SpeechPriority.NORMAL
                else -> SpeechPriority.LOW
            }
            Log.d(TAG, "🔊 触发语音播报: $it (priority=$priority)")
            ttsManager.speak(it, priority)
        }
    } catch (e: Exception) {
        Log.e(TAG, "❌ 语音播报失败", e)
    }
}
