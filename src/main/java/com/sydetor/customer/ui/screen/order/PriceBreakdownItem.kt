/*
 * Wraps a PriceBreakdown as a lazy-list item that hands the whole breakdown to priceBreakdownCard.
 */
package com.sydetor.customer.ui.screen.order

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import com.sydetor.customer.domain.model.PriceBreakdown

/**
 * 价格明细项
 */
internal class PriceBreakdownItem(
    private val breakdown: PriceBreakdown
) : @Composable (LazyItemScope) -> Unit {
    @Composable
    override operator fun invoke(scope: LazyItemScope) {
        // The full breakdown is passed as-is, unlike the single-fee items that pick one entry.
        priceBreakdownCard(breakdown = breakdown)
    }
}
