/*
 * Holds the form state for a delivery handover confirmation in one StateFlow that the screen
 * observes. Each setter copies a single field into the state. The setters for receiver info, cargo
 * status, signature and photos then recompute canConfirm, but notes and rating do not.
 * confirmHandover takes a snapshot of the state, builds a request from it and sends it through the
 * injected DeliveryService inside viewModelScope. It then writes either the response or an error
 * message back into the same state. The order and node ids are not kept in the state, so callers
 * supply them again when confirming.
 */
package com.sydetor.customer.ui.screen.tracking

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.api.DeliveryService
import com.sydetor.customer.data.model.HandoverConfirmRequest
import com.sydetor.customer.data.model.ReceiverInfo
import com.sydetor.customer.ui.viewmodel.HandoverUiState
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * 交接界面ViewModel
 */
@HiltViewModel
class HandoverViewModel @Inject constructor(
    private val trackingRepository: DeliveryService
) : ViewModel() {

    /**
     * Writes go through update, which replaces the whole state with a copy, so each field change
     * keeps all the other fields as they were.
     */
    private val _uiState = MutableStateFlow(HandoverUiState())
    val uiState: StateFlow<HandoverUiState> = _uiState.asStateFlow()

    /**
     * 初始化交接信息
     */
    fun initializeHandover(orderId: String, nodeId: String) {
        _uiState.update {
            it.copy(
                isLoading = false,
                error = null
            )
        }
        // The state may already hold receiver info and a signature, so canConfirm is recomputed
        // here instead of being left at its previous value.
        updateCanConfirm()
    }

    /**
     * 更新收货人信息
     */
    fun updateReceiverInfo(receiverInfo: ReceiverInfo) {
        _uiState.update { it.copy(receiverInfo = receiverInfo) }
        updateCanConfirm()
    }

    /**
     * 更新货物状态
     */
    fun updateCargoStatus(status: String) {
        _uiState.update {
            it.copy(
                cargoStatus = status
            )
        }
        updateCanConfirm()
    }

    /**
     * 更新签名
     */
    fun updateSignature(signature: String) {
        _uiState.update { it.copy(signature = signature) }
        updateCanConfirm()
    }

    /**
     * 更新照片
     */
    fun updatePhotos(photos: List<String>) {
        _uiState.update { it.copy(photos = photos) }
        updateCanConfirm()
    }

    /**
     * 更新备注
     */
    fun updateNotes(notes: String) {
        _uiState.update { it.copy(notes = notes) }
    }

    /**
     * 更新评价
     */
    fun updateRating(rating: Int) {
        _uiState.update { it.copy(rating = rating) }
    }

    /**
     * 确认交接
     */
    fun confirmHandover(orderId: String, nodeId: String) {
        viewModelScope.launch {
            // Sets isLoading before the request and clears any earlier error, so a retry does not
            // show the previous failure while it runs.
            _uiState.update { it.copy(isLoading = true, error = null) }

            try {
                // This snapshot is taken after the loading update, so edits made while the request
                // is in flight are not sent.
                val currentState = _uiState.value
                val request = HandoverConfirmRequest(
                    confirmationType = "DELIVERY_CONFIRM",
                    receiverInfo = currentState.receiverInfo,
                    cargoStatus = currentState.cargoStatus,
                    signatureImage = currentState.signature,
                    photos = currentState.photos,
                    notes = currentState.notes,
                    satisfactionRating = currentState.rating
                )

                // If this call throws, the catch below records the message, and isConfirmed keeps
                // its earlier value.
                val response = trackingRepository.confirmHandover(orderId, nodeId, request)

                // On success, canConfirm and the form fields are left unchanged, and only the
                // status fields and the returned response are set.
                _uiState.update {
                    it.copy(
                        isLoading = false,
                        isConfirmed = true,
                        error = null,
                        confirmationResponse = response
                    )
                }

            } catch (e: Exception) {
                // Only isLoading and error change, so the user's entered data survives a failed
                // attempt and can be resent.
                _uiState.update {
                    it.copy(isLoading = false, error = "交接确认失败: ${e.message}")
                }
            }
        }
    }

    /**
     * 更新是否可以确认
     */
    private fun updateCanConfirm() {
        val currentState = _uiState.value
        // All three must be non-blank, where whitespace counts as blank. For example, name "A",
        // phone " " and signature "x" gives false. Cargo status and photos trigger this check but
        // do not affect its result.
        val isValid = currentState.receiverInfo.name.isNotBlank() &&
                     currentState.receiverInfo.phone.isNotBlank() &&
                     currentState.signature.isNotBlank()

        // Only canConfirm is written, so this is safe to call after any other setter has already
        // stored its field.
        _uiState.update { it.copy(canConfirm = isValid) }
    }

    /**
     * 清除错误
     */
    fun clearError() {
        _uiState.update { it.copy(error = null) }
    }
}
