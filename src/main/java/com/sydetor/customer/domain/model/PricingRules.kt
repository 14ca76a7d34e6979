package com.sydetor.customer.domain.model

/**
 * 计价规则信息
 */
data class PricingRules(
    val regionName: String,           // 地区名称
    val serviceType: String,          // 服务类型
    val baseKm: Double,               // 起步公里数
    val basePrice: Double,            // 起步价
    val perKmPrice0To40: Double,      // 0-40km 每公里价格
    val price40Km: Double?,           // 40km 固定价格
    val perKmPriceOver40: Double,     // 40km以上 每公里价格
    val weightRange: String,          // 吨数范围
    val description: String           // 描述
)
