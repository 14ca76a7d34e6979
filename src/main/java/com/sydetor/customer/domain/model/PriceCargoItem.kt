package com.sydetor.customer.domain.model

/**
 * PricingV2货物信息
 */
data class PriceCargoItem(
    val name: String? = null,
    val weightKg: Double,  // ★ 重量（kg）
    val volumeM3: Double,  // ★ 体积（m³）
    val quantity: Int,  // ★ 数量
    val remarks: String? = null  // ★ 备注
)
