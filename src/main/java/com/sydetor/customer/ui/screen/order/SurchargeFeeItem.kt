/*
 * Shows every additional fee of a price breakdown in one lazy list card by passing
 * breakdown.additionalFees to itemsCard unchanged.
 */
package com.sydetor.customer.ui.screen.order

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import com.sydetor.customer.domain.model.PriceBreakdown

/**
 * 加价费用分组卡片
 */
class SurchargeFeeItem(private val breakdown: PriceBreakdown) {

    @Composable
    operator fun LazyItemScope.invoke() {
        itemsCard("加价费用", breakdown.additionalFees)
    }
}
