/*
 * Renders the unloading-time card as one lazy list item, reading the current ShipmentFormState
 * from the given State on every composition. The card is enabled only once the destination has an
 * address display or a contact phone, and its body delegates to DeliveryScheduleContent with the
 * same form state and view model.
 */
package com.sydetor.customer.ui.screen.shipment

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.LocalShipping
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.graphics.Color

internal class ScheduledDeliveryItemContent(private val state: State<ShipmentFormState>,
    private val viewModel: CreateShipmentViewModel) {
  @Composable
  public operator fun invoke(scope: LazyItemScope): Unit {
    val icon = Icons.Filled.LocalShipping
    val iconColor: Color = Color(0xFF00897B)
    // Either field alone is enough: a blank address with a non-blank phone still enables the card,
    // and only both null or blank disable it.
    val canExpand: Boolean = !state.value.destinationAddressDisplay.isNullOrBlank() ||
        !state.value.destinationContactPhone.isNullOrBlank()
    ShipmentCard(title = "卸货时间", subtitle = "可选：指定期望的卸货时间", icon = icon,
        isEnabled = canExpand) {
      DeliveryScheduleContent(state = state.value, viewModel)
    }
  }
}
