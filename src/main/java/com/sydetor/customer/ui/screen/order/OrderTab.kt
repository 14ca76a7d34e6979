/*
 * The order list's tabs, shown in the tab row in declaration order.
 */
package com.sydetor.customer.ui.screen.order

/**
 * 订单列表的标签页
 */
enum class OrderTab {
    ACTIVE,
    COMPLETED,
    CANCELLED
}
