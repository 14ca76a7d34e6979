package com.sydetor.customer.ui.screen.order

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.Card
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.compose.ui.window.Dialog
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import com.sydetor.customer.ui.viewmodel.CallingDriverUiState
import com.sydetor.customer.ui.viewmodel.CallingDriverViewModel

/** The amounts the add-price card offers, in yuan. */
private val addPriceOptions = listOf(5.0, 10.0, 20.0)

/**
 * 等待司机接单: calls drivers for the order (the map shows the pickup and the drivers near it),
 * takes an added price and a cancel; once a driver accepts it offers to follow the order.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun CallingDriverScreen(
    orderId: String,
    onClose: () -> Unit,
    onTrackOrder: (String) -> Unit,
    onShowReceipt: (String) -> Unit,
    viewModel: CallingDriverViewModel = hiltViewModel(),
) {
    val context = LocalContext.current
    // CancelErrorToastLambda reads the state as a MutableState; it follows the ViewModel's flow.
    val state = remember { mutableStateOf(viewModel.uiState.value) }
    LaunchedEffect(viewModel) { viewModel.uiState.collect { state.value = it } }
    val showAddPrice = remember { mutableStateOf(false) }
    val showCancel = remember { mutableStateOf(false) }
    val cancelError = remember { mutableStateOf("") }
    val showCancelError = remember { mutableStateOf(false) }

    LaunchedEffect(orderId) { viewModel.startCalling(orderId) }
    LaunchedEffect(state.value.error) { CancelErrorToastLambda(state, context, viewModel, cancelError, showCancelError).invoke(this) }

    val ui = state.value
    Scaffold(
        topBar = {
            TopAppBar(
                title = { Text(statusTitle(ui.callingStatus), fontWeight = FontWeight.Bold) },
                navigationIcon = { IconButton(onClick = onClose) { Icon(Icons.Filled.Close, "关闭") } },
            )
        },
    ) { padding ->
        Column(Modifier.fillMaxSize().padding(padding)) {
            CallingMap(ui, Modifier.fillMaxWidth().weight(1f))
            Card(Modifier.fillMaxWidth().padding(16.dp)) {
                Column(Modifier.padding(16.dp), verticalArrangement = Arrangement.spacedBy(8.dp)) {
                    if (ui.orderNumber.isNotBlank()) Text("订单号：" + ui.orderNumber, color = Color.Gray)
                    Text("发：" + ui.pickupAddress, maxLines = 1)
                    Text("收：" + ui.deliveryAddress, maxLines = 1)
                    Text("当前运费：¥" + String.format("%.2f", ui.currentPrice), fontWeight = FontWeight.Bold)
                    CallingStatusContent(
                        ui,
                        onAddPrice = { showAddPrice.value = true },
                        onCancel = { showCancel.value = true },
                        onRetry = { viewModel.retryCalling() },
                        onTrack = { onTrackOrder(orderId) },
                        onClose = onClose,
                    )
                }
            }
        }
    }

    if (showAddPrice.value) {
        val selected = remember { mutableStateOf(addPriceOptions.first()) }
        Dialog(onDismissRequest = { showAddPrice.value = false }) {
            Surface(shape = MaterialTheme.shapes.large) {
                Column {
                    AmountSelectorCard(
                        ui.currentPrice,
                        addPriceOptions,
                        selected,
                        onConfirm = { showAddPrice.value = false },
                        onAmountSelected = { amount ->
                            showAddPrice.value = false
                            viewModel.addPrice(amount)
                            // 加价呼叫: after no driver took it, the raised order is called again.
                            if (state.value.callingStatus != CallingStatus.CALLING) viewModel.retryCalling()
                        },
                    ).invoke(this)
                }
            }
        }
    }

    if (showCancel.value) CancelOrderDialog(showCancel) { viewModel.cancelOrder() }

    if (showCancelError.value) {
        AlertDialog(
            onDismissRequest = { showCancelError.value = false },
            confirmButton = { TextButton(onClick = { showCancelError.value = false }) { Text("我知道了") } },
            title = { Text("无法取消") },
            text = { Text(cancelError.value) },
        )
    }
}

private fun statusTitle(status: CallingStatus): String =
    when (status) {
        CallingStatus.CALLING -> "正在呼叫司机"
        CallingStatus.DRIVER_ACCEPTED -> "司机已接单"
        CallingStatus.NO_DRIVER -> "暂无司机接单"
        CallingStatus.CANCELLED -> "订单已取消"
        CallingStatus.ERROR -> "呼叫失败"
    }

/** The order as a small floating pill: its calling status and order number; a tap runs [onClick]. */
@Composable
internal fun CompactFloatingOrderBadge(uiState: CallingDriverUiState, onClick: () -> Unit) {
    Surface(onClick = onClick, shape = RoundedCornerShape(50), shadowElevation = 6.dp) {
        Row(
            Modifier.padding(horizontal = 12.dp, vertical = 8.dp),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.spacedBy(8.dp),
        ) {
            Text(statusTitle(uiState.callingStatus), fontWeight = FontWeight.Bold)
            if (uiState.orderNumber.isNotBlank()) Text(uiState.orderNumber, color = Color.Gray)
        }
    }
}

/** What the user can do in each calling status. */
@Composable
private fun CallingStatusContent(
    ui: CallingDriverUiState,
    onAddPrice: () -> Unit,
    onCancel: () -> Unit,
    onRetry: () -> Unit,
    onTrack: () -> Unit,
    onClose: () -> Unit,
) {
    when (ui.callingStatus) {
        CallingStatus.CALLING -> {
            Row(verticalAlignment = Alignment.CenterVertically, horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                CircularProgressIndicator(Modifier.size(20.dp), strokeWidth = 2.dp)
                Text("正在为您呼叫附近司机，附近 ${ui.nearbyDriversCount} 位司机")
            }
            Row(Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.spacedBy(12.dp)) {
                OutlinedButton(onClick = onCancel, modifier = Modifier.weight(1f)) { Text("取消订单") }
                Button(onClick = onAddPrice, modifier = Modifier.weight(1f)) { Text("加价") }
            }
        }
        CallingStatus.DRIVER_ACCEPTED -> {
            Text("司机 ${ui.driverName ?: ""} 已接单，正在赶来", color = MaterialTheme.colorScheme.primary)
            Button(onClick = onTrack, modifier = Modifier.fillMaxWidth()) { Text("跟踪订单") }
        }
        CallingStatus.NO_DRIVER, CallingStatus.ERROR -> {
            ui.error?.let { Text(it, color = MaterialTheme.colorScheme.error) }
            Row(Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.spacedBy(12.dp)) {
                OutlinedButton(onClick = onRetry, modifier = Modifier.weight(1f)) { Text("重新呼叫") }
                Button(onClick = onAddPrice, modifier = Modifier.weight(1f)) { Text("加价呼叫") }
            }
            TextButton(onClick = onCancel) { Text("取消订单") }
        }
        CallingStatus.CANCELLED -> {
            Text("订单已取消", color = Color.Gray)
            Button(onClick = onClose, modifier = Modifier.fillMaxWidth()) { Text("返回") }
        }
    }
}

/** The Baidu map with the pickup and the drivers near it, paused and resumed with the screen. */
@Composable
private fun CallingMap(ui: CallingDriverUiState, modifier: Modifier) {
    val context = LocalContext.current
    val lifecycleOwner = LocalLifecycleOwner.current
    val mapView = remember { CallingDriverMapView(context) }
    DisposableEffect(lifecycleOwner) {
        val observer = LifecycleEventObserver { _, event ->
            when (event) {
                Lifecycle.Event.ON_RESUME -> mapView.resumeMap()
                Lifecycle.Event.ON_PAUSE -> mapView.pauseMap()
                Lifecycle.Event.ON_DESTROY -> mapView.release()
                else -> Unit
            }
        }
        lifecycleOwner.lifecycle.addObserver(observer)
        LifecycleObserverDisposable(lifecycleOwner, observer)
    }
    DisposableEffect(mapView) {
        onDispose { if (lifecycleOwner.lifecycle.currentState != Lifecycle.State.DESTROYED) mapView.release() }
    }
    AndroidView(
        factory = { mapView },
        modifier = modifier,
        update = { view ->
            ui.pickupLocation?.let { view.setPickupLocation(it.latitude, it.longitude) }
            view.updateDrivers(ui.nearbyDrivers)
        },
    )
}

/** The 取消订单 confirmation, shown while [visible]: either answer closes it, and its cancel runs [onCancelOrder]. */
@Composable
private fun CancelOrderDialog(visible: MutableState<Boolean>, onCancelOrder: () -> Unit) {
    Dialog(onDismissRequest = { visible.value = false }) {
        Surface(shape = MaterialTheme.shapes.large) {
            Column {
                ConfirmCancelDialog(
                    onConfirm = { visible.value = false },
                    onCancel = {
                        visible.value = false
                        onCancelOrder()
                    },
                ).invoke(this)
            }
        }
    }
}
