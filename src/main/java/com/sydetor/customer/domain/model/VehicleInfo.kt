package com.sydetor.customer.domain.model

/**
 * 车辆信息模型
 */
data class VehicleInfo(
    val plateNumber: String,
    val vehicleType: String,
    val loadCapacity: String
)
