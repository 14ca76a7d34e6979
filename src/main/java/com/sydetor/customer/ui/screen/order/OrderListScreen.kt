package com.sydetor.customer.ui.screen.order

import com.sydetor.customer.domain.model.toChineseServiceType
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.material.icons.filled.Info
import androidx.compose.material3.CardDefaults
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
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
import androidx.compose.material.icons.filled.Refresh
import androidx.compose.material3.Card
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Scaffold
import androidx.compose.material3.TabRow
import androidx.compose.material3.Text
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
import com.sydetor.customer.service.ConnectionState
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
            ConnectionStatusContent(onBack, viewModel, state)()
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
        trailingIcon = { OrderClearableText(onQueryChange, query)() },
    )
}

@Composable
internal fun fluidTabRow(modifier: Modifier, onTabSelected: (OrderTab) -> Unit, selectedIndex: Int) {
    TabRow(selectedTabIndex = selectedIndex, modifier = modifier) {
        OrderItemsContent(OrderTab.entries.map { it to tabLabel(it) }, selectedIndex, onTabSelected)()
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
        items(orders.size, key = OrderItemMapper(::orderKey, orders), contentType = IndexedNoOpLambda(NullResultLambda.instance, orders)) { index ->
            OrderItemContent(orders, onOrderClick, onDetailClick, onCallService)(this, index)
        }
    }
}

/** The list's key of an order: its id. */
internal fun orderKey(order: Order): Any = order.id

/**
 * One order's card: a tap (through [OrderLoadingEffect], which marks the card pressed while held)
 * opens it; its menu holds 查看详情 ([onCopyId], with the id) and 联系客服 ([onCopyNumber], with the number).
 */
@Composable
internal fun drawPremiumOrderCard(order: Order, onClick: () -> Unit, onCopyId: () -> Unit, onCopyNumber: () -> Unit) {
    val expanded = remember { mutableStateOf(false) }
    val pressed = remember { mutableStateOf(false) }
    Card(
        modifier = Modifier.fillMaxWidth().pointerInput(onClick) { OrderLoadingEffect(onClick, pressed)(this) },
        elevation = CardDefaults.cardElevation(defaultElevation = if (pressed.value) 6.dp else 2.dp),
    ) {
        OrderDetailsCard(order, expanded, onCopyId, onCopyNumber)()
    }
}

/** The order's status row (orderCardContent) as the card's badge. */
@Composable
internal fun drawStatusBadge(order: Order) {
    Column { orderCardContent(order, order.orderStatusDisplay, order.orderStatusColor)() }
}

@Composable
internal fun drawRouteVisualization(originAddress: String, destinationAddress: String) {
    Column {
        Text("发：$originAddress", maxLines = 1)
        Text("收：$destinationAddress", maxLines = 1)
    }
}

@Composable
internal fun drawServiceTypeChip(serviceType: String) {
    if (serviceType.isNotBlank()) {
        Text(serviceType.toChineseServiceType(), color = MaterialTheme.colorScheme.primary, style = MaterialTheme.typography.labelSmall)
    }
}

@Composable
internal fun priceDisplay(price: Double) {
    Text("¥" + String.format("%.2f", price), color = MaterialTheme.colorScheme.primary, fontWeight = FontWeight.Bold)
}

/** The card menu's items: 查看详情 and 联系客服 (OrderScreenSlots' detail, icon and contact slots). */
internal object DismissHandler {
    val firstItemText: @Composable () -> Unit = { Text("查看详情") }
    val firstItemIcon: @Composable () -> Unit = { Icon(Icons.Filled.Info, null) }
    val secondItemText: @Composable () -> Unit = { Text("联系客服") }
    val secondItemIcon: (@Composable () -> Unit)? = null
}

// The card's menu and pressed states.
internal fun setOrderMenuExpanded(state: MutableState<Boolean>, expanded: Boolean) {
    state.value = expanded
}

internal fun isOrderMenuExpanded(state: MutableState<Boolean>): Boolean = state.value

internal fun setPremiumCardExpanded(state: MutableState<Boolean>, expanded: Boolean) {
    state.value = expanded
}

internal fun setPremiumCardSelected(state: MutableState<Boolean>, selected: Boolean) {
    state.value = selected
}

/**
 * 我的订单's top bar: back and refresh (OrderScreenSlots' title, return and refresh slots). The list
 * shows no connection state: the WebSocket it would report is never connected.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
internal fun drawTopBar(onBack: () -> Unit, onRefresh: () -> Unit, @Suppress("UNUSED_PARAMETER") connectionState: ConnectionState) {
    TopAppBar(
        title = { Text("我的订单", fontWeight = FontWeight.Bold) },
        navigationIcon = {
            IconButton(onClick = onBack) { Icon(Icons.AutoMirrored.Filled.ArrowBack, "返回", tint = MaterialTheme.colorScheme.onSurface) }
        },
        actions = {
            IconButton(onClick = onRefresh) { Icon(Icons.Filled.Refresh, "刷新", tint = MaterialTheme.colorScheme.onSurface) }
        },
    )
}
