/*
 * A callback object that, when invoked, hands the order's id, converted with toString, to onCopy.
 */
package com.sydetor.customer.ui.screen.order

import com.sydetor.customer.domain.model.Order

/**
 * 以订单ID回调的动作
 */
class OrderIdCopyAction(
    private val onCopy: (String) -> Unit,
    private val order: Order
) : () -> Unit {
    override fun invoke() {
        onCopy(order.id.toString())
    }
}
