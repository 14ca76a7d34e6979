/*
 * Holds one stop of an order's route, read from JSON by Gson: its type, place in the sequence,
 * address, planned and actual arrival times and status.
 */
package com.sydetor.customer.data.remote.dto

import com.google.gson.annotations.SerializedName

/**
 * If the JSON has no sequence, the stop reads as 0 whether or not Gson applies the default.
 */
data class OrderStopPointDto(
    @SerializedName("id") val id: String? = null,
    @SerializedName("stop_type") val stopType: String,
    @SerializedName("sequence") val sequence: Int = 0,
    @SerializedName("address") val address: AddressDetailDto? = null,
    @SerializedName("planned_arrival_time") val plannedArrivalTime: String? = null,
    @SerializedName("actual_arrival_time") val actualArrivalTime: String? = null,
    @SerializedName("status") val status: String? = null
)
