/*
 * Renders the LTL and FTL options as two price cards in a column and routes taps to the view
 * model. The card whose service type is selected shows estimatedPrice and the other card shows
 * comparisonPrice, each formatted to two decimals, with a null price shown as 0.00.
 */
package com.sydetor.customer.ui.screen.shipment

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/**
 * 运输方式选择器模块
 */
@Composable
fun ShippingMethodSelector(
    formState: State<ShipmentFormState>,
    viewModel: CreateShipmentViewModel,
    pricingFlagLtl: Boolean,
    pricingFlagFtl: Boolean
) {
    Column(
        modifier = Modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.spacedBy(12.dp)
    ) {
        // 经济拼车选项
        val ltlPrice = if (formState.value.serviceType == "LTL") {
            "¥" + String.format("%.2f", formState.value.estimatedPrice ?: 0.0)
        } else {
            "¥" + String.format("%.2f", formState.value.comparisonPrice ?: 0.0)
        }
        // Example: serviceType "LTL" with estimatedPrice 128.5 and comparisonPrice null gives
        // "¥128.50" here and "¥0.00" on the FTL card. An empty serviceType selects neither card,
        // and both show comparisonPrice.
        val ltlSelected = formState.value.serviceType == "LTL";
        priceOptionCard(
            "经济拼车",
            "与其他货物拼车运输，价格实惠",
            ltlPrice,
            ltlSelected,
            onClick = { onLtlSelected(viewModel, pricingFlagLtl, pricingFlagFtl) }
        )

        // 专车直达选项
        val ftlPrice = if (formState.value.serviceType == "FTL") {
            "¥" + String.format("%.2f", formState.value.estimatedPrice ?: 0.0)
        } else {
            "¥" + String.format("%.2f", formState.value.comparisonPrice ?: 0.0)
        }
        val ftlSelected = formState.value.serviceType == "FTL";
        priceOptionCard(
            "专车直达",
            "独享车辆，直达目的地",
            ftlPrice,
            ftlSelected,
            onClick = { onFtlSelected(viewModel, pricingFlagLtl, pricingFlagFtl) }
        )
    }
}

private fun onLtlSelected(viewModel: CreateShipmentViewModel, pricingFlagLtl: Boolean, pricingFlagFtl: Boolean) {
    viewModel.onServiceTypeChanged("LTL")
    // A new estimate is requested only when both pricing flags are true; otherwise only the
    // service type changes.
    if (pricingFlagLtl && pricingFlagFtl) {
        viewModel.calculatePriceEstimate()
    }
}

private fun onFtlSelected(viewModel: CreateShipmentViewModel, pricingFlagLtl: Boolean, pricingFlagFtl: Boolean) {
    // This follows the same rule as the LTL handler, with "FTL" as the type.
    viewModel.onServiceTypeChanged("FTL")
    if (pricingFlagLtl && pricingFlagFtl) {
        viewModel.calculatePriceEstimate()
    }
}
