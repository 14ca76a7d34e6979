/*
 * Turns an accepted-order payload into a global popup event. It pulls the addresses, fee and trip
 * count out of the untyped data map and reduces the arrival estimate to its digits. It then
 * forwards everything, with the driver fields, to globalDriverAcceptedEventManager. Any exception
 * is logged and swallowed, so a malformed payload never reaches the caller.
 */
package com.sydetor.customer.service

import android.util.Log

private const val TAG = "HiveMqttCustomerService"

/**
 * 触发司机接单弹窗
 */
internal suspend fun HiveMqttCustomerService.triggerDriverAcceptedPopup(
    dataMap: Map<String, Any?>,
    estimatedArrival: String?,
    orderId: String,
    driverName: String,
    orderNumber: String,
    driverId: String,
    driverPhone: String,
    plateNumber: String,
    vehicleType: String,
    driverRating: Float?
) {
    try {
        val pickupAddress = dataMap["pickup_address"]?.toString() ?: ""
        val deliveryAddress = dataMap["delivery_address"]?.toString() ?: ""
        // freight_fee wins over total_price. A value that is not a Number, such as the string
        // "12.5", is skipped, and 0.0 is used when neither key holds a number.
        val totalPrice = (dataMap["freight_fee"] as? Number)?.toDouble()
            ?: (dataMap["total_price"] as? Number)?.toDouble() ?: 0.0
        val totalOrders = (dataMap["total_trips"] as? Number)?.toInt()

        // 解析预计到达时间（只保留数字）
        var etaMinutes: Int? = null
        if (!estimatedArrival.isNullOrEmpty()) {
            // Every non-digit is dropped, so "约15分钟" gives 15 and "1小时30分" gives 130. With no
            // digits left, toIntOrNull keeps etaMinutes null.
            val etaStr = estimatedArrival.replace(Regex("[^0-9]"), "")
            etaMinutes = etaStr.toIntOrNull()
        }

        Log.d(TAG, "🎉 触发司机接单弹窗: orderId=$orderId, driver=$driverName")

        globalDriverAcceptedEventManager.notifyDriverAccepted(
            orderId = orderId,
            orderNumber = orderNumber,
            driverId = driverId,
            driverName = driverName.ifEmpty { "司机" },
            driverPhone = driverPhone,
            plateNumber = plateNumber,
            vehicleType = vehicleType,
            driverRating = driverRating,
            totalTrips = totalOrders,
            pickupAddress = pickupAddress,
            deliveryAddress = deliveryAddress,
            estimatedArrivalMinutes = etaMinutes,
            freightFee = totalPrice
        )

        Log.i(TAG, "✅ 已触发司机接单全局弹窗")
    } catch (e: Exception) {
        Log.e(TAG, "❌ 触发司机接单弹窗失败", e)
    }
}
