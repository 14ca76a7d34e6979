package com.sydetor.customer.data.model

import com.google.gson.annotations.SerializedName

/**
 * 会话对方（司机/客服）的资料
 */
data class ParticipantDetailsDto(
    @SerializedName("name") val name: String? = null,
    @SerializedName("avatar") val avatar: String? = null,
    @SerializedName("vehicle_number") val vehicleNumber: String? = null,
    @SerializedName("phone") val phone: String? = null
)
