/*
 * Holds a contact's name and phone, either of which may be null or absent.
 */
package com.sydetor.customer.data.model

import com.google.gson.annotations.SerializedName
import kotlinx.serialization.Serializable

@Serializable
data class ContactInfo(
    @SerializedName("name") val name: String?,
    @SerializedName("phone") val phone: String?
)
