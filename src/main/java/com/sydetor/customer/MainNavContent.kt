package com.sydetor.customer

import android.content.Intent
import android.util.Log
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.produceState
import androidx.core.util.Consumer
import kotlinx.coroutines.flow.first
import org.json.JSONObject
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.navigation.NavHostController
import androidx.navigation.compose.rememberNavController
import com.sydetor.customer.ui.components.global.driverAcceptedDialogContent
import app.navigation.AppNavGraph
import app.navigation.ChatRoutes
import updateui.PremiumUpdateDialog

/**
 * 主应用内容Composable函数
 * 
 * 显示主应用的导航内容和UI结构：更新对话框、全局司机已接单对话框和导航内容
 * 
 * @param mainActivity 主Activity实例
 */
@Composable
fun MainNavContent(mainActivity: MainActivity) {
    // 创建全局导航控制器实例
    // 用于管理应用中所有页面的导航跳转
    val navController = rememberNavController()
    
    // ===== 监听更新对话框状态 =====
    val shouldShowDialog by mainActivity.updateDialogStateManager.showDialog.collectAsState()
    // The update dialog is composed only while updateInfo is non-null. showDialog alone cannot
    // make it appear.
    val updateInfo by mainActivity.updateDialogStateManager.updateInfo.collectAsState()
    val downloadProgress by mainActivity.updateDialogStateManager.downloadProgress.collectAsState()
    
    // 显示增强的更新对话框
    updateInfo?.let { info ->
        PremiumUpdateDialog(
            showDialog = shouldShowDialog,
            updateInfo = info,
            onUpdateClick = {
                // 用户点击"立即更新"按钮
                mainActivity.updateDialogStateManager.onUpdateClicked()
            },
            onDismiss = {
                // 用户点击"稍后再说"按钮或关闭对话框
                mainActivity.updateDialogStateManager.onDismissClicked()
            },
            downloadProgress = downloadProgress
        )
    }
    
    // 添加全局司机已接单对话框覆盖层
    // 使用预加载的 TTS 管理器实例
    driverAcceptedDialogContent(
        globalEventManager = mainActivity.globalDriverAcceptedEventManager,
        sharedTtsManager = mainActivity.ttsManager,
        onNavigateToPickupCode = { orderId ->
            // 导航到订单跟踪页面
            navigateToOrderTracking(navController, orderId)
        }
    )
    
    // A notification tap (UnifiedMessageReceiver, OrderStatusService) names the page to open in the
    // intent's extras; it opens once the signed-in app is up (Home on the back stack).
    val tappedIntent by produceState<Intent?>(mainActivity.intent) {
        val listener = Consumer<Intent> { value = it }
        mainActivity.addOnNewIntentListener(listener)
        awaitDispose { mainActivity.removeOnNewIntentListener(listener) }
    }
    LaunchedEffect(tappedIntent) {
        val route = tappedIntent?.let(::notificationTargetRoute) ?: return@LaunchedEffect
        tappedIntent?.removeExtra("navigation_target")
        tappedIntent?.removeExtra("order_id")
        navController.currentBackStack.first { stack -> stack.any { it.destination.route == ChatRoutes.Home.route } }
        navController.navigate(route)
    }

    // 使用Surface提供主题背景
    Surface(
        modifier = Modifier.fillMaxSize(),
        color = MaterialTheme.colorScheme.background
    ) {
        // 委托专门的导航内容处理
        AppNavGraph(
            navController = navController
        )
    }
}

/**
 * 导航到订单跟踪页面
 * 
 * 将订单ID字符串解析为 Long 后生成订单跟踪路由
 */
private fun navigateToOrderTracking(navController: NavHostController, orderId: String) {
    // 先按整数解析，失败时再按小数解析
    val orderIdLong = orderId.toLongOrNull()
        ?: orderId.toDoubleOrNull()?.toLong()

    // This is null only when orderId parses as neither a decimal nor an integer. Because toLong
    // truncates, "12.0" and "12.7" both become 12, and an all-digit string is handled by the
    // Long branch first.
    if (orderIdLong != null) {
        Log.d("MainActivity_Customer", "导航到订单跟踪页面: orderId=$orderId -> $orderIdLong")
        val route = ChatRoutes.OrderTracking.createRoute(orderIdLong)
        // popUpTo uses the original orderId string, so it matches only a pickup code route built
        // from that same string. inclusive removes that entry as well.
        navController.navigate(route) {
            // 从返回栈中移除该订单的取货码页面
            popUpTo(ChatRoutes.PickupCode.createRoute(orderId)) {
                inclusive = true
            }
            // 避免在返回栈中重复添加
            launchSingleTop = true
        }
    } else {
        // An id that cannot be parsed leaves the back stack and the current screen unchanged.
        Log.e("MainActivity_Customer", "无效的订单ID: $orderId")
    }
}

/**
 * The route a notification tap asks for: "chat" opens the conversations, "order_detail" the order
 * in its message data, "payment_records" the payment records; "home" and targets without a page
 * ("message_center", "negotiation") stay on Home. An order-status tap (OrderStatusService) carries
 * only the order_id: it opens that order.
 */
private fun notificationTargetRoute(intent: Intent): String? = when (intent.getStringExtra("navigation_target")) {
    "chat" -> ChatRoutes.ChatList.route
    "order_detail" -> intent.getStringExtra("message_data")
        ?.let { JSONObject(it).optLong("order_id").takeIf { id -> id > 0 } }
        ?.let { ChatRoutes.OrderDetail.createRoute(it.toString()) }
    "payment_records" -> ChatRoutes.PaymentRecords.route
    null -> intent.getStringExtra("order_id")?.let { ChatRoutes.OrderDetail.createRoute(it) }
    else -> null
}
