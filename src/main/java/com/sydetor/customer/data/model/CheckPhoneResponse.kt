/*
 * Response saying whether the checked phone exists, echoing that phone.
 */
package com.sydetor.customer.data.model

import com.google.gson.annotations.SerializedName

data class CheckPhoneResponse(
    @SerializedName("exists")
    val exists: Boolean,
    @SerializedName("phone")
    val phone: String,
)
