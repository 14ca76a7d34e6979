/*
 * Carries one nearby driver's profile, vehicle and position as an immutable value; distance is
 * stored as given, not computed from latitude and longitude.
 */
package com.sydetor.customer.ui.screen.nearby

/**
 * As a data class, equality and hashCode compare every field, not only id.
 */
data class DriverInfo(
    val id: String,
    val name: String,
    val avatarUrl: String?,
    val phoneNumber: String,
    val rating: Double,
    val vehicleType: String, // 车辆类型
    val licensePlate: String, // 车牌号
    val capacity: Double, // 载重能力
    val latitude: Double,
    val longitude: Double,
    val distance: Double, // 距离用户的距离
    val status: String, // 司机状态
    val tags: List<String>, // 标签
    val completedOrders: Int, // 已完成订单数
    val memberSince: String // 入驻时间
)
