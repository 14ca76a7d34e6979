/*
 * Shows the UI state's current error in a Snackbar, then clears it through the view model; a null
 * error does nothing.
 */
package com.sydetor.customer.ui.screen.shipment

import androidx.compose.material3.SnackbarHostState

import androidx.compose.runtime.State

/**
 * 出现错误时显示 Snackbar 提示并清除错误
 */
internal class ErrorToastEffect(
    private val state: State<AddressPickerUiState>,
    private val snackbarHostState: SnackbarHostState,
    private val model: AddressPickerViewModel
) {
    suspend fun invoke() {
        val error = state.value.error
        if (error != null) {
            // showSnackbar suspends until dismissal, so clearError runs only afterwards.
            snackbarHostState.showSnackbar(error)
            model.clearError()
        }
    }
}
