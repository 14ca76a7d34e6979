/*
 * Picks the order list for the selected tab from the shared ordersState and passes it to
 * drawOrderList, along with an empty-list message and an icon for that tab. Each tab wraps its
 * per-order click in a remembered lambda. The active tab routes by order status, the completed tab
 * always opens tracking, and the cancelled tab always opens details. Every tab's customer-service
 * lambda forwards the order number after two fixed "customer_service" arguments. ordersState is
 * read during composition, so writing a new OrderListUiState into it redraws the current tab.
 */
package com.sydetor.customer.ui.screen.order

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.Cancel
import androidx.compose.material.icons.outlined.CheckCircle
import androidx.compose.material.icons.outlined.LocalShipping
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import com.sydetor.customer.domain.model.Order

/**
 * 订单标签页内容切换器
 * 根据选中标签渲染对应的订单列表，并通过回调上抛导航和联系客服操作。
 */
internal class OrderTabContent(
    private val navigateToCallingDriver: (String) -> Unit,
    private val navigateToOrderTracking: (String) -> Unit,
    private val navigateToOrderDetail: (String) -> Unit,
    private val callCustomerService: (String, String, String) -> Unit,
    private val ordersState: MutableState<OrderListUiState>,
) {
    /**
     * 根据当前选中的标签页，渲染对应的订单列表。
     */
    @Composable
    fun invoke(selectedTab: OrderTab) {
        // Each branch reads only its own list from the current ordersState value.
        when (selectedTab) {
            OrderTab.ACTIVE -> {
                val activeOrders = ordersState.value.activeOrders
                // Keying remember on the three navigation callbacks keeps the same lambda across
                // recompositions while they stay equal, so drawOrderList gets a stable argument;
                // passing new callbacks rebuilds it.
                val onNavigateToCallingDriver =
                    remember(navigateToCallingDriver, navigateToOrderTracking, navigateToOrderDetail) {
                        { order: Order -> openOrderByStatus(navigateToCallingDriver, navigateToOrderTracking, navigateToOrderDetail, order) }
                    }
                val onCallCustomerService = remember(callCustomerService) {
                    { orderNumber: String -> callCustomerServiceFromActive(callCustomerService, orderNumber) }
                }

                // The raw navigateToOrderDetail is passed in every tab; only the per-order click
                // handler in second position changes between tabs.
                drawOrderList(
                    activeOrders,
                    onNavigateToCallingDriver,
                    navigateToOrderDetail,
                    onCallCustomerService,
                    "暂无进行中的订单",
                    Icons.Outlined.LocalShipping,
                )
            }
            OrderTab.COMPLETED -> {
                val completedOrders = ordersState.value.completedOrders
                // Completed orders go to tracking by id whatever their status.
                val onNavigateToOrderTracking =
                    remember(navigateToOrderTracking) {
                        { order: Order -> openOrderTrackingById(navigateToOrderTracking, order) }
                    }
                val onCallCustomerService = remember(callCustomerService) {
                    { orderNumber: String -> callCustomerServiceFromTab(callCustomerService, orderNumber) }
                }

                drawOrderList(
                    completedOrders,
                    onNavigateToOrderTracking,
                    navigateToOrderDetail,
                    onCallCustomerService,
                    "暂无已完成的订单",
                    Icons.Outlined.CheckCircle,
                )
            }
            OrderTab.CANCELLED -> {
                val cancelledOrders = ordersState.value.cancelledOrders
                // Here the click handler also leads to the detail screen, so both navigation
                // arguments open details.
                val onNavigateToOrderDetail =
                    remember(navigateToOrderDetail) {
                        { order: Order -> openOrderDetailById(navigateToOrderDetail, order) }
                    }
                val onCallCustomerService = remember(callCustomerService) {
                    { orderNumber: String -> callCustomerServiceFromList(callCustomerService, orderNumber) }
                }

                drawOrderList(
                    cancelledOrders,
                    onNavigateToOrderDetail,
                    navigateToOrderDetail,
                    onCallCustomerService,
                    "暂无已取消的订单",
                    Icons.Outlined.Cancel,
                )
            }
        }
    }

    /**
     * The first two arguments are the literal "customer_service" and the order number goes last.
     */
    private fun callCustomerServiceFromTab(
        callCustomerService: (String, String, String) -> Unit,
        orderNum: String,
    ) {
        callCustomerService("customer_service", "customer_service", orderNum)
    }

    /**
     * The body matches callCustomerServiceFromTab; only the tab that uses it differs.
     */
    private fun callCustomerServiceFromList(
        callCustomerService: (String, String, String) -> Unit,
        orderNum: String,
    ) {
        callCustomerService("customer_service", "customer_service", orderNum)
    }

    private fun callCustomerServiceFromActive(
        callCustomerService: (String, String, String) -> Unit,
        orderNum: String,
    ) {
        callCustomerService("customer_service", "customer_service", orderNum)
    }

    companion object {
        private fun openOrderTrackingById(
        navigateToOrderTracking: (String) -> Unit,
        order: Order,
    ) {
        // The id is sent as text, e.g. id 42 becomes "42".
        navigateToOrderTracking(order.id.toString())
    }

        private fun openOrderDetailById(
            navigateToOrderDetail: (String) -> Unit,
            order: Order,
        ) {
            navigateToOrderDetail(order.id.toString())
        }

        private fun openOrderByStatus(
            navigateToCallingDriver: (String) -> Unit,
            navigateToOrderTracking: (String) -> Unit,
            navigateToOrderDetail: (String) -> Unit,
            order: Order,
        ) {
            // A non-blank detailed_status wins over status; if detailed_status is null or only
            // spaces, status is used instead.
            val statusKey =
                if (!order.detailed_status.isNullOrBlank()) {
                    order.detailed_status.lowercase()
                } else {
                    order.status.lowercase()
                }
            // Matching is case-insensitive because of lowercase. For example, detailed_status
            // "IN_TRANSIT" opens tracking, and a blank detailed_status with status "Pending" opens
            // calling-driver. Any value not listed, including unknown ones, falls to the detail
            // screen.
            when (statusKey) {
                "pending" -> navigateToCallingDriver(order.id.toString())

                "accepted", "loading_photo_uploaded", "unloading_photo_uploaded",
                "loading_photo_taken", "pickup_arrived", "signed",
                "unloading_started", "arrived", "unloading_completed",
                "delivered", "loading_started", "unloading_photo_taken",
                "pickup_in_progress", "in_transit", "delivery_arrived",
                "driver_to_pickup", "heading_to_pickup", "loading_completed",
                -> navigateToOrderTracking(order.id.toString())

                else -> navigateToOrderDetail(order.id.toString())
            }
        }
    }
}
