package com.sydetor.customer.data.model

import com.google.gson.annotations.SerializedName
import com.sydetor.customer.domain.model.NegotiationStatus
import com.sydetor.customer.domain.model.OrderNegotiationView

/**
 * 协商视图 DTO
 */
data class OrderNegotiationViewDto(
    @SerializedName("order_id")
    val orderId: String,
    @SerializedName("order_number")
    val orderNumber: String,
    @SerializedName("status")
    val status: String,
    @SerializedName("expires_at")
    val expiresAt: String?,
    @SerializedName("participants")
    val participants: List<NegotiationParticipantDto>,
    @SerializedName("original_price")
    val originalPrice: Double,
    @SerializedName("current_best_offer")
    val currentBestOffer: PriceOfferDto?,
    @SerializedName("total_offers")
    val totalOffers: Int,
    @SerializedName("active_rounds")
    val activeRounds: Int
) {
    /**
     * Builds the domain object field by field: a null currentBestOffer stays null, and an empty
     * participant list maps to an empty list.
     */
    fun toDomainModel(): OrderNegotiationView {
        // Status matching ignores case, so "active" becomes ACTIVE; any unknown string, such as
        // "OPEN", falls back to PENDING rather than failing.
        return OrderNegotiationView(
            orderId = orderId,
            orderNumber = orderNumber,
            status = when (status.uppercase()) {
                "PENDING" -> NegotiationStatus.PENDING
                "ACTIVE" -> NegotiationStatus.ACTIVE
                "DECIDED" -> NegotiationStatus.DECIDED
                "FINALIZED" -> NegotiationStatus.FINALIZED
                "CANCELLED" -> NegotiationStatus.CANCELLED
                "EXPIRED" -> NegotiationStatus.EXPIRED
                else -> NegotiationStatus.PENDING
            },
            expiresAt = expiresAt,
            participants = participants.map { it.toDomainModel() },
            originalPrice = originalPrice,
            currentBestOffer = currentBestOffer?.toDomainModel(),
            totalOffers = totalOffers,
            activeRounds = activeRounds
        )
    }
}
