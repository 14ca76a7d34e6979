package com.sydetor.customer.domain.model

/**
 * 途经点信息模型
 */
data class Waypoint(
    val type: String,
    val sequence: Int,
    val location: LocationInfo,
    val contactInfo: ContactInfo,
    val estimatedTime: String,
    val cargoInfo: CargoInfo
)
