/*
 * Holds every field the handover screen shows or submits as one immutable snapshot;
 * HandoverViewModel replaces it through copy calls and builds its confirm request from these
 * fields.
 */
package com.sydetor.customer.ui.viewmodel

import com.sydetor.customer.data.model.HandoverConfirmResponse
import com.sydetor.customer.data.model.ReceiverInfo

data class HandoverUiState(
    val receiverInfo: ReceiverInfo = ReceiverInfo("", "", ""),
    val cargoStatus: String = "GOOD",
    val signature: String = "",
    val photos: List<String> = emptyList(),
    val notes: String = "",
    val rating: Int = 5,
    val isLoading: Boolean = false,
    val error: String? = null,
    val confirmationResponse: HandoverConfirmResponse? = null,
    val isConfirmed: Boolean = false,
    val canConfirm: Boolean = false
)
