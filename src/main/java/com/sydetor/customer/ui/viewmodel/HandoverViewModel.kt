/*
 * Keeps the handover form in a StateFlow and submits it as one confirmation request. Each update
 * method replaces one field through copy, so the screen sees a new snapshot for every edit.
 * confirmHandover then reads the latest snapshot, sends it through DeliveryService on
 * viewModelScope, and writes back either the result or the error message.
 */
package com.sydetor.customer.ui.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.api.DeliveryService
import com.sydetor.customer.data.model.HandoverConfirmRequest
import com.sydetor.customer.data.model.ReceiverInfo
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

@HiltViewModel
class HandoverViewModel @Inject constructor(
    private val trackingRepository: DeliveryService
) : ViewModel() {

    /**
     * Private mutable source; the screen only reads uiState, so every change goes through this
     * class.
     */
    private val _uiState = MutableStateFlow(HandoverUiState())
    val uiState: StateFlow<HandoverUiState> = _uiState.asStateFlow()

    /**
     * Resets the loading, error and confirmed flags while keeping any form fields already entered.
     */
    fun initializeHandover(orderId: String, nodeId: String) {
        _uiState.value = _uiState.value.copy(
            isLoading = false,
            error = null,
            isConfirmed = false
        )
    }

    fun updateReceiverInfo(receiverInfo: ReceiverInfo) {
        _uiState.value = _uiState.value.copy(receiverInfo = receiverInfo)
    }

    fun updateCargoStatus(cargoStatus: String) {
        _uiState.value = _uiState.value.copy(cargoStatus = cargoStatus)
    }

    fun updateSignature(signature: String) {
        _uiState.value = _uiState.value.copy(signature = signature)
    }

    fun updatePhotos(photos: List<String>) {
        _uiState.value = _uiState.value.copy(photos = photos)
    }

    fun updateNotes(notes: String) {
        _uiState.value = _uiState.value.copy(notes = notes)
    }

    fun updateRating(rating: Int) {
        _uiState.value = _uiState.value.copy(rating = rating)
    }

    fun confirmHandover(orderId: String, nodeId: String) {
        viewModelScope.launch {
            // Set before the request so the screen can show progress; it is cleared again on both
            // success and failure.
            _uiState.value = _uiState.value.copy(isLoading = true)
            try {
                val request = HandoverConfirmRequest(
                    confirmationType = "DELIVERY_CONFIRM",
                    receiverInfo = _uiState.value.receiverInfo,
                    cargoStatus = _uiState.value.cargoStatus,
                    signatureImage = _uiState.value.signature,
                    photos = _uiState.value.photos,
                    notes = _uiState.value.notes,
                    satisfactionRating = _uiState.value.rating
                )
                val result = trackingRepository.confirmHandover(orderId, nodeId, request)
                // Copies from the current value rather than the earlier snapshot, so edits made
                // while the call ran are kept.
                _uiState.value = _uiState.value.copy(
                    confirmationResponse = result,
                    isLoading = false,
                    isConfirmed = true
                )
            } catch (e: Exception) {
                // The message may be null; isConfirmed and any earlier response are left
                // unchanged.
                _uiState.value = _uiState.value.copy(
                    error = e.message,
                    isLoading = false
                )
            }
        }
    }
}
