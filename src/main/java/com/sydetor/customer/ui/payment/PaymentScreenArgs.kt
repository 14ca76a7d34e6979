/*
 * Arguments handed to the payment screen, mapped to snake_case JSON keys through Gson's
 * SerializedName annotations.
 */
package com.sydetor.customer.ui.payment

import com.google.gson.annotations.SerializedName

/**
 * The Kotlin defaults apply only when built in code; Gson decoding skips this constructor, so an
 * absent key leaves its field null or zero.
 */
data class PaymentScreenArgs(
    @SerializedName("order_id") val orderId: String,
    @SerializedName("order_number") val orderNumber: String? = null,
    @SerializedName("amount") val amount: Double,
    @SerializedName("description") val description: String? = null,
    @SerializedName("source") val source: String = "order_detail",
    @SerializedName("metadata") val metadata: PaymentMetadata? = null,
    @SerializedName("order_details") val orderDetails: OrderDetailsForPayment? = null
)
