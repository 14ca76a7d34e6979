/*
 * Immutable state for an order's negotiation view; since every field is a val, updates must build
 * a new instance, such as with copy().
 */
package com.sydetor.customer.ui.viewmodel

import com.sydetor.customer.data.model.DriverOffer
import com.sydetor.customer.data.model.NegotiationMessage
import com.sydetor.customer.data.model.NegotiationStatus

/**
 * The defaults describe an empty state that is not loading and has no status, offers, messages or
 * error.
 */
data class NegotiationUiState(
    val isLoading: Boolean = false,
    val orderId: String = "",
    val negotiationStatus: NegotiationStatus? = null,
    val driverOffers: List<DriverOffer> = emptyList(),
    val messages: List<NegotiationMessage> = emptyList(),
    val errorMessage: String? = null
)
