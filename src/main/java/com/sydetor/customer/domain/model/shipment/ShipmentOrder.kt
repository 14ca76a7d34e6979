/*
 * Holds one shipment order: its route, cargo description, weight, volume, service type, prices,
 * status and driver-matching result.
 */
package com.sydetor.customer.domain.model.shipment

/**
 * Only route, items, weight, volume and service type are required. Every other field defaults to
 * null, and the driver count defaults to zero.
 */
data class ShipmentOrder(
    val id: String? = null,
    val orderNumber: String? = null,    // 订单编号
    val originAddress: String,
    val destinationAddress: String,
    val itemsDescription: String,
    val totalWeightKg: Double,
    val totalVolumeM3: Double,
    val serviceType: String,           // 服务类型
    val estimatedPrice: Double? = null,
    val totalPrice: Double? = null,     // 总金额
    val payAmount: Double? = null,      // 支付金额
    val status: String? = null,         // Order status
    // 匹配司机信息
    val matchedDriversCount: Int = 0,   // 匹配到的司机数量
    val driverMatchingMessage: String? = null  // 匹配消息
)
