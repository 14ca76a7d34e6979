package com.sydetor.customer.domain.model

/**
 * 订单相关数据模型
 */
data class Order(
    val id: String = "",
    val orderNumber: String = "",
    val status: String = "",
    val detailed_status: String? = null,
    val originAddress: String = "",
    val originContactName: String = "",
    val originContactPhone: String = "",
    val originLat: Double? = null,
    val originLng: Double? = null,
    val destinationAddress: String = "",
    val destinationContactName: String = "",
    val destinationContactPhone: String = "",
    val destinationLat: Double? = null,
    val destinationLng: Double? = null,
    val cargoName: String = "",
    val cargoWeight: Double = 0.0,
    val cargoVolume: Double = 0.0,
    val cargoQuantity: Int = 0,
    val cargoInfo: String? = null,
    val distanceInKm: Double = 0.0,
    val totalPrice: Double = 0.0,
    val serviceType: String = "",
    val vehicleType: String = "",
    val createdAt: String = "",
    val estimatedPickupTime: String? = null,
    val actualPickupTime: String? = null,
    val estimatedDeliveryTime: String? = null,
    val actualDeliveryTime: String? = null,
    val driverId: String? = null,
    val driverName: String? = null,
    val driverPhone: String? = null,
    val driverVehicleNumber: String? = null,
    val driverInfo: DriverInfo? = null,
    // 支付相关字段
    val paymentStatus: String? = null,
    val paymentPayer: String? = null,
    // 退款相关字段
    val refundAmount: Double? = null,
    val refundTime: String? = null,
    val refundReason: String? = null,
    // 订单备注
    val notes: String? = null,
    // 订单类型
    val orderType: String? = null,
    // 预约叫车相关字段
    val scheduledPickupTime: String? = null,
    val scheduledDeliveryStartTime: String? = null,
    val scheduledDeliveryEndTime: String? = null,
    // 订单状态时间轴
    val statusTimeline: StatusTimeline? = null
)
