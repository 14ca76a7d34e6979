/*
 * Builds a lazy-list item that shows the carrying and return-receipt choices from the current
 * shipment form state, and sends each change to the view model.
 */
package com.sydetor.customer.ui.screen.shipment

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import components.AdditionalServicesSelector

/**
 * The form state is read inside the returned lambda, not when it is built, so the item recomposes
 * with fresh values when the state changes.
 */
internal fun CarryingAndReceiptItem(
    shipmentState: State<ShipmentFormState>,
    viewModel: CreateShipmentViewModel
): @Composable LazyItemScope.() -> Unit = {
    val shipment = shipment(shipmentState).needCarrying
    val shipment2 = shipment(shipmentState).needReturnReceipt
    AdditionalServicesSelector(
        shipment,
        shipment2,
        viewModel::onNeedCarryingChanged,
        viewModel::onNeedReturnReceiptChanged,
        modifier = Modifier.padding(horizontal = 16.dp)
    )
}

private fun shipment(state: State<ShipmentFormState>): ShipmentFormState = state.value
