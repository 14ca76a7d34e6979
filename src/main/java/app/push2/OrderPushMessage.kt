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
    val weight: Double? = null,
    val volume: Double? = null,
    val distance: Double? = null,
    val estimatedIncome: Double? = null,
    val customerName: String? = null,
    val customerPhone: String? = null,
    val cargoType: String? = null,
    val requireVehicleType: String? = null,
    val notes: String? = null
) : Serializable

/** 同一订单，状态换成 [status] */
fun OrderPushMessage.withStatus(status: String): OrderPushMessage = copy(status = status)
