package com.sydetor.customer.domain.model

/**
 * 协商视图
 */
data class OrderNegotiationView(
    val orderId: String,
    val orderNumber: String,
    val status: NegotiationStatus,
    val expiresAt: String? = null,
    val participants: List<NegotiationParticipant> = emptyList(),
    val originalPrice: Double,
    val currentBestOffer: PriceOfferData? = null,
    val totalOffers: Int = 0,
    val activeRounds: Int = 0
)
