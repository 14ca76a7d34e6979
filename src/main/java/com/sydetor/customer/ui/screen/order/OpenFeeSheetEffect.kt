/*
 * Opens the add-fee sheet if auto-open is set, an order is loaded and the shared flag is false.
 */
package com.sydetor.customer.ui.screen.order

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State

class OpenFeeSheetEffect(
    private val autoOpen: Boolean,
    private val viewModel: OrderDetailViewModel,
    private val state: State<OrderDetailUiState>,
    private val feeSheetFlag: MutableState<Boolean>
) {
    suspend operator fun invoke() {
        if (state.value.order != null && autoOpen && feeSheetFlag.value.not()) {
            // Setting the flag first makes later runs skip the call until something resets it.
            feeSheetFlag.value = true
            viewModel.openAddFeeSheet()
        }
    }
}
