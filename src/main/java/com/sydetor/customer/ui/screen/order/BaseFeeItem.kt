/*
 * Wraps a PriceBreakdown as a lazy-list item that shows only its base fee, in a card titled 基础费用.
 */
package com.sydetor.customer.ui.screen.order

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import com.sydetor.customer.domain.model.PriceBreakdown

/**
 * 基础费用项
 */
internal class BaseFeeItem(
    private val breakdown: PriceBreakdown
) : @Composable (LazyItemScope) -> Unit {
    @Composable
    override operator fun invoke(scope: LazyItemScope) {
        // The list always holds exactly one entry, breakdown.baseFee; the rest of the breakdown is
        // ignored here.
        itemsCard(
            title = "基础费用",
            priceItems = listOf(breakdown.baseFee)
        )
    }
}
