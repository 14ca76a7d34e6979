/*
 * Runs the customer's "calling a driver" screen for one order. startCalling loads the order, sets
 * the state to CALLING, connects the chat socket and starts two repeating coroutines: one resends
 * call_drivers every 30 s and one polls the order every 10 s. A driver acceptance can arrive from
 * a socket message, from a polled order status or from an MQTT callback, and each path writes
 * DRIVER_ACCEPTED into _uiState and notifies globalDriverAcceptedEventManager. All paths share
 * _uiState, currentOrderId and the two Job fields, and both loops end once callingStatus leaves
 * CALLING.
 */
package com.sydetor.customer.ui.viewmodel

import android.util.Log
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.api.OrderService
import com.baidu.mapapi.model.LatLng
import com.sydetor.customer.data.remote.api.CustomerApiService
import com.sydetor.customer.data.repository.DriverRepository
import com.sydetor.customer.repository.ChatRepository
import com.sydetor.customer.service.WebSocketManager
import com.sydetor.customer.ui.components.global.GlobalDriverAcceptedEventManager
import com.sydetor.customer.ui.screen.order.CallingStatus
import com.sydetor.customer.ui.screen.order.NearbyDriver
import dagger.hilt.android.lifecycle.HiltViewModel
import socket.SocketMessage
import javax.inject.Inject
import kotlin.math.atan2
import kotlin.math.cos
import kotlin.math.sin
import kotlin.math.sqrt
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * 叫司机界面ViewModel
 */
@HiltViewModel
class CallingDriverViewModel @Inject constructor(
    internal val orderRepository: OrderService,
    private val webSocketManager: WebSocketManager,
    private val chatRepository: ChatRepository,
    internal val driverRepository: DriverRepository,
    internal val globalDriverAcceptedEventManager: GlobalDriverAcceptedEventManager,
    val customerApiService: CustomerApiService
) : ViewModel() {

    /**
     * Single mutable source of screen state, readable by other code in the module. Most writers
     * use update {}, which applies the change atomically against the latest value, while the MQTT
     * handlers assign .value directly.
     */
    internal val _uiState = MutableStateFlow(CallingDriverUiState())
    val uiState: StateFlow<CallingDriverUiState> = _uiState.asStateFlow()

    private var callingJob: Job? = null
    /**
     * Set only by startCalling. While it is null, addPrice reports an error, cancelOrder sends
     * nothing, both loops skip their work, and every MQTT handler ignores its message because no
     * incoming orderId equals null.
     */
    internal var currentOrderId: String? = null
    internal var orderStatusCheckJob: Job? = null  // 订单状态检查任务
    internal var periodicBroadcastJob: Job? = null  // 定期重新广播任务

    init {
        // Collection starts at construction, so socket messages that arrive before startCalling
        // are still handled; it runs until viewModelScope is cancelled.
        observeWebSocketMessages()
    }

    /**
     * 计算两点间距离（米）
     */
    internal fun calculateDistance(lat1: Double, lon1: Double, lat2: Double, lon2: Double): Double {
        // Haversine distance on a sphere. Example: two points 0.001° of latitude apart at the same
        // longitude give dLat ≈ 1.745e-5 rad, a ≈ 7.6e-11 and c ≈ 1.745e-5, which is about 111 m.
        val earthRadius = 6371000.0 // 地球半径（米）
        val dLat = Math.toRadians(lat2 - lat1)
        val dLon = Math.toRadians(lon2 - lon1)
        
        // a is the squared sine of half the central angle, which combines the latitude difference
        // with the longitude difference scaled by the cosines of both latitudes.
        val a = sin(dLat / 2) * sin(dLat / 2) +
                cos(Math.toRadians(lat1)) * cos(Math.toRadians(lat2)) *
                sin(dLon / 2) * sin(dLon / 2)
        
        // c is the central angle in radians. The atan2 form keeps precision for the very short
        // distances this screen deals with.
        val c = 2 * atan2(sqrt(a), sqrt(1 - a))
        return earthRadius * c
    }

    /**
     * 检查订单状态
     * 主动查询服务器，获取最新订单状态，检测是否有司机接单
     */
    private suspend fun checkOrderStatus(orderId: String) {
        // Requires a suspend caller; it runs inside the status-check loop. Neither a failed Result
        // nor a thrown exception escapes, so one bad poll never ends the loop.
        try {
            Log.d(TAG, "正在检查订单状态: $orderId")
            val result = orderRepository.getOrderDetails(orderId)

            result.onSuccess { order ->
                if (_uiState.value.callingStatus != CallingStatus.CALLING) {
                    // A reply that arrives after the state has moved on, for example after a
                    // socket acceptance or a user cancel during the request, is discarded so it
                    // cannot overwrite the newer state.
                    return@onSuccess
                }

                // 检查订单状态是否表示司机已接单
                if (order.status.lowercase() in listOf("accepted", "driver_assigned", "completed", 
                        "pickup_arrived", "unloading_started", "in_progress", "delivered", 
                        "loading_started", "delivery_arrived", "loading_completed")) {
                    // Any status at or past acceptance counts as accepted, compared
                    // case-insensitively, so "IN_PROGRESS" lowercases to "in_progress" and
                    // matches.
                    Log.d(TAG, "通过状态检查发现司机已接单: status=${order.status}, driverId=${order.driverId}")

                    // The name falls back from the top-level driverName to driverInfo.name and
                    // then to the literal "司机". The phone falls back the same way, ending at an
                    // empty string.
                    val driverName = order.driverName ?: order.driverInfo?.name ?: "司机"
                    val driverPhone = order.driverPhone ?: order.driverInfo?.phoneNumber ?: ""
                    // Used only for the screen. Example: "Li" with phone "13800000000" becomes "Li
                    // (13800000000)", and with no phone it stays "Li". The global event receives
                    // the raw name and phone instead.
                    val displayName = if (driverPhone.isNotEmpty()) "$driverName ($driverPhone)" else driverName

                    _uiState.update {
                        it.copy(
                            callingStatus = CallingStatus.DRIVER_ACCEPTED,
                            order = order,
                            driverId = order.driverId,
                            driverName = displayName
                        )
                    }

                    // 触发全局事件
                    val currentState = _uiState.value
                    // The state is read after the update, so orderNumber, the addresses and
                    // currentPrice are the values loadOrderInfo stored. A null driverId is sent as
                    // an empty string.
                    globalDriverAcceptedEventManager.notifyDriverAccepted(
                        orderId = orderId,
                        orderNumber = currentState.orderNumber,
                        driverId = order.driverId ?: "",
                        driverName = driverName,
                        driverPhone = driverPhone,
                        plateNumber = order.driverInfo?.vehicleNumber ?: order.driverVehicleNumber,
                        vehicleType = order.driverInfo?.vehicleType ?: order.vehicleType,
                        driverRating = order.driverInfo?.rating,
                        totalTrips = null, // Order 中没有 totalTrips 字段
                        pickupAddress = currentState.pickupAddress,
                        deliveryAddress = currentState.deliveryAddress,
                        estimatedArrivalMinutes = null,
                        freightFee = currentState.currentPrice
                    )

                    // 停止定期检查和广播
                    stopPeriodicBroadcast()
                    // This runs inside orderStatusCheckJob, so stopping it cancels the coroutine
                    // executing this code. That takes effect at its next suspension, and the loop
                    // would break anyway because the status is no longer CALLING.
                    stopOrderStatusCheck()
                } else if (order.status.lowercase() == "cancelled") {
                    Log.d(TAG, "通过状态检查发现订单已取消")
                    // The fetched order is kept with the cancelled state so the screen can show
                    // it.
                    _uiState.update { it.copy(callingStatus = CallingStatus.CANCELLED, order = order) }

                    // 停止定期检查和广播
                    stopPeriodicBroadcast()
                    stopOrderStatusCheck()
                } else {
                    Log.d(TAG, "订单状态未变化: status=${order.status}")
                    // 更新 Order 信息
                    _uiState.update { it.copy(order = order) }
                }
            }.onFailure {
                Log.e(TAG, "检查订单状态失败", it)
            }
        } catch (e: Exception) {
            Log.e(TAG, "检查订单状态异常", e)
        }
    }

    /**
     * 连接WebSocket
     */
    private fun connectWebSocket(orderId: String) {
        Log.d(TAG, "通过ChatRepository连接WebSocket，订单ID: $orderId")

        // The id is built from the current time in milliseconds, so each connection registers
        // under a new customer id with the role "customer".
        val customerId = "customer_${System.currentTimeMillis()}"
        chatRepository.connectWebSocket(customerId, "customer")

        Log.d(TAG, "WebSocket连接已建立，开始监听司机接单消息")
    }

    /**
     * 处理WebSocket消息（供Lambda调用）
     */
    internal fun handleWebSocketMessage(message: SocketMessage) {
        try {
            Log.d(TAG, "收到WebSocket消息: type=${message.type}")

            // Types not listed here are ignored. Any exception during parsing is logged and
            // swallowed, so one malformed message cannot end the collector started in
            // observeWebSocketMessages.
            when (message.type) {
                "nearby_drivers_update" -> {
                    // If drivers is missing or not a list, the current nearby list is left
                    // unchanged.
                    val drivers = message.payload["drivers"] as? List<*>
                    drivers?.let {
                        // Entries that are not maps are dropped. Missing fields default to empty
                        // strings and zeros, so a driver without coordinates lands at 0.0, 0.0.
                        val driverList = it.mapNotNull { driverData ->
                            if (driverData is Map<*, *>) {
                                NearbyDriver(
                                    id = driverData["id"]?.toString() ?: "",
                                    name = driverData["name"]?.toString() ?: "",
                                    latitude = (driverData["latitude"] as? Number)?.toDouble() ?: 0.0,
                                    longitude = (driverData["longitude"] as? Number)?.toDouble() ?: 0.0,
                                    distance = (driverData["distance"] as? Number)?.toInt() ?: 0,
                                    rating = (driverData["rating"] as? Number)?.toFloat() ?: 0f
                                )
                            } else null
                        }
                        // The count comes from the filtered list. Example: three entries with one
                        // non-map entry give nearbyDriversCount = 2.
                        _uiState.update { state ->
                            state.copy(
                                nearbyDrivers = driverList,
                                nearbyDriversCount = driverList.size
                            )
                        }
                    }
                }
                "no_driver_available" -> {
                    Log.d(TAG, "暂无司机接单，继续等待...")
                    // Over the socket this case keeps CALLING, so both loops keep running. The
                    // MQTT status "no_driver_available" instead sets NO_DRIVER.
                    _uiState.update {
                        it.copy(callingStatus = CallingStatus.CALLING)
                    }
                }
                "driver_accepted" -> {
                    // The socket payload uses the key "driverID" with a capital ID, while the MQTT
                    // path reads "driver_id". Missing strings become empty strings, and missing
                    // numbers become null, except freightFee, which becomes 0.0.
                    val driverId = message.payload["driverID"]?.toString() ?: ""
                    val driverName = message.payload["driverName"]?.toString() ?: ""
                    val driverPhone = message.payload["driverPhone"]?.toString() ?: ""
                    val driverPhoneMasked = message.payload["driverPhoneMasked"]?.toString() ?: ""
                    val vehiclePlate = message.payload["plateNumber"]?.toString()
                    val vehicleType = message.payload["vehicleType"]?.toString()
                    val driverRating = (message.payload["rating"] as? Number)?.toFloat()
                    val driverTrips = (message.payload["totalTrips"] as? Number)?.toInt()
                    val estimatedArrivalMinutes = (message.payload["estimatedArrivalMinutes"] as? Number)?.toInt()
                    val pickupAddress = message.payload["pickupAddress"]?.toString() ?: ""
                    val deliveryAddress = message.payload["deliveryAddress"]?.toString() ?: ""
                    val freightFee = (message.payload["freightFee"] as? Number)?.toDouble() ?: 0.0

                    Log.d(TAG, "司机已接单: $driverName ($driverId) $driverPhoneMasked, 车牌: $vehiclePlate")

                    // The screen shows the name with the masked phone, while the launched event
                    // carries the full phone. The event is sent from a launched coroutine because
                    // this handler is not suspend, and it uses an empty string as orderId when
                    // currentOrderId is null.
                    _uiState.update {
                        it.copy(
                            callingStatus = CallingStatus.DRIVER_ACCEPTED,
                            driverId = driverId,
                            driverName = "$driverName ($driverPhoneMasked)"
                        )
                    }

                    // 在协程中异步触发全局事件
                    viewModelScope.launch {
                        // 触发全局事件，通知所有订阅者司机已接单
                        globalDriverAcceptedEventManager.notifyDriverAccepted(
                            orderId = currentOrderId ?: "",
                            orderNumber = _uiState.value.orderNumber,
                            driverId = driverId,
                            driverName = driverName,
                            driverPhone = driverPhone,
                            plateNumber = vehiclePlate,
                            vehicleType = vehicleType,
                            driverAvatarUrl = null,
                            driverRating = driverRating,
                            totalTrips = driverTrips,
                            pickupAddress = pickupAddress,
                            deliveryAddress = deliveryAddress,
                            estimatedArrivalMinutes = estimatedArrivalMinutes,
                            freightFee = freightFee
                        )
                    }

                    // 停止定期重新广播
                    stopPeriodicBroadcast()
                    // 停止订单状态检查
                    stopOrderStatusCheck()
                }
                "driver_location_update" -> {
                    // Missing coordinates become 0.0. updateDriverLocation changes only the
                    // nearbyDrivers entry whose id matches, so an unknown driverId leaves the list
                    // as it is.
                    val driverId = message.payload["driverID"]?.toString() ?: ""
                    val latitude = (message.payload["latitude"] as? Number)?.toDouble() ?: 0.0
                    val longitude = (message.payload["longitude"] as? Number)?.toDouble() ?: 0.0
                    updateDriverLocation(driverId, latitude, longitude)
                }
            }
        } catch (e: Exception) {
            // Errors are logged and not rethrown, so the collection in observeWebSocketMessages
            // keeps running.
            Log.e(TAG, "处理WebSocket消息失败", e)
        }
    }

    /**
     * 加载附近司机
     */
    private fun loadNearbyDrivers() {
        // Does nothing until a pickup location is known. The three drivers are placed at fixed
        // offsets of 0.001–0.002 degrees around that location.
        val loc = _uiState.value.pickupLocation ?: return
        viewModelScope.launch {
            // 模拟加载附近司机数据
            val mockDrivers = listOf(
                NearbyDriver(
                    id = "1",
                    name = "张司机",
                    latitude = loc.latitude + 0.001,
                    longitude = loc.longitude + 0.001,
                    distance = 320,
                    rating = 4.8f
                ),
                NearbyDriver(
                    id = "2",
                    name = "李司机",
                    latitude = loc.latitude - 0.001,
                    longitude = loc.longitude - 0.001,
                    distance = 450,
                    rating = 4.5f
                ),
                NearbyDriver(
                    id = "3",
                    name = "王司机",
                    latitude = loc.latitude + 0.002,
                    longitude = loc.longitude - 0.002,
                    distance = 580,
                    rating = 4.9f
                )
            )

            _uiState.update {
                it.copy(
                    nearbyDrivers = mockDrivers,
                    nearbyDriversCount = mockDrivers.size
                )
            }
        }
    }

    /**
     * 加载订单信息
     */
    private suspend fun loadOrderInfo(orderId: String) {
        try {
            // Failures are only logged, so startCalling still moves to CALLING with whatever order
            // data the state already held.
            val result = orderRepository.getOrderDetails(orderId)

            result.onSuccess { order ->
                _uiState.update {
                    // Missing origin coordinates become LatLng(0.0, 0.0), which is not null, so
                    // the pickupLocation?.let in startCalling still runs. lastUpdated records the
                    // time of this load in milliseconds.
                    it.copy(
                        order = order,
                        orderNumber = order.orderNumber,
                        pickupAddress = order.originAddress,
                        deliveryAddress = order.destinationAddress,
                        pickupLocation = LatLng(
                            order.originLat ?: 0.0,
                            order.originLng ?: 0.0
                        ),
                        currentPrice = order.totalPrice,
                        lastUpdated = System.currentTimeMillis()
                    )
                }
            }.onFailure {
                Log.e(TAG, "加载订单信息失败", it)
            }
        } catch (e: Exception) {
            Log.e(TAG, "加载订单信息异常", e)
        }
    }

    /**
     * 观察WebSocket消息
     */
    private fun observeWebSocketMessages() {
        viewModelScope.launch {
            // The flow can emit null, and null values are skipped. Collection runs on
            // viewModelScope, so it ends when the ViewModel is cleared.
            chatRepository.incomingMessages.collect { message ->
                message?.let { handleWebSocketMessage(it) }
            }
        }
    }

    /**
     * 发送叫司机请求
     */
    internal fun sendCallingRequest(orderId: String) {
        // The price is read when the message is sent, so after a successful addPrice or an MQTT
        // price suggestion the next rebroadcast carries the new amount. requestId is unique only
        // to the millisecond.
        val message = SocketMessage(
            type = "call_drivers",
            requestId = "call_${System.currentTimeMillis()}",
            payload = mapOf(
                "orderId" to orderId,
                "radius" to 3000,
                "price" to _uiState.value.currentPrice
            )
        )
        // The request goes out through webSocketManager, while incoming messages are read from
        // chatRepository.
        webSocketManager.sendMessage(message)
    }

    /**
     * 启动订单状态检查任务
     * 每10秒主动查询一次订单状态
     */
    internal fun startOrderStatusCheck() {
        // Any earlier poller is cancelled first, so repeated starts never leave two pollers
        // running.
        orderStatusCheckJob?.cancel()
        orderStatusCheckJob = viewModelScope.launch {
            // 初始延迟10秒
            if (_uiState.value.callingStatus != CallingStatus.CALLING) {
                // The loop exits without polling if the screen is no longer calling when the job
                // starts. startCalling sets CALLING before it calls this method for that reason.
                return@launch
            }
            
            // Example: started at t = 0 s, the loop polls at 10 s, 20 s, 30 s and so on until the
            // status leaves CALLING.
            delay(ORDER_STATUS_CHECK_INTERVAL)
            
            while (true) {
                // 仅在CALLING状态下检查订单状态
                if (_uiState.value.callingStatus == CallingStatus.CALLING) {
                    currentOrderId?.let { orderId ->
                        checkOrderStatus(orderId)
                    }
                }
                
                // 再次检查状态，如果已不是CALLING，退出循环
                if (_uiState.value.callingStatus != CallingStatus.CALLING) {
                    // The status is checked again after polling because checkOrderStatus itself
                    // may have switched the state to accepted or cancelled.
                    break
                }
                
                delay(ORDER_STATUS_CHECK_INTERVAL)
            }
        }
    }

    /**
     * 启动定期重新广播任务
     * 每30秒重新广播一次叫司机请求
     */
    internal fun startPeriodicBroadcast() {
        // Any earlier broadcaster is cancelled first. Together with the immediate send in
        // startCalling at t = 0 s, requests go out at 0 s, 30 s, 60 s and so on.
        periodicBroadcastJob?.cancel()
        periodicBroadcastJob = viewModelScope.launch {
            // 初始延迟30秒
            if (_uiState.value.callingStatus != CallingStatus.CALLING) {
                return@launch
            }
            
            delay(PERIODIC_BROADCAST_INTERVAL)
            
            while (true) {
                // 仅在CALLING状态下重新广播
                if (_uiState.value.callingStatus == CallingStatus.CALLING) {
                    currentOrderId?.let { orderId ->
                        Log.d(TAG, "定期重新广播呼叫请求")
                        sendCallingRequest(orderId)
                    }
                }
                
                // 再次检查状态，如果已不是CALLING，退出循环
                if (_uiState.value.callingStatus != CallingStatus.CALLING) {
                    // The loop ends once any path has changed the status, including the MQTT
                    // handlers, which do not cancel this job themselves.
                    break
                }
                
                delay(PERIODIC_BROADCAST_INTERVAL)
            }
        }
    }

    /**
     * 停止订单状态检查任务
     */
    private fun stopOrderStatusCheck() {
        // Nulling the field lets retryCalling see that no job is running and start a new one.
        orderStatusCheckJob?.cancel()
        orderStatusCheckJob = null
    }

    /**
     * 停止定期重新广播任务
     */
    private fun stopPeriodicBroadcast() {
        periodicBroadcastJob?.cancel()
        // Cancelling an absent or finished job has no effect, so this is safe to call repeatedly.
        periodicBroadcastJob = null
    }

    /**
     * 更新司机位置
     */
    private fun updateDriverLocation(driverId: String, latitude: Double, longitude: Double) {
        // Only the entry whose id matches is replaced with new coordinates; every other entry is
        // kept as is.
        _uiState.update { state ->
            val updatedDrivers = state.nearbyDrivers.map { driver ->
                if (driver.id == driverId) {
                    driver.copy(
                        latitude = latitude,
                        longitude = longitude
                    )
                } else {
                    driver
                }
            }
            state.copy(nearbyDrivers = updatedDrivers)
        }
    }

    /**
     * 加价
     */
    fun addPrice(price: Double) {
        // price is the increase sent to the server. The new currentPrice is the totalPrice the
        // server returns, not a sum worked out here. Without an order id, nothing is requested and
        // only an error is shown.
        currentOrderId?.let { orderId ->
            viewModelScope.launch {
                try {
                    // 调用后端 API 调整订单运费
                    val result = orderRepository.increasePriceForOrder(
                        orderId,
                        price,
                        "客户加价寻找司机",
                        ""
                    )
                    
                    // Drivers are told about the new price only after the server accepts it. The
                    // message carries both the increase and the resulting total.
                    result.onSuccess { updatedOrder ->
                        // 更新本地状态
                        _uiState.update {
                            // totalPrice is the freight with this increase; originalPrice is the
                            // freight before any.
                            it.copy(
                                currentPrice = updatedOrder.totalPrice,
                                error = null
                            )
                        }
                        Log.d(TAG, "加价成功: 新运费 = ${updatedOrder.totalPrice}")
                        
                        // 发送 WebSocket 消息通知司机
                        val extraPriceMessage = mapOf(
                            "orderId" to orderId,
                            "extraPrice" to price,
                            "totalPrice" to updatedOrder.totalPrice
                        )

                        val socketMessage = SocketMessage(
                            type = "add_order_price_calling",
                            requestId = "extra_${System.currentTimeMillis()}",
                            payload = extraPriceMessage
                        )
                        webSocketManager.sendMessage(socketMessage)
                        
                    }.onFailure { error ->
                        Log.e(TAG, "加价失败", error)
                        _uiState.update {
                            // The error message from the Result's exception is shown when there is
                            // one; otherwise a generic retry hint is used.
                            it.copy(error = error.message ?: "加价失败，请稍后重试")
                        }
                    }
                } catch (e: Exception) {
                    Log.e(TAG, "加价异常", e)
                    _uiState.update {
                        it.copy(error = "加价失败：${e.message}")
                    }
                }
            }
        } ?: run {
            _uiState.update {
                it.copy(error = "订单ID为空，无法加价")
            }
        }
    }

    /**
     * 取消订单
     */
    fun cancelOrder(reason: String = "客户取消订单") {
        // The two stop calls at the end of this method run right away, before the server replies,
        // so polling and rebroadcasting stop even if the cancellation fails. With no order id,
        // nothing is sent and no error is shown.
        viewModelScope.launch {
            try {
                currentOrderId?.let { orderId ->
                    val result = orderRepository.cancelOrder(orderId, reason)
                    
                    result.onSuccess {
                        // CANCELLED is set only after the server confirms. Only then is
                        // cancel_calling sent over the socket.
                        _uiState.update {
                            it.copy(callingStatus = CallingStatus.CANCELLED)
                        }
                        
                        // 发送取消呼叫消息到服务器
                        val payload = mapOf(
                            "orderId" to orderId
                        )
                        
                        val message = SocketMessage(
                            type = "cancel_calling",
                            requestId = "cancel_${System.currentTimeMillis()}",
                            payload = payload
                        )
                        webSocketManager.sendMessage(message)
                    }.onFailure {
                        _uiState.update {
                            it.copy(error = "取消订单失败")
                        }
                    }
                }
            } catch (e: Exception) {
                Log.e(TAG, "取消订单失败", e)
                _uiState.update {
                    it.copy(error = "取消订单失败：${e.message}")
                }
            }
        }
        
        // 停止定期重新广播
        stopPeriodicBroadcast()
        
        // 停止订单状态检查
        stopOrderStatusCheck()
    }

    /**
     * 重新叫司机
     */
    fun retryCalling() {
        // The state is set to CALLING first, because both loops exit at once when the state is
        // anything else.
        _uiState.update {
            it.copy(callingStatus = CallingStatus.CALLING)
        }
        
        // The isActive != true check below covers both a null field and a job that has already
        // finished or broken out of its loop.
        currentOrderId?.let { orderId ->
            // 重新发送呼叫请求
            sendCallingRequest(orderId)
            
            // 如果定期广播任务没有运行，重新启动
            if (periodicBroadcastJob?.isActive != true) {
                startPeriodicBroadcast()
            }
            // 确保订单状态检查任务也在运行
            if (orderStatusCheckJob?.isActive != true) {
                startOrderStatusCheck()
            }
        }
    }

    /**
     * 开始叫司机
     */
    fun startCalling(orderId: String) {
        // The id is stored before the coroutine launches, so the MQTT handlers and loops can match
        // it right away. loadOrderInfo is awaited before CALLING is set, so the price and
        // addresses exist before sendCallingRequest reads currentPrice.
        currentOrderId = orderId
        viewModelScope.launch {
            try {
                loadOrderInfo(orderId)

                _uiState.update {
                    it.copy(callingStatus = CallingStatus.CALLING)
                }

                connectWebSocket(orderId)
                _uiState.value.pickupLocation?.let { FetchNearbyDriversCoroutine(it) }
                startPeriodicBroadcast()
                startOrderStatusCheck()
                // The loops are started before this first send, and their first runs come only
                // after their delays, so this send is the t = 0 broadcast.
                sendCallingRequest(orderId)
            } catch (e: Exception) {
                // Any exception thrown during this startup sequence moves the screen to ERROR and
                // shows the message.
                Log.e(TAG, "开始呼叫失败", e)
                _uiState.update {
                    it.copy(
                        callingStatus = CallingStatus.ERROR,
                        error = "呼叫失败：${e.message}"
                    )
                }
            }
        }
    }

    /**
     * 清除错误
     */
    fun clearError() {
        _uiState.update {
            it.copy(error = null)
        }
    }

    override fun onCleared() {
        // Both loops are stopped, and if an order was being called, an unsubscribe message for the
        // order_calling channel is sent.
        super.onCleared()
        callingJob?.cancel()
        // 停止定期重新广播
        stopPeriodicBroadcast()
        // 停止订单状态检查
        stopOrderStatusCheck()
        currentOrderId?.let { orderId ->
            val unsubscribeMessage = SocketMessage(
                type = "unsubscribe",
                requestId = "unsub_${System.currentTimeMillis()}",
                payload = mapOf(
                    "channel" to "order_calling",
                    "orderId" to orderId
                )
            )
            webSocketManager.sendMessage(unsubscribeMessage)
        }
    }

    // ==================== MQTT 消息处理方法 ====================

    /**
     * 处理MQTT司机接单
     */
    suspend fun onMqttDriverAccepted(
        orderId: String,
        driverName: String?,
        driverPhone: String?,
        vehicleNumber: String?,
        data: Map<String, Any>
    ) {
        // MQTT handlers act only on messages for currentOrderId. This payload's keys are
        // snake_case, unlike the socket payload's.
        Log.d(TAG, "MQTT司机接单: orderId=$orderId, driver=$driverName")

        // 检查是否是当前订单
        if (orderId != currentOrderId) {
            Log.w(TAG, "接收到其他订单的司机接单消息，忽略: $orderId vs $currentOrderId")
            return
        }

        val driverId = data["driver_id"] as? String ?: ""
        val vehicleType = data["vehicle_type"] as? String
        val driverRating = (data["rating"] as? Number)?.toFloat()
        val driverTrips = (data["total_trips"] as? Number)?.toInt()
        val estimatedArrivalMinutes = (data["estimated_arrival_minutes"] as? Number)?.toInt()

        // Unlike the socket path, this clears any error and stores the raw driverName, which may
        // be null.
        _uiState.value = _uiState.value.copy(
            callingStatus = CallingStatus.DRIVER_ACCEPTED,
            error = null,
            driverId = driverId,
            driverName = driverName
        )

        // 触发全局事件
        val currentState = _uiState.value
        // The event gets "司机" for a missing name and an empty string for a missing phone. The
        // price and addresses come from the state loadOrderInfo filled.
        globalDriverAcceptedEventManager.notifyDriverAccepted(
            orderId = orderId,
            orderNumber = currentState.orderNumber,
            driverId = driverId,
            driverName = driverName ?: "司机",
            driverPhone = driverPhone ?: "",
            plateNumber = vehicleNumber,
            vehicleType = vehicleType,
            driverRating = driverRating,
            totalTrips = driverTrips,
            pickupAddress = currentState.pickupAddress,
            deliveryAddress = currentState.deliveryAddress,
            estimatedArrivalMinutes = estimatedArrivalMinutes,
            freightFee = currentState.currentPrice
        )

        // The polling and rebroadcast loops are not cancelled here. Each exits at its next status
        // check because callingStatus is no longer CALLING.
        callingJob?.cancel()

        Log.d(TAG, "✅ 司机已接单: $driverName ($vehicleNumber)")
    }

    /**
     * 处理MQTT司机消息
     */
    suspend fun onMqttDriverMessage(topic: String, message: String, data: Map<String, Any>) {
        // Only logs the message; the state is not changed.
        Log.d(TAG, "收到司机消息: $topic - $message")
    }

    /**
     * 处理MQTT订单取消
     */
    suspend fun onMqttOrderCancelled(orderId: String, data: Map<String, Any>) {
        "MQTT订单取消: orderId=$orderId".let { Log.d(TAG, it) }
        
        // 检查是否是当前订单
        if (orderId != currentOrderId) {
            // Messages for other orders are logged and dropped.
            Log.w(TAG, "接收到其他订单的取消消息，忽略: $orderId vs $currentOrderId")
            return
        }
        
        // The reason must be a String to be shown. Anything else falls back to "订单已取消".
        val reason = data["reason"] as? String
        
        // As with MQTT acceptance, both loops end at their next status check rather than being
        // cancelled here.
        _uiState.value = _uiState.value.copy(
            callingStatus = CallingStatus.CANCELLED,
            error = reason ?: "订单已取消"
        )
        
        // 取消呼叫任务
        callingJob?.cancel()
        
        "⚠️ 订单已取消: $orderId".let { Log.d(TAG, it) }
    }

    /**
     * 处理MQTT价格协商
     */
    suspend fun onMqttPriceNegotiation(topic: String, message: String, data: Map<String, Any>) {
        Log.d(TAG, "收到价格协商消息: $topic - $message")
        
        // Only a numeric suggested_price is used. It replaces currentPrice, so the next
        // rebroadcast sends it.
        val suggestedPrice = (data["suggested_price"] as? Number)?.toDouble()
        if (suggestedPrice != null) {
            _uiState.value = _uiState.value.copy(currentPrice = suggestedPrice)
        }
    }

    /**
     * 处理MQTT警告系统消息
     */
    suspend fun onMqttWarningSystemMessage(topic: String, message: String?, data: Map<String, Any>) {
        // Only logs the message; the state is not changed.
        Log.w(TAG, "警告系统消息: $message")
    }

    /**
     * 处理MQTT严重系统消息
     */
    suspend fun onMqttCriticalSystemMessage(topic: String, message: String?, data: Map<String, Any>) {
        Log.e(TAG, "严重系统消息: $message")
        
        // 检查是否需要停止相关操作
        val shouldStopCalling = data["stop_calling"] as? Boolean ?: false
        // Only a real Boolean true stops calling. A missing key, or a string such as "true",
        // leaves the state unchanged.
        if (shouldStopCalling) {
            // ERROR is not CALLING, so both loops stop at their next check.
            _uiState.value = _uiState.value.copy(
                callingStatus = CallingStatus.ERROR,
                error = message ?: "系统维护中，请稍后重试"
            )
            callingJob?.cancel()
        }
    }

    /**
     * 处理MQTT订单状态更新
     */
    suspend fun onMqttOrderStatusUpdate(orderId: String, status: String, data: Map<String, Any>) {
        Log.d(TAG, "MQTT订单状态更新: orderId=$orderId, status=$status")
        
        // 检查是否是当前订单
        if (orderId != currentOrderId) {
            // Messages for other orders are ignored without logging.
            return
        }
        
        // Statuses are compared case-insensitively, and unlisted ones are ignored. "pending" sets
        // CALLING but does not restart loops that have already exited; retryCalling does that.
        // "no_driver_available" and "expired" both map to NO_DRIVER with different messages.
        when (status.lowercase()) {
            "pending" -> {
                // 订单待接单
                _uiState.value = _uiState.value.copy(callingStatus = CallingStatus.CALLING)
            }
            "no_driver_available" -> {
                // 无司机接单
                _uiState.value = _uiState.value.copy(
                    callingStatus = CallingStatus.NO_DRIVER,
                    error = "当前暂无司机可接单"
                )
            }
            "expired" -> {
                // 订单过期
                _uiState.value = _uiState.value.copy(
                    callingStatus = CallingStatus.NO_DRIVER,
                    error = "订单已过期"
                )
            }
        }
    }

    /**
     * Intervals are in milliseconds and are passed directly to delay().
     */
    companion object {
        private const val TAG = "CallingDriverVM"
        // 定期重新广播间隔（毫秒）
        private const val PERIODIC_BROADCAST_INTERVAL = 30000L // 30秒
        // 订单状态检查间隔（毫秒）
        private const val ORDER_STATUS_CHECK_INTERVAL = 10000L // 10秒
        // 重试间隔（毫秒）
        private const val RETRY_INTERVAL = 5000L // 5秒
    }
}
