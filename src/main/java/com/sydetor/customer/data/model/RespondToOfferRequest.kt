/*
 * Holds a response to a driver's offer, mapped by Gson to snake_case JSON keys through
 * SerializedName.
 */
package com.sydetor.customer.data.model

import com.google.gson.annotations.SerializedName

/**
 * Only price may be left out, and it defaults to null; notes has no default.
 */
data class RespondToOfferRequest(
    @SerializedName("driver_id")
    val driverId: String,  // 司机ID
    @SerializedName("response_type")
    val responseType: String,
    @SerializedName("price")
    val price: Double? = null,  // 价格
    @SerializedName("notes")
    val notes: String  // 备注
)
