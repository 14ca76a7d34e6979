package com.sydetor.customer.ui.payment

import com.google.gson.annotations.SerializedName

/**
 * 订单明细数据类
 * 用于在支付页面展示物流单详细信息
 */
data class OrderDetailsForPayment(
    @SerializedName("cargo_name")
    val cargoName: String? = null,

    @SerializedName("weight")
    val weight: Double? = null,

    @SerializedName("volume")
    val volume: Double? = null,

    @SerializedName("pickup_address")
    val pickupAddress: String? = null,

    @SerializedName("delivery_address")
    val deliveryAddress: String? = null,

    @SerializedName("sender_name")
    val senderName: String? = null,

    @SerializedName("sender_phone")
    val senderPhone: String? = null,

    @SerializedName("receiver_name")
    val receiverName: String? = null,

    @SerializedName("receiver_phone")
    val receiverPhone: String? = null,

    @SerializedName("distance")
    val distance: Double? = null,

    @SerializedName("fee_type")
    val feeType: String? = null
)
