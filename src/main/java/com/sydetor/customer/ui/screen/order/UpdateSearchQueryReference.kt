/*
 * Forwards each search text change to the view model's updateSearchQuery, as an object that can be
 * remembered.
 */
package com.sydetor.customer.ui.screen.order

internal class UpdateSearchQueryReference(
    private val viewModel: OrderListViewModel,
) : Function1<String, Unit> {
    override fun invoke(value: String) {
        viewModel.updateSearchQuery(value)
    }
}
