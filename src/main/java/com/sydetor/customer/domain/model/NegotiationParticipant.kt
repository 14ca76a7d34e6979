package com.sydetor.customer.domain.model

/**
 * 协商参与者（司机信息）
 */
data class NegotiationParticipant(
    val driverId: String,
    val driverName: String,
    val driverAvatar: String? = null,
    val driverRating: Double,
    val lastOffer: PriceOfferData? = null,
    val lastCustomerResponse: PriceResponseData? = null
)
