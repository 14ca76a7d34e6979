/*
 * Request body carrying the phone number to check, serialized under phone.
 */
package com.sydetor.customer.data.model

import com.google.gson.annotations.SerializedName

data class CheckPhoneRequest(
    @SerializedName("phone")
    val phone: String,
)
