package com.sydetor.customer.ui.screen.order

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.filled.Clear
import androidx.compose.material.icons.filled.Refresh
import androidx.compose.material3.Card
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Tab
import androidx.compose.material3.TabRow
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.sydetor.customer.domain.model.Order
import com.sydetor.customer.domain.model.orderStatusColor
import com.sydetor.customer.domain.model.orderStatusDisplay

/** The list's state as the screen pieces read it: the ViewModel's [OrderListUiState]. */
typealias OrderListState = OrderListUiState

/** Pull-to-refresh shows while the ViewModel loads. */
internal val OrderListState.isRefreshing: Boolean get() = isLoading

internal fun getOrderListState(state: MutableState<OrderListState>): OrderListState = state.value

/**
 * 我的订单: orders by tab (进行中 / 已完成 / 已取消), searchable, refreshed by pull or button. A
 * pending order opens through [onNavigateToOrder], orders on their way through
 * [onNavigateToOrderTracking], the rest through [onNavigateToOrderDetail]; the card's 联系客服 opens
 * a customer-service chat.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun drawOrderListScreen(
    viewModel: OrderListViewModel,
    onNavigateToOrder: (String) -> Unit,
    onNavigateToOrderDetail: (String) -> Unit,
    onNavigateToOrderTracking: (String) -> Unit,
    onNavigateToChat: (String, String, String) -> Unit,
    onBack: () -> Unit,
) {
    // The pieces read the state as a MutableState; it follows the ViewModel's flow.
    val state = remember { mutableStateOf(viewModel.uiState.value) }
    LaunchedEffect(viewModel) { viewModel.uiState.collect { state.value = it } }

    Scaffold(
        topBar = {
            TopAppBar(
                title = { Text("我的订单", fontWeight = FontWeight.Bold) },
                navigationIcon = {
                    IconButton(onClick = onBack) { Icon(Icons.AutoMirrored.Filled.ArrowBack, "返回") }
                },
                actions = {
                    IconButton(onClick = { viewModel.refresh() }) { Icon(Icons.Filled.Refresh, "刷新") }
                },
            )
        },
    ) { padding ->
        OrderScreenScaffoldContent(
            viewModel,
            state,
            onNavigateToOrder,
            onNavigateToOrderTracking,
            onNavigateToOrderDetail,
            onNavigateToChat,
        ).invoke(padding)
    }
}

@Composable
internal fun drawSmartSearchBar(query: String, onQueryChange: (String) -> Unit, modifier: Modifier = Modifier) {
    OutlinedTextField(
        value = query,
        onValueChange = onQueryChange,
        modifier = modifier,
        singleLine = true,
        placeholder = { Text("搜索订单号或地址") },
        trailingIcon = {
            if (query.isNotEmpty()) {
                IconButton(onClick = { onQueryChange("") }) { Icon(Icons.Filled.Clear, "清除") }
            }
        },
    )
}

@Composable
internal fun fluidTabRow(modifier: Modifier, onTabSelected: (OrderTab) -> Unit, selectedIndex: Int) {
    TabRow(selectedTabIndex = selectedIndex, modifier = modifier) {
        OrderTab.entries.forEach { tab ->
            Tab(
                selected = tab.ordinal == selectedIndex,
                onClick = { onTabSelected(tab) },
                text = { Text(tabLabel(tab)) },
            )
        }
    }
}

private fun tabLabel(tab: OrderTab): String =
    when (tab) {
        OrderTab.ACTIVE -> "进行中"
        OrderTab.COMPLETED -> "已完成"
        OrderTab.CANCELLED -> "已取消"
    }

/** The list of the selected tab, inside the pull-to-refresh area. */
internal class OrderListSwipeContent(
    private val onFirstTab: (String) -> Unit,
    private val onSecondTab: (String) -> Unit,
    private val onThirdTab: (String) -> Unit,
    private val tabContent: (String, String, String) -> Unit,
    private val state: MutableState<OrderListState>,
) {
    @Composable
    operator fun invoke() {
        OrderTabContent(onFirstTab, onSecondTab, onThirdTab, tabContent, state).invoke(state.value.selectedTab)
    }
}

/**
 * One tab's orders as cards; a tap opens the order by [onOrderClick], 查看详情 by [onDetailClick],
 * 联系客服 passes the order number to [onCallService]. An empty tab shows [emptyText].
 */
@Composable
internal fun drawOrderList(
    orders: List<Order>,
    onOrderClick: (Order) -> Unit,
    onDetailClick: (String) -> Unit,
    onCallService: (String) -> Unit,
    emptyText: String,
    emptyIcon: ImageVector,
    modifier: Modifier = Modifier,
) {
    if (orders.isEmpty()) {
        // Scrollable, so pull-to-refresh works on an empty tab too.
        Column(
            modifier = modifier.fillMaxSize().verticalScroll(rememberScrollState()).padding(top = 96.dp),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            Icon(emptyIcon, null, modifier = Modifier.size(64.dp), tint = Color.Gray)
            Spacer(Modifier.height(12.dp))
            Text(emptyText, color = Color.Gray)
        }
        return
    }
    LazyColumn(
        modifier = modifier.fillMaxSize(),
        verticalArrangement = Arrangement.spacedBy(12.dp),
        contentPadding = PaddingValues(horizontal = 16.dp, vertical = 8.dp),
    ) {
        items(orders, key = { it.id }) { order ->
            Card(modifier = Modifier.fillMaxWidth().clickable { onOrderClick(order) }) {
                Column(Modifier.padding(vertical = 8.dp)) {
                    Row(
                        modifier = Modifier.fillMaxWidth().padding(horizontal = 12.dp),
                        horizontalArrangement = Arrangement.SpaceBetween,
                        verticalAlignment = Alignment.CenterVertically,
                    ) {
                        Text(order.orderNumber, fontWeight = FontWeight.Bold)
                        Text("¥" + String.format("%.2f", order.totalPrice), color = MaterialTheme.colorScheme.primary)
                    }
                    orderCardContent(order, order.orderStatusDisplay, order.orderStatusColor)()
                    Column(Modifier.padding(horizontal = 12.dp)) {
                        Text("发：" + order.originAddress, maxLines = 1)
                        Text("收：" + order.destinationAddress, maxLines = 1)
                        if (order.cargoName.isNotBlank()) Text("货物：" + order.cargoName, color = Color.Gray)
                        Text(order.createdAt, color = Color.Gray, style = MaterialTheme.typography.bodySmall)
                    }
                    Row(Modifier.fillMaxWidth().padding(horizontal = 4.dp), horizontalArrangement = Arrangement.End) {
                        TextButton(onClick = { onCallService(order.orderNumber) }) { Text("联系客服") }
                        TextButton(onClick = { onDetailClick(order.id) }) { Text("查看详情") }
                    }
                }
            }
        }
    }
}
