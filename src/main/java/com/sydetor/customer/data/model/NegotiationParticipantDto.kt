/*
 * Gson-mapped snapshot of one driver in a negotiation: profile fields plus that driver's latest
 * price offer and the customer's latest response.
 */
package com.sydetor.customer.data.model

import com.google.gson.annotations.SerializedName

/**
 * Avatar, last offer and last response are nullable, so absent JSON values deserialize as null.
 */
data class NegotiationParticipantDto(
    @SerializedName("driver_id") val driverId: String,
    @SerializedName("driver_name") val driverName: String,
    @SerializedName("driver_avatar") val driverAvatar: String?,
    @SerializedName("driver_rating") val driverRating: Double,
    @SerializedName("last_offer") val lastOffer: PriceOfferDto?,
    @SerializedName("last_customer_response") val lastCustomerResponse: PriceResponseDto?
)
