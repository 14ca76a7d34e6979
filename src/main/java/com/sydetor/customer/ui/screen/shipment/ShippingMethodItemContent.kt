/*
 * Shows the shipping-method choice as a ShipmentCard inside a lazy list item, with
 * ShippingMethodSelector as its body.
 */
package com.sydetor.customer.ui.screen.shipment

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.LocalShipping

/**
 * 运输方式内容组件
 */
@Composable
fun LazyItemScope.ShippingMethodItemContent(
    formState: State<ShipmentFormState>,
    viewModel: CreateShipmentViewModel,
    pricingFlagLtl: Boolean,
    pricingFlagFtl: Boolean
) {
    // The card counts as completed once any non-empty serviceType is set, for example after either
    // option has been tapped.
    ShipmentCard(
        title = "运输方式",
        subtitle = "",
        icon = Icons.Filled.LocalShipping,
        isCompleted = formState.value.serviceType.isNotEmpty()
    ) {
        ShippingMethodSelector(
            formState = formState,
            viewModel = viewModel,
            pricingFlagLtl = pricingFlagLtl,
            pricingFlagFtl = pricingFlagFtl
        )
    }
}
