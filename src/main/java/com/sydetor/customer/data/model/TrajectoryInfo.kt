package com.sydetor.customer.data.model

import kotlinx.serialization.Serializable

// 轨迹相关数据类
@Serializable
data class TrajectoryInfo(
    val totalPoints: Int,
    val totalDistance: Int,
    val totalDuration: Int,
    val startTime: String,
    val endTime: String,
    val averageSpeed: Double,
    val maxSpeed: Double
)
