/*
 * Drives the customer's order list screen. It fetches orders in one request, sorts them into
 * active, completed and cancelled tabs, and publishes them through one StateFlow along with the
 * search, tab and connection fields. Pushed order events mostly trigger a quiet reload, while
 * plain status changes are patched into the lists in place. loadedOrders keeps the unfiltered tab
 * lists, and the search query is applied on top of them whenever a load finishes or the query
 * changes. A boolean flag blocks overlapping normal loads, but refresh loads skip that check.
 */
package com.sydetor.customer.ui.screen.order

import android.util.Log
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.sydetor.customer.data.local.TokenManager
import com.sydetor.customer.data.repository.OrderRepositoryImpl
import com.sydetor.customer.data.websocket.OrderWebSocketEvent
import com.sydetor.customer.data.websocket.OrderWebSocketListener
import com.sydetor.customer.domain.model.Order
import com.sydetor.customer.service.WebSocketManager
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import app.api.OrderService

/**
 * 订单列表页ViewModel
 * 处理订单列表数据获取、加载和错误处理，支持WebSocket实时更新
 */
@HiltViewModel
class OrderListViewModel @Inject constructor(
    private val orderRepository: OrderService,
    private val orderWebSocketListener: OrderWebSocketListener,
    private val webSocketManager: WebSocketManager,
    private val tokenManager: TokenManager
) : ViewModel() {

    /**
     * Single source of screen state. Every write goes through update, so the collectors and loads
     * each apply their change to the latest value instead of overwriting one another.
     */
    private val _uiState = MutableStateFlow(OrderListUiState())
    val uiState: StateFlow<OrderListUiState> = _uiState.asStateFlow()
    
    // 防止重复加载的标志
    private var isLoadingOrders = false

    /** The lists as last loaded, with live status changes applied, before any search narrowed them. */
    private val loadedOrders = mutableMapOf<OrderTab, List<Order>>()

    /**
     * The first load is a normal one, so it shows the spinner and sets the guard flag. The two
     * collectors then run in viewModelScope for the ViewModel's lifetime.
     */
    init {
        loadOrders()
        listenToOrderWebSocketEvents()
        listenToConnectionState()
    }
    
    /**
     * 监听WebSocket连接状态
     */
    private fun listenToConnectionState() {
        // Copies each connection state from the manager into the UI state unchanged.
        // retryConnection only asks the manager to connect and relies on this collector to report
        // the result.
        viewModelScope.launch {
            webSocketManager.connectionState.collect { connectionState ->
                _uiState.update { currentState ->
                    currentState.copy(connectionState = connectionState)
                }
            }
        }
    }
    
    /**
     * 监听WebSocket订单事件
     */
    private fun listenToOrderWebSocketEvents() {
        viewModelScope.launch {
            // Every event except a plain status update reloads with isRefreshing = true. That
            // shows no spinner, and the guard flag does not block it, so it can run alongside a
            // load already in progress.
            orderWebSocketListener.orderEvents.collect { event ->
                when (event) {
                    is OrderWebSocketEvent.RefreshOrderList -> {
                        Log.d("OrderListViewModel", "收到WebSocket刷新事件")
                        loadOrders(isRefreshing = true)
                    }
                    is OrderWebSocketEvent.OrderCreated -> {
                        Log.d("OrderListViewModel", "收到新订单创建事件: ${event.order.orderNumber}")
                        loadOrders(isRefreshing = true)
                    }
                    is OrderWebSocketEvent.OrderStatusUpdated -> {
                        Log.d("OrderListViewModel", "收到订单状态更新: ${event.orderId} -> ${event.newStatus}")
                        // Status updates are patched locally rather than fetched, unless the new
                        // status moves the order to another tab; see updateOrderStatus.
                        updateOrderStatus(event.orderId, event.newStatus, event.detailedStatus)
                    }
                    is OrderWebSocketEvent.OrderAccepted -> {
                        Log.d("OrderListViewModel", "订单被接单: ${event.orderId}")
                        loadOrders(isRefreshing = true)
                    }
                    is OrderWebSocketEvent.OrderCompleted -> {
                        Log.d("OrderListViewModel", "订单完成: ${event.orderId}")
                        loadOrders(isRefreshing = true)
                    }
                    is OrderWebSocketEvent.OrderCancelled -> {
                        Log.d("OrderListViewModel", "订单取消: ${event.orderId}")
                        loadOrders(isRefreshing = true)
                    }
                    is OrderWebSocketEvent.OrderPriceUpdated -> {
                        Log.d("OrderListViewModel", "订单价格更新: ${event.orderId}")
                        loadOrders(isRefreshing = true)
                    }
                }
            }
        }
    }
    
    /**
     * 检查订单状态是否需要重新组织到其他选项卡
     */
    private fun needsReorganization(newStatus: String): Boolean {
        // 如果订单状态变为已完成或已取消，需要重新组织
        return newStatus in listOf("completed", "cancelled")
    }
    
    /**
     * 更新本地订单状态（用于WebSocket实时更新）
     */
    private fun updateOrderStatus(orderId: String, newStatus: String, detailedStatus: String?) {
        // Patches the unfiltered lists first, so a later search change that rebuilds from
        // loadedOrders keeps the new status. An id found in no list leaves everything as it was.
        loadedOrders.entries.forEach { entry ->
            entry.setValue(entry.value.map { order ->
                if (order.id == orderId) order.copy(status = newStatus, detailed_status = detailedStatus) else order
            })
        }
        // The visible lists are already narrowed by the search query. Patching them in place keeps
        // that narrowing valid, because the search never looks at status.
        _uiState.update { currentState ->
            // 先计算更新后的订单列表
            val updatedActiveOrders = currentState.activeOrders.map { order ->
                if (order.id == orderId) {
                    order.copy(status = newStatus, detailed_status = detailedStatus)
                } else order
            }
            
            val updatedCompletedOrders = currentState.completedOrders.map { order ->
                if (order.id == orderId) {
                    order.copy(status = newStatus, detailed_status = detailedStatus)
                } else order
            }
            
            val updatedCancelledOrders = currentState.cancelledOrders.map { order ->
                if (order.id == orderId) {
                    order.copy(status = newStatus, detailed_status = detailedStatus)
                } else order
            }
            
            // 检查是否需要重新组织订单列表
            if (needsReorganization(newStatus)) {
                // 触发完整的订单列表刷新，让订单在正确的选项卡中显示
                viewModelScope.launch {
                    // Only the exact strings "completed" and "cancelled" take this path. The
                    // visible lists are left as they were, and a quiet reload re-sorts the order
                    // into its tab. loadedOrders already holds the patched status until that
                    // reload replaces it.
                    loadOrders(isRefreshing = true)
                }
                // 保持当前状态，等待刷新结果
                currentState
            } else {
                // 状态没有变化类别，直接返回更新后的状态
                currentState.copy(
                    activeOrders = updatedActiveOrders,
                    completedOrders = updatedCompletedOrders,
                    cancelledOrders = updatedCancelledOrders
                )
            }
        }
    }

    /**
     * 强制刷新订单列表
     */
    fun forceRefresh() {
        Log.d("OrderListViewModel", "强制刷新订单列表")
        // Clearing the flag first lets this normal load pass the guard even while another load is
        // running. It shows the spinner and clears errorMessage.
        isLoadingOrders = false // 重置防重复标志
        loadOrders(isRefreshing = false)
    }
    
    /**
     *加载订单列表
     */
    fun loadOrders(isRefreshing: Boolean = false) {
        // 防止重复加载
        if (isLoadingOrders && !isRefreshing) {
            // Reached only by a normal load while the flag is set; refresh loads never stop here.
            Log.d("OrderListViewModel", "已在加载中，跳过重复请求")
            return
        }
        
        // Set before launching, so a second normal call made before this coroutine starts is
        // already blocked.
        isLoadingOrders = true
        viewModelScope.launch {
            try {
                // Quiet refreshes leave isLoading and any old errorMessage as they are. The
                // success path below clears the error in both cases.
                if (!isRefreshing) {
                    _uiState.update { currentState ->
                        currentState.copy(
                            isLoading = true,
                            errorMessage = null
                        )
                    }
                }

                // Requests page 1 with a page size of 100 and null as the third argument. All
                // three tabs are built from this one response only.
                val ordersResult = (orderRepository as OrderRepositoryImpl).getOrdersOnce(
                    page = 1,
                    pageSize = 100, // 获取更多订单用于分类
                    null
                )

                // 请求失败时抛出，由下方 catch 显示错误，列表保持不变
                val ordersList = ordersResult.getOrThrow()
                Log.d("OrderListViewModel", "加载到 ${ordersList.size} 个订单")
                
                // 检查特定订单629的详细状态
                val order629 = ordersList.find { it.id == "629" || it.orderNumber == "JY20250901898293" }
                if (order629 != null) {
                    Log.d("OrderListViewModel", "✅ 找到订单629: ${order629.orderNumber}, 状态: ${order629.status}/${order629.detailed_status}")
                } else {
                    Log.w("OrderListViewModel", "❌ 订单列表中没有找到订单629/JY20250901898293")
                }
                
                // 记录所有订单详细信息用于调试
                ordersList.forEach { order ->
                    Log.d("OrderListViewModel", "订单详情: id=${order.id}, orderNumber=${order.orderNumber}, status=${order.status}, detailed_status=${order.detailed_status}, paymentStatus=${order.paymentStatus}, createdAt=${order.createdAt}")
                }
                
                // 按状态分类订单
                val activeOrders = ordersList
                    .filter { order -> // 正在进行包括待接单和待付款的订单
                        isActiveOrder(order)
                    }
                    .sortedByDescending { it.createdAt }
                
                // Completed and cancelled use the same lowercased effective status as
                // isActiveOrder, preferring detailed_status.
                val completedOrders = ordersList
                    .filter { effectiveStatusOf(it) == "completed" }
                    .sortedByDescending { it.createdAt }
                
                // Together with isActiveOrder and the completed filter, this puts each order into
                // exactly one list. An effective status of "completed" or "cancelled", in any
                // letter case, goes to that tab. Every other value counts as active, including
                // null when both status fields are empty. Each list is sorted newest first by
                // createdAt.
                val cancelledOrders = ordersList
                    .filter { order ->
                        effectiveStatusOf(order) == "cancelled" // 与活跃判断使用同一有效状态
                    }
                    .sortedByDescending { it.createdAt }
                
                Log.d("OrderListViewModel", "订单分类结果: 活跃${activeOrders.size}个, 已完成${completedOrders.size}个, 已取消${cancelledOrders.size}个")
                
                // Stored unfiltered before the state update, so updateSearchQuery can narrow them
                // again later without a new request.
                loadedOrders[OrderTab.ACTIVE] = activeOrders
                loadedOrders[OrderTab.COMPLETED] = completedOrders
                loadedOrders[OrderTab.CANCELLED] = cancelledOrders
                // Reapplies the current search query, so a reload while the user is searching
                // still shows only matching orders.
                _uiState.update { currentState ->
                    currentState.copy(
                        isLoading = false,
                        activeOrders = filterBySearchQuery(activeOrders, currentState.searchQuery),
                        completedOrders = filterBySearchQuery(completedOrders, currentState.searchQuery),
                        cancelledOrders = filterBySearchQuery(cancelledOrders, currentState.searchQuery),
                        errorMessage = null
                    )
                }
            } catch (e: Exception) {
                // For example, a message containing "401" becomes the re-login text, and an
                // exception with no message becomes "加载订单失败: null". On failure the shown lists and
                // loadedOrders keep their previous contents.
                val errorMessage = when {
                    e.message?.contains("登录已过期") == true || 
                    e.message?.contains("401") == true ||
                    e.message?.contains("Unauthorized") == true ->
                        "登录已过期，请重新登录"
                    else -> "加载订单失败: ${e.message}"
                }
                
                _uiState.update { currentState ->
                    currentState.copy(
                        isLoading = false,
                        errorMessage = errorMessage
                    )
                }
            } finally {
                // Runs after success, failure or cancellation, so the flag is cleared whenever a
                // load ends.
                isLoadingOrders = false
            }
        }
    }

    /**
     * 刷新数据
     */
    fun refresh() {
        // Same steps as forceRefresh: it clears the guard, then runs a normal load with the
        // spinner.
        Log.d("OrderListViewModel", "手动刷新订单列表")
        isLoadingOrders = false // 重置防重复标志
        loadOrders(isRefreshing = false)
    }
    
    /**
     * 重试WebSocket连接
     */
    fun retryConnection() {
        viewModelScope.launch {
            try {
                // Falls back to "guest" when no user id is stored. Failures are only logged, and
                // the connection state collector reports the outcome.
                val userId = tokenManager.getCurrentUserId()?.toString() ?: "guest"
                Log.d("OrderListViewModel", "重试WebSocket连接，用户ID: $userId")
                webSocketManager.connect(userId, "customer")
            } catch (e: Exception) {
                Log.e("OrderListViewModel", "重连WebSocket失败", e)
            }
        }
    }

    /**
     * 切换标签页
     */
    fun selectTab(tab: OrderTab) {
        // Only the selected tab changes; no lists are reloaded or refiltered.
        _uiState.update { it.copy(selectedTab = tab) }
    }

    /**
     * 更新搜索查询
     */
    fun updateSearchQuery(query: String) {
        // Rebuilds all three lists from loadedOrders rather than from the ones currently shown.
        // Widening or clearing the query therefore brings back orders an earlier query hid. Before
        // the first successful load, each list is empty.
        _uiState.update { currentState ->
            val filteredActiveOrders = filterBySearchQuery(
                getOriginalOrders(OrderTab.ACTIVE), 
                query
            )
            val filteredCompletedOrders = filterBySearchQuery(
                getOriginalOrders(OrderTab.COMPLETED), 
                query
            )
            val filteredCancelledOrders = filterBySearchQuery(
                getOriginalOrders(OrderTab.CANCELLED), 
                query
            )
            
            currentState.copy(
                searchQuery = query,
                activeOrders = filteredActiveOrders,
                completedOrders = filteredCompletedOrders,
                cancelledOrders = filteredCancelledOrders
            )
        }
    }

    /**
     * 判断订单是否为活跃订单（需要用户关注的订单，包括待付款）
     */
    private fun isActiveOrder(order: Order): Boolean {
        // 优先使用detailed_status，如果为空则使用status
        val effectiveStatus = if (order.detailed_status.isNullOrBlank()) {
            // A null or blank detailed_status falls back to status. For example, status "paid"
            // with detailed_status "" gives "paid", which counts as active.
            order.status
        } else {
            order.detailed_status
        }
        
        // 添加详细日志，包括所有可能的状态字段
        Log.d("OrderListViewModel", "检查订单活跃状态: orderId=${order.id}, status=${order.status}, detailed_status=${order.detailed_status}, paymentStatus=${order.paymentStatus}")
        
        // Lowercasing makes "Completed" and "COMPLETED" match. A null effective status falls
        // through to else and is treated as active.
        val result = when (effectiveStatus?.lowercase()) {
            // 明确的已完成状态 - 不是活跃订单
            "completed" -> {
                Log.d("OrderListViewModel", "订单${order.id}被识别为已完成订单，状态：$effectiveStatus")
                false
            }
            
            // 明确的已取消状态 - 不是活跃订单  
            "cancelled" -> {
                Log.d("OrderListViewModel", "订单${order.id}被识别为已取消订单，状态：$effectiveStatus")
                false
            }
            
            // 所有其他状态都是活跃订单（包括未支付、已支付、待接单等）
            else -> {
                Log.d("OrderListViewModel", "订单${order.id}被识别为活跃订单，状态：$effectiveStatus")
                true
            }
        }
        
        return result
    }

    /**
     * 根据搜索查询过滤订单
     */
    private fun filterBySearchQuery(orders: List<Order>, query: String): List<Order> {
        // A blank query such as "   " returns the same list without filtering or logging.
        if (query.isBlank()) return orders
        
        // For example, " Ab12 " becomes "ab12" and matches order number "XAB123", since both sides
        // are lowercased. The id and driverPhone are compared without lowercasing.
        val normalizedQuery = query.lowercase().trim()
        val filteredOrders = orders.filter { order ->
            order.orderNumber.lowercase().contains(normalizedQuery) ||
            order.id.toString().contains(normalizedQuery) ||
            order.originAddress.lowercase().contains(normalizedQuery) ||
            order.destinationAddress.lowercase().contains(normalizedQuery) ||
            order.cargoName.lowercase().contains(normalizedQuery) ||
            order.driverName?.lowercase()?.contains(normalizedQuery) == true ||
            order.driverPhone?.contains(normalizedQuery) == true
        }
        
        // 添加搜索调试日志
        Log.d("OrderListViewModel", "搜索查询: '$query', 找到${filteredOrders.size}个匹配订单")
        
        return filteredOrders
    }
    
    /**
     * 获取原始订单列表（用于搜索过滤）
     */
    private fun getOriginalOrders(tab: OrderTab): List<Order> = loadedOrders[tab].orEmpty()

    /**
     * Applies the same rule as isActiveOrder, already lowercased. So "Cancelled" in
     * detailed_status puts an order in the cancelled tab whatever status says.
     */
    private fun effectiveStatusOf(order: Order): String? =
        (if (order.detailed_status.isNullOrBlank()) order.status else order.detailed_status)?.lowercase()
}
