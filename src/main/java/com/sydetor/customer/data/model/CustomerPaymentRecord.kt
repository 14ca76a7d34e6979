package com.sydetor.customer.data.model

import com.google.gson.annotations.SerializedName

/**
 * 客户端支付记录数据类
 */
data class CustomerPaymentRecord(
    @SerializedName("payment_id")
    val paymentId: String,
    @SerializedName("order_id")
    val orderId: String,
    @SerializedName("order_number")
    val orderNumber: String,
    @SerializedName("amount")
    val amount: Double,
    @SerializedName("payment_method")
    val paymentMethod: String,
    @SerializedName("payment_status")
    val paymentStatus: String,
    @SerializedName("fund_status")
    val fundStatus: String,
    @SerializedName("payment_time")
    val paymentTime: String,
    @SerializedName("release_time")
    val releaseTime: String? = null,
    @SerializedName("route_summary")
    val routeSummary: String, // 路线摘要
    @SerializedName("driver_name")
    val driverName: String? = null,
    @SerializedName("vehicle_number")
    val vehicleNumber: String? = null
)
