/*
 * Drives a customer's live order-tracking screen by merging order details, driver positions, route
 * polylines and ETAs into one OrderTrackingV2UiState flow. Driver positions arrive from the
 * device's Baidu LocationClient, WebSocket JSON, MQTT collectors and a 10-second HTTP polling
 * loop. Order details come from the order service, and routes come from server navigation routes,
 * a truck-route fetcher or the SDK driving search as fallback. initOrderTracking starts everything
 * in a fixed order, and most route and location updates pass the new state through
 * withActiveLegEta. That function picks the pickup-leg or delivery-leg ETA and scales it by the
 * distance left along the route. Several timestamp and position fields throttle ETA derivation,
 * pickup ETA refetches and delivery reroutes, and onCleared releases the SDK clients.
 */
package com.sydetor.customer.ui.viewmodel

import android.app.Application
import android.util.Log
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.api.DeliveryService
import app.api.OrderService
import app.driver.dto.BaiduTruckRouteFetcher
import app.driver.dto.RouteResult
import app.driver.dto.TruckSpec
import socket.SocketMessage
import com.baidu.location.BDAbstractLocationListener
import com.baidu.location.BDLocation
import com.baidu.location.LocationClient
import com.baidu.location.LocationClientOption
import com.baidu.mapapi.model.LatLng
import com.baidu.mapapi.search.core.SearchResult
import com.baidu.mapapi.search.route.BikingRouteResult
import com.baidu.mapapi.search.route.DrivingRoutePlanOption
import com.baidu.mapapi.search.route.DrivingRouteResult
import com.baidu.mapapi.search.route.IndoorRouteResult
import com.baidu.mapapi.search.route.IntegralRouteResult
import com.baidu.mapapi.search.route.MassTransitRouteResult
import com.baidu.mapapi.search.route.OnGetRoutePlanResultListener
import com.baidu.mapapi.search.route.PlanNode
import com.baidu.mapapi.search.route.RoutePlanSearch
import com.baidu.mapapi.search.route.TransitRouteResult
import com.baidu.mapapi.search.route.WalkingRouteResult
import com.google.gson.Gson
import com.sydetor.customer.data.local.TokenManager
import com.sydetor.customer.data.remote.api.CustomerApiService
import com.sydetor.customer.domain.model.Order
import com.sydetor.customer.service.HiveMqttCustomerService
import com.sydetor.customer.service.MqttConnectionState
import com.sydetor.customer.service.WebSocketManager
import dagger.hilt.android.lifecycle.HiltViewModel
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import javax.inject.Inject
import kotlin.math.abs
import kotlin.math.asin
import kotlin.math.atan2
import kotlin.math.ceil
import kotlin.math.cos
import kotlin.math.max
import kotlin.math.sin
import kotlin.math.sqrt
import org.json.JSONObject

/**
 * 订单跟踪V2 ViewModel
 */
@HiltViewModel
class OrderTrackingV2ViewModel @Inject constructor(
    private val application: Application,
    private val orderRepository: OrderService,
    private val trackingRepository: DeliveryService,
    internal val webSocketManager: WebSocketManager,
    private val hiveMqttCustomerService: HiveMqttCustomerService,
    private val tokenManager: TokenManager,
    internal val gson: Gson,
    val customerApiService: CustomerApiService
) : ViewModel() {

    // UI状态
    internal val _uiState = MutableStateFlow(OrderTrackingV2UiState())
    /**
     * Read-only view for the UI. Most writers go through _uiState.update, which reruns its lambda
     * if another writer changed the value meanwhile; the onMqtt* handlers near the end assign
     * _uiState.value directly instead.
     */
    val uiState: StateFlow<OrderTrackingV2UiState> = _uiState.asStateFlow()

    // 当前跟踪的订单和司机
    private var currentOrderId: String? = null
    /**
     * Set only by loadOrderDetails through resolveOrderDriverId and cleared by initOrderTracking.
     * While it is null, handleMqttDriverLocationUpdate drops every MQTT position, so positions
     * from the MQTT stream only show once an order load has resolved a driver.
     */
    private var currentDriverId: Long? = null

    // 百度定位客户端
    private var mLocationClient: LocationClient? = null
    /**
     * Receives fixes from the device LocationClient once it is started. Each accepted fix
     * overwrites driverLocation, speed, direction and lastUpdateTime and appends a trajectory
     * point. It does not pass through withActiveLegEta, so ETA fields only move on the next call
     * that does.
     */
    private val mLocationListener = object : BDAbstractLocationListener() {
        override fun onReceiveLocation(location: BDLocation?) {
            // A null fix or a server-error fix type is logged with its locType and otherwise
            // ignored; every other fix type is accepted here.
            if (location != null && location.locType != BDLocation.TypeServerError) {
                val latitude = location.latitude
                val longitude = location.longitude
                val accuracy = location.radius
                val speed = location.speed
                val direction = location.direction

                Log.d(TAG, "Location update: lat=$latitude, lng=$longitude, accuracy=$accuracy, speed=$speed")

                // Rejects NaN or infinite values, out-of-range values and the (0,0) point before
                // any state changes, so a rejected fix leaves no trace in the UI or the
                // trajectory.
                if (!isValidDriverLatLng(latitude, longitude)) {
                    Log.w(TAG, "本机定位坐标非法，忽略: lat=$latitude, lng=$longitude")
                    return
                }

                // 更新UI状态
                _uiState.update { state ->
                    state.copy(
                        driverLocation = LatLng(latitude, longitude),
                        currentSpeed = speed.toDouble(),
                        currentDirection = direction.toDouble(),
                        lastUpdateTime = System.currentTimeMillis()
                    )
                }

                // 添加轨迹点
                addTrajectoryPoint(latitude, longitude, speed.toDouble(), direction.toDouble())
            } else {
                Log.e(TAG, "Location error: ${location?.locType}")
            }
        }

        fun onLocDiagnosticMessage(locType: Int, diagnosticType: Int, diagnosticMessage: String?) {
            Log.d(TAG, "Location diagnostic: type=$locType, diagnostic=$diagnosticType, message=$diagnosticMessage")
        }
    }

    // 路线规划
    private var mRoutePlanSearch: RoutePlanSearch? = null
    /**
     * Receives results of mRoutePlanSearch.drivingSearch, which only planRouteFallback issues; the
     * other route kinds are never requested, so their callbacks are empty.
     */
    private val routePlanResultListener = object : OnGetRoutePlanResultListener {
        override fun onGetDrivingRouteResult(result: DrivingRouteResult?) {
            // Only a NO_ERROR result with at least one route line changes state, and only the
            // first route line is used; a null result or any error code is logged and leaves the
            // route untouched.
            if (result?.error == SearchResult.ERRORNO.NO_ERROR) {
                val route = result.routeLines?.firstOrNull()
                if (route != null) {
                    Log.d(TAG, "Route found: distance=${route.distance}, duration=${route.duration}")

                    // 转换路线点
                    val routePoints = mutableListOf<LatLng>()
                    // Flattens each step's waypoints in order into one polyline; steps or waypoint
                    // lists that are null are skipped rather than failing the whole route.
                    route.allStep?.forEach { step ->
                        step.wayPoints?.forEach { point ->
                            routePoints.add(point)
                        }
                    }

                    // 更新路线信息
                    val distanceKm = route.distance / 1000.0
                    // route.duration is in seconds and is cut down by integer division, so 1250 s
                    // gives 20 minutes. Distance is in meters, so 7200 m gives 7.2 km.
                    val durationMinutes = (route.duration / 60).toInt()
                    // Integer division by 1500 m gives 7200 m → 4 lights, and any route under 1500
                    // m gives 0, which is raised to 1.
                    val signalLightCount = (route.distance / 1500).coerceAtLeast(1) // 每1.5公里估算一个信号灯

                    // A delivery leg counts as already served when it has positive minutes and
                    // distance and a provider set to something other than "client_fallback", as
                    // refreshNavigationRoutes writes. In that case only the polyline is replaced
                    // and the existing ETA is kept. Otherwise the SDK numbers overwrite the
                    // delivery-leg ETA, with minutes raised to at least 1.
                    _uiState.update { state ->
                        val clientFastDeliveryLeg = state.deliveryLegEtaMinutes > 0 &&
                            state.deliveryLegEtaDistanceKm > 0 &&
                            !state.deliveryLegProvider.isNullOrBlank() &&
                            state.deliveryLegProvider != "client_fallback"

                        val base = state.copy(
                            routePoints = routePoints
                        )
                        if (clientFastDeliveryLeg) {
                            withActiveLegEta(base)
                        } else {
                            withActiveLegEta(
                                base.copy(
                                    deliveryLegProvider = state.deliveryLegProvider ?: "client_fallback",
                                    deliveryLegEtaMinutes = max(1, durationMinutes),
                                    deliveryLegEtaDistanceKm = distanceKm,
                                    deliveryLegTrafficLightCount = max(0, signalLightCount),
                                    deliveryLegEtaTimeText = formatDurationMinutes(max(1, durationMinutes)),
                                    deliveryLegEtaDistanceText = formatDistanceKm(distanceKm)
                                )
                            )
                        }
                    }

                    Log.d(TAG, "Route ETA: ${durationMinutes}分钟, ${distanceKm}公里, ${signalLightCount}个红绿灯(估算)")
                }
            } else {
                Log.e(TAG, "Route planning failed: ${result?.error}")
            }
        }

        override fun onGetIntegralRouteResult(result: IntegralRouteResult?) {}
        override fun onGetTransitRouteResult(result: TransitRouteResult?) {}
        override fun onGetMassTransitRouteResult(result: MassTransitRouteResult?) {}
        override fun onGetIndoorRouteResult(result: IndoorRouteResult?) {}
        override fun onGetBikingRouteResult(result: BikingRouteResult?) {}
        override fun onGetWalkingRouteResult(result: WalkingRouteResult?) {}
    }

    // WebSocket连接状态
    internal var isWebSocketConnected = false

    // 位置更新任务
    private var locationUpdateJob: Job? = null

    // 重连任务
    private var reconnectJob: Job? = null
    /**
     * scheduleReconnect returns at once unless this is true.
     */
    private var webSocketEnabled: Boolean = false

    // 导航路线刷新、ETA 计算与重规划的节流状态
    private var lastNavigationRoutesRefreshAtMs: Long = 0L
    /**
     * Time and driver position of the last driver-to-pickup ETA fetch;
     * refreshPickupLegEtaFromDriverLocation skips a new fetch within 30 s unless the driver moved
     * 200 m or more.
     */
    private var lastPickupLegEtaCalcAtMs: Long = 0L
    private var lastPickupLegEtaCalcStart: LatLng? = null
    /**
     * Time and driver position of the last delivery reroute; maybeRerouteDeliveryLegIfOffRoute
     * skips within 60 s unless the driver moved 300 m or more from that start.
     */
    private var lastDeliveryRerouteAtMs: Long = 0L
    private var lastDeliveryRerouteStart: LatLng? = null
    /**
     * Cumulative-distance tables kept apart per leg, so alternating phases do not throw away the
     * other leg's table; each is rebuilt when its route key or size changes.
     */
    private var pickupLegCache: RouteDistanceCache? = null
    private var deliveryLegCache: RouteDistanceCache? = null
    /**
     * Throttle state shared by both legs and every caller of withActiveLegEta: the last derivation
     * time, driver position and route key.
     */
    private var lastDerivedEtaAtMs: Long = 0L
    private var lastDerivedEtaDriver: LatLng? = null
    private var lastDerivedEtaKey: String? = null

    // MQTT标准消息监听
    private var mqttRefreshJob: Job? = null
    /**
     * Set on the first setupMqttSubscriptions call and never reset, so the four MQTT collectors
     * are launched at most once per ViewModel, even across order changes.
     */
    private var mqttSubscriptionsRegistered = false

    // 轨迹回放
    private var playbackJob: Job? = null
    /**
     * Persists across pauses and seeks; startTrajectoryPlayback resumes from it and only resets to
     * 0 once it has run past the last point.
     */
    private var playbackIndex = 0

    // 常量
    companion object {
        private const val TAG = "OrderTrackingV2VM"
        /**
         * Wait before scheduleReconnect tries connectWebSocket again.
         */
        private const val RECONNECT_DELAY = 3000L // 3秒
        /**
         * Pause between iterations of the startLocationUpdates polling loop.
         */
        private const val LOCATION_UPDATE_INTERVAL = 10000L // 10秒
        /** 百度 LocationClient 定位频率（ms），与 setScanSpan 一致 */
        private const val LOCATION_SCAN_SPAN = 5000
        /**
         * Used with the jitter distance in handleMqttDriverLocationUpdate: a message with speed ≤
         * 0.8 that lands within 15 m of the shown position only updates speed, direction and time.
         */
        private const val DRIVER_STATIONARY_SPEED_THRESHOLD = 0.8f // 低于此速度且轻微漂移时判为静止
        private const val DRIVER_STATIONARY_JITTER_METERS = 15.0 // GPS 静止抖动阈值（米）

        /**
         * 校验车牌号：空值或测试车牌返回占位文本
         */
        private fun validatePlateNumber(plateNumber: String?): String {
            // Blank and test-pattern plates both become the same placeholder text, so the UI has
            // one value to show for a missing plate.
            if (plateNumber.isNullOrBlank()) {
                return "车牌待更新"
            }
            // The pattern is checked against the untrimmed input, so a matching plate with
            // surrounding spaces does not match and is returned trimmed.
            if (Regex("^(粤[A-Z]12345|京[A-Z]88888|川[A-Z]12345)$").matches(plateNumber)) {
                Log.w(TAG, "检测到测试车牌号: $plateNumber，替换为占位符")
                return "车牌待更新"
            }
            return plateNumber.trim()
        }
    }

    /**
     * 连接WebSocket
     */
    private fun connectWebSocket(orderId: String) {
        // Runs in its own coroutine, so initOrderTracking does not wait for the connection. A
        // missing token only skips webSocketManager.connect; MQTT setup and both child collectors
        // are still launched. Those children are tied to this coroutine, and an exception thrown
        // in this block marks the socket down and asks scheduleReconnect to retry.
        viewModelScope.launch {
            try {
                // 获取用户的访问令牌
                val accessToken = tokenManager.getValidToken()

                if (accessToken.isNullOrEmpty()) {
                    Log.w(TAG, "No valid token available for WebSocket connection")
                } else {
                    // Connects with the order id and the role string "customer". The flag and UI
                    // state are set to connected as soon as this call returns, before any server
                    // confirmation.
                    webSocketManager.connect(orderId, "customer")
                    Log.d(TAG, "Connecting to WebSocket with userId: $orderId")
                    isWebSocketConnected = true
                    _uiState.update { it.copy(isWebSocketConnected = true) }
                }

                // 设置HiveMQ监听
                setupMqttSubscriptions()

                // 监听消息
                launch { collectIncomingMessages() }

                // 监听连接状态
                launch { observeConnectionState(orderId) }

                Log.d(TAG, "WebSocket setup completed for order: $orderId")
            } catch (e: Exception) {
                Log.e(TAG, "WebSocket connection failed", e)
                isWebSocketConnected = false
                _uiState.update { it.copy(isWebSocketConnected = false) }

                // 尝试重连
                scheduleReconnect(orderId)
            }
        }
    }

    /**
     * 初始化百度定位服务
     */
    private fun initLocationService() {
        // Rebuilds the client each time it is called: it records whether the old client was
        // running, stops it and detaches the listener, then creates and configures a fresh one.
        // The new client is started only if the old one was running, so the first call never
        // starts location on its own; startLocationService must be called for that.
        try {
            val wasStarted = mLocationClient?.isStarted == true
            mLocationClient?.stop()
            mLocationClient?.unRegisterLocationListener(mLocationListener)
            mLocationClient = LocationClient(application)

            // 设置定位参数
            val option = LocationClientOption()
            option.setOpenGps(true) // 开启GPS
            option.setCoorType("bd09ll") // 设置坐标类型
            // Same 5000 ms constant as LOCATION_SCAN_SPAN, so fixes arrive about every 5 s while
            // the client runs.
            option.setScanSpan(LOCATION_SCAN_SPAN)
            option.locationMode = LocationClientOption.LocationMode.Hight_Accuracy // 高精度模式
            option.setIsNeedAddress(true) // 需要地址信息
            option.setIsNeedLocationDescribe(true) // 需要位置描述
            option.setIsNeedLocationPoiList(true) // 需要POI信息
            option.setIsNeedAltitude(false) // 不需要海拔数据

            mLocationClient?.locOption = option

            // 注册监听器
            mLocationClient?.registerLocationListener(mLocationListener)
            // Restoring the previous running state means a call made during active tracking does
            // not silently switch device location off.
            if (wasStarted) mLocationClient?.start()

            Log.d(TAG, "Location service initialized successfully")
        } catch (e: Exception) {
            Log.e(TAG, "Failed to initialize location service", e)
        }
    }

    /**
     * 初始化路线规划
     */
    private fun initRoutePlanSearch() {
        // The old search instance is destroyed before it is replaced, and the shared listener is
        // attached to the new one, so only one instance delivers driving results.
        mRoutePlanSearch?.destroy()
        mRoutePlanSearch = RoutePlanSearch.newInstance()
        mRoutePlanSearch?.setOnGetRoutePlanResultListener(routePlanResultListener)
    }

    /**
     * 开始定位服务
     */
    fun startLocationService() {
        mLocationClient?.start()
        Log.d(TAG, "Location service started")
    }

    /**
     * 停止定位服务
     */
    fun stopLocationService() {
        mLocationClient?.stop()
        Log.d(TAG, "Location service stopped")
    }

    /**
     * Returns early only when the same order is already tracked and the socket flag is set. After
     * disconnectWebSocket clears that flag, calling this again for the same order runs the whole
     * setup again.
     */
    fun initOrderTracking(orderId: String) {
        if (currentOrderId == orderId && isWebSocketConnected) {
            Log.d(TAG, "Already tracking order: $orderId")
            return
        }

        currentOrderId = orderId
        currentDriverId = null

        // The order of steps matters. loadOrderDetails is suspend and completes first, so
        // isPickupPhase and the pickup and delivery locations exist before the forced route
        // refresh runs withActiveLegEta. connectWebSocket and startLocationUpdates only launch
        // jobs, so loadTrajectory follows at once.
        viewModelScope.launch {
            _uiState.update { it.copy(isLoading = true, error = null) }

            // 初始化定位和路线规划服务
            initLocationService()
            initRoutePlanSearch()

            // 加载订单详情
            loadOrderDetails(orderId)
            // force = true bypasses the 30 s throttle in refreshNavigationRoutes, so the server
            // routes load right after the order.
            refreshNavigationRoutes(orderId, force = true)

            // 连接WebSocket
            connectWebSocket(orderId)

            // 开始定时拉取位置
            startLocationUpdates(orderId)

            // 加载历史轨迹
            loadTrajectory(orderId)
        }
    }

    /**
     * 开始跟踪订单
     */
    fun startTracking(orderId: String) {
        initOrderTracking(orderId)
    }

    /**
     * 停止定位服务
     */
    fun stopLocationTracking() {
        stopLocationService()
        // Stops only the device client and the HTTP polling loop; socket, MQTT collectors and
        // playback keep running.
        locationUpdateJob?.cancel()
    }

    /**
     * 处理WebSocket消息
     * 支持消息类型：
     * - order_status_update / order_status: 订单状态更新
     * - exception_report: 异常上报
     * - driver_location_update / LOCATION_UPDATE / location_update: 司机位置更新
     */
    internal fun handleWebSocketMessage(text: String) {
        // Parses the text as JSON and branches on "type"; an unknown type does nothing. A
        // malformed payload, or a required field read with getString, throws into the catch, which
        // logs and leaves the state as it was.
        try {
            val json = JSONObject(text)
            val type = json.optString("type")

            Log.d(TAG, "Handling WebSocket message type: $type")

            when (type) {
                "order_status_update", "order_status" -> {
                    // 处理订单状态更新
                    val data = if (json.has("data")) json.getJSONObject("data") else json
                    val newStatus = data.optString("status", "")
                    val detailedStatus = data.optString("detailed_status", null)
                    val driverName = data.optString("driver_name", null)
                    val driverPhone = data.optString("driver_phone", null)
                    val vehicleNumber = data.optString("vehicle_number", null)
                    val vehicleType = data.optString("vehicle_type", null)

                    Log.d(TAG, "Order status update: status=$newStatus, detailedStatus=$detailedStatus, vehicle=$vehicleNumber")

                    // 更新UI状态
                    _uiState.update { state ->
                        val driverInfo = if (driverName == null && vehicleNumber == null) {
                            state.orderInfo.driverInfo
                        } else {
                            state.orderInfo.driverInfo?.let { current ->
                                current.copy(
                                    name = driverName ?: current.name,
                                    phoneNumber = driverPhone ?: current.phoneNumber,
                                    plateNumber = validatePlateNumber(vehicleNumber ?: current.plateNumber),
                                    vehicleType = vehicleType ?: current.vehicleType
                                )
                            } ?: DriverInfo2(
                                name = driverName ?: "司机",
                                phoneNumber = driverPhone.orEmpty(),
                                plateNumber = validatePlateNumber(vehicleNumber),
                                vehicleType = vehicleType.orEmpty(),
                                rating = 5.0f
                            )
                        }

                        state.copy(
                            orderInfo = state.orderInfo.copy(
                                status = newStatus,
                                detailedStatus = detailedStatus,
                                statusCurrentText = getStatusText(newStatus, detailedStatus),
                                driverInfo = driverInfo
                            ),
                            lastUpdateTime = System.currentTimeMillis()
                        )
                    }

                    // 延迟一秒后刷新订单详情
                    viewModelScope.launch {
                        delay(1000)
                        currentOrderId?.let { orderId ->
                            loadOrderDetails(orderId)
                        }
                    }
                }

                "exception_report" -> {
                    // 处理异常上报
                    val msg = json.getString("message")
                    _uiState.update { state ->
                        state.copy(
                            exceptions = state.exceptions + ExceptionInfo(
                                timestamp = System.currentTimeMillis(),
                                message = msg
                            )
                        )
                    }
                }

                "driver_location_update", "LOCATION_UPDATE", "location_update" -> {
                    // 处理司机位置更新（支持多种消息类型）
                    val data = if (json.has("data")) json.getJSONObject("data") else json
                    // Missing coordinates default to 0.0, and the (0,0) check in
                    // isValidDriverLatLng then rejects them, so a position-less message only logs
                    // a warning. Heading is read from the "direction" key.
                    val latitude = data.optDouble("latitude", 0.0)
                    val longitude = data.optDouble("longitude", 0.0)
                    val speed = data.optDouble("speed", 0.0)
                    val heading = data.optDouble("direction", 0.0)

                    if (isValidDriverLatLng(latitude, longitude)) {
                        Log.d(TAG, "Driver location update: lat=$latitude, lng=$longitude, speed=$speed")

                        _uiState.update { state ->
                            state.copy(
                                driverLocation = LatLng(latitude, longitude),
                                currentSpeed = speed,
                                currentDirection = heading,
                                lastUpdateTime = System.currentTimeMillis()
                            )
                        }

                        // 添加轨迹点
                        addTrajectoryPoint(latitude, longitude, speed, heading)
                    } else {
                        Log.w(TAG, "Invalid location coordinates: lat=$latitude, lng=$longitude")
                    }
                }
            }
        } catch (e: Exception) {
            Log.e(TAG, "Error handling WebSocket message", e)
        }
    }

    /**
     * 从HiveMQ接收司机位置更新
     */
    internal fun handleMqttDriverLocationUpdate(locationData: HiveMqttCustomerService.DriverLocationMessage) {
        // 确保当前正在跟踪这个司机的订单
        if (currentDriverId == null || locationData.driver_id != currentDriverId) {
            return
        }

        if (!isValidDriverLatLng(locationData.latitude, locationData.longitude)) {
            Log.w(TAG, "MQTT司机坐标非法，忽略: (${locationData.latitude},${locationData.longitude})")
            return
        }

        val prevLoc = _uiState.value.driverLocation
        val newLoc = LatLng(locationData.latitude, locationData.longitude)
        // Jitter filter. If the shown position is 10 m from the new one and speed is 0.5, only
        // speed, direction and time change, and no trajectory point is added. Speed 0.9, or a jump
        // of 15 m or more, counts as real movement. lastUpdateTime takes the message's timestamp
        // rather than the device clock.
        if (prevLoc != null &&
            locationData.speed <= DRIVER_STATIONARY_SPEED_THRESHOLD &&
            distanceMeters(prevLoc, newLoc) < DRIVER_STATIONARY_JITTER_METERS
        ) {
            // 静止抖动：只更新速度、方向与时间，不移动位置
            _uiState.update { state ->
                state.copy(
                    currentSpeed = locationData.speed.toDouble(),
                    currentDirection = locationData.heading.toDouble(),
                    lastUpdateTime = locationData.timestamp
                )
            }
            return
        }

        // 立即更新UI（实时定位）
        _uiState.update { state ->
            state.copy(
                driverLocation = newLoc,
                currentSpeed = locationData.speed.toDouble(),
                currentDirection = locationData.heading.toDouble(),
                lastUpdateTime = locationData.timestamp
            )
        }

        // 添加到轨迹记录
        addTrajectoryPoint(
            locationData.latitude,
            locationData.longitude,
            locationData.speed.toDouble(),
            locationData.heading.toDouble()
        )
    }

    /**
     * 从HiveMQ接收订单状态更新
     */
    internal fun handleMqttOrderStatusUpdate(statusData: HiveMqttCustomerService.OrderStatusMessage) {
        // 更新UI
        _uiState.update { state ->
            state.copy(
                orderInfo = state.orderInfo.copy(
                    status = statusData.status,
                    statusCurrentText = getStatusText(statusData.status),
                    estimatedArrival = statusData.estimated_arrival_time?.let { time ->
                        SimpleDateFormat("HH:mm", Locale.getDefault()).format(Date(time))
                    } ?: state.orderInfo.estimatedArrival
                ),
                lastOrderRefreshTime = System.currentTimeMillis()
            )
        }

        // The debounced reload that follows replaces these partial fields with full server data.
        scheduleLightweightRefresh()
    }

    /**
     * 处理系统消息
     */
    internal fun handleMqttSystemMessage(systemData: HiveMqttCustomerService.SystemMessage) {
        Log.i(TAG, "系统消息: ${systemData.title} - ${systemData.content}")
    }

    /**
     * Starts four independent collectors in viewModelScope that run until the ViewModel is
     * cleared. An exception ends only the collector that threw; it is logged and that stream is
     * not collected again.
     */
    private fun setupMqttSubscriptions() {
        // 防止重复订阅
        if (mqttSubscriptionsRegistered) {
            Log.d(TAG, "MQTT订阅已初始化，跳过重复注册")
            return
        }

        mqttSubscriptionsRegistered = true

        // 订单状态
        viewModelScope.launch {
            try {
                hiveMqttCustomerService.orderStatusMessages.collect { statusData ->
                    handleMqttOrderStatusUpdate(statusData)
                }
            } catch (e: Exception) {
                Log.e(TAG, "MQTT订单状态监听失败", e)
            }
        }

        // 司机位置
        viewModelScope.launch {
            try {
                hiveMqttCustomerService.driverLocationMessages.collect { locationData ->
                    handleMqttDriverLocationUpdate(locationData)
                }
            } catch (e: Exception) {
                Log.e(TAG, "MQTT司机位置监听失败", e)
            }
        }

        // 系统消息
        viewModelScope.launch {
            try {
                hiveMqttCustomerService.systemMessages.collect { sysMsg ->
                    handleMqttSystemMessage(sysMsg)
                }
            } catch (e: Exception) {
                Log.e(TAG, "MQTT系统消息监听失败", e)
            }
        }

        // 连接状态
        viewModelScope.launch {
            try {
                hiveMqttCustomerService.connectionState.collect { status ->
                    Log.d(TAG, "MQTT连接状态: $status")
                    // Any state other than CONNECTED, including connecting states, shows as
                    // disconnected.
                    _uiState.update { it.copy(isMqttConnected = status == MqttConnectionState.CONNECTED) }
                }
            } catch (e: Exception) {
                Log.e(TAG, "MQTT连接状态监听失败", e)
            }
        }
    }

    /**
     * 定时通过HTTP拉取司机位置，并定期同步订单信息
     */
    private fun startLocationUpdates(orderId: String) {
        // Cancels any earlier loop, so each order has a single poller. Each pass fetches the
        // driver position over HTTP, refreshes navigation routes subject to the 30 s throttle, and
        // reloads order details when 30 s have passed since lastOrderRefreshTime. The delay sits
        // outside the try, so a failing pass still waits 10 s, and cancellation of the job
        // surfaces there and ends the loop.
        locationUpdateJob?.cancel()
        locationUpdateJob = viewModelScope.launch {
            while (true) {
                try {
                    // 通过HTTP拉取最新GPS位置
                    loadDriverLocationViaHttp(orderId)

                    // 低频刷新导航路线
                    refreshNavigationRoutes(orderId, force = false)

                    // 定期刷新订单信息（避免长时间不更新）
                    val currentTime = System.currentTimeMillis()
                    // A null refresh time counts as 0, so the first pass always reloads order
                    // details even though initOrderTracking has just loaded them.
                    val lastRefresh = _uiState.value.lastOrderRefreshTime ?: 0L
                    if (currentTime - lastRefresh > 30000) { // 30秒刷新一次
                        Log.d(TAG, "Refreshing order details for sync")
                        loadOrderDetails(orderId)
                        _uiState.update { it.copy(lastOrderRefreshTime = System.currentTimeMillis()) }
                    }
                } catch (e: Exception) {
                    Log.e(TAG, "Error in location updates", e)
                }

                // 每10秒拉取一次
                delay(LOCATION_UPDATE_INTERVAL)
            }
        }
    }

    /**
     * 加载司机位置信息（初始加载用）
     */
    private suspend fun loadDriverLocation(orderId: String) {
        // The first-fetch variant, called from loadOrderDetails. Unlike loadDriverLocationViaHttp
        // it leaves lastUpdateTime untouched, skips the reroute check and forces the pickup-leg
        // ETA fetch past its throttle.
        try {
            val result = trackingRepository.getDriverLocation(orderId)
            result.getOrNull()?.let { locationResponse ->
                val lat = locationResponse.currentLocation.latitude
                val lng = locationResponse.currentLocation.longitude
                if (!isValidDriverLatLng(lat, lng)) {
                    Log.w(TAG, "初始HTTP司机坐标非法，跳过更新: ($lat,$lng)")
                    return@let
                }
                _uiState.update { state ->
                    withActiveLegEta(state.copy(
                        driverLocation = LatLng(
                            locationResponse.currentLocation.latitude,
                            locationResponse.currentLocation.longitude
                        ),
                        currentSpeed = locationResponse.currentLocation.speed,
                        currentDirection = locationResponse.currentLocation.direction
                    ))
                }
                // force skips only the time and movement throttle; the phase, server-route and
                // missing-location guards still apply.
                refreshPickupLegEtaFromDriverLocation(force = true)
            }
        } catch (e: Exception) {
            Log.e(TAG, "Error loading driver location", e)
        }
    }

    /**
     * 通过HTTP加载位置
     */
    private suspend fun loadDriverLocationViaHttp(orderId: String) {
        try {
            val result = trackingRepository.getDriverLocation(orderId)
            result.getOrNull()?.let { locationResponse ->
                val lat = locationResponse.currentLocation.latitude
                val lng = locationResponse.currentLocation.longitude
                if (!isValidDriverLatLng(lat, lng)) {
                    Log.w(TAG, "HTTP司机坐标非法，跳过更新: ($lat,$lng)")
                    return
                }
                _uiState.update { state ->
                    withActiveLegEta(state.copy(
                        driverLocation = LatLng(
                            locationResponse.currentLocation.latitude,
                            locationResponse.currentLocation.longitude
                        ),
                        currentSpeed = locationResponse.currentLocation.speed,
                        currentDirection = locationResponse.currentLocation.direction,
                        lastUpdateTime = System.currentTimeMillis()
                    ))
                }
                // Both follow-ups check the phase themselves: the reroute acts only in the
                // delivery leg and the pickup ETA only in the pickup leg, so at most one of them
                // does any work per poll.
                maybeRerouteDeliveryLegIfOffRoute()
                refreshPickupLegEtaFromDriverLocation(force = false)
            }
        } catch (e: Exception) {
            Log.e(TAG, "Error loading location via HTTP", e)
        }
    }

    /**
     * 订阅订单追踪
     */
    internal fun subscribeToOrderTracking(orderId: String) {
        // 通知服务器开始追踪此订单
        val subscribeMessage = mapOf(
            "orderId" to orderId
        )

        // Builds a SUBSCRIBE_ORDER_TRACKING message whose id is "sub_" plus the current epoch
        // milliseconds, so two calls within the same millisecond share an id.
        val message = SocketMessage(
            type = "SUBSCRIBE_ORDER_TRACKING",
            messageId = "sub_${System.currentTimeMillis()}",
            data = subscribeMessage
        )

        webSocketManager.sendMessage(message)
        Log.d(TAG, "Subscribed to order tracking: $orderId")
    }

    /**
     * 请求刷新
     */
    fun refresh() {
        // Does nothing until an order is being tracked. Both loads catch their own errors, so
        // isRefreshing is always cleared after them.
        currentOrderId?.let { orderId ->
            viewModelScope.launch {
                _uiState.update { it.copy(isRefreshing = true) }
                loadOrderDetails(orderId)
                loadTrajectory(orderId)
                _uiState.update { it.copy(isRefreshing = false) }
            }
        }
    }

    /**
     * 拨打司机电话
     */
    fun callDriver() {
        // Only logs the phone number from uiState.
        _uiState.value.driverPhone?.let { phone ->
            Log.d(TAG, "Attempting to call driver: $phone")
        } ?: Log.w(TAG, "Driver phone number not available")
    }

    /**
     * 切换信息面板展开状态
     */
    fun toggleInfoPanel() {
        _uiState.update {
            it.copy(isInfoPanelExpanded = !it.isInfoPanelExpanded)
        }
    }

    /**
     * 切换地图全屏状态
     */
    fun toggleFullScreen() {
        _uiState.update {
            it.copy(isFullScreen = !it.isFullScreen)
        }
    }

    /**
     * 切换跟随司机模式
     */
    fun toggleFollowMode() {
        _uiState.update {
            it.copy(isFollowingDriver = !it.isFollowingDriver)
        }
    }

    /**
     * 开始轨迹回放
     */
    fun startTrajectoryPlayback() {
        // Does nothing with an empty trajectory. The job works on a snapshot of the points, so
        // points appended during playback are not played in this run. Each frame lasts 100 ms, so
        // 100 points take about 10 s. Progress is index over size: for 100 points, index 25 gives
        // 0.25, and the last frame shows 0.99, not 1.0.
        if (_uiState.value.trajectoryPoints.isEmpty()) return

        playbackJob?.cancel()
        if (playbackIndex >= _uiState.value.trajectoryPoints.size) playbackIndex = 0
        _uiState.update { it.copy(isPlayingTrajectory = true) }

        playbackJob = viewModelScope.launch {
            val points = _uiState.value.trajectoryPoints

            // Re-reads the shared playbackIndex each frame, so a seekToProgress during playback
            // moves the running loop. Clearing isPlayingTrajectory stops it at the next check.
            while (playbackIndex < points.size && _uiState.value.isPlayingTrajectory) {
                _uiState.update { state ->
                    state.copy(
                        currentLocation = points[playbackIndex],
                        playbackProgress = playbackIndex.toFloat() / points.size
                    )
                }
                playbackIndex++

                // 控制播放速度
                delay(100)
            }

            // Reached only when the loop ends by itself; a cancelled job throws out of delay
            // before getting here.
            _uiState.update { it.copy(isPlayingTrajectory = false) }
        }
    }

    /**
     * 暂停轨迹回放
     */
    fun pauseTrajectoryPlayback() {
        // Pausing keeps playbackIndex, so startTrajectoryPlayback resumes from it.
        playbackJob?.cancel()
        _uiState.update { it.copy(isPlayingTrajectory = false) }
    }

    /**
     * 跳转到指定进度
     */
    fun seekToProgress(progress: Float) {
        val points = _uiState.value.trajectoryPoints
        if (points.isNotEmpty()) {
            // Truncates and clamps to a valid index: 0.5 × 7 points = 3.5 → index 3, and 1.0 × 7 =
            // 7 → clamped to 6. The raw progress is stored, not index over size. A seek does not
            // start or stop playback.
            playbackIndex = (points.size * progress).toInt().coerceIn(0, points.size - 1)
            _uiState.update { state ->
                state.copy(
                    currentLocation = points[playbackIndex],
                    playbackProgress = progress
                )
            }
        }
    }

    /**
     * 重连WebSocket
     */
    internal fun scheduleReconnect(orderId: String) {
        // Cancels any pending attempt so only one reconnect is waiting. After 3 s it reconnects
        // only if the flag still says disconnected, so a connection made meanwhile is left alone.
        if (!webSocketEnabled) {
            Log.d(TAG, "WebSocket 已禁用，跳过重连调度")
            return
        }
        reconnectJob?.cancel()
        reconnectJob = viewModelScope.launch {
            delay(RECONNECT_DELAY)
            if (!isWebSocketConnected) {
                Log.d(TAG, "Attempting to reconnect WebSocket...")
                connectWebSocket(orderId)
            }
        }
    }

    /**
     * Debounces reloads. Each call cancels the pending one, so three status messages 300 ms apart
     * cause one reload 800 ms after the last message. It then reloads order details and forces a
     * navigation-route refresh for whatever order is current at that moment.
     */
    internal fun scheduleLightweightRefresh() {
        mqttRefreshJob?.cancel()
        mqttRefreshJob = viewModelScope.launch {
            delay(800)
            val orderId = currentOrderId ?: return@launch
            loadOrderDetails(orderId)
            refreshNavigationRoutes(orderId, force = true)
        }
    }

    /**
     * 加载订单详情
     */
    private suspend fun loadOrderDetails(orderId: String) {
        // A failed Result and a thrown exception both clear isLoading and set an error text; a
        // successful result holding null changes nothing.
        try {
            val result = orderRepository.getOrderById(orderId)
            result.fold(
                onSuccess = { order ->
                    order?.let {
                        Log.d(TAG, "Loaded order details: id=${it.id}, status=${it.status}, detailed=${it.detailed_status}, hasTimeline=${it.statusTimeline != null}")

                        // Resolved before the state update, so MQTT driver positions for this
                        // driver are accepted from this point on.
                        currentDriverId = resolveOrderDriverId(it)

                        // Replaces orderInfo wholesale, which overwrites any status, driver or
                        // payment values written earlier by socket or MQTT handlers. Runs through
                        // withActiveLegEta because isPickupPhase may flip here and change which
                        // leg's ETA is shown.
                        _uiState.update { state ->
                            withActiveLegEta(state.copy(
                                isLoading = false,
                                orderInfo = OrderInfo(
                                    orderNumber = it.orderNumber,
                                    status = it.status,
                                    detailedStatus = it.detailed_status,
                                    statusCurrentText = getStatusText(it.status, it.detailed_status),
                                    pickupAddress = it.originAddress,
                                    deliveryAddress = it.destinationAddress,
                                    cargoInfo = "${it.cargoName} ${it.cargoQuantity}件",
                                    weight = "${it.cargoWeight}kg",
                                    volume = "${it.cargoVolume}m³",
                                    totalAmount = it.totalPrice,
                                    paymentStatus = it.paymentStatus ?: "未支付",
                                    estimatedArrival = it.estimatedDeliveryTime ?: "计算中...",
                                    estimatedDuration = calculateDuration(it.estimatedPickupTime, it.estimatedDeliveryTime),
                                    driverInfo = it.driverInfo?.let { driverInfo ->
                                        // 优先使用order.driverInfo
                                        Log.d("OrderTrackingV2ViewModel", "使用order.driverInfo: 车牌=${driverInfo.vehicleNumber}, 司机=${driverInfo.name}, 订单ID=$orderId")
                                        // Nested driver info wins when present. The order-level
                                        // fallback builds a driver only when both name and phone
                                        // are non-empty; otherwise driverInfo becomes null and the
                                        // UI has no driver.
                                        DriverInfo2(
                                            name = driverInfo.name,
                                            phoneNumber = driverInfo.phoneNumber,
                                            plateNumber = validatePlateNumber(driverInfo.vehicleNumber),
                                            vehicleType = driverInfo.vehicleType,
                                            rating = driverInfo.rating,
                                            vehicleLength = driverInfo.vehicleLength,
                                            vehicleWidth = driverInfo.vehicleWidth,
                                            vehicleHeight = driverInfo.vehicleHeight,
                                            vehicleCapacity = driverInfo.vehicleCapacity,
                                            vehicleVolume = driverInfo.vehicleVolume
                                        )
                                    } ?: run {
                                        // 降级：使用订单级别的司机信息
                                        Log.d("OrderTrackingV2ViewModel", "使用order级别信息: 车牌=${it.driverVehicleNumber}, 订单ID=$orderId")
                                        val driverName = it.driverName ?: ""
                                        val driverPhone = it.driverPhone ?: ""
                                        if (driverName.isNotEmpty() && driverPhone.isNotEmpty()) {
                                            val normalizedPlateNumber = validatePlateNumber(it.driverVehicleNumber)
                                            DriverInfo2(
                                                name = driverName,
                                                phoneNumber = driverPhone,
                                                plateNumber = normalizedPlateNumber,
                                                vehicleType = it.vehicleType?.takeIf { vt -> vt.isNotEmpty() } ?: "",
                                                rating = 5.0f
                                            ).also { driverInfo ->
                                                Log.d("OrderTrackingV2ViewModel", "创建DriverInfo（订单级别）: 车牌=${it.driverVehicleNumber} -> ${driverInfo.plateNumber}, 订单ID=$orderId")
                                            }
                                        } else {
                                            Log.w("OrderTrackingV2ViewModel", "未找到司机信息，订单ID: ${it.id}")
                                            null
                                        }
                                    },
                                    statusTimeline = it.statusTimeline
                                ),
                                pickupLocation = if (it.originLat != null && it.originLng != null) {
                                    LatLng(it.originLat!!.toDouble(), it.originLng!!.toDouble())
                                } else null,
                                deliveryLocation = if (it.destinationLat != null && it.destinationLng != null) {
                                    LatLng(it.destinationLat!!.toDouble(), it.destinationLng!!.toDouble())
                                } else null,
                                driverPhone = it.driverInfo?.phoneNumber ?: it.driverPhone,
                                isPickupPhase = isToPickupLeg(it.status, it.detailed_status),
                            ))
                        }

                        // 记录状态时间线数据
                        it.statusTimeline?.let { timeline ->
                            Log.d(TAG, "Timeline: " +
                                "accepted=${timeline.acceptedTime}, " +
                                "heading=${timeline.headingToPickupTime}, " +
                                "pickupArrived=${timeline.pickupArrivedTime}, " +
                                "loadingStarted=${timeline.loadingStartedTime}, " +
                                "loadingCompleted=${timeline.loadingCompletedTime}, " +
                                "inTransit=${timeline.inTransitTime}, " +
                                "deliveryArrived=${timeline.deliveryArrivedTime}, " +
                                "unloadingStarted=${timeline.unloadingStartedTime}, " +
                                "unloadingCompleted=${timeline.unloadingCompletedTime}, " +
                                "signed=${timeline.customerSignedTime}, " +
                                "completed=${timeline.completedTime}"
                            )
                        }

                        // 如果有司机信息，加载司机位置
                        if (it.driverId != null) {
                            // Checks order.driverId rather than the id resolved above, so an order
                            // with only driverInfo.id set does not load the driver location here.
                            loadDriverLocation(orderId)
                        }

                        // 订单详情加载完成后规划路线
                        val currentState = _uiState.value
                        val pickupLocation = currentState.pickupLocation
                        val deliveryLocation = currentState.deliveryLocation
                        // The values are read after loadDriverLocation returns, so they include
                        // the state written by that load.
                        if (pickupLocation != null && deliveryLocation != null &&
                            (currentState.isPickupPhase ||
                                (currentState.routePoints.isEmpty() && currentState.navRouteToDelivery.isEmpty()))
                        ) {
                            // Order loads in the pickup phase replace routePoints with a
                            // pickup-to-delivery plan; in the delivery leg only when no route exists.
                            planRoute(pickupLocation, deliveryLocation)
                        }
                    }
                },
                onFailure = { error ->
                    _uiState.update { state ->
                        state.copy(
                            isLoading = false,
                            error = "加载订单详情失败: ${error.message}"
                        )
                    }
                    Log.e(TAG, "loadOrderDetails failed: ${error.message}")
                }
            )
        } catch (e: Exception) {
            Log.e(TAG, "Error loading order details", e)
            _uiState.update { state ->
                state.copy(
                    isLoading = false,
                    error = "加载订单详情时发生错误: ${e.message}"
                )
            }
        }
    }

    /**
     * 加载轨迹
     */
    private suspend fun loadTrajectory(orderId: String) {
        // A non-empty server trajectory replaces the whole local list, dropping points appended by
        // live updates so far; an empty response keeps the local list.
        try {
            val trajectory = trackingRepository.getOrderTrajectory(orderId)
            if (trajectory.trackPoints.isNotEmpty()) {
                val points = trajectory.trackPoints.map { point ->
                    LatLng(
                        point.latitude,
                        point.longitude
                    )
                }
                _uiState.update { state ->
                    state.copy(trajectoryPoints = points)
                }
            }
        } catch (e: Exception) {
            Log.e(TAG, "Error loading trajectory", e)
        }
    }

    /**
     * 回退方案：使用SDK普通驾车路线规划
     */
    internal fun planRouteFallback(pickupLocation: LatLng, deliveryLocation: LatLng) {
        // Only sends the request. The result arrives later in routePlanResultListener, and nothing
        // happens if mRoutePlanSearch is null because initRoutePlanSearch has not run yet or
        // onCleared has already run. The route options ask for a time-first route that takes live
        // traffic into account.
        try {
            Log.d(TAG, "使用SDK普通驾车路线规划作为回退方案")

            // 创建起点和终点计划节点
            val startNode = PlanNode.withLocation(pickupLocation)
            val endNode = PlanNode.withLocation(deliveryLocation)

            // 使用SDK普通的DrivingRoutePlanOption
            val drivingOption = DrivingRoutePlanOption()
                .from(startNode)
                .to(endNode)
                .policy(DrivingRoutePlanOption.DrivingPolicy.ECAR_TIME_FIRST) // 时间优先
                .trafficPolicy(DrivingRoutePlanOption.DrivingTrafficPolicy.ROUTE_PATH_AND_TRAFFIC) // 考虑实时路况

            // 发起路线规划请求
            mRoutePlanSearch?.drivingSearch(drivingOption)
            Log.d(TAG, "SDK路线规划请求已发送: $pickupLocation -> $deliveryLocation")

        } catch (e: Exception) {
            Log.e(TAG, "SDK路线规划失败", e)
        }
    }

    /**
     * 添加轨迹点
     */
    private fun addTrajectoryPoint(lat: Double, lng: Double, speed: Double, direction: Double) {
        // Appends valid points only and keeps the newest 1000: a list of 1000 plus one new point
        // drops the oldest point.
        if (!isValidDriverLatLng(lat, lng)) return
        val newPoint = LatLng(lat, lng)
        _uiState.update { state ->
            val newPoints = state.trajectoryPoints + newPoint

            // 保持最近1000个点
            val limitedPoints = if (newPoints.size > 1000) {
                newPoints.takeLast(1000)
            } else {
                newPoints
            }

            state.copy(trajectoryPoints = limitedPoints)
        }
    }

    /**
     * Result of deriveRemainingEtaFromRoute. Derived carries a freshly scaled ETA, UnchangedEta
     * means the throttle hit and the ETA already on screen stays, and UnknownEta means no driver
     * or no usable route, so the leg's full ETA is shown.
     */
    private sealed interface EtaResult {
        data class Derived(
            val minutes: Int,
            val distanceKm: Double,
            val distanceText: String,
            val timeText: String
        ) : EtaResult

        object UnchangedEta : EtaResult
        object UnknownEta : EtaResult
    }

    /**
     * cumulativeMeters[i] is the polyline distance from the first point to point i, so
     * cumulativeMeters[0] is 0 and the last entry equals totalMeters. key and pointsSize identify
     * the route the table was built for.
     */
    private data class RouteDistanceCache(
        val key: String,
        val pointsSize: Int,
        val cumulativeMeters: DoubleArray,
        val totalMeters: Double
    )

    /**
     * 根据当前阶段（装货段/卸货段）选择展示的ETA，并按司机在路线上的位置推算剩余距离和时间
     */
    internal fun withActiveLegEta(state: OrderTrackingV2UiState): OrderTrackingV2UiState {
        /**
         * Chooses the active leg by isPickupPhase and copies that leg's base ETA, distance, light
         * count and texts into the shown fields, with negative numbers clamped to 0. It then tries
         * to shrink the ETA to the part of the route still ahead of the driver.
         */
        val minutes: Int
        val distanceKm: Double
        val lightCount: Int
        val distanceText: String?
        val timeText: String?
        if (state.isPickupPhase) {
            minutes = state.pickupLegEtaMinutes
            distanceKm = state.pickupLegEtaDistanceKm
            lightCount = state.pickupLegTrafficLightCount
            distanceText = state.pickupLegEtaDistanceText
            timeText = state.pickupLegEtaTimeText
        } else {
            minutes = state.deliveryLegEtaMinutes
            distanceKm = state.deliveryLegEtaDistanceKm
            lightCount = state.deliveryLegTrafficLightCount
            distanceText = state.deliveryLegEtaDistanceText
            timeText = state.deliveryLegEtaTimeText
        }

        val route: List<LatLng>
        val routeVersion: String?
        if (state.isPickupPhase) {
            route = state.navRouteToPickup
            routeVersion = state.navRouteToPickupVersion
        } else {
            // The delivery leg prefers the server navigation route and falls back to routePoints
            // from local planning. The pickup leg has no fallback, so an empty pickup route yields
            // UnknownEta.
            route = if (state.navRouteToDelivery.isNotEmpty()) state.navRouteToDelivery else state.routePoints
            routeVersion = state.navRouteToDeliveryVersion
        }

        val legState = state.copy(
            etaDistanceText = distanceText,
            etaTimeText = timeText,
            etaMinutes = if (minutes < 0) 0 else minutes,
            etaDistanceKm = if (distanceKm < 0.0) 0.0 else distanceKm,
            signalLightCount = if (lightCount < 0) 0 else lightCount
        )
        val routeKey = buildRouteKey(if (state.isPickupPhase) "pickup" else "delivery", routeVersion, route)

        /**
         * The clamped leg values act as the base, so the remaining ETA is always a fraction of the
         * leg's full ETA.
         */
        return when (val eta = deriveRemainingEtaFromRoute(legState, legState.etaMinutes, legState.etaDistanceKm, route, routeKey)) {
            EtaResult.UnknownEta -> legState
            // 节流期间沿用上一次展示的剩余ETA
            EtaResult.UnchangedEta -> legState.copy(
                etaDistanceText = state.etaDistanceText,
                etaTimeText = state.etaTimeText,
                etaMinutes = state.etaMinutes,
                etaDistanceKm = state.etaDistanceKm
            )
            is EtaResult.Derived -> legState.copy(
                etaDistanceText = eta.distanceText,
                etaTimeText = eta.timeText,
                etaMinutes = eta.minutes,
                etaDistanceKm = eta.distanceKm
            )
        }
    }

    /**
     * Identifies a route by leg, version, point count and endpoints. For example, an unversioned
     * two-point pickup route from (30.1,120.2) to (30.3,120.4) gives
     * "pickup|-|2|30.1,120.2|30.3,120.4". A change only in interior points, with the same size and
     * endpoints, yields the same key.
     */
    private fun buildRouteKey(leg: String, routeVersion: String?, route: List<LatLng>): String {
        val first = route.firstOrNull()
        val last = route.lastOrNull()
        return buildString {
            append(leg)
            append('|')
            append(routeVersion ?: "-")
            append('|')
            append(route.size)
            append('|')
            append(first?.latitude ?: 0.0)
            append(',')
            append(first?.longitude ?: 0.0)
            append('|')
            append(last?.latitude ?: 0.0)
            append(',')
            append(last?.longitude ?: 0.0)
        }
    }

    /**
     * 按司机在路线上最近点之后的剩余里程，等比例推算剩余时间
     */
    private fun deriveRemainingEtaFromRoute(
        state: OrderTrackingV2UiState,
        baseMinutes: Int,
        baseDistanceKm: Double,
        route: List<LatLng>,
        routeKey: String
    ): EtaResult {
        // Needs a driver position and at least two route points; otherwise the leg's full ETA is
        // shown unchanged.
        val driver = state.driverLocation ?: return EtaResult.UnknownEta
        if (route.size < 2) return EtaResult.UnknownEta

        val now = System.currentTimeMillis()
        val movedMeters = lastDerivedEtaDriver?.let { calculateDistanceMeters(it, driver) } ?: Double.MAX_VALUE
        // Throttle: within 9 s of the last derivation, with the driver under 30 m from that
        // position and the same route key, the previous figures stay. The first call has no stored
        // position, counts as an infinite move and always derives.
        if (now - lastDerivedEtaAtMs < 9000L && movedMeters < 30.0 && routeKey == lastDerivedEtaKey) {
            return EtaResult.UnchangedEta
        }

        val cache = if (state.isPickupPhase) {
            ensureRouteDistanceCache(pickupLegCache, routeKey, route).also { pickupLegCache = it }
        } else {
            ensureRouteDistanceCache(deliveryLegCache, routeKey, route).also { deliveryLegCache = it }
        } ?: return EtaResult.UnknownEta

        val nearestIndex = findNearestIndex(route, driver)
        // Uses the nearest route vertex, not a projection onto a segment. Example: a 10,000 m
        // route with the driver nearest a point at cumulative 4,000 m leaves 6,000 m (6.0 km).
        val traveledMeters = cache.cumulativeMeters[nearestIndex].coerceIn(0.0, cache.totalMeters)
        val remainingMeters = (cache.totalMeters - traveledMeters).coerceAtLeast(0.0)
        val remainingKm = remainingMeters / 1000.0
        // Example: base 10 km and 25 minutes give a ratio of 6,000 / 10,000 = 0.6, and ceil(25 ×
        // 0.6) = 15 minutes. A base distance of 0 falls back to the route's own length. The ratio
        // is capped at 1, so remaining distance beyond the base never raises minutes above the
        // base. A base of 0 minutes is treated as 1, and the result is at least 1.
        val baseMeters = if (baseDistanceKm > 0.0) baseDistanceKm * 1000.0 else cache.totalMeters
        val ratio = if (baseMeters > 1.0) (remainingMeters / baseMeters).coerceIn(0.0, 1.0) else 1.0
        val minutes = ceil(max(1, baseMinutes) * ratio).toInt().coerceAtLeast(1)

        // Throttle state is recorded only after a real derivation, so UnchangedEta and UnknownEta
        // do not extend the 9 s window.
        lastDerivedEtaAtMs = now
        lastDerivedEtaDriver = driver
        lastDerivedEtaKey = routeKey
        return EtaResult.Derived(
            minutes = minutes,
            distanceKm = remainingKm,
            distanceText = formatDistanceKm(remainingKm),
            timeText = formatDurationMinutes(minutes)
        )
    }

    /**
     * 构建（或复用）路线累计里程缓存
     */
    private fun ensureRouteDistanceCache(
        cache: RouteDistanceCache?,
        key: String,
        route: List<LatLng>
    ): RouteDistanceCache? {
        // Reuses the table when both key and size match; otherwise rebuilds it in one pass over
        // the route. Fewer than two points gives null.
        if (route.size < 2) return null
        if (cache != null && cache.key == key && cache.pointsSize == route.size) {
            return cache
        }
        val cumulative = DoubleArray(route.size)
        var total = 0.0
        for (i in 1 until route.size) {
            total += calculateDistanceMeters(route[i - 1], route[i])
            cumulative[i] = total
        }
        return RouteDistanceCache(key, route.size, cumulative, total)
    }

    /**
     * 先按步长粗搜，再在最佳点附近细搜最近的路线点
     */
    private fun findNearestIndex(route: List<LatLng>, target: LatLng, step: Int = 3): Int {
        // Two-pass search. With 10 points and step 3, the first pass checks indices 0, 3, 6 and 9;
        // if 6 is best, the second pass checks 3 through 9. The result is the nearest among the
        // points actually checked.
        var bestIndex = 0
        var bestDistance = Double.MAX_VALUE
        for (i in route.indices step step) {
            val distance = calculateDistanceMeters(target, route[i])
            if (distance < bestDistance) {
                bestIndex = i
                bestDistance = distance
            }
        }
        val from = (bestIndex - step).coerceAtLeast(0)
        val to = (bestIndex + step).coerceAtMost(route.size - 1)
        for (i in from..to) {
            val distance = calculateDistanceMeters(target, route[i])
            if (distance < bestDistance) {
                bestIndex = i
                bestDistance = distance
            }
        }
        return bestIndex
    }

    /**
     * 球面距离（米）
     */
    private fun calculateDistanceMeters(from: LatLng, to: LatLng): Double {
        // Haversine in the atan2 form with Earth radius 6371000 m; 0.001° of latitude comes to
        // about 111 m.
        val dLat = Math.toRadians(to.latitude - from.latitude)
        val dLng = Math.toRadians(to.longitude - from.longitude)
        val lat1 = Math.toRadians(from.latitude)
        val lat2 = Math.toRadians(to.latitude)
        val sinLat = sin(dLat / 2)
        val sinLng = sin(dLng / 2)
        val a = sinLat * sinLat + cos(lat1) * cos(lat2) * sinLng * sinLng
        return 2 * atan2(sqrt(a), sqrt(1 - a)) * 6371000.0
    }

    /**
     * 球面距离（米），用于判断静止抖动
     */
    private fun distanceMeters(from: LatLng, to: LatLng): Double {
        // Same haversine result in the asin form, where 12742000 is twice that radius. a is
        // clamped to [0, 1] so rounding cannot push sqrt or asin out of their domain.
        val lat1 = Math.toRadians(from.latitude)
        val lat2 = Math.toRadians(to.latitude)
        val dLng = Math.toRadians(to.longitude - from.longitude)
        val sinLat = sin((lat2 - lat1) / 2.0)
        val sinLng = sin(dLng / 2.0)
        val a = sinLat * sinLat + cos(lat1) * cos(lat2) * sinLng * sinLng
        return asin(sqrt(a.coerceIn(0.0, 1.0))) * 12742000.0
    }

    /**
     * 判断司机坐标是否有效（排除非数值、越界及 (0,0)）
     */
    private fun isValidDriverLatLng(lat: Double, lng: Double): Boolean {
        // Only points where both coordinates are within 1e-6 of zero are rejected as (0,0); (0.0,
        // 116.4) passes and (0.0000005, 0.0) fails.
        if (lat.isInfinite() || lat.isNaN() || lng.isInfinite() || lng.isNaN()) return false
        if (lat < -90.0 || lat > 90.0 || lng < -180.0 || lng > 180.0) return false
        return !(abs(lat) < 1e-6 && abs(lng) < 1e-6)
    }

    /**
     * 司机在卸货段明显偏离当前展示路线时，重新规划司机->收货地路线
     */
    private suspend fun maybeRerouteDeliveryLegIfOffRoute() {
        // Acts only in the delivery leg, only without a server delivery route and only with a
        // driver, a destination and a route of at least two points.
        val state = _uiState.value
        if (state.isPickupPhase) return
        if (state.navRouteToDelivery.isNotEmpty()) return
        val driver = state.driverLocation ?: return
        val delivery = state.deliveryLocation ?: return
        val route = state.routePoints
        if (route.size < 2) return

        val now = System.currentTimeMillis()
        val recentlyRerouted = now - lastDeliveryRerouteAtMs < 60000L
        val movedMeters = lastDeliveryRerouteStart?.let { calculateDistanceMeters(it, driver) } ?: Double.MAX_VALUE
        // Throttle: a reroute within the last 60 s blocks another unless the driver has moved 300
        // m or more from where that reroute started.
        if (recentlyRerouted && movedMeters < 300.0) return

        var minDistance = Double.MAX_VALUE
        // Samples every fifth route point, so the distance found can be larger than the true
        // distance to the line. A driver whose nearest sampled point is 800 m away triggers a
        // reroute; one within 600 m does not.
        for (i in route.indices step 5) {
            val distance = calculateDistanceMeters(driver, route[i])
            if (distance < minDistance) {
                minDistance = distance
            }
        }
        if (minDistance < 600.0) return

        // Throttle state is recorded before planRoute, which runs asynchronously, so the next poll
        // sees it even before the new route arrives. The result replaces routePoints with a
        // driver-to-destination route.
        lastDeliveryRerouteAtMs = now
        lastDeliveryRerouteStart = driver
        Log.w(TAG, "司机偏离当前展示路线 ${"%.0f".format(minDistance)}m，触发重规划(司机->收货地)")
        planRoute(driver, delivery)
    }

    /**
     * 拉取服务端导航路线（装货段/卸货段），版本变化时更新折线与ETA
     */
    private suspend fun refreshNavigationRoutes(orderId: String, force: Boolean) {
        // Without force, calls within 30 s of the last attempt return at once. The timestamp is
        // updated even when the fetch then fails, so failures are throttled too.
        val now = System.currentTimeMillis()
        if (!force && now - lastNavigationRoutesRefreshAtMs < 30000L) return
        lastNavigationRoutesRefreshAtMs = now

        // runCatching plus the inner getOrNull turn both a thrown exception and a failed Result
        // into an early return that leaves the state untouched.
        val routes = runCatching { trackingRepository.getOrderNavigationRoutes(orderId) }
            .getOrNull()?.getOrNull() ?: return
        val toPickup = routes.toPickup
        val toDelivery = routes.toDelivery

        // Polyline parsing runs inside the update lambda, which may run more than once if another
        // writer changes the state at the same time.
        _uiState.update { state ->
            val pickupVersion = toPickup?.routeVersion ?: state.navRouteToPickupVersion
            val deliveryVersion = toDelivery?.routeVersion ?: state.navRouteToDeliveryVersion
            // 仅在路线版本变化时重新解析折线
            val pickupPoints = if (toPickup != null && pickupVersion != state.navRouteToPickupVersion) {
                polylineToLatLngList(toPickup.polyline)
            } else {
                state.navRouteToPickup
            }
            val deliveryPoints = if (toDelivery != null && deliveryVersion != state.navRouteToDeliveryVersion) {
                polylineToLatLngList(toDelivery.polyline)
            } else {
                state.navRouteToDelivery
            }

            var next = state.copy(
                navRouteToPickup = pickupPoints,
                navRouteToDelivery = deliveryPoints,
                navRouteToPickupVersion = pickupVersion,
                navRouteToDeliveryVersion = deliveryVersion,
                pickupLegProvider = toPickup?.provider ?: state.pickupLegProvider,
                deliveryLegProvider = toDelivery?.provider ?: state.deliveryLegProvider
            )

            val pickupDistanceM = toPickup?.distanceM
            val pickupDurationS = toPickup?.durationS
            if (pickupDistanceM != null && pickupDurationS != null) {
                // distanceM is cut to whole meters and divided as a double, so 12,345 m gives
                // 12.345 km. Seconds use integer division with a floor of 1 minute, so 89 s → 1
                // and 30 s → 0 → 1.
                val distanceKm = pickupDistanceM.toInt() / 1000.0
                val minutes = (pickupDurationS.toInt() / 60).coerceAtLeast(1)
                val lights = (toPickup?.trafficLightCount ?: 0).coerceAtLeast(0)
                next = next.copy(
                    pickupLegEtaMinutes = minutes,
                    pickupLegEtaDistanceKm = distanceKm,
                    pickupLegTrafficLightCount = lights,
                    pickupLegEtaDistanceText = formatDistanceKm(distanceKm),
                    pickupLegEtaTimeText = formatDurationMinutes(minutes)
                )
            }

            val deliveryDistanceM = toDelivery?.distanceM
            val deliveryDurationS = toDelivery?.durationS
            if (deliveryDistanceM != null && deliveryDurationS != null) {
                val distanceKm = deliveryDistanceM.toInt() / 1000.0
                val minutes = (deliveryDurationS.toInt() / 60).coerceAtLeast(1)
                val lights = (toDelivery?.trafficLightCount ?: 0).coerceAtLeast(0)
                next = next.copy(
                    deliveryLegEtaMinutes = minutes,
                    deliveryLegEtaDistanceKm = distanceKm,
                    deliveryLegTrafficLightCount = lights,
                    deliveryLegEtaDistanceText = formatDistanceKm(distanceKm),
                    deliveryLegEtaTimeText = formatDurationMinutes(minutes)
                )
            }

            // Recomputes the shown ETA, because the base figures or the route key may have changed
            // above.
            withActiveLegEta(next)
        }
    }

    /**
     * 装货段：按司机当前位置计算司机->装货点的ETA（无服务端装货段路线时）
     */
    private suspend fun refreshPickupLegEtaFromDriverLocation(force: Boolean) {
        // Fetches a driver-to-pickup truck route only in the pickup phase, and only while no
        // versioned server pickup route with a positive ETA and distance exists. On success it
        // writes the pickup-leg figures and sets the provider to "client_fallback" only if none is
        // set.
        val state = _uiState.value
        if (!state.isPickupPhase) return
        if (state.navRouteToPickupVersion != null && state.pickupLegEtaMinutes > 0 && state.pickupLegEtaDistanceKm > 0.0) return
        val driver = state.driverLocation ?: return
        val pickup = state.pickupLocation ?: return

        val now = System.currentTimeMillis()
        if (!force) {
            val recentlyCalculated = now - lastPickupLegEtaCalcAtMs < 30000L
            val movedMeters = lastPickupLegEtaCalcStart?.let { calculateDistanceMeters(it, driver) } ?: Double.MAX_VALUE
            if (recentlyCalculated && movedMeters < 200.0) return
        }
        // The throttle is recorded before the fetch, so a failed or unsuccessful fetch also waits
        // out the 30 s / 200 m window.
        lastPickupLegEtaCalcAtMs = now
        lastPickupLegEtaCalcStart = driver

        try {
            val vehicleParams = getVehicleParamsForRoute()
            val routeResult = BaiduTruckRouteFetcher.fetchRoute(driver, pickup, vehicleParams)
            if (routeResult is RouteResult.RouteResultSuccess) {
                val distanceKm = routeResult.distance / 1000.0
                val durationMinutes = (routeResult.duration / 60).coerceAtLeast(1)
                _uiState.update { current ->
                    withActiveLegEta(current.copy(
                        pickupLegEtaMinutes = durationMinutes,
                        pickupLegEtaDistanceKm = distanceKm,
                        pickupLegTrafficLightCount = routeResult.trafficLightCount.coerceAtLeast(0),
                        pickupLegEtaDistanceText = formatDistanceKm(distanceKm),
                        pickupLegEtaTimeText = formatDurationMinutes(durationMinutes),
                        pickupLegProvider = current.pickupLegProvider ?: "client_fallback"
                    ))
                }
            }
        } catch (e: Exception) {
            Log.w(TAG, "刷新司机->装货段ETA失败: ${e.message}", e)
        }
    }

    /**
     * 解析订单的司机ID：优先 driverInfo.id，其次 driverId 字段
     */
    private fun resolveOrderDriverId(order: Order): Long? {
        // A positive driverInfo.id wins. Otherwise the string driverId is parsed, and a
        // non-numeric value gives null, which blocks MQTT driver positions.
        val infoId = order.driverInfo?.id?.takeIf { it > 0L }
        if (infoId != null) {
            return infoId
        }
        return order.driverId?.toLongOrNull()
    }

    /**
     * 规划路线（百度货车路线，失败时回退SDK驾车规划）
     */
    private fun planRoute(pickupLocation: LatLng, deliveryLocation: LatLng) {
        // Serves both pickup-to-delivery planning from loadOrderDetails and driver-to-destination
        // rerouting. The truck route uses dimensions from the current driver info. Success
        // replaces routePoints and the delivery-leg ETA at once, while a failure or exception
        // falls back to the SDK search, whose result arrives later in routePlanResultListener.
        viewModelScope.launch {
            try {
                Log.d(TAG, "开始规划路线: $pickupLocation -> $deliveryLocation")

                // 使用百度地图API获取真实路线
                val vehicleParams = getVehicleParamsForRoute()
                val routeResult = BaiduTruckRouteFetcher.fetchRoute(pickupLocation, deliveryLocation, vehicleParams)

                if (routeResult is RouteResult.RouteResultSuccess) {
                    // API调用成功
                    val distanceKm = routeResult.distance / 1000.0
                    // Seconds to whole minutes with a floor of 1, so 45 s shows as 1 minute.
                    val durationMinutes = (routeResult.duration / 60).coerceAtLeast(1)

                    _uiState.update { state ->
                        withActiveLegEta(state.copy(
                            routePoints = routeResult.polyline,
                            deliveryLegProvider = state.deliveryLegProvider ?: "client_fallback",
                            deliveryLegEtaMinutes = durationMinutes,
                            deliveryLegEtaDistanceKm = distanceKm,
                            deliveryLegTrafficLightCount = routeResult.trafficLightCount.coerceAtLeast(0),
                            deliveryLegEtaTimeText = formatDurationMinutes(durationMinutes),
                            deliveryLegEtaDistanceText = formatDistanceKm(distanceKm)
                        ))
                    }

                    Log.d(TAG, "路线规划完成: 距离=${distanceKm}公里, ETA=${durationMinutes}分钟, 路口=${routeResult.trafficLightCount}")
                } else {
                    // API调用失败，使用SDK回退方案
                    Log.w(TAG, "百度API路线规划失败，使用SDK回退方案")
                    planRouteFallback(pickupLocation, deliveryLocation)
                }

            } catch (e: Exception) {
                Log.e(TAG, "路线规划异常", e)
                // 异常情况下也使用SDK回退方案
                planRouteFallback(pickupLocation, deliveryLocation)
            }
        }
    }

    /**
     * 解析坐标字符串
     */
    private fun parseLocation(locationStr: String?): LatLng? {
        // Expects "lat,lng": "39.9,116.4" → LatLng(39.9, 116.4). Extra parts are ignored, fewer
        // than two parts give null, and a non-numeric part is caught and gives null.
        if (locationStr.isNullOrEmpty()) return null

        return try {
            val parts = locationStr.split(",")
            if (parts.size >= 2) {
                val lat = parts[0].toDouble()
                val lng = parts[1].toDouble()
                LatLng(lat, lng)
            } else null
        } catch (e: Exception) {
            Log.e(TAG, "Error parsing location: $locationStr", e)
            null
        }
    }

    /**
     * 计算行驶时长
     */
    private fun calculateDuration(startTime: String?, endTime: String?): String {
        return "约2小时"
    }

    /**
     * 根据详细状态获取进度步骤
     */
    fun getProgressStepFromDetailedStatus(detailedStatus: String?, fallbackStatus: String? = null): Int {
        // Maps a detailed status, case-insensitively, to steps 0–13, matching the names in
        // getProgressStepName. For example, "Loading_Photo_Taken" → 5 → "装货拍照". An empty or
        // unknown detailed status falls back to the basic status, and "cancelled" maps to step 0
        // like "pending".
        if (detailedStatus.isNullOrEmpty()) {
            return getProgressStepFromBasicStatus(fallbackStatus)
        }

        return when (detailedStatus.lowercase()) {
            // 初始状态
            "pending" -> 0  // 待抢单

            // 已接单
            "accepted", "driver_assigned" -> 1  // 已接单
            "driver_to_pickup", "heading_to_pickup" -> 2  // 前往装货
            "arrived_pickup", "arrived_at_pickup", "pickup_arrived" -> 3  // 到达装货

            // 装货阶段
            "loading_started", "loading" -> 4  // 开始装货
            "loading_photo_taken", "loading_photo_uploaded" -> 5  // 装货拍照完成
            "loading_completed", "pickup_completed" -> 6  // 装货完成

            // 运输阶段
            "in_transit", "transit", "delivery_in_progress", "on_the_way" -> 7  // 前往卸货

            // 卸货阶段
            "arrived_at_delivery", "arrived_delivery", "delivery_arrived" -> 8  // 到达卸货
            "unloading_started", "unloading" -> 9  // 开始卸货
            "unloading_photo_taken", "unloading_photo_uploaded" -> 10  // 卸货拍照完成
            "unloading_completed", "delivered" -> 11  // 卸货完成

            // 签收阶段
            "signed", "customer_signed" -> 12  // 客户签收

            // 完成
            "completed" -> 13  // 订单完成

            // 异常状态
            "cancelled" -> 0  // 订单已取消

            // 默认处理
            else -> getProgressStepFromBasicStatus(fallbackStatus)
        }
    }

    /**
     * 根据基础状态获取进度步骤
     */
    private fun getProgressStepFromBasicStatus(status: String?): Int {
        // The basic statuses never produce steps 2, 5 or 10, and null or unknown values give 0.
        return when (status?.lowercase()) {
            "pending" -> 0  // 待分配司机
            "driver_assigned", "accepted" -> 1  // 已接单
            "pickup" -> 3  // 到达装货
            "loading" -> 4  // 开始装货
            "loading_completed" -> 6  // 装货完成
            "in_transit", "delivery" -> 7  // 前往卸货
            "arrived" -> 8  // 到达卸货
            "unloading" -> 9  // 开始卸货
            "unloading_completed", "delivered" -> 11  // 卸货完成
            "signed" -> 12  // 客户签收
            "completed" -> 13  // 订单完成
            "cancelled" -> 0
            else -> 0
        }
    }

    /**
     * 根据详细状态获取步骤名称
     */
    fun getProgressStepName(step: Int): String {
        // Any number outside 0–13 gives "未知".
        return when (step) {
            0 -> "待抢单"
            1 -> "已接单"
            2 -> "前往装货"
            3 -> "到达装货"
            4 -> "开始装货"
            5 -> "装货拍照"
            6 -> "装货完成"
            7 -> "前往卸货"
            8 -> "到达卸货"
            9 -> "开始卸货"
            10 -> "卸货拍照"
            11 -> "卸货完成"
            12 -> "客户签收"
            13 -> "订单完成"
            else -> "未知"
        }
    }

    /**
     * 根据状态获取面向用户的描述文本
     */
    private fun getStatusDisplayText(status: String): String {
        // Matches case-insensitively and returns an unknown status unchanged rather than a generic
        // text.
        return when (status.lowercase()) {
            "accepted", "driver_assigned" -> "已接单"
            "completed" -> "订单完成"
            "pickup_arrived", "arrived_pickup" -> "司机已到达装货点"
            "signed", "customer_signed" -> "已签收"
            "arrived_delivery", "delivery_arrived" -> "司机已到达卸货点"
            "on_the_way", "in_transit" -> "司机正在前往卸货点"
            "unloading_completed" -> "货物卸载完成"
            "cancelled" -> "订单已取消"
            "driver_to_pickup", "heading_to_pickup" -> "司机前往取货点"
            "loading_completed" -> "货物装载完成"
            else -> status
        }
    }

    /**
     * 根据状态获取显示文本
     */
    private fun getStatusText(status: String, detailedStatus: String? = null): String {
        // 优先使用详细状态
        if (!detailedStatus.isNullOrEmpty()) {
            // Any non-empty detailed status decides the text alone. An unknown one such as "xyz"
            // gives "未知状态" even when the basic status is known. The inner case-sensitive branch
            // adds texts for "pickup" and "delivery".
            return when (detailedStatus.lowercase()) {
                "pending" -> "待抢单"
                "accepted", "driver_assigned" -> "已接单"
                "driver_to_pickup", "heading_to_pickup" -> "前往装货点"
                "arrived_at_pickup", "arrived_pickup", "pickup_arrived" -> "到达装货点"
                "loading_started", "loading" -> "开始装货"
                "loading_photo_taken", "loading_photo_uploaded" -> "装货拍照完成"
                "loading_completed", "pickup_completed" -> "装货完成"
                "in_transit", "transit" -> "前往卸货点"
                "delivery_in_progress", "on_the_way" -> "前往卸货点"
                "arrived_at_delivery", "arrived_delivery", "delivery_arrived" -> "到达收货点"
                "unloading_started", "unloading" -> "开始卸货"
                "unloading_photo_taken", "unloading_photo_uploaded" -> "卸货拍照完成"
                "unloading_completed", "delivered" -> "卸货完成"
                "awaiting_signature", "signature_requested", "customer_signing", "签收中" -> "签收中"
                "signed", "customer_signed" -> "客户签收"
                "completed" -> "订单完成"
                "cancelled" -> "订单取消"
                else -> when (detailedStatus) {
                    "pickup" -> "取货中"
                    "delivery" -> "送货中"
                    "in_transit" -> "前往卸货点"
                    "heading_to_pickup" -> "前往装货点"
                    else -> "未知状态"
                }
            }
        }

        // 使用基础状态
        return when (status.lowercase()) {
            "pending" -> "待抢单"
            "accepted", "driver_assigned" -> "已接单"
            "pickup" -> "取货中"
            "loading" -> "装货中"
            "in_transit", "delivery" -> "前往卸货点"
            "delivered" -> "订单完成"
            "signed" -> "客户签收"
            "completed" -> "订单完成"
            "cancelled" -> "订单取消"
            else -> when (status) {
                "arrived_at_delivery", "arrived" -> "到达收货点"
                "unloading_photo_taken" -> "卸货拍照完成"
                "arrived_at_pickup" -> "到达装货点"
                "in_transit" -> "前往卸货点"
                "heading_to_pickup" -> "前往装货点"
                "unloading" -> "开始卸货"
                "loading_completed" -> "装货完成"
                else -> "未知状态"
            }
        }

    }

    /**
     * 断开WebSocket连接
     */
    fun disconnectWebSocket() {
        // Clearing the internal flag lets a later initOrderTracking for the same order run its
        // full setup again. The polling, playback and reconnect jobs are cancelled here, while the
        // MQTT collectors and any pending debounced refresh keep running until viewModelScope
        // ends.
        webSocketManager.disconnect()
        isWebSocketConnected = false
        locationUpdateJob?.cancel()
        playbackJob?.cancel()
        reconnectJob?.cancel()
    }

    /**
     * Stops and detaches the location client and destroys the route search before dropping both
     * references, so later calls on the null references do nothing.
     */
    override fun onCleared() {
        super.onCleared()
        disconnectWebSocket()
        stopLocationService()
        mLocationClient?.unRegisterLocationListener(mLocationListener)
        mRoutePlanSearch?.destroy()
        mRoutePlanSearch = null
        mLocationClient = null
    }

    /**
     * 获取适用于百度API的车辆参数
     */
    private fun getVehicleParamsForRoute(): TruckSpec {
        // Fills missing truck values with defaults: 2.5 for height and width, 6 m for length and
        // capacity 10000 → 10 t. A capacity of 4500 gives 4.5 t.
        val driverInfo = _uiState.value.orderInfo.driverInfo
        return TruckSpec(
            height = driverInfo?.vehicleHeight ?: 2.5,
            width = driverInfo?.vehicleWidth ?: 2.5,
            weight = (driverInfo?.vehicleCapacity ?: 10000.0) / 1000.0, // 转换为吨
            length = driverInfo?.vehicleLength ?: 6.0 // 6米车长
        )
    }

    /**
     * 将百度API返回的折线数据（[lng, lat]）转换为LatLng列表
     */
    private fun polylineToLatLngList(polyline: List<List<Double>>): List<LatLng> {
        // Each entry is [lng, lat], so [116.4, 39.9] becomes LatLng(39.9, 116.4). A polyline of
        // fewer than two entries gives an empty list, and short or invalid entries are dropped.
        if (polyline.size < 2) return emptyList()

        return polyline.mapNotNull { point ->
            if (point.size >= 2) {
                val lng = point[0]
                val lat = point[1]
                if (!isValidDriverLatLng(lat, lng)) null else LatLng(lat, lng)
            } else null
        }
    }

    /**
     * 格式化距离显示
     */
    internal fun formatDistanceKm(distance: Double): String {
        // Rounds to one decimal using the default locale: 12.345 → "12.3 km", or "12,3 km" in
        // locales that use a decimal comma.
        return "%.1f km".format(distance)
    }

    /**
     * 格式化时间显示
     */
    internal fun formatDurationMinutes(minutes: Int): String {
        // 15 → "15 分钟".
        return "$minutes 分钟"
    }

    // ==================== MQTT 标准消息处理器 ====================

    /**
     * 处理MQTT订单状态更新（标准接口）
     */
    suspend fun onMqttOrderStatusUpdate(
        orderId: String,
        status: String,
        data: Map<String, Any>
    ) {
        // Ignores updates for any order other than the current one. It writes the status, detailed
        // status and text, then applies driver coordinates if present and valid. These writes skip
        // withActiveLegEta and add no trajectory point; the debounced reload afterwards brings the
        // full order in.
        Log.d(TAG, "MQTT订单状态更新: orderId=$orderId, status=$status, detailed_status=${data["detailed_status"]}")

        // 确保当前正在跟踪这个订单
        if (orderId != currentOrderId) {
            Log.w(TAG, "接收到其他订单的状态更新，忽略: $orderId vs $currentOrderId")
            return
        }

        // A missing or non-String value gives null, which clears any detailed status shown before.
        val detailedStatus = data["detailed_status"] as? String

        // 更新订单状态和详细状态
        _uiState.value = _uiState.value.copy(
            orderInfo = _uiState.value.orderInfo.copy(
                status = status,
                detailedStatus = detailedStatus,
                statusCurrentText = getStatusText(status, detailedStatus)
            ),
            lastUpdateTime = System.currentTimeMillis()
        )

        // Coordinates are accepted from any Number type. A missing heading becomes 0.0, while
        // speed keeps its previous value.
        val driverLat = (data["driver_latitude"] as? Number)?.toDouble()
        val driverLng = (data["driver_longitude"] as? Number)?.toDouble()
        val driverHeading = ((data["driver_direction"] as? Number)?.toDouble())
            ?: 0.0

        if (driverLat != null && driverLng != null) {
            if (isValidDriverLatLng(driverLat, driverLng)) {
                _uiState.value = _uiState.value.copy(
                    driverLocation = LatLng(driverLat, driverLng),
                    currentDirection = driverHeading
                )
            } else {
                Log.w(TAG, "MQTT订单状态携带司机坐标非法，忽略: ($driverLat,$driverLng)")
            }
        }

        Log.d(TAG, "✅ 已处理MQTT订单状态更新")

        scheduleLightweightRefresh()
    }

    /**
     * 处理MQTT个人消息（标准接口）
     */
    suspend fun onMqttPersonalMessage(
        data: Map<String, Any>
    ) {
        // Only logs; a missing or non-String title becomes "个人消息".
        val title = data["title"] as? String ?: "个人消息"
        val content = data["content"] as? String

        // 收到个人消息记录日志
        Log.d(TAG, "收到个人消息: $title - ${content ?: ""}")
    }

    /**
     * 处理MQTT系统广播（标准接口）
     */
    suspend fun onMqttSystemBroadcast(
        level: String?,
        title: String?,
        message: String?,
        data: Map<String, Any>
    ) {
        // 收到系统广播记录日志
        Log.d(TAG, "收到系统广播: level=$level, title=$title, message=$message")

        // 根据级别记录不同日志
        when (level?.lowercase()) {
            "info" -> {
                Log.i(TAG, "信息系统消息: $message")
            }
            "warning" -> {
                Log.w(TAG, "警告系统消息: $message")
            }
            "error", "critical" -> {
                Log.e(TAG, "严重系统消息: $message")
            }
        }
    }

    /**
     * 处理MQTT支付状态更新（标准接口）
     */
    suspend fun onMqttPaymentStatusUpdate(
        paymentId: String,
        status: String,
        amount: String?,
        data: Map<String, Any>
    ) {
        Log.d(TAG, "MQTT支付状态更新: paymentId=$paymentId, status=$status, amount=$amount")

        // Applies to the shown order without checking paymentId against it. An amount that does
        // not parse as a number keeps the previous total.
        _uiState.value = _uiState.value.copy(
            orderInfo = _uiState.value.orderInfo.copy(
                paymentStatus = status,
                totalAmount = amount?.toDoubleOrNull() ?: _uiState.value.orderInfo.totalAmount
            ),
            lastUpdateTime = System.currentTimeMillis()
        )

        // 支付成功提示
        when (status.lowercase()) {
            "success", "paid" -> {
                Log.d(TAG, "✅ 支付成功: $amount 元")
            }
        }

        Log.d(TAG, "✅ 已处理MQTT支付状态更新")
    }

    /**
     * 判断当前是否处于司机前往装货点的阶段
     */
    private fun isToPickupLeg(status: String?, detailedStatus: String? = null): Boolean {
        // A non-null detailed status wins even when empty. Status "pending" with detailed null →
        // true, with detailed "loading" → false, and with detailed "" → false.
        val currentStatus = detailedStatus?.lowercase() ?: status?.lowercase() ?: ""
        return when (currentStatus) {
            "pending",
            "driver_assigned",
            "accepted",
            "heading_to_pickup",
            "driver_to_pickup" -> true

            else -> false
        }
    }
}
