/*
 * Turns a lazy list index into orderKey of the order at that index; the keySelector argument is
 * ignored.
 */
package com.sydetor.customer.ui.screen.order

import com.sydetor.customer.domain.model.Order

@Suppress("UNUSED_PARAMETER")
internal class OrderItemMapper(
    keySelector: (Order) -> Any,
    private val orders: List<Order>,
) : (Int) -> Any {
    override fun invoke(index: Int): Any = orderKey(orders[index])
}
