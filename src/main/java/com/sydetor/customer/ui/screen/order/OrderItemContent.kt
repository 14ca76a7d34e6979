/*
 * Draws one order card per lazy list index and wraps the select and copy callbacks in small action
 * objects tied to that card's order. The top-level helper returns a lazy item lambda that draws
 * the fee breakdown for an order detail state.
 */
package com.sydetor.customer.ui.screen.order

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import com.sydetor.customer.domain.model.Order

/**
 * 订单列表条目：按订单记住卡片回调并绘制订单卡片。
 */
@Suppress("UNUSED_PARAMETER")
internal class OrderItemContent(
    private val orders: List<Order>,
    private val onSelect: Function1<Order, Unit>,
    private val onCopyId: Function1<String, Unit>,
    private val onCopyNumber: Function1<String, Unit>,
) {
    @Composable
    operator fun invoke(itemScope: LazyItemScope, index: Int) {
        // The index comes from the lazy list and must lie within orders; an out-of-range index
        // throws.
        val order = orders[index]
        // Each action is remembered against both its callback and the order, so a new wrapper is
        // built only when either one changes.
        val onClickCallback = remember(onSelect, order) { OrderSelectAction(onSelect, order) }
        val copyIdCallback = remember(onCopyId, order) { OrderIdCopyAction(onCopyId, order) }
        val copyNumberCallback = remember(onCopyNumber, order) { OrderNumberCopyAction(onCopyNumber, order) }
        drawPremiumOrderCard(
            order = order,
            onClick = onClickCallback,
            onCopyId = copyIdCallback,
            onCopyNumber = copyNumberCallback
        )
    }
}

internal fun orderItemContent(state: OrderDetailUiState): @Composable LazyItemScope.() -> Unit = {
    FeeBreakdown(state)
}
