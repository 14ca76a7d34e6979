/*
 * Carries an order intent's status as Gson maps it from snake_case JSON keys; the order, payment
 * and failure fields are nullable and default to null in Kotlin construction.
 */
package com.sydetor.customer.data.model

import com.google.gson.annotations.SerializedName

data class OrderIntentStatusResponse(
    @SerializedName("intent_id") val intentId: Long,
    @SerializedName("status") val status: String,
    @SerializedName("reserved_order_number") val reservedOrderNumber: String,
    @SerializedName("order_id") val orderId: Long? = null,
    @SerializedName("order_number") val orderNumber: String? = null,
    @SerializedName("payment_id") val paymentId: Long? = null,
    @SerializedName("fail_reason") val failReason: String? = null,
)
