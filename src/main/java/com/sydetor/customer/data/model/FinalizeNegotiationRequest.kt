/*
 * Request body that Gson serializes with an order ID, the agreed driver's ID, a final price and
 * remarks.
 */
package com.sydetor.customer.data.model

import com.google.gson.annotations.SerializedName

data class FinalizeNegotiationRequest(
    @SerializedName("order_id") val orderId: String,
    @SerializedName("agreed_driver_id") val agreedDriverId: String,
    @SerializedName("final_price") val finalPrice: Double,
    @SerializedName("remarks") val remarks: String
)
