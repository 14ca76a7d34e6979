/*
 * Shows one goods PriceItem as a lazy list item by wrapping it in a one-element list for
 * itemsCard.
 */
package com.sydetor.customer.ui.screen.order

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import com.sydetor.customer.domain.model.PriceItem

/**
 * 货物费用分组卡片
 */
class GoodsFeeItem(private val item: PriceItem) {

    @Composable
    operator fun LazyItemScope.invoke() {
        itemsCard("货物费用", listOf(item))
    }
}
