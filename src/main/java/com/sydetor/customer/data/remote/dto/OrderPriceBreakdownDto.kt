package com.sydetor.customer.data.remote.dto

import com.google.gson.annotations.SerializedName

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
