package com.sydetor.customer.domain.model

/**
 * 货物信息
 */
data class CargoInfo(
    val description: String,
    val weight: Double,
    val volume: Double
)
