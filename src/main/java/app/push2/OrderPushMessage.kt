package app.push2

import java.io.Serializable

/**
 * 订单推送消息数据类
 */
data class OrderPushMessage(
    val orderId: String,
    val orderNumber: String,
    val pickupAddress: String,
    val deliveryAddress: String,
    val pickupTime: String,
    val status: String,
    val driverName: String?,
    val driverPhone: String?,
    val vehicleNumber: String?,
    val estimatedArrival: String?,
    val weight: Double?,
    val volume: Double?,
    val distance: Double?,
    val estimatedIncome: Double?,
    val customerName: String?,
    val customerPhone: String?,
    val cargoType: String?,
    val requireVehicleType: String?,
    val notes: String?
) : Serializable
