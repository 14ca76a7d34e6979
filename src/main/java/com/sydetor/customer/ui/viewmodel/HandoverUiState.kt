package com.sydetor.customer.ui.viewmodel

import com.sydetor.customer.data.model.HandoverConfirmResponse
import com.sydetor.customer.data.model.ReceiverInfo

/**
 * Every field has a default, so HandoverUiState() is the empty form, with rating 0.
 */
data class HandoverUiState(
    val receiverInfo: ReceiverInfo? = null,
    val cargoStatus: String? = null,
    val signature: String? = null,
    val photos: List<String>? = null,
    val notes: String? = null,
    val rating: Int = 0,
    val isLoading: Boolean = false,
    val error: String? = null,
    val response: HandoverConfirmResponse? = null,
    val isConfirmed: Boolean = false,
)
