/*
 * Request body whose driver_id and final_price JSON keys come from Gson's @SerializedName.
 */
package com.sydetor.customer.data.model

import com.google.gson.annotations.SerializedName

data class FinalizeOrderRequest(
    @SerializedName("driver_id") val driverId: String,
    @SerializedName("final_price") val finalPrice: Double
)
