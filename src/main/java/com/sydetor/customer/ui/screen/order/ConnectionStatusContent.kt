package com.sydetor.customer.ui.screen.order

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember

@Suppress("UNUSED_PARAMETER")
internal class ConnectionStatusContent(
    internal val onRefresh: () -> Unit,
    private val viewModel: OrderListViewModel,
    private val orderListState: MutableState<OrderListState>,
) {
    @Composable
    operator fun invoke() {
        // The search click is wired to ListViewModelAction with 0 and remembered per view model.
        // onRefresh is passed through unwrapped.
        val refresh = remember(viewModel) { ListViewModelAction(viewModel, 0) }
        drawTopBar(
            onRefresh = onRefresh,
            onSearchClick = refresh,
            connectionState = getOrderListState(orderListState).connectionState,
        )
    }

    companion object {
        fun refresh(viewModel: OrderListViewModel) {
            viewModel.refresh()
        }
    }
}
