/*
 * Shows the shipment's pricing inside a titled card by reading the form state and handing its
 * price, distance, duration, weight and base/continued-distance figures to FeeSummary.
 */
package com.sydetor.customer.ui.screen.shipment

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Receipt
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State

/**
 * 费用详情区，复用 [FeeSummary] 展示费用明细。
 */
@Composable
fun LazyItemScope.FeeDetailSection(state: State<ShipmentFormState>) {
    ShipmentCard(
        title = "费用详情",
        subtitle = "",
        icon = Icons.Default.Receipt
    ) {
        // state.value is read inside the card's content lambda, so changes to the form state are
        // picked up there on recomposition.
        val s = state.value
        // estimatedPrice is force-unwrapped, so this section must only be composed once a price is
        // present; a null price throws here.
        FeeSummary(
            estimatedPrice   = s.estimatedPrice!!,
            distanceKm       = s.totalDistanceKm,
            durationMin      = s.estimatedDurationMin,
            billingWeightKg  = s.billingWeightKg,
            basePriceYuan    = s.basePriceYuan,
            baseKm           = s.baseKm,
            continuedPriceKm = s.continuedPricePerKm,
            continuedKm      = s.continuedDistanceKm,
            continuedYuan    = s.continuedPriceYuan,
            serviceName      = s.serviceType,
            isCalculating    = s.isCalculatingPrice
        )
    }
}
