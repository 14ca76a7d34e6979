package com.sydetor.customer.ui.screen.order

import com.sydetor.customer.domain.model.Order
import com.sydetor.customer.ui.screen.chat.ChatRouteDispatcher

@Suppress("UNUSED_PARAMETER")
internal class OrderItemMapper(
    routeDispatcher: ChatRouteDispatcher,
    private val orders: List<Order>,
) : (Int) -> Any {
    /**
     * Key for the row at index. Throws if index is outside orders.
     */
    override fun invoke(index: Int): Any = orderKey(orders[index])
}
