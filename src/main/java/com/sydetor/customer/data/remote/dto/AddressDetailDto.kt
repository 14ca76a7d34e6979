/*
 * Holds a full address as read by Gson: structured province, city, district and street parts, a
 * full_address string, contact details and lat/lng coordinates, all nullable and null when the key
 * is omitted.
 */
package com.sydetor.customer.data.remote.dto

import com.google.gson.annotations.SerializedName

data class AddressDetailDto(
    @SerializedName("id") val id: String? = null,
    @SerializedName("contact_name") val contactName: String? = null,
    @SerializedName("contact_phone") val contactPhone: String? = null,
    @SerializedName("province") val province: String? = null,
    @SerializedName("city") val city: String? = null,
    @SerializedName("district") val district: String? = null,
    @SerializedName("street_address") val streetAddress: String? = null,
    @SerializedName("full_address") val fullAddress: String? = null,
    @SerializedName("lat") val lat: Double? = null,
    @SerializedName("lng") val lng: Double? = null
)
