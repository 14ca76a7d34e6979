/*
 * Publishes driver-accepted events on a single hot flow that the dialog container collects.
 * Callers build an event with notifyDriverAccepted or the positional onDriverAccepted, which store
 * both the raw and a masked phone number. emitDriverAcceptedEvent then publishes the event. Every
 * construction overwrites the companion's instance field, so the most recently created manager is
 * the one the Simple container finds.
 */
package com.sydetor.customer.ui.components.global

import android.util.Log
import app.order.ui.DriverAcceptedEvent
import javax.inject.Singleton
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow

/**
 * 全局司机接单事件管理器
 * 用于在应用的任何位置显示司机接单弹窗
 */
@Singleton
class GlobalDriverAcceptedEventManager {
    
    companion object {
        private const val TAG = "DriverAcceptedEventMgr"
        /**
         * Volatile makes the write from init visible to the unlocked first read in
         * GlobalDriverAcceptedDialogContainerSimple.
         */
        @Volatile
        internal var instance: GlobalDriverAcceptedEventManager? = null

    }
    
    init {
        // Runs on every construction, so a later manager replaces an earlier one here.
        instance = this
    }
    
    /**
     * replay = 0 means a collector that starts after an emit never sees that event. The one extra
     * buffer slot lets emit return at once while a collector is still handling the previous value.
     */
    private val _driverAcceptedEvent = MutableSharedFlow<DriverAcceptedEvent>(replay = 0, extraBufferCapacity = 1)
    val driverAcceptedEvent: SharedFlow<DriverAcceptedEvent> = _driverAcceptedEvent.asSharedFlow()
    
    /**
     * 掩码司机电话号码，只显示前3位和后4位
     * @param phone 原始电话号码
     * @return 掩码后的电话号码
     */
    private fun maskPhoneNumber(phone: String): String {
        return when {
            // Example: "13812345678" becomes "138****5678". A 12-character input also keeps only
            // its first 3 and last 4 characters, dropping the middle five.
            phone.length >= 11 -> {
                // 标准11位手机号：显示前3位+****+后4位
                val prefix = phone.substring(0, 3)
                val suffix = phone.substring(phone.length - 4)
                "$prefix****$suffix"
            }
            // Lengths 7 to 10 keep only the first three characters, so "1234567" becomes
            // "123****". Anything shorter, such as "12345", is returned unmasked.
            phone.length >= 7 -> {
                // 较短号码：显示前3位+****
                val prefix = phone.substring(0, 3)
                "$prefix****"
            }
            else -> {
                // 太短的号码直接返回原值
                phone
            }
        }
    }
    
    /**
     * 发送司机接单事件
     * 这将触发全局弹窗显示
     */
    suspend fun emitDriverAcceptedEvent(event: DriverAcceptedEvent) {
        // Logs only the order id and driver name, never the phone number.
        Log.d(TAG, "发送司机接单事件: orderId=${event.orderId}, driver=${event.driverName}")
        // Suspends only when the extra slot is full and a collector is still busy; with no
        // collector the event is dropped.
        _driverAcceptedEvent.emit(event)
    }
    
    /**
     * 简化的API：从任何地方触发弹窗显示
     * @param orderId 订单ID
     * @param pickupAddress 取货地址
     * @param deliveryAddress 送货地址
     * @param driverName 司机姓名
     * @param driverPhone 司机电话
     * @param driverAvatarUrl 司机头像URL
     * @param plateNumber 车牌号
     * @param vehicleType 车辆类型
     * @param driverRating 司机评分
     * @param estimatedArrivalMinutes 预计到达时间（分钟）
     * @param totalTrips 司机累计接单数
     * @param freightFee 运费
     */
    suspend fun notifyDriverAccepted(
        orderId: String,
        orderNumber: String = "",
        driverId: String = "",
        pickupAddress: String = "",
        deliveryAddress: String,
        driverName: String,
        driverPhone: String,
        driverAvatarUrl: String? = null,
        plateNumber: String? = null,
        vehicleType: String? = null,
        driverRating: Float? = null,
        totalTrips: Int? = null,
        estimatedArrivalMinutes: Int? = null,
        freightFee: Double = 0.0
    ) {
        // 对司机电话号码进行掩码处理，只显示前3位和后4位
        val maskedPhone = maskPhoneNumber(driverPhone)
        
        // driverAvatarUrl falls back to null when called through onDriverAccepted, which does not
        // pass it.
        val event = DriverAcceptedEvent(
            orderId = orderId,
            orderNumber = orderNumber,
            driverId = driverId,
            pickupAddress = pickupAddress,
            deliveryAddress = deliveryAddress,
            driverName = driverName,
            driverPhone = driverPhone, // 原始电话
            driverPhoneMasked = maskedPhone, // 掩码后的电话
            driverAvatarUrl = driverAvatarUrl,
            plateNumber = plateNumber,
            vehicleType = vehicleType,
            driverRating = driverRating,
            totalTrips = totalTrips,
            estimatedArrivalMinutes = estimatedArrivalMinutes,
            freightFee = freightFee
        )
        // Returns once the event is buffered, delivered, or dropped for lack of collectors.
        emitDriverAcceptedEvent(event)
    }

    /**
     * 推送消息里的司机接单：参数顺序与 DriverAcceptedEvent 相同
     */
    suspend fun onDriverAccepted(
        orderId: String,
        orderNumber: String,
        driverId: String,
        driverName: String,
        driverPhone: String,
        plateNumber: String?,
        vehicleType: String?,
        driverRating: Float?,
        totalTrips: Int?,
        pickupAddress: String,
        deliveryAddress: String,
        estimatedArrivalMinutes: Int?,
        freightFee: Double
    ) = notifyDriverAccepted(
        orderId = orderId, orderNumber = orderNumber, driverId = driverId,
        pickupAddress = pickupAddress, deliveryAddress = deliveryAddress,
        driverName = driverName, driverPhone = driverPhone,
        plateNumber = plateNumber, vehicleType = vehicleType, driverRating = driverRating,
        totalTrips = totalTrips, estimatedArrivalMinutes = estimatedArrivalMinutes, freightFee = freightFee
    )
}
