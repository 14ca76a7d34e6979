/*
 * Lays out the origin and destination address cards with a round swap button between them, and
 * reads every shown value from the current ShipmentFormState. Tapping a card calls onPickAddress
 * with ORIGIN or DESTINATION and leaves the picking to the caller. The swap button calls
 * viewModel.swapAddresses. The section keeps no state of its own and shows whatever state holds
 * when it recomposes.
 */
package com.sydetor.customer.ui.screen.shipment

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.sydetor.customer.ui.component.AddressCard
import com.sydetor.customer.ui.screen.address.AddressEndpoint
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.LocationOn
import androidx.compose.material.icons.filled.MyLocation
import androidx.compose.material.icons.filled.SwapVert

/**
 * 地址区域 Composable（发货与收货地址 + 互换按钮）
 */
class ShipmentAddressSection(
    val onPickAddress: (AddressEndpoint) -> Unit,
    val state: State<ShipmentFormState>,
    val viewModel: CreateShipmentViewModel,
) {
    @Composable
    operator fun invoke() {
        // Each card reads state through shipmentStateOf(state) at every access. onClear is passed
        // as null when the display text is empty. For example, an originAddressDisplay of "" gives
        // null, and any non-empty text gives a lambda that calls onPickAddress(ORIGIN), the same
        // as onClick. Both cards pass isLocked = true.
        Column(
            modifier = Modifier.fillMaxWidth(),
            verticalArrangement = Arrangement.spacedBy(8.dp)
        ) {
            // 发货地址
            AddressCard(
                title = "发货地址",
                address = shipmentStateOf(state).originAddressDisplay,
                placeholder = "点击选择发货地址",
                icon = Icons.Filled.MyLocation,
                onClick = { onPickAddress(AddressEndpoint.ORIGIN) },
                onClear = if (shipmentStateOf(state).originAddressDisplay.isNotEmpty()) {
                    { onPickAddress(AddressEndpoint.ORIGIN) }
                } else null,
                isLocked = true,
                contactName = shipmentStateOf(state).originContactName,
                contactPhone = shipmentStateOf(state).originContactPhone
            )

            // 互换按钮
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.Center
            ) {
                // The 32dp circle is filled with primaryContainer at 70% alpha, and the whole box
                // is the click target. Unlike the cards, it calls viewModel.swapAddresses()
                // directly instead of going through a callback.
                Box(
                    modifier = Modifier
                        .size(32.dp)
                        .background(MaterialTheme.colorScheme.primaryContainer.copy(alpha = 0.7f), CircleShape)
                        .clickable { viewModel.swapAddresses() },
                    contentAlignment = Alignment.Center
                ) {
                    // The 20dp icon inside the 32dp box leaves 6dp on each side.
                    // contentDescription gives the otherwise textless button its accessibility
                    // label.
                    Icon(
                        imageVector = Icons.Filled.SwapVert,
                        contentDescription = "互换地址",
                        modifier = Modifier.size(20.dp),
                        tint = MaterialTheme.colorScheme.primary
                    )
                }
            }

            // 收货地址
            AddressCard(
                title = "收货地址",
                address = shipmentStateOf(state).destinationAddressDisplay,
                placeholder = "点击选择收货地址",
                icon = Icons.Filled.LocationOn,
                onClick = { onPickAddress(AddressEndpoint.DESTINATION) },
                onClear = if (shipmentStateOf(state).destinationAddressDisplay.isNotEmpty()) {
                    { onPickAddress(AddressEndpoint.DESTINATION) }
                } else null,
                isLocked = true,
                contactName = shipmentStateOf(state).destinationContactName,
                contactPhone = shipmentStateOf(state).destinationContactPhone
            )
        }
    }
}
