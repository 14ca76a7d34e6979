/*
 * Wraps OrderListViewModel.selectTab as a plain (OrderTab) -> Unit function value.
 */
package com.sydetor.customer.ui.screen.order

private class OrderTabSelectionHandler(
    private val receiver: OrderListViewModel,
) : (OrderTab) -> Unit {
    override fun invoke(selectedTab: OrderTab) {
        receiver.selectTab(selectedTab)
    }
}
