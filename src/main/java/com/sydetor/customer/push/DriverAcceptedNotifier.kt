/*
 * Forwards a driver-acceptance event for one order to the receiver's global driver-accepted event
 * manager, passing the driver's identity, phone, plate, rating, vehicle type and trip count.
 */
package com.sydetor.customer.push

import com.sydetor.customer.ui.components.global.GlobalDriverAcceptedEventManager

/**
 * 司机接单通知器
 */
private class DriverAcceptedNotifier(
    private val receiver: UnifiedMessageReceiver,
    private val orderId: String,
    private val driverId: String,
    private val driverName: String,
    private val driverPhone: String,
    private val plateNumber: String,
    private val carModel: String,
    private val carColor: String,
    private val rating: Float?,
    private val seatCount: Int?,
    private val vehicleType: String,
    private val remark: String,
    private val count: Int?,
    private val distance: Double
) {

    /**
     * Rating is sent as driverRating and count as totalTrips, both nullable and passed through
     * unchanged; the delivery address is filled in here rather than taken from the constructor.
     */
    suspend fun notify() {
        // 使用全局事件管理器通知司机接单，头像使用默认值
        receiver.globalDriverAcceptedEventManager.notifyDriverAccepted(
            orderId = orderId,
            driverId = driverId,
            deliveryAddress = "",
            driverName = driverName,
            driverPhone = driverPhone,
            plateNumber = plateNumber,
            driverRating = rating,
            vehicleType = vehicleType,
            totalTrips = count
        )
    }

}
