/*
 * Lays out the order list body inside the scaffold padding: a search bar, a tab row, and a
 * swipe-to-refresh area holding the tab content. getOrderListState is called once, and its result
 * feeds all three parts. Search edits go to updateSearchQuery, tab taps go to selectTab, and
 * pull-to-refresh goes to refresh, with each callback remembered per view model.
 */
package com.sydetor.customer.ui.screen.order

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.google.accompanist.swiperefresh.SwipeRefresh
import com.google.accompanist.swiperefresh.rememberSwipeRefreshState

@Suppress("UNUSED_PARAMETER")
internal class OrderScreenScaffoldContent(
    private val viewModel: OrderListViewModel,
    private val state: MutableState<OrderListState>,
    private val onFirstTab: (String) -> Unit,
    private val onSecondTab: (String) -> Unit,
    private val onThirdTab: (String) -> Unit,
    private val tabContent: (String, String, String) -> Unit,
) {
    @Composable
    operator fun invoke(paddingValues: PaddingValues) {
        Column(modifier = Modifier.fillMaxSize().padding(paddingValues)) {
            val orderState = getOrderListState(state)
            val onQueryChange = remember(viewModel) { UpdateSearchQueryReference(viewModel) }
            drawSmartSearchBar(
                query = orderState.searchQuery,
                onQueryChange = onQueryChange,
                modifier = Modifier.fillMaxWidth().padding(horizontal = 20.dp, vertical = 12.dp)
            )

            // The bound reference is remembered so the tab row gets a stable callback; the
            // selected tab is passed as its enum ordinal, so the row's tab order must match the
            // enum's declaration order.
            val onTabSelected = remember(viewModel) {  viewModel::selectTab }
            fluidTabRow(
                Modifier.fillMaxWidth(),
                onTabSelected,
                orderState.selectedTab.ordinal,
            )

            // Built from isRefreshing, so the pull indicator follows the view model's refresh
            // flag.
            val swipeRefreshState = rememberSwipeRefreshState(orderState.isRefreshing)
            val onRefresh = remember(viewModel) { {
                viewModel.refresh()
            } }
            // weight(1f) gives the refresh area the height left over after the search bar and tab
            // row.
            SwipeRefresh(
                state = swipeRefreshState,
                onRefresh = onRefresh,
                modifier = Modifier.fillMaxSize().weight(1f),
            ) {
                // A new OrderListSwipeContent is created on every recomposition of this block and
                // invoked at once with the tab callbacks and the shared state.
                OrderListSwipeContent(onFirstTab, onSecondTab, onThirdTab, tabContent, state).invoke()
            }

            orderState.errorMessage?.let { visualErrorMessage ->
                LaunchedEffect(visualErrorMessage) {
                }
            }
        }
    }

    companion object {
        fun refresh(viewModel: OrderListViewModel) {
            viewModel.refresh()
        }
    }
}
