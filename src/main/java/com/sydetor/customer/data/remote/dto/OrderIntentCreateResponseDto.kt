/*
 * Holds the reply to creating an order intent, with Gson filling each property from the JSON key
 * that its SerializedName annotation names.
 */
package com.sydetor.customer.data.remote.dto

import com.google.gson.annotations.SerializedName

data class OrderIntentCreateResponseDto(
    @SerializedName("intent_id")
    val intentId: Long,
    @SerializedName("reserved_order_number")
    val reservedOrderNumber: String,
    @SerializedName("payment")
    val payment: OrderIntentPaymentDto?,
    @SerializedName("amount")
    val amount: Double,
    @SerializedName("currency")
    val currency: String
)
