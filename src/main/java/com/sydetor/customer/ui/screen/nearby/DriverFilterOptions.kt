/*
 * Describes a driver filter whose defaults each mean no restriction;
 * NearbyDriversViewModel.applyFilter reads it one criterion at a time.
 */
package com.sydetor.customer.ui.screen.nearby

data class DriverFilterOptions(
    val distanceRange: DistanceRange = DistanceRange.ALL, // 距离范围
    val vehicleTypes: Set<String> = setOf(), // 车辆类型（空集合表示全部）
    val driverStatus: DriverStatus? = null, // 司机状态（null表示全部）
    val capacityRange: CapacityRange = CapacityRange.ALL, // 载重范围
    val minRating: Double = 0.0, // 最低评分（0表示全部）
    val serviceTags: Set<String> = setOf() // 服务标签（空集合表示全部）
)
