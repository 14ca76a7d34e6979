/*
 * A callback object that, when invoked, passes the order's orderNumber string unchanged to onCopy.
 */
package com.sydetor.customer.ui.screen.order

import com.sydetor.customer.domain.model.Order

/**
 * 以订单号回调的动作
 */
class OrderNumberCopyAction(
    private val onCopy: (String) -> Unit,
    private val order: Order
) : () -> Unit {
    override fun invoke() {
        onCopy(order.orderNumber)
    }
}
