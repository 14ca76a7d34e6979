package com.sydetor.customer.domain.model

/**
 * 价格明细
 */
data class PriceBreakdown(
    val orderId: String,
    val orderNumber: String,

    // 基础费用
    val baseFee: PriceItem,           // 基础费用
    val distanceFee: PriceItem?,      // 距离费用
    val cargoFee: PriceItem?,         // 货物费用
    val weightFee: PriceItem?,        // 重量费用
    val tonKmFee: PriceItem?,         // 吨公里费用

    // 附加费用
    val timeFee: PriceItem?,          // 时效费用
    val insuranceFee: PriceItem?,     // 保险费

    // 其他费用
    val additionalFees: List<PriceItem> = emptyList(),

    // 优惠减免
    val discounts: List<DiscountItem> = emptyList(),

    // 汇总
    val subtotal: Double,             // 小计
    val totalDiscount: Double,        // 总优惠
    val finalTotal: Double,           // 最终金额
    val currency: String = "CNY",

    // 计算说明
    val calculationRules: PricingRules? = null
)
