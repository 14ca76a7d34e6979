/*
 * Holds one price book's V2 rates next to the price parts already computed for a shipment. It
 * turns them into Chinese display text: a label for where the rates came from, and a multi-line
 * breakdown of the formula.
 */
package com.sydetor.customer.domain.model

data class PriceBreakdownV2(
    val bookId: Long,
    val bookName: String? = null,
    val segmentId: Long,
    val weightRange: String,
    val basePrice: Double,
    val baseKm: Double,
    val perKg: Double,
    val perKm: Double,
    val perTkm: Double,
    val minCharge: Double,
    val weightDelta: Double,
    val distanceDelta: Double,
    val weightPrice: Double,
    val distancePrice: Double,
    val tkmPrice: Double,
    val corePrice: Double,
    val minChargeAdjust: Double,
    val priceSource: String
) {
    /**
     * Matches only these exact lowercase keys; any other value, including different casing, falls
     * through to the unknown-source label.
     */
    fun getPriceSourceDisplayName(): String {
        return when (priceSource) {
            "customer_mapping" -> "客户专属价"
            "operator_book" -> "运营商价目表"
            "platform_default" -> "平台默认价"
            else -> "未知来源"
        }
    }
    
    fun getFormulaDescription(): String {
        return buildString {
            appendLine("V2计价公式详解：")
            appendLine("重量段：$weightRange")
            // Money amounts are rounded to two decimals, but baseKm prints as a raw Double, so 5.0
            // shows as "5.0".
            appendLine("起步价：¥${"%.2f".format(basePrice)} (含${baseKm}km)")
            appendLine("超重费用：${"%.2f".format(weightDelta)}kg × ¥${"%.2f".format(perKg)}/kg = ¥${"%.2f".format(weightPrice)}")
            appendLine("超距费用：${"%.2f".format(distanceDelta)}km × ¥${"%.2f".format(perKm)}/km = ¥${"%.2f".format(distancePrice)}")
            // Shows the stored tkmPrice beside its factors; nothing here recomputes or checks that
            // product.
            appendLine("吨公里费：${"%.2f".format(weightDelta)}kg × ${"%.2f".format(distanceDelta)}km × ¥${"%.2f".format(perTkm)} = ¥${"%.2f".format(tkmPrice)}")
            appendLine("核心价格：¥${"%.2f".format(corePrice)}")
            // A zero or negative adjustment leaves the minimum-charge line out entirely.
            if (minChargeAdjust > 0) {
                appendLine("最低收费补差：¥${"%.2f".format(minChargeAdjust)}")
            }
        }
    }
}
