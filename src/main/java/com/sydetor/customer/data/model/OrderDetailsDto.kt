/*
 * Carries an order's status and an optional detailed status, which Gson reads from the
 * "detailed_status" key.
 */
package com.sydetor.customer.data.model

import com.google.gson.annotations.SerializedName

data class OrderDetailsDto(
    @SerializedName("status")
    val status: String,
    @SerializedName("detailed_status")
    val detailedStatus: String?
)
