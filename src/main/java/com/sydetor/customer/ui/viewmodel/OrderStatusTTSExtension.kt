/*
 * Turns customer order events into spoken Chinese sentences and passes each one to the injected
 * TtsManager with a priority chosen per event. Every public announce method launches a coroutine
 * in viewModelScope, builds its text inline with buildString or through a private builder, and
 * then calls speak once. Because the work runs in viewModelScope, launches still pending are
 * cancelled when the ViewModel is cleared. Status updates use two helpers: one builds the text
 * from the new status and the other maps that status to a priority. No state is kept between
 * calls.
 */
package com.sydetor.customer.ui.viewmodel

import androidx.lifecycle.ViewModel
import com.sydetor.customer.domain.model.OrderStatus as CustomerOrderStatus
import androidx.lifecycle.viewModelScope
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.launch
import tts.SpeechPriority
import tts.TtsManager

/**
 * 订单状态TTS语音播报扩展
 * 提供订单状态变化的特殊播报功能
 */
@HiltViewModel
class OrderStatusTTSExtension @Inject constructor(
    private val ttsManager: TtsManager
) : ViewModel() {

    /**
     * 语音播报订单状态更新
     */
    fun announceOrderStatusUpdate(
        orderNo: Long,
        oldStatus: CustomerOrderStatus?,
        currentStatus: CustomerOrderStatus,
        driverName: String? = null,
        estimatedTime: String? = null
    ) {
        viewModelScope.launch {
            val announcement = buildStatusUpdateAnnouncement(
                orderNo, oldStatus, currentStatus, driverName, estimatedTime
            )
            // The priority depends only on the new status. For example, CANCELLED is spoken as
            // URGENT and ACCEPTED as HIGH.
            val priority = getStatusUpdatePriority(currentStatus)
            ttsManager.speak(announcement, priority)
        }
    }

    /**
     * 语音播报位置更新
     */
    fun announceLocationUpdate(
        orderNo: Long,
        currentLocation: String,
        estimatedArrival: String? = null,
        destinationDistance: String? = null
    ) {
        viewModelScope.launch {
            // Each segment ends with a full-width comma, so the optional parts can be dropped
            // without leaving a gap.
            val announcement = buildString {
                append("位置更新，订单$orderNo，")
                append("当前位置：$currentLocation，")
                destinationDistance?.let { append("距离目的地：$it，") }
                estimatedArrival?.let { append("预计到达：$it，") }
            }.trimEnd('，') + "。"
            
            ttsManager.speak(announcement, SpeechPriority.NORMAL)
        }
    }

    /**
     * 语音播报异常情况
     */
    fun announceException(
        orderNo: Long,
        exceptionType: String,
        description: String,
        suggestedAction: String? = null
    ) {
        viewModelScope.launch {
            val announcement = buildExceptionAnnouncement(
                orderNo, exceptionType, description, suggestedAction
            )
            // Exception notices always use the URGENT priority, whatever their type.
            ttsManager.speak(announcement, SpeechPriority.URGENT)
        }
    }

    /**
     * 语音播报时间提醒
     */
    fun announceTimeReminder(
        orderNo: Long,
        reminderType: String,
        timeInfo: String,
        action: String
    ) {
        viewModelScope.launch {
            // Every part is required, so the closing full stop is fixed and nothing needs
            // trimming. The action text follows a polite request prefix.
            val announcement = buildString {
                append("时间提醒，订单$orderNo，")
                append("$reminderType：$timeInfo，")
                append("请$action。")
            }
            ttsManager.speak(announcement, SpeechPriority.HIGH)
        }
    }

    /**
     * 语音播报订单详情
     */
    fun announceOrderDetails(
        orderNo: Long,
        status: CustomerOrderStatus,
        pickupLocation: String,
        deliveryLocation: String,
        cargoInfo: String? = null,
        driverInfo: String? = null,
        estimatedProgress: String? = null
    ) {
        viewModelScope.launch {
            val announcement = buildOrderDetailsAnnouncement(
                orderNo, status, pickupLocation, deliveryLocation,
                cargoInfo, driverInfo, estimatedProgress
            )
            // Detail readouts always use HIGH, whatever the status.
            ttsManager.speak(announcement, SpeechPriority.HIGH)
        }
    }

    /**
     * 语音播报运输轨迹更新
     */
    fun announceTrackingUpdate(
        orderNo: Long,
        updateType: String,
        content: String,
        urgentNotice: Boolean = false
    ) {
        viewModelScope.launch {
            val announcement = buildString {
                append("运输追踪，订单$orderNo，")
                append("$updateType：")
                append(content)
                append("。")
            }
            // Only the caller's flag sets the urgency. The update type and content have no effect
            // on it.
            val priority = if (urgentNotice) SpeechPriority.URGENT else SpeechPriority.NORMAL
            ttsManager.speak(announcement, priority)
        }
    }

    // 构建状态更新播报内容
    private fun buildStatusUpdateAnnouncement(
        orderNo: Long,
        oldStatus: CustomerOrderStatus?,
        newStatus: CustomerOrderStatus,
        driverName: String?,
        estimatedTime: String?
    ): String {
        return buildString {
            append("订单状态更新，")
            append("订单$orderNo，")
            append("${newStatus.displayName}。")
            
            // Each status listed here adds its own follow-up sentence. Any other status falls to
            // the empty else branch, so only the header, the order number and the display name are
            // spoken.
            when (newStatus) {
                CustomerOrderStatus.ACCEPTED -> {
                    // The driver name is used only for ACCEPTED and is skipped when null.
                    driverName?.let { append("司机：$it。") }
                    append("司机正在前往装货点。")
                }
                CustomerOrderStatus.PICKUP_ARRIVED -> {
                    append("司机已到达装货点，请准备货物。")
                    // estimatedTime is read only here and for LOADING_COMPLETED. It is labelled as
                    // loading time here and as arrival time there.
                    estimatedTime?.let { append("预计装货时间：$it。") }
                }
                CustomerOrderStatus.LOADING_STARTED -> {
                    append("开始装货，请确认货物信息。")
                }
                CustomerOrderStatus.LOADING_COMPLETED -> {
                    append("装货完成，货物开始运输。")
                    estimatedTime?.let { append("预计到达时间：$it。") }
                }
                CustomerOrderStatus.DELIVERY_ARRIVED -> {
                    append("司机已到达收货点，请准备接收货物。")
                }
                CustomerOrderStatus.UNLOADING_STARTED -> {
                    append("开始卸货，请确认收货。")
                }
                CustomerOrderStatus.COMPLETED -> {
                    append("订单已完成，感谢使用示例速运。")
                }
                CustomerOrderStatus.CANCELLED -> {
                    append("订单已取消。")
                }
                else -> {}
            }
        }
    }

    // 构建异常通知播报内容
    private fun buildExceptionAnnouncement(
        orderNo: Long,
        exceptionType: String,
        description: String,
        suggestedAction: String?
    ): String {
        return buildString {
            append("订单异常通知，")
            append("订单$orderNo，")
            append("异常类型：$exceptionType，")
            append("详情：$description。")
            // The suggestion is added only when it is non-null, after the full stop that ends the
            // details.
            suggestedAction?.let { append("建议：$it。") }
        }
    }

    // 构建订单详情播报内容
    private fun buildOrderDetailsAnnouncement(
        orderNo: Long,
        status: CustomerOrderStatus,
        pickupLocation: String,
        deliveryLocation: String,
        cargoInfo: String?,
        driverInfo: String?,
        estimatedProgress: String?
    ): String {
        return buildString {
            append("订单详情播报，")
            append("订单号$orderNo，")
            append("当前状态：${status.displayName}，")
            // Optional segments keep their trailing commas because a fixed closing phrase always
            // ends the text. That is why no trimming is needed here.
            append("从${pickupLocation}到${deliveryLocation}，")
            cargoInfo?.let { append("货物：$it，") }
            driverInfo?.let { append("司机：$it，") }
            estimatedProgress?.let { append("进度：$it，") }
            append("播报完毕。")
        }
    }

    // 获取状态更新播报优先级
    private fun getStatusUpdatePriority(status: CustomerOrderStatus): SpeechPriority {
        // The three groups decide how loud each status sounds. Arrivals, acceptance and completion
        // are HIGH, the loading and unloading steps are NORMAL, and cancellation is URGENT.
        return when (status) {
            CustomerOrderStatus.ACCEPTED,
            CustomerOrderStatus.PICKUP_ARRIVED,
            CustomerOrderStatus.DELIVERY_ARRIVED,
            CustomerOrderStatus.COMPLETED -> SpeechPriority.HIGH
            
            CustomerOrderStatus.LOADING_STARTED,
            CustomerOrderStatus.LOADING_COMPLETED,
            CustomerOrderStatus.UNLOADING_STARTED -> SpeechPriority.NORMAL
            
            // Any status not listed above falls back to NORMAL, the same as the loading group.
            CustomerOrderStatus.CANCELLED -> SpeechPriority.URGENT
            
            else -> SpeechPriority.NORMAL
        }
    }
}
