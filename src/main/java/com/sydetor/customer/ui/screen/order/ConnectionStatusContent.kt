/*
 * Draws the order screen's top bar with a back action, a refresh action and the connection state
 * taken from the shared order list state, routing refresh through the companion helper.
 */
package com.sydetor.customer.ui.screen.order

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember

@Suppress("UNUSED_PARAMETER")
internal class ConnectionStatusContent(
    internal val onBack: () -> Unit,
    private val viewModel: OrderListViewModel,
    private val orderListState: MutableState<OrderListState>,
) {
    @Composable
    operator fun invoke() {
        // The refresh is remembered per view model; onBack is passed through unwrapped.
        val refresh = remember(viewModel) { { refresh(viewModel) } }
        drawTopBar(
            onBack = onBack,
            onRefresh = refresh,
            connectionState = getOrderListState(orderListState).connectionState,
        )
    }

    companion object {
        /**
         * Delegates straight to the view model; the remembered lambda in invoke calls this, so a
         * new lambda is built only when the view model instance changes.
         */
        fun refresh(viewModel: OrderListViewModel) {
            viewModel.refresh()
        }
    }
}
