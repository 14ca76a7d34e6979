package com.sydetor.customer.ui.screen.shipment

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.graphics.Color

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
    // Any non-empty serviceType marks the section completed, not only "LTL" or "FTL".
    ShipmentCard(
        sectionTitle = "运输方式",
        subtitle = "",
        icon = R.z0_2.a(),
        isCompleted = formState.value.serviceType.isNotEmpty(),
        customAccentColor = Color(0xFFFF9800)  // 橙色
    ) {
        // The flags pass through unchanged, and the selector re-prices only when both are true.
        ShippingMethodSelector(
            formState = formState,
            viewModel = viewModel,
            pricingFlagLtl = pricingFlagLtl,
            pricingFlagFtl = pricingFlagFtl
        )
    }
}
