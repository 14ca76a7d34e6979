/*
 * Describes the current state of an order intent as Gson reads it by key; status is a non-null
 * String, while orderId, orderNumber, paymentId and failReason may be null.
 */
package com.sydetor.customer.data.remote.dto

import com.google.gson.annotations.SerializedName

data class OrderIntentStatusDto(
    @SerializedName("intent_id")
    val intentId: Long,
    @SerializedName("status")
    val status: String,
    @SerializedName("reserved_order_number")
    val reservedOrderNumber: String,
    @SerializedName("order_id")
    val orderId: Long?,
    @SerializedName("order_number")
    val orderNumber: String?,
    @SerializedName("payment_id")
    val paymentId: Long?,
    @SerializedName("fail_reason")
    val failReason: String?
)
