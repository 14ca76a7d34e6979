/*
 * Shows live delivery tracking for one order: a full-screen native map with route, driver marker
 * and travelled track, overlaid by a top bar, a follow-driver toggle, a draggable quick-action
 * button and a collapsible bottom panel with driver details and an eight-stage progress timeline.
 * The screen collects OrderTrackingV2ViewModel.uiState and starts tracking once per orderId. It
 * pushes each slice of that state into the TrackingMapView through separate LaunchedEffects, each
 * keyed on the fields its map call uses. The map view is created by AndroidView, stored in Compose
 * state, and driven through resume, pause and destroy by a lifecycle observer. Helper functions at
 * the end turn raw status strings and timeline timestamps into the timeline's progress index and
 * per-stage date and time labels.
 */
package com.sydetor.customer.ui.screen.tracking

import android.content.Intent
import android.net.Uri

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.Spring
import androidx.compose.animation.core.animateDpAsState
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.spring
import androidx.compose.animation.core.tween
import androidx.compose.animation.expandVertically
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.shrinkVertically
import androidx.compose.foundation.background
import androidx.compose.foundation.gestures.detectDragGestures
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Chat
import androidx.compose.material.icons.filled.Check
import androidx.compose.material.icons.filled.Edit
import androidx.compose.material.icons.filled.KeyboardArrowDown
import androidx.compose.material.icons.filled.KeyboardArrowUp
import androidx.compose.material.icons.filled.MyLocation
import androidx.compose.material.icons.filled.Person
import androidx.compose.material.icons.filled.Star
import androidx.compose.material3.FloatingActionButton
import androidx.compose.material3.Icon
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver

import com.sydetor.customer.domain.model.StatusTimeline
import com.sydetor.customer.ui.component.ShareOrderTrackingSheet
import com.sydetor.customer.ui.viewmodel.DriverInfo2
import com.sydetor.customer.ui.viewmodel.OrderInfo
import com.sydetor.customer.ui.viewmodel.OrderTrackingV2ViewModel

import java.util.Locale

import kotlin.math.roundToInt

import kotlinx.coroutines.delay

import logging.AppLogger
import orderstatus.shouldShowQuickAction
import photo.SignaturePhotosDialog
import app.theme.AppColors

/**
 * 高级版订单跟踪页面
 */

// ==================== 主页面 ====================

@Composable
fun PremiumOrderTrackingScreen(
    orderId: String,
    navigateBack: () -> Unit,
    onChatWithDriver: (String, String) -> Unit = { _, _ -> },
    onFloatingButtonClick: (String) -> Unit = {},
    onViewOrderDetail: ((String) -> Unit)? = null,
    viewModel: OrderTrackingV2ViewModel = hiltViewModel()
) {
    // Every read of uiState recomposes the screen when the view model emits a new state; code
    // inside the effects reads the value current at the moment it runs, not the value from when
    // the effect was launched.
    val uiState by viewModel.uiState.collectAsState()
    val lifecycleOwner = LocalLifecycleOwner.current
    // The context is used only to start the dialer intent from the bottom panel.
    val context = LocalContext.current

    // 地图视图实例，由 AndroidView 创建后回填
    var mapView by remember { mutableStateOf<TrackingMapView?>(null) }
    rememberCoroutineScope()

    // 状态管理
    var isFollowingDriver by remember { mutableStateOf(true) }
    // The panel starts expanded. Its flag sets both the panel height (390 or 180 dp) and the
    // quick-action button's bottom padding (410 or 200 dp), which keeps the button 20 dp above the
    // panel in either state.
    var isPanelExpanded by remember { mutableStateOf(true) }
    // Both dialog flags are set to true only by callbacks from the top bar and the panel, and are
    // cleared by each dialog's dismiss callback further down.
    var showShareSheet by remember { mutableStateOf(false) }
    var showSignaturePhotos by remember { mutableStateOf(false) }

    // 地图生命周期跟随页面生命周期
    DisposableEffect(lifecycleOwner) {
        // The observer reads mapView when each event arrives, so events delivered before
        // AndroidView has created the map fall through the safe calls. Only resume, pause and
        // destroy are forwarded; all other events are ignored.
        val observer = LifecycleEventObserver { _, event ->
            when (event) {
                Lifecycle.Event.ON_RESUME -> mapView?.onResume()
                Lifecycle.Event.ON_PAUSE -> mapView?.onPause()
                Lifecycle.Event.ON_DESTROY -> mapView?.onDestroy()
                else -> Unit
            }
        }
        lifecycleOwner.lifecycle.addObserver(observer)
        onDispose {
            lifecycleOwner.lifecycle.removeObserver(observer)
            // If the lifecycle already reached DESTROYED, the ON_DESTROY branch above has already
            // destroyed the map, and this check keeps onDestroy from being called a second time.
            // When the effect is disposed while the lifecycle is still alive, the map is destroyed
            // here instead.
            if (lifecycleOwner.lifecycle.currentState != Lifecycle.State.DESTROYED) {
                mapView?.onDestroy()
            }
        }
    }

    // 页面进入时开始跟踪订单
    LaunchedEffect(orderId) {
        // Keyed on orderId, so tracking starts once per order and starts again only if the screen
        // is given a different id, not on ordinary recomposition.
        viewModel.startTracking(orderId)
    }

    Box(modifier = Modifier.fillMaxSize()) {
        // The factory runs once per AndroidView instance. It publishes the view into mapView,
        // which every map effect below needs, calls initMap before configureMap, and installs the
        // gesture listener that turns following off.
        AndroidView(
            factory = { ctx ->
                TrackingMapView(ctx).also {
                    mapView = it
                    it.initMap()
                    it.configureMap()
                    // 用户手动操作地图时停止跟随司机
                    it.setOnUserGestureListener { isFollowingDriver = false }
                }
            },
            modifier = Modifier.fillMaxSize()
        )

        // 起终点变化时重新绘制路线（稍作延迟，等待地图就绪）
        LaunchedEffect(
            uiState.pickupLatLng,
            uiState.deliveryLatLng,
            uiState.orderInfo.pickupAddress,
            uiState.orderInfo.deliveryAddress
        ) {
            // Each map effect begins with this guard: if the map view does not exist yet, the
            // effect does nothing and runs again only when one of its keys changes.
            val view = mapView ?: return@LaunchedEffect
            // The short delay lets the map settle before the route is set. Because uiState is read
            // after the delay, the coordinates and points used are those current when the delay
            // ends.
            delay(80L)
            val startLat = uiState.pickupLatLng?.latitude
            val startLng = uiState.pickupLatLng?.longitude
            val endLat = uiState.deliveryLatLng?.latitude
            val endLng = uiState.deliveryLatLng?.longitude
            // A route is set only when both pickup and delivery coordinates are known; if either
            // end is missing, whatever the map already shows is left in place.
            if (startLat != null && startLng != null && endLat != null && endLng != null) {
                // Planned route points win over fallback points; with neither, null is passed and
                // setRoute gets only the two endpoints and their addresses. A change to
                // routePoints alone does not rerun this effect; the routeKey and fallback effects
                // below redraw the line in that case.
                val route = when {
                    uiState.routePoints.isNotEmpty() -> uiState.routePoints
                    uiState.fallbackRoutePoints.isNotEmpty() -> uiState.fallbackRoutePoints
                    else -> null
                }
                view.setRoute(
                    startLat,
                    startLng,
                    uiState.orderInfo.pickupAddress,
                    endLat,
                    endLng,
                    uiState.orderInfo.deliveryAddress,
                    route
                )
            }
        }

        // 司机位置或状态变化时更新地图上的司机标记
        LaunchedEffect(
            uiState.driverLatLng,
            uiState.driverBearing,
            uiState.driverSpeed,
            uiState.etaText,
            uiState.distanceText,
            uiState.driverStatusText,
            uiState.lastUpdateText,
            uiState.locationAccuracyText,
            uiState.isLocationStale,
            uiState.orderInfo.status,
            uiState.orderInfo.currentStatus
        ) {
            // The effect is also keyed on the text fields and the stale flag, so it reruns (and
            // re-centres a followed driver) even when the position has not moved. When
            // driverLatLng becomes null nothing is removed from the map.
            val view = mapView ?: return@LaunchedEffect
            val driverLatLng = uiState.driverLatLng
            if (driverLatLng != null) {
                val status = uiState.orderInfo.status
                val currentStatus = uiState.orderInfo.currentStatus
                // currentStatus takes priority over status. Both are lowercased with Locale.ROOT,
                // so a value such as ARRIVED_PICKUP still hits its branch. When both are null, the
                // empty key falls through to the default message.
                val statusKey = currentStatus?.lowercase(Locale.ROOT)
                    ?: status?.lowercase(Locale.ROOT)
                    ?: ""
                // Several spellings map to each message. Any status not listed, including accepted
                // or completed ones, gets the default en-route text.
                val statusMessage = when (statusKey) {
                    "heading_to_pickup", "driver_to_pickup" -> "请备好货，避免产生等候费"
                    "arrived_at_pickup", "arrived_pickup", "pickup_arrived" -> "司机已到达，请尽快装货"
                    "loading", "loading_started" -> "正在装货中..."
                    "loading_completed", "pickup_completed" -> "装货完成，即将出发"
                    "in_transit", "on_the_way", "delivery_in_progress" -> "货物运输中，请准备收货"
                    "arrived_at_delivery", "arrived_delivery", "delivery_arrived" -> "司机已到达，请准备收货"
                    "unloading", "unloading_started" -> "正在卸货中..."
                    "unloading_completed" -> "卸货完成"
                    "signed", "customer_signed" -> "已签收"
                    else -> "司机正在赶来"
                }
                // Bearing and speed are narrowed to Float. The status message chosen here is
                // passed along with the view model's texts and the stale flag in one call.
                view.updateDriverLocation(
                    driverLatLng.latitude,
                    driverLatLng.longitude,
                    uiState.driverBearing.toFloat(),
                    uiState.driverSpeed.toFloat(),
                    uiState.distanceText,
                    uiState.etaText,
                    uiState.driverStatusText,
                    uiState.lastUpdateText,
                    uiState.locationAccuracyText,
                    statusMessage,
                    uiState.isLocationStale
                )
            }
        }

        // 行驶轨迹
        LaunchedEffect(uiState.trackKey) {
            // Keyed only on trackKey, so a new trackPoints list that keeps the same key is not
            // redrawn. An empty list leaves the previous track on the map.
            val view = mapView ?: return@LaunchedEffect
            if (uiState.trackPoints.isNotEmpty()) {
                view.showTrackPoints(uiState.trackPoints)
            }
        }

        // 规划路线
        LaunchedEffect(uiState.routeKey) {
            // Keyed only on routeKey, in the same way as the track effect. An empty planned route
            // draws nothing here and leaves the fallback effect to supply a line.
            val view = mapView ?: return@LaunchedEffect
            if (uiState.routePoints.isNotEmpty()) {
                view.drawRoute(uiState.routePoints)
            }
        }

        // 没有规划路线时使用备用路线
        val fallbackRoute = uiState.fallbackRoutePoints
        // The key is rebuilt whenever the fallback list changes by equality, but the effect below
        // compares only its size, first point and last point. For example, two 12-point lists with
        // the same endpoints but different middle points give equal keys, so the second list is
        // not drawn.
        val fallbackRouteKey = remember(fallbackRoute) {
            Triple(
                uiState.fallbackRoutePoints.size,
                uiState.fallbackRoutePoints.firstOrNull(),
                uiState.fallbackRoutePoints.lastOrNull()
            )
        }
        LaunchedEffect(fallbackRouteKey) {
            val view = mapView ?: return@LaunchedEffect
            // Fallback points are drawn only while there is no planned route, so once routePoints
            // arrive this effect no longer overwrites them.
            if (uiState.routePoints.isEmpty() && uiState.fallbackRoutePoints.isNotEmpty()) {
                view.drawRoute(uiState.fallbackRoutePoints)
            }
        }

        // Pushes the follow flag into the map on the first run and on every change, whether the
        // change came from the button or from the gesture listener. If mapView is still null on
        // that first run, nothing is sent until the flag next changes.
        LaunchedEffect(isFollowingDriver) {
            mapView?.setFollowDriver(isFollowingDriver)
        }

        // 跟随司机按钮
        FloatingActionButton(
            onClick = { isFollowingDriver = !isFollowingDriver },
            modifier = Modifier
                .align(Alignment.TopEnd)
                .padding(top = 92.dp, end = 16.dp)
                .size(48.dp),
            containerColor = if (isFollowingDriver) AppColors.Primary else Color.White.copy(alpha = 0.9f),
            contentColor = if (isFollowingDriver) Color.White else AppColors.Primary
        ) {
            // The icon's description and the button colors both flip with the flag, so the button
            // itself shows whether following is on.
            Icon(
                imageVector = Icons.Default.MyLocation,
                contentDescription = if (isFollowingDriver) "取消跟随" else "跟随司机"
            )
        }

        // 顶部导航栏
        PremiumTopBar(
            onBack = navigateBack,
            isConnected = uiState.isConnected,
            onShare = { showShareSheet = true },
            modifier = Modifier.align(Alignment.TopCenter)
        )

        // 底部可收起面板
        PremiumBottomPanel(
            modifier = Modifier.align(Alignment.BottomCenter),
            orderInfo = uiState.orderInfo,
            driverSpeed = uiState.driverSpeed,
            etaText = uiState.etaText,
            distanceText = uiState.distanceText,
            isExpanded = isPanelExpanded,
            onToggleExpand = { isPanelExpanded = !isPanelExpanded },
            onCallDriver = {
                uiState.driverPhone?.let { phone ->
                    context.startActivity(Intent(Intent.ACTION_DIAL, Uri.parse("tel:$phone")))
                }
            },
            onChatWithDriver = {
                uiState.orderInfo.driver?.let { driver ->
                    onChatWithDriver(driver.id, driver.name)
                }
            },
            onViewOrderDetail = onViewOrderDetail?.let { callback -> { callback(orderId) } },
            onViewSignaturePhotos = { showSignaturePhotos = true }
        )

        // 可拖动的悬浮按钮，仅在订单状态允许时显示
        val showFloatingButton = remember(uiState.orderInfo.status, uiState.orderInfo.currentStatus) {
            // Recomputed only when status or currentStatus changes. shouldShowQuickAction decides
            // from these two values alone whether the quick-action button may appear.
            shouldShowQuickAction(uiState.orderInfo.status, uiState.orderInfo.currentStatus)
        }
        // The drag offset is in pixels and is held only by remember, so it resets when the screen
        // leaves composition. It is applied on top of the padding that anchors the button above
        // the panel.
        val dragOffset = remember { mutableStateOf(IntOffset.Zero) }
        // The button also needs a non-blank orderId, because its click passes orderId to
        // onFloatingButtonClick.
        AnimatedVisibility(
            visible = showFloatingButton && orderId.isNotBlank(),
            modifier = Modifier
                .align(Alignment.BottomEnd)
                .padding(end = 12.dp, bottom = if (isPanelExpanded) 410.dp else 200.dp)
                .offset { dragOffset.value }
                .pointerInput(Unit) {
                    // pointerInput is keyed on Unit, so the detector is never restarted; it reads
                    // dragOffset.value at each event, so moves accumulate. Each delta is rounded
                    // on its own, so two moves of 0.4 px add nothing. Each change is marked
                    // consumed before the offset is updated.
                    detectDragGestures { change, dragAmount ->
                        change.consume()
                        dragOffset.value = IntOffset(
                            dragOffset.value.x + dragAmount.x.roundToInt(),
                            dragOffset.value.y + dragAmount.y.roundToInt()
                        )
                    }
                }
        ) {
            // A click only hands the order id to the caller; what happens next is up to
            // onFloatingButtonClick.
            FloatingActionButton(
                onClick = { onFloatingButtonClick(orderId) },
                containerColor = AppColors.Primary,
                contentColor = Color.White
            ) {
                Icon(imageVector = Icons.Default.Edit, contentDescription = null)
            }
        }
    }

    // 分享弹窗
    if (showShareSheet) {
        // The sheet gets the order info, the ETA and distance texts, the view model and its API
        // service. Its dismiss callback clears the flag, which removes the sheet from composition.
        ShareOrderTrackingSheet(
            uiState.orderInfo,
            uiState.etaText,
            uiState.distanceText,
            viewModel.customerApiService,
            viewModel
        ) { showShareSheet = false }
    }

    // 签收照片查看弹窗
    if (showSignaturePhotos) {
        // The dialog is given the order id and closes by clearing showSignaturePhotos.
        SignaturePhotosDialog(orderId, { showSignaturePhotos = false })
    }
}

// ==================== 子组件 ====================

@Composable
private fun PremiumTopBar(
    onBack: () -> Unit,
    isConnected: Boolean,
    onShare: () -> Unit,
    modifier: Modifier = Modifier
) {
    // Draws a 100 dp gradient strip that fades from dark to transparent over the map. Back, title,
    // connection status and share sit in one row below the status bar inset.
    Box(
        modifier = modifier
            .fillMaxWidth()
            .height(100.dp)
            .background(
                Brush.verticalGradient(
                    listOf(
                        Color.Black.copy(alpha = 0.35f),
                        Color.Black.copy(alpha = 0.15f),
                        Color.Transparent
                    )
                )
            )
    ) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .statusBarsPadding()
                .padding(horizontal = 12.dp, vertical = 8.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // 返回按钮
            Surface(
                onClick = onBack,
                modifier = Modifier.size(40.dp),
                shape = CircleShape,
                color = Color.White.copy(alpha = 0.92f),
                shadowElevation = 2.dp,
                content = TrackingScreenLambdas.backButton
            )

            Spacer(modifier = Modifier.width(14.dp))

            // 中间标题区域
            Column {
                Text(
                    text = "订单跟踪",
                    color = Color.White,
                    fontSize = 17.sp,
                    fontWeight = FontWeight.SemiBold
                )
                Row(verticalAlignment = Alignment.CenterVertically) {
                    // 在线状态指示点，在线时脉动
                    val infiniteTransition = rememberInfiniteTransition(label = "pulse")
                    // The pulse animation runs whether or not the screen is connected; only the
                    // graphicsLayer block below applies it. A disconnected dot stays at scale 1,
                    // while a connected one swings between 1 and 1.3, taking one second each way.
                    val pulseScale by infiniteTransition.animateFloat(
                        initialValue = 1f,
                        targetValue = 1.3f,
                        animationSpec = infiniteRepeatable(
                            animation = tween(durationMillis = 1000),
                            repeatMode = RepeatMode.Reverse
                        ),
                        label = "pulseScale"
                    )
                    Box(
                        modifier = Modifier
                            .size(6.dp)
                            .graphicsLayer {
                                // Scaling inside graphicsLayer changes only drawing, not layout,
                                // so the 6 dp slot and the text beside it do not move while the
                                // dot pulses.
                                if (isConnected) {
                                    scaleX = pulseScale
                                    scaleY = pulseScale
                                }
                            }
                            .background(
                                color = if (isConnected) Color(0xFF4ADE80) else Color(0xFFFB923C),
                                shape = CircleShape
                            )
                    )
                    Spacer(modifier = Modifier.width(6.dp))
                    Text(
                        text = if (isConnected) "实时更新" else "离线模式",
                        color = Color.White.copy(alpha = 0.85f),
                        fontSize = 12.sp
                    )
                }
            }

            // The weighted spacer takes all free width, pushing the share button to the right
            // edge.
            Spacer(modifier = Modifier.weight(1f))

            // 分享按钮
            Surface(
                onClick = onShare,
                modifier = Modifier.size(40.dp),
                shape = CircleShape,
                color = Color.White.copy(alpha = 0.92f),
                shadowElevation = 2.dp,
                content = TrackingScreenLambdas.shareButton
            )
        }
    }
}

// ==================== 底部可收起面板 ====================

@Composable
private fun PremiumBottomPanel(
    modifier: Modifier = Modifier,
    orderInfo: OrderInfo,
    driverSpeed: Double,
    etaText: String,
    distanceText: String,
    isExpanded: Boolean,
    onToggleExpand: () -> Unit,
    onCallDriver: () -> Unit,
    onChatWithDriver: () -> Unit,
    onViewOrderDetail: (() -> Unit)? = null,
    onViewSignaturePhotos: (() -> Unit)? = null
) {
    // 面板高度弹性动画
    val panelHeight by animateDpAsState(
        targetValue = if (isExpanded) 390.dp else 180.dp,
        animationSpec = spring(
            dampingRatio = Spring.DampingRatioMediumBouncy,
            stiffness = Spring.StiffnessLow
        ),
        label = "panelHeight"
    )

    // Height follows isExpanded through a bouncy, low-stiffness spring between 180 and 390 dp, so
    // the panel briefly overshoots on each toggle. The timeline and action row below are added
    // only while expanded.
    Surface(
        modifier = modifier
            .fillMaxWidth()
            .height(panelHeight),
        shape = RoundedCornerShape(topStart = 24.dp, topEnd = 24.dp),
        color = Color.White,
        shadowElevation = 12.dp
    ) {
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(top = 4.dp)
        ) {
            // 展开/收起指示器
            Surface(
                onClick = onToggleExpand,
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(vertical = 4.dp),
                color = Color.Transparent
            ) {
                Box(
                    modifier = Modifier.fillMaxWidth(),
                    contentAlignment = Alignment.Center
                ) {
                    // The arrow points down while expanded and up while collapsed, that is, toward
                    // the state a tap will produce.
                    Icon(
                        imageVector = if (isExpanded) Icons.Default.KeyboardArrowDown else Icons.Default.KeyboardArrowUp,
                        contentDescription = if (isExpanded) "收起" else "展开",
                        tint = Color.Gray
                    )
                }
            }

            // 司机信息展示区域
            PremiumDriverSection(
                driver = orderInfo.driver,
                orderNumber = orderInfo.orderNumber,
                driverSpeed = driverSpeed,
                etaText = etaText,
                distanceText = distanceText,
                onCallDriver = onCallDriver,
                onChatWithDriver = onChatWithDriver,
                modifier = Modifier.padding(horizontal = 16.dp)
            )

            // 展开后显示进度时间线
            AnimatedVisibility(
                visible = isExpanded,
                enter = fadeIn(tween(200)) + expandVertically(tween(300)),
                exit = fadeOut(tween(150)) + shrinkVertically(tween(200))
            ) {
                Column(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(horizontal = 16.dp, vertical = 8.dp)
                ) {
                    PremiumProgressTimeline(
                        orderInfo = orderInfo,
                        modifier = Modifier.fillMaxWidth()
                    )
                    // The action row appears only when at least one callback was supplied, and
                    // each button is added only for its own non-null callback. In this screen
                    // onViewSignaturePhotos is always passed, while onViewOrderDetail is passed
                    // only when the caller provides one.
                    if (onViewOrderDetail != null || onViewSignaturePhotos != null) {
                        Spacer(modifier = Modifier.height(8.dp))
                        Row(
                            modifier = Modifier.fillMaxWidth(),
                            horizontalArrangement = Arrangement.spacedBy(12.dp)
                        ) {
                            onViewOrderDetail?.let { onClick ->
                                TextButton(onClick = onClick) { Text("订单详情") }
                            }
                            onViewSignaturePhotos?.let { onClick ->
                                TextButton(onClick = onClick) { Text("签收照片") }
                            }
                        }
                    }
                }
            }
        }
    }
}

/**
 * Shows either a waiting state or the assigned driver. The first row holds avatar, name, rating
 * and the call and chat buttons; the plate, vehicle size, vehicle type and the distance and ETA
 * line follow beneath. The action buttons and everything below the first row appear only when
 * driver is non-null.
 */
@Composable
private fun PremiumDriverSection(
    driver: DriverInfo2?,
    orderNumber: String,
    driverSpeed: Double,
    etaText: String,
    distanceText: String,
    onCallDriver: () -> Unit,
    onChatWithDriver: () -> Unit,
    modifier: Modifier = Modifier
) {
    Column(modifier = modifier) {
        // 司机信息行
        Row(
            modifier = Modifier.fillMaxWidth(),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // 司机头像：有姓名时显示首字，否则显示默认图标
            Box(
                modifier = Modifier
                    .size(48.dp)
                    .clip(CircleShape)
                    .background(Brush.linearGradient(listOf(Color(0xFF6366F1), Color(0xFF8B5CF6)))),
                contentAlignment = Alignment.Center
            ) {
                // The avatar shows the first character of a non-empty name; otherwise it shows a
                // generic person icon.
                if (driver != null && driver.name.isNotEmpty()) {
                    Text(
                        text = driver.name.take(1),
                        color = Color.White,
                        fontSize = 18.sp,
                        fontWeight = FontWeight.Bold
                    )
                } else {
                    Icon(
                        imageVector = Icons.Default.Person,
                        contentDescription = null,
                        modifier = Modifier.size(24.dp),
                        tint = Color.White
                    )
                }
            }

            Spacer(modifier = Modifier.width(12.dp))

            // 司机名称和评分
            Row(
                modifier = Modifier.weight(1f),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // A blank name falls back to a generic driver label; with no driver at all, the
                // text says the order is waiting to be accepted.
                Text(
                    text = driver?.name?.takeIf { !it.isBlank() }
                        ?: if (driver != null) "司机" else "等待司机接单",
                    color = Color(0xFF1A1A1A),
                    fontSize = 16.sp,
                    fontWeight = FontWeight.SemiBold
                )
                // The rating badge appears only for ratings above zero. It prints one decimal with
                // String.format, which uses the default locale, so 4.66 shows as 4.7 and some
                // locales use a comma instead of a dot.
                if (driver != null && driver.rating > 0f) {
                    Spacer(modifier = Modifier.width(8.dp))
                    Surface(
                        shape = RoundedCornerShape(4.dp),
                        color = Color(0xFFFEF3C7)
                    ) {
                        Row(
                            modifier = Modifier.padding(horizontal = 6.dp, vertical = 2.dp),
                            verticalAlignment = Alignment.CenterVertically
                        ) {
                            Icon(
                                imageVector = Icons.Default.Star,
                                contentDescription = null,
                                modifier = Modifier.size(11.dp),
                                tint = Color(0xFFF59E0B)
                            )
                            Spacer(modifier = Modifier.width(2.dp))
                            Text(
                                text = String.format("%.1f", driver.rating),
                                color = Color(0xFFB45309),
                                fontSize = 11.sp,
                                fontWeight = FontWeight.Medium
                            )
                        }
                    }
                }
            }

            // 操作按钮区域：拨打电话、联系司机
            if (driver != null) {
                Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                    // Tapping this button runs onCallDriver, which in this screen opens the dialer
                    // only when the state holds a driver phone.
                    Surface(
                        onClick = onCallDriver,
                        modifier = Modifier.size(38.dp),
                        shape = CircleShape,
                        color = Color(0xFF22C55E),
                        content = TrackingScreenLambdas.callButton
                    )
                    Surface(
                        onClick = onChatWithDriver,
                        modifier = Modifier.size(38.dp),
                        shape = CircleShape,
                        color = Color(0xFF3B82F6)
                    ) {
                        Box(contentAlignment = Alignment.Center) {
                            Icon(
                                imageVector = Icons.Default.Chat,
                                contentDescription = "联系司机",
                                tint = Color.White,
                                modifier = Modifier.size(18.dp)
                            )
                        }
                    }
                }
            }
        }

        if (driver != null) {
            Spacer(modifier = Modifier.height(10.dp))
            Row(
                modifier = Modifier.fillMaxWidth(),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // The plate goes through validatePlateNumber, so a missing or placeholder plate
                // shows a pending-update label instead.
                Text(
                    text = validatePlateNumber(driver.plateNumber), // 显示校验后的车牌
                    color = AppColors.Primary,
                    fontSize = 22.sp,
                    fontWeight = FontWeight.Bold,
                    letterSpacing = 0.5.sp
                )

                // 车辆尺寸信息（如果有）
                if (driver.length != null || driver.width != null || driver.height != null) {
                    Spacer(modifier = Modifier.width(12.dp))
                    // Each dimension that is present adds a label, one decimal and a metre unit,
                    // with a space only between parts. For example, length 4.2, no width and
                    // height 2 give 长4.2米 高2.0米.
                    Text(
                        text = buildString {
                            driver.length?.let { value ->
                                append("长")
                                append(String.format("%.1f", value.toDouble()))
                                append("米")
                            }
                            driver.width?.let { value ->
                                if (isNotEmpty()) append(" ")
                                append("宽")
                                append(String.format("%.1f", value.toDouble()))
                                append("米")
                            }
                            driver.height?.let { value ->
                                if (isNotEmpty()) append(" ")
                                append("高")
                                append(String.format("%.1f", value.toDouble()))
                                append("米")
                            }
                        },
                        modifier = Modifier.weight(1f),
                        color = Color(0xFF6B7280),
                        fontSize = 12.sp
                    )
                }
            }

            // 车型
            if (driver.vehicleType.isNotEmpty()) {
                Spacer(modifier = Modifier.height(4.dp))
                Text(
                    text = driver.vehicleType,
                    color = Color(0xFF9CA3AF),
                    fontSize = 13.sp
                )
            }

            // 距离与预计到达时间
            val etaLine = listOf(distanceText, etaText).filter { it.isNotBlank() }.joinToString(" · ")
            // Blank texts are dropped before joining with a middle dot, so a distance on its own
            // has no separator, and when both are blank the line is omitted.
            if (etaLine.isNotEmpty()) {
                Spacer(modifier = Modifier.height(4.dp))
                Text(text = etaLine, color = Color(0xFF6B7280), fontSize = 13.sp)
            }
        }
    }
}

/**
 * Lays out eight fixed stages in a horizontally scrollable row. Stages before progressIndex count
 * as completed, the one at it is current, and later ones are pending. Each stage's time comes from
 * the order's StatusTimeline, and times that go backwards are blanked before display.
 */
@Composable
private fun PremiumProgressTimeline(
    orderInfo: OrderInfo,
    modifier: Modifier = Modifier
) {
    // Each pair holds the label shown and the id that getTimeForStage8 uses to pick a timestamp.
    // The list order must match the indices 0 to 7 returned by getProgressIndex8.
    val stages = listOf(
        "接单" to "accepted",
        "前往" to "heading",
        "装货" to "loading",
        "运输" to "in_transit",
        "到达" to "delivery_arrived",
        "卸货" to "unloading",
        "签收" to "signed",
        "完成" to "completed"
    )

    val progressIndex = getProgressIndex8(orderInfo.currentStatus, orderInfo.status)
    val timeline = orderInfo.timeline

    val timesByStage = stages.map { (_, stageId) ->
        getTimeForStage8(timeline, stageId)
    }
    // Sanitizing runs after the times are looked up and affects only what is shown; progressIndex
    // still comes from the status string alone.
    val timesByStageSanitized = sanitizeNonMonotonicTimes(timesByStage)

    Row(
        modifier = modifier
            .fillMaxWidth()
            .horizontalScroll(rememberScrollState()),
        verticalAlignment = Alignment.Top
    ) {
        stages.forEachIndexed { index, stage ->
            val (stageName, _) = stage
            val isCompleted = index < progressIndex
            val isCurrent = index == progressIndex
            // timeInfo is null for stages without a timestamp, for unparseable ones that fell back
            // without a date, or for those hidden by sanitizing.
            val timeInfo = timesByStageSanitized[index]
            // 日期与前一个有时间的节点相同时不重复显示
            val showDate = if (index != 0) {
                // Looks back to the nearest earlier stage that has a time. The date is shown only
                // if this stage has one and it differs, so a run of same-day stages shows the date
                // once. The first stage always passes this check.
                val prevDate = timesByStageSanitized.take(index).lastOrNull { it != null }?.date
                timeInfo?.date != null && timeInfo.date != prevDate
            } else {
                true
            }

            // Each stage takes a fixed 44 dp column plus a 6 dp connector, so eight stages need
            // 394 dp and scroll horizontally when the panel is narrower.
            Column(
                modifier = Modifier.width(44.dp),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // 节点圆形
                Box(
                    modifier = Modifier.height(18.dp),
                    contentAlignment = Alignment.Center
                ) {
                    // The current stage's dot is larger, 14 dp against 10 dp; completed dots also
                    // carry a check mark.
                    Box(
                        modifier = Modifier
                            .size(if (isCurrent) 14.dp else 10.dp)
                            .background(
                                color = when {
                                    isCurrent -> AppColors.Primary
                                    isCompleted -> Color(0xFF22C55E)
                                    else -> Color(0xFFE5E7EB)
                                },
                                shape = CircleShape
                            ),
                        contentAlignment = Alignment.Center
                    ) {
                        if (isCompleted) {
                            Icon(
                                imageVector = Icons.Default.Check,
                                contentDescription = null,
                                modifier = Modifier.size(7.dp),
                                tint = Color.White
                            )
                        }
                    }
                }

                Spacer(modifier = Modifier.height(2.dp))

                Text(
                    text = stageName,
                    color = when {
                        isCurrent -> AppColors.Primary
                        isCompleted -> Color(0xFF374151)
                        else -> Color(0xFFD1D5DB)
                    },
                    fontSize = 10.sp,
                    fontWeight = if (isCurrent) FontWeight.SemiBold else FontWeight.Normal,
                    textAlign = TextAlign.Center,
                    maxLines = 1
                )

                // 时间（小字）
                if (timeInfo != null && (isCompleted || isCurrent)) {
                    // Times appear only for completed or current stages; pending stages stay blank
                    // even when the timeline already holds a time for them.
                    val dateText = timeInfo.date
                    // The date line needs both showDate and a parsed date, so entries built by the
                    // fallback path in parseTimeInfo show the time only.
                    if (showDate && dateText != null) {
                        Text(
                            text = dateText,
                            color = Color(0xFF6B7280),
                            fontSize = 8.sp,
                            textAlign = TextAlign.Center,
                            maxLines = 1
                        )
                    }
                    Text(
                        text = timeInfo.time,
                        color = Color(0xFF9CA3AF),
                        fontSize = 8.sp,
                        textAlign = TextAlign.Center,
                        maxLines = 1
                    )
                }
            }

            // 节点间连接线
            if (index < stages.size - 1) {
                // The connector after a stage turns green once progress has moved past that stage.
                // For example, with progressIndex 3 the first three connectors are green.
                Box(
                    modifier = Modifier
                        .width(6.dp)
                        .padding(top = 8.dp)
                        .height(2.dp)
                        .background(if (index < progressIndex) Color(0xFF22C55E) else Color(0xFFE5E7EB))
                )
            }
        }
    }
}

// 车牌号校验：为空或为明显的占位车牌时显示占位文案
private fun validatePlateNumber(plateNumber: String?): String {
    // Null or blank plates, and values matching the whole listed pattern, return the same pending
    // label; any other plate is returned trimmed.
    val p = plateNumber
    if (p == null || p.isBlank()) return "车牌待更新"

    // 排除明显的占位字符串
    val placeholders = Regex("^(粤[A-Z]12345|京[A-Z]88888|川[A-Z]12345)$")
    if (placeholders.matches(p)) return "车牌待更新"

    return p.trim()
}

// 将订单状态映射为时间线上的进度索引
private fun getProgressIndex8(currentStatus: String?, status: String?): Int {
    // currentStatus wins over status, and with neither the index is 0. Checks run top to bottom on
    // substrings, so their order matters. loading_completed and pickup_completed skip the
    // completed branch and land on 2, heading_to_pickup skips branch 2 because of to_pickup and
    // lands on 1, and unloading_completed skips 7 because unloading contains loading, then lands
    // on 5.
    val s = (currentStatus ?: status)?.lowercase(Locale.ROOT) ?: return 0
    return when {
        s.contains("completed") && !s.contains("loading") && !s.contains("pickup") -> 7
        // Any status mentioning signing, including awaiting or requested signature or the Chinese
        // word for signing, counts as stage 6.
        s.contains("signed") || s.contains("awaiting_signature") || s.contains("signature_requested") || s.contains("customer_signing") || s.contains("signature") || s.contains("签收") -> 6
        s.contains("unloading") -> 5
        s.contains("delivery_arrived") || s.contains("arrived_delivery") || s.contains("arrived_at_delivery") -> 4
        s.contains("in_transit") || s.contains("transit") || s.contains("on_the_way") || s.contains("delivery_in_progress") -> 3
        // Pickup states other than travelling to pickup, such as arrived_at_pickup, count as the
        // loading stage.
        s.contains("loading") || (s.contains("pickup") && !s.contains("to_pickup")) -> 2
        s.contains("heading") || s.contains("to_pickup") -> 1
        s.contains("accepted") -> 0
        else -> 0
    }
}

private fun getStatusColor(status: String): Color {
    return when {
        status.contains("接单") || status.contains("前往") -> Color(0xFF3B82F6)
        status.contains("装货") || status.contains("到达") -> Color(0xFFF59E0B)
        status.contains("运输") || status.contains("卸货") -> Color(0xFF22C55E)
        status.contains("完成") || status.contains("签收") -> Color(0xFF8B5CF6)
        else -> Color(0xFF6B7280)
    }
}

// 根据时间线和阶段ID获取时间信息
private fun getTimeForStage8(timeline: StatusTimeline?, stageId: String): TimeInfo2? {
    // Returns null when there is no timeline. The heading stage has no timestamp field, so it
    // never shows a time. Loading and unloading prefer their start time and fall back to their
    // completion time.
    if (timeline == null) return null

    val timeString = when (stageId) {
        "accepted" -> timeline.acceptedTime      // 接单
        "heading" -> null                        // 没有对应的时间字段
        "loading" -> timeline.loadingStartedTime ?: timeline.loadingCompletedTime // 装货
        "in_transit" -> timeline.inTransitTime   // 运输
        "delivery_arrived" -> timeline.deliveryArrivedTime // 到达
        "unloading" -> timeline.unloadingStartedTime ?: timeline.unloadingCompletedTime // 卸货
        "signed" -> timeline.customerSignedTime  // 签收
        "completed" -> timeline.completedTime    // 完成
        else -> null
    }

    return timeString?.let { parseTimeInfo(it) }
}

/**
 * Expects an ISO-8601 string of the form yyyy-MM-ddTHH:mm…, where characters 5 to 9 give MM-dd and
 * 11 to 15 give HH:mm. epochMillis is filled when the string parses as an Instant or, failing
 * that, an OffsetDateTime; it stays null for a string without an offset. A string shorter than 16
 * characters throws on substring and falls back to its last five characters as the time with no
 * date, so 08:30 yields time 08:30.
 */
private fun parseTimeInfo(timeString: String): TimeInfo2 {
    return try {
        val date = timeString.substring(5, 10)
        val time = timeString.substring(11, 16)
        val ms = runCatching { java.time.Instant.parse(timeString).toEpochMilli() }.getOrNull()
            ?: runCatching { java.time.OffsetDateTime.parse(timeString).toInstant().toEpochMilli() }.getOrNull()
        TimeInfo2(date, time, ms)
    } catch (e: Exception) {
        TimeInfo2(null, timeString.takeLast(5), null)
    }
}

// 保证时间线单调递增：若某一项时间早于前一项，则隐藏该项时间（不影响进度索引）
private fun sanitizeNonMonotonicTimes(times: List<TimeInfo2?>): List<TimeInfo2?> {
    // Walks the list holding the last timestamp that was kept. An entry earlier than that is
    // logged and replaced by null; entries without epochMillis pass through untouched and do not
    // change the reference. For example, 1000, 500, 1200 becomes 1000, null, 1200, since 1200 is
    // still compared with 1000.
    var prevMs: Long? = null
    return times.mapIndexed { index, info ->
        val curMs = info?.epochMillis
        val prev = prevMs
        if (curMs != null && prev != null && curMs < prev) {
            AppLogger.w(
                "PremiumProgressTimeline",
                "Non-monotonic timeline time at index=$index cur=$curMs prev=$prev, hide it"
            )
            null
        } else {
            // Only kept entries advance the reference, so one early value cannot lower the bar for
            // the entries after it.
            if (curMs != null) prevMs = curMs
            info
        }
    }
}
