/*
 * Converts the order price breakdown that Gson parses from the server into the domain
 * PriceBreakdown. Most fee fields map directly. The weight, distance and ton-km fees can instead
 * come from an entry found by exact name in the merged other_fees and additional_fees lists, and
 * entries with those three names are then dropped from the leftover list. A client-side sum of all
 * items is used for subtotal, discount and final total only when both of the server's matching
 * fields are zero or less. The three small mappers at the end copy nested DTOs field by field.
 */
package com.sydetor.customer.data.remote.dto

import com.google.gson.annotations.SerializedName
import com.sydetor.customer.domain.model.DiscountItem
import com.sydetor.customer.domain.model.PriceBreakdown
import com.sydetor.customer.domain.model.PriceItem
import com.sydetor.customer.domain.model.PricingRules

/**
 * Each money figure has two keys, such as total_amount and final_total. The mapper below reads the
 * second only when the first is not positive. cargoFee is read from either cargo_fee or
 * service_fee.
 */
data class OrderPriceBreakdownDto(
    @SerializedName("order_id")
    val orderId: String,
    @SerializedName("order_number")
    val orderNumber: String,
    @SerializedName("base_fee")
    val baseFee: PriceItemDto?,
    @SerializedName("distance_fee")
    val distanceFee: PriceItemDto?,
    @SerializedName(value = "cargo_fee", alternate = ["service_fee"])
    val cargoFee: PriceItemDto?,
    @SerializedName("weight_fee")
    val weightFee: PriceItemDto?,
    @SerializedName("ton_km_fee")
    val tonKmFee: PriceItemDto?,
    @SerializedName("time_fee")
    val timeFee: PriceItemDto?,
    @SerializedName("insurance_fee")
    val insuranceFee: PriceItemDto?,
    @SerializedName("other_fees")
    val otherFees: List<PriceItemDto>?,
    @SerializedName("additional_fees")
    val additionalFees: List<PriceItemDto>?,
    @SerializedName("discounts")
    val discounts: List<DiscountItemDto>?,
    @SerializedName("subtotal_amount")
    val subtotalAmount: Double,
    @SerializedName("subtotal")
    val subtotal: Double,
    @SerializedName("discount_amount")
    val discountAmount: Double,
    @SerializedName("total_discount")
    val totalDiscount: Double,
    @SerializedName("total_amount")
    val totalAmount: Double,
    @SerializedName("final_total")
    val finalTotal: Double,
    @SerializedName("currency")
    val currency: String,
    @SerializedName("calculation_rules")
    val calculationRules: PricingRulesDto?,
    @SerializedName("created_at")
    val createdAt: String,
    @SerializedName("updated_at")
    val updatedAt: String
)

/**
 * DTO转换为领域模型
 */
fun OrderPriceBreakdownDto.toDomainModel(): PriceBreakdown {
    // A missing base fee becomes a zero-amount placeholder, so base is never null and the
    // client-side sum always starts from it.
    val base = baseFee?.toDomainModel() ?: PriceItem("基础运费", "暂无基础费用信息", 0.0)
    // 合并 other_fees 和 additional_fees 用于查找
    val allOtherFees = (otherFees ?: emptyList()) + (additionalFees ?: emptyList())
    
    // 调试：打印所有 other_fees 和 additional_fees 的名称
    android.util.Log.d("PriceBreakdown", "解析费用明细 - other_fees: ${(otherFees ?: emptyList()).map { it.name }}, additional_fees: ${(additionalFees ?: emptyList()).map { it.name }}")
    
    // 从后端数据中提取重量费、续程费和吨公里费
    // 优先使用直接字段，如果没有则从 allOtherFees 中查找
    val weightItem = weightFee?.toDomainModel() 
        ?: allOtherFees.firstOrNull { it.name == "重量费" }?.toDomainModel()
    // The direct field wins. Only when it is null does the first list entry with the matching name
    // get used, and later entries with that name are ignored here.
    val distanceItem = distanceFee?.toDomainModel() 
        ?: allOtherFees.firstOrNull { it.name == "续程费" }?.toDomainModel()
    val tonKmItem = tonKmFee?.toDomainModel() 
        ?: allOtherFees.firstOrNull { it.name == "吨公里费" }?.toDomainModel()
    
    // 调试日志
    android.util.Log.d("PriceBreakdown", "提取结果 - 重量费: ${weightItem?.amount}, 距离费: ${distanceItem?.amount}, 吨公里费: ${tonKmItem?.amount}")
    
    val cargo = cargoFee?.toDomainModel()
    val time = timeFee?.toDomainModel()
    val insurance = insuranceFee?.toDomainModel()
    
    // 提取其他费用项（排除"重量费""续程费""吨公里费"）
    val filteredFees = allOtherFees.filter { fee ->
        fee.name != "重量费" && fee.name != "续程费" && fee.name != "吨公里费"
    }
    // Filtering goes by name only, so these entries are dropped even when the direct field
    // supplied the item. For example, weight_fee 30 plus a list entry with the weight-fee name at
    // 25 gives weightItem 30, and the 25 appears nowhere in the result.
    val otherItems = filteredFees.map { it.toDomainModel() }
    
    // 提取优惠项
    val discountItems = discounts?.map { it.toDomainModel() } ?: emptyList()
    
    // 计算总价（如果后端没有返回，则自己计算）
    var calculatedTotal = base.amount
    // Worked sum: base 50, distance 20, insurance 5 and one extra item of 10 give calculatedTotal
    // 85.
    distanceItem?.let { calculatedTotal += it.amount }
    cargo?.let { calculatedTotal += it.amount }
    weightItem?.let { calculatedTotal += it.amount }
    tonKmItem?.let { calculatedTotal += it.amount }
    time?.let { calculatedTotal += it.amount }
    insurance?.let { calculatedTotal += it.amount }
    otherItems.forEach { calculatedTotal += it.amount }
    
    // 减去优惠项
    var calculatedDiscount = 0.0
    discountItems.forEach { calculatedDiscount += it.amount }
    val calculatedSubtotal = calculatedTotal
    calculatedTotal -= calculatedDiscount
    // The floor applies only to the total. Discounts of 100 against fees of 85 give 0 rather than
    // -15, while calculatedSubtotal stays 85 and calculatedDiscount stays 100.
    if (calculatedTotal < 0) calculatedTotal = 0.0
    
    // 优先使用后端返回的 total_amount，如果没有则使用计算值
    val backendTotal = if (totalAmount > 0) {
        // 后端返回了有效值，直接使用
        totalAmount
    } else if (finalTotal > 0) {
        // 旧字段 final_total 有值
        finalTotal
    } else {
        // 后端没有返回总价或返回为0
        0.0
    }
    
    // Negative server totals also land here. For example, total_amount 0 and final_total -1 with a
    // calculated 85 yield finalTotal 85 and a warning log.
    val finalTotalAmount = if (backendTotal > 0) {
        backendTotal
    } else {
        // 后端返回为0时，使用计算值
        android.util.Log.w("PriceBreakdown", "后端总价无效，使用客户端计算值: $calculatedTotal")
        calculatedTotal
    }
    
    // 记录使用的总价来源（用于调试）
    if (backendTotal > 0) {
        // This logs both raw fields, so it shows which of the two keys supplied the total.
        android.util.Log.d("PriceBreakdown", "使用后端返回的总价: $backendTotal (total_amount=$totalAmount, final_total=$finalTotal)")
    }
    
    // 优先使用后端返回的 discount_amount，如果没有则使用计算值
    val backendDiscount = if (discountAmount > 0) {
        // Like the totals, a zero discount field counts as missing, so the client-side sum of the
        // discount items is used when neither discount field is positive.
        discountAmount
    } else if (totalDiscount > 0) {
        totalDiscount
    } else {
        // This is the raw sum of the discount items, so it can exceed the final total after the
        // zero floor.
        calculatedDiscount
    }
    
    // 优先使用后端返回的 subtotal_amount，如果没有则使用计算值
    val backendSubtotal = if (subtotalAmount > 0) {
        subtotalAmount
    } else if (subtotal > 0) {
        subtotal
    } else {
        // This fallback is the sum of the fee items before discounts and the zero floor.
        calculatedSubtotal
    }
    
    // Subtotal, discount and total are each chosen on their own, so they can mix server and client
    // values and need not add up. calculationRules stays null when the server omits it.
    return PriceBreakdown(
        orderId = orderId,
        orderNumber = orderNumber,
        baseFee = base,
        weightFee = weightItem,
        distanceFee = distanceItem,
        tonKmFee = tonKmItem,
        cargoFee = cargo,
        timeFee = time,
        insuranceFee = insurance,
        additionalFees = otherItems,
        discounts = discountItems,
        subtotal = backendSubtotal,
        totalDiscount = backendDiscount,
        finalTotal = finalTotalAmount,
        currency = currency,
        calculationRules = calculationRules?.toDomainModel()
    )
}

/**
 * A null description becomes an empty string, and unit, quantity and unitPrice are copied
 * unchanged.
 */
fun PriceItemDto.toDomainModel(): PriceItem {
    return PriceItem(
        name = name,
        description = description ?: "",
        amount = amount,
        unit = unit,  // 保留单位字段
        quantity = quantity,  // 保留数量字段
        unitPrice = unitPrice  // 保留单价字段
    )
}

/**
 * Each field is copied as is, with no defaulting of description, unlike the PriceItem mapping
 * above.
 */
fun DiscountItemDto.toDomainModel(): DiscountItem {
    return DiscountItem(
        name = name,
        description = description,
        amount = amount,
        type = type,
        couponCode = couponCode
    )
}

/**
 * The pricing rule values are copied one for one, with nothing checked or derived.
 */
fun PricingRulesDto.toDomainModel(): PricingRules {
    return PricingRules(
        regionName = regionName,
        serviceType = serviceType,
        baseKm = baseKm,
        basePrice = basePrice,
        perKmPrice0To40 = perKmPrice0To40,
        price40Km = price40Km,
        perKmPriceOver40 = perKmPriceOver40,
        weightRange = weightRange,
        description = description
    )
}
