/*
 * Holds a short address made of the full text plus contact name and phone, each optional.
 */
package com.sydetor.customer.data.remote.dto

import com.google.gson.annotations.SerializedName

data class AddressBriefDto(
    @SerializedName("full_address") val fullAddress: String? = null,
    @SerializedName("contact_name") val contactName: String? = null,
    @SerializedName("contact_phone") val contactPhone: String? = null
)
