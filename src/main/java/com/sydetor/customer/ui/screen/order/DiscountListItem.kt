/*
 * Shows the discounts of one price breakdown as a lazy list item by passing breakdown.discounts to
 * showDiscounts.
 */
package com.sydetor.customer.ui.screen.order

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import com.sydetor.customer.domain.model.PriceBreakdown

/**
 * 优惠折扣列表
 */
class DiscountListItem(private val breakdown: PriceBreakdown) {

    @Composable
    operator fun LazyItemScope.invoke() {
        showDiscounts(breakdown.discounts)
    }
}
