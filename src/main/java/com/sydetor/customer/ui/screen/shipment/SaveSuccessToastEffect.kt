/*
 * When the UI state marks an operation complete, this shows a fixed save-success Snackbar and then
 * resets the flag through the view model.
 */
package com.sydetor.customer.ui.screen.shipment

import androidx.compose.material3.SnackbarHostState

import androidx.compose.runtime.State

/**
 * 地址保存成功后显示 Snackbar 提示
 */
internal class SaveSuccessToastEffect(
    private val snackbarHostState: SnackbarHostState,
    private val state: State<AddressPickerUiState>,
    private val model: AddressPickerViewModel
) {
    suspend fun invoke() {
        if (state.value.operationComplete) {
            // showSnackbar suspends until dismissal, so operationComplete stays true while the
            // message is visible.
            snackbarHostState.showSnackbar("地址保存成功")
            model.resetOperationComplete()
        }
    }
}
