/*
 * A callback object that, when invoked, hands the whole captured Order to onSelect.
 */
package com.sydetor.customer.ui.screen.order

import com.sydetor.customer.domain.model.Order

/**
 * 订单选择动作
 */
class OrderSelectAction(
    private val onSelect: (Order) -> Unit,
    private val order: Order
) : () -> Unit {
    override fun invoke() {
        onSelect(order)
    }
}
