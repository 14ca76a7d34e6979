/*
 * Wraps the address section in a titled ShipmentCard so it can be placed as a lazy list item,
 * passing the picker callback, form state and view model straight through.
 */
package com.sydetor.customer.ui.screen.shipment

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import com.sydetor.customer.ui.screen.address.AddressEndpoint
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Place

class AddressSectionItem(
    val isEnabled: Boolean,
    val onPickAddress: (AddressEndpoint) -> Unit,
    val state: State<ShipmentFormState>,
    val viewModel: CreateShipmentViewModel,
) {
    @Composable
    operator fun LazyItemScope.invoke() {
        ShipmentCard(
            title = "地址信息",
            subtitle = "",
            icon = Icons.Filled.Place,
            isEnabled = isEnabled
        ) {
            // A new ShipmentAddressSection is built on each recomposition and invoked at once by
            // the trailing (). isEnabled goes only to the card, and the section itself gets no
            // enabled flag.
            ShipmentAddressSection(onPickAddress = onPickAddress, state = state, viewModel = viewModel)()
        }
    }
}
