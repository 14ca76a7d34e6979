/*
 * Shows one time-based PriceItem as a lazy list item by passing it to itemsCard as a one-element
 * list.
 */
package com.sydetor.customer.ui.screen.order

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import com.sydetor.customer.domain.model.PriceItem

/**
 * 时间费用分组卡片
 */
class TimeFeeItem(private val item: PriceItem) {

    @Composable
    operator fun LazyItemScope.invoke() {
        itemsCard("时间费用", listOf(item))
    }
}
