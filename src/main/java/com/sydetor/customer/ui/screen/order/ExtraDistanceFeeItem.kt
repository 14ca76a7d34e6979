/*
 * Wraps one PriceItem as a lazy-list item, shown as a single-entry card titled 续公里费.
 */
package com.sydetor.customer.ui.screen.order

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import com.sydetor.customer.domain.model.PriceItem

/**
 * 续公里费项
 */
internal class ExtraDistanceFeeItem(
    private val item: PriceItem
) : @Composable (LazyItemScope) -> Unit {
    @Composable
    override operator fun invoke(scope: LazyItemScope) {
        // The item is wrapped in a one-element list, so the card always receives exactly one price
        // entry.
        itemsCard(
            title = "续公里费",
            priceItems = listOf(item)
        )
    }
}
