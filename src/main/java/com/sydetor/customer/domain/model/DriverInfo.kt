package com.sydetor.customer.domain.model

/**
 * 司机信息模型
 */
data class DriverInfo(
    val id: Long = 0L,
    val name: String = "",
    val phone: String = "",
    val vehicleNumber: String = "",
    val vehicleType: String = "",
    val rating: Float = 0f,
    val avatarUrl: String? = null,
    val vehicleCapacity: Double? = null, // 车辆重量容量
    val vehicleVolume: Double? = null, // 车辆体积容量
    val vehicleLength: Double? = null, // 车辆长度
    val vehicleWidth: Double? = null, // 车辆宽度
    val vehicleHeight: Double? = null, // 车辆高度
    val currentAvailableWeight: Double? = null, // 当前可用重量
    val currentAvailableVolume: Double? = null // 当前可用体积
) {
    val phoneNumber: String get() = phone
}
