/*
 * Submits a shipment order from a form snapshot and writes the outcome back into the view model's
 * form state. A valid token is required first; then the form is marked as creating and a 45-second
 * timeout watcher starts alongside the rest of the work. Blank contact fields are filled from the
 * user profile, and each endpoint's coordinates are cross-checked against a geocode of its address
 * and then validated. A create-order request is then built and sent. The watcher is launched
 * before the profile lookup and cancelled when coordinates are rejected or the request returns
 * success or error.
 */
package com.sydetor.customer.ui.screen.shipment

import android.util.Log
import androidx.lifecycle.viewModelScope
import app.imagecompress.ApiResult
import app.imagecompress.BaiduAddressParser
import app.imagecompress.DistanceUtils.distanceMeters
import app.ui.Strings
import com.sydetor.customer.data.model.UserInfo
import com.sydetor.customer.data.remote.dto.CargoItemDto
import com.sydetor.customer.data.remote.dto.CreateOrderRequestDto
import com.sydetor.customer.data.remote.dto.OrderPriceDetailSnapshotDto
import com.sydetor.customer.domain.model.shipment.ShipmentOrder
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * 创建订单协程的上下文：ViewModel、表单快照以及已校验的货物参数
 */
class SubmitOrderCoroutine(
    val model: CreateShipmentViewModel,
    val formState: ShipmentFormState,
    val unitWeight: Double,
    val unitPrice: Double,
    val quantity: Int
)

/**
 * 提交订单：校验登录状态，补全收发货人联系信息，校验收发货坐标后创建订单
 */
suspend fun SubmitOrderCoroutine.submitOrder(scope: CoroutineScope) {
    /**
     * Any token failure, whether empty, null or thrown, ends with loginRequired set and returns
     * before isCreatingOrder is ever set true.
     */
    try {
        val token = model.tokenManager.getValidToken()
        if (token.isNullOrEmpty()) {
            Log.w("CreateShipmentVM", "[Auth_Debug] Token validation failed during order creation")
            model._formState.update {
                it.copy(
                    orderCreationError = "登录状态已过期，请重新登录",
                    isCreatingOrder = false,
                    isUserLoggedIn = false,
                    loginRequired = true
                )
            }
            return
        }
        Log.d("CreateShipmentVM", "[Auth_Debug] Token validation successful, proceeding with order creation")
    } catch (e: Exception) {
        Log.e("CreateShipmentVM", "[Auth_Debug] Error validating token", e)
        model._formState.update {
            it.copy(
                orderCreationError = "认证验证失败，请重新登录",
                isCreatingOrder = false,
                isUserLoggedIn = false,
                loginRequired = true
            )
        }
        return
    }

    /**
     * Clears any earlier error so a retry starts clean.
     */
    model._formState.update { it.copy(orderCreationError = null, isCreatingOrder = true) }
    /**
     * Runs concurrently in the caller's scope and only touches model._state, never _formState.
     */
    val job = scope.launch { OrderTimeoutWatcher() }

    /**
     * A failed profile lookup yields null, so names fall back to "货主" and the phone to an empty
     * string.
     */
    val userInfo: UserInfo? = model.userRepository.getUserProfile().getOrNull()

    // 表单未填写时，使用用户资料补全发货人联系信息
    val shipperName = if (!formState.originContactName.isBlank()) {
        formState.originContactName
    } else {
        // Nickname wins over username when both exist.
        userInfo?.nickname ?: userInfo?.username ?: "货主"
    }
    val shipperPhone = if (!formState.originContactPhone.isBlank()) {
        formState.originContactPhone
    } else {
        userInfo?.phone ?: ""
    }
    /**
     * Receiver fields fall back to the already-resolved shipper values, so a blank destination
     * phone with a profile phone submits the profile phone for both.
     */
    val receiverName = if (!formState.destinationContactName.isBlank()) formState.destinationContactName else shipperName
    val receiverPhone = if (!formState.destinationContactPhone.isBlank()) formState.destinationContactPhone else shipperPhone

    Log.d("CreateShipmentVM", "发货人联系信息 - 姓名: $shipperName, 电话: $shipperPhone")
    Log.d("CreateShipmentVM", "收货人联系信息 - 姓名: $receiverName, 电话: $receiverPhone")

    /**
     * Display text is preferred; when it is empty the picked address is used, and when both are
     * absent the empty string is still geocoded.
     */
    val originAddress = formState.originAddressDisplay.ifEmpty { formState.originAddress?.address ?: "" }
    /**
     * Both coordinates must be non-null here, or the thrown exception escapes submitOrder
     * uncaught.
     */
    val (originLat, originLng) = guardAndFixCoordinate(
        originAddress,
        formState.originLat!!,
        formState.originLng!!,
        "Origin"
    )

    val destinationAddress = formState.destinationAddressDisplay.ifEmpty { formState.destinationAddress?.address ?: "" }
    val (destinationLat, destinationLng) = guardAndFixCoordinate(
        destinationAddress,
        formState.destinationLat!!,
        formState.destinationLng!!,
        "Destination"
    )

    /**
     * Checked after the guard because the guard can return unset coordinates when geocoding gave
     * nothing usable.
     */
    if (!model.isValidCoordinatePair(originLat, originLng) ||
        !model.isValidCoordinatePair(destinationLat, destinationLng)
    ) {
        job.cancel()
        model._formState.update {
            it.copy(orderCreationError = "起点或终点坐标无效，请重新选择地址", isCreatingOrder = false)
        }
        return
    }

    /**
     * Writes the corrected coordinates back so the form holds what is submitted, even if a later
     * check rejects the order.
     */
    model._formState.update {
        it.copy(
            originLat = originLat,
            originLng = originLng,
            destinationLat = destinationLat,
            destinationLng = destinationLng
        )
    }

    /**
     * This check runs after the coordinate write-back, so corrections stay in the form when the
     * phone is missing.
     */
    if (receiverPhone.isBlank()) {
        model._formState.update {
            it.copy(
                orderCreationError = "收货人联系电话不能为空，请在选择收货地址时填写联系电话。",
                isCreatingOrder = false
            )
        }
        return
    }

    /**
     * A null snapshot becomes a null priceSnapshot in the request.
     */
    val snapshot = model.resolveActiveSnapshot(formState.serviceType)
    Log.d("CreateShipmentVM", "===== 创建订单调试信息 =====")
    Log.d("CreateShipmentVM", "订单类型 orderType: ${formState.orderType}")
    Log.d("CreateShipmentVM", "预约装货时间 scheduledPickupTime: ${formState.scheduledPickupTime}")
    Log.d("CreateShipmentVM", "appointmentTime: ${formState.appointmentTime}")
    Log.d("CreateShipmentVM", "===============================")

    // 尺寸以米填写，提交时换算为厘米
    val cargoItems = listOf(
        CargoItemDto(
            formState.cargoName,
            unitWeight,
            unitPrice,
            quantity,
            (formState.cargoMaxLengthM.toDoubleOrNull() ?: 0.0) * 100,
            (formState.cargoMaxWidthM.toDoubleOrNull() ?: 0.0) * 100,
            (formState.cargoMaxHeightM.toDoubleOrNull() ?: 0.0) * 100,
            formState.cargoRemarks
        )
    )
    /**
     * An explicit scheduled pickup time takes precedence over the appointment time.
     */
    val pickupTime = formState.scheduledPickupTime ?: formState.appointmentTime
    /**
     * Blank payment settings default to prepaid by the shipper.
     */
    val paymentMethod = formState.paymentMode.ifBlank { "PREPAID" }
    val payerType = formState.paymentPayer.ifBlank { "SHIPPER" }
    val snapshotDto: OrderPriceDetailSnapshotDto? = snapshot?.let { model.toDto(it) }

    /**
     * Leading arguments are positional, so their order must match the DTO constructor; shipper
     * name and phone appear twice, once as sender and once as contact.
     */
    val request = CreateOrderRequestDto(
        originLat,
        originLng,
        originAddress,
        formState.originAddressSimplified,
        shipperName,
        shipperPhone,
        destinationLat,
        destinationLng,
        destinationAddress,
        formState.destinationAddressSimplified,
        receiverName,
        receiverPhone,
        null,
        formState.serviceType,
        null,
        cargoItems,
        pickupTime,
        null,
        shipperName,
        shipperPhone,
        formState.cargoRemarks,
        paymentMethod,
        payerType,
        orderType = formState.orderType,
        scheduledPickupTime = formState.scheduledPickupTime,
        scheduledDeliveryStartTime = formState.scheduledDeliveryStartTime,
        scheduledDeliveryEndTime = formState.scheduledDeliveryEndTime,
        priceSnapshot = snapshotDto,
        needCarrying = formState.needCarrying,
        needReturnReceipt = formState.needReturnReceipt
    )

    /**
     * Pending and Idle change nothing, leaving isCreatingOrder true and the timeout watcher
     * running.
     */
    when (val result = model.createShipmentUseCase(request)) {
        is ApiResult.Success -> {
            job.cancel()
            val order: ShipmentOrder? = result.data
            val orderId = order?.id
            Log.d("CreateShipmentVM", "订单创建成功: ${result.data}, 订单ID: $orderId")
            // A server-supplied message wins; otherwise one is generated from the matched driver
            // count, using 0 when the order is null.
            val driverMatchingMessage = order?.driverMatchingMessage
                ?: model.generateDriverMatchingMessage(order?.matchedDriversCount ?: 0)
            Log.d(
                "CreateShipmentVM",
                "司机匹配信息: 匹配${order?.matchedDriversCount ?: 0}位司机, 消息: $driverMatchingMessage"
            )
            // The shown price prefers payAmount over totalPrice.
            model._formState.update {
                it.copy(
                    orderCreationError = null,
                    isCreatingOrder = false,
                    orderCreatedSuccessfully = true,
                    createdOrderId = orderId,
                    createdOrderNumber = order?.orderNumber,
                    createdOrderPrice = order?.payAmount ?: order?.totalPrice,
                    driverMatchingMessage = driverMatchingMessage,
                    showDriverMatchingNotification = true
                )
            }
            model.persistAddressesToAddressBook()
            // Launched in the view model's scope so the notification does not delay clearing the
            // form backup or die with the caller's scope.
            model.viewModelScope.launch {
                model.notifyDriverMatching(driverMatchingMessage)
            }
            model.clearFormBackup()
        }
        is ApiResult.Error -> {
            job.cancel()
            Log.e("CreateShipmentVM", "订单创建失败: ${result.message}")
            model._formState.update {
                it.copy(orderCreationError = result.message ?: "订单创建失败", isCreatingOrder = false)
            }
        }
        is ApiResult.Pending, is ApiResult.Idle -> Unit
    }
}

/**
 * 坐标防护层 — 双重验证收发货地址坐标
 *
 * 提交前对地址做地理编码二次校验，用户坐标缺失时补全，偏差较小时微调纠偏。
 *
 * @param addr   地址文本 (用于地理编码)
 * @param lat    当前坐标-纬度
 * @param lng    当前坐标-经度
 * @param label  日志标识 ("Origin"/"Destination")
 * @return Pair(修复后的纬度, 修复后的经度)
 */
private suspend fun SubmitOrderCoroutine.guardAndFixCoordinate(
    addr: String,
    lat: Double,
    lng: Double,
    label: String
): Pair<Double, Double> {
    // Every failure inside this function falls back to the caller's coordinates, so it never
    // throws.
    val TAG = "ACME_ORDER_COORD_GUARD"
    return try {
        // 始终对地址做地理编码，用于比对和补全
        val geo = BaiduAddressParser.geocodeAddress(addr)
        // If geocoding returns null or unset coordinates, geo equals the user's own point, making
        // the distance 0 and the result the user's point.
        val geoLat = if (geo != null && !model.isUnsetCoordinate(geo.latitude, geo.longitude)) geo.latitude else lat
        val geoLng = if (geo != null && !model.isUnsetCoordinate(geo.latitude, geo.longitude)) geo.longitude else lng

        // 情况1: 用户坐标为 0,0 (未初始化) → 使用地理编码坐标
        if (model.isUnsetCoordinate(lat, lng) && !model.isUnsetCoordinate(geoLat, geoLng)) {
            Log.w(TAG, "$label 用户坐标为空(0,0)，使用地理编码坐标补全: ($geoLat,$geoLng) [addr='$addr']")
            return Pair(geoLat, geoLng)
        }

        // 情况2: 计算原始坐标与解析坐标的偏差
        val deltaMeters = distanceMeters(lat, lng, geoLat, geoLng)
        // Example: a map pick 150 m from the geocoded point keeps the map pick, while 80 m snaps
        // to the geocoded point.
        Log.d(TAG, "$label 原始=($lat,$lng) 解析=($geoLat,$geoLng) Δ=${deltaMeters.toInt()}m [addr='$addr']")

        // 偏差 > 120m → 保持用户选择的坐标（用户在地图上选的更可靠）
        if (deltaMeters > 120.0) {
            Log.w(TAG, "$label 坐标偏差>120m，保持用户选择坐标 (用户在地图上的选择更可靠)")
            return Pair(lat, lng)
        }

        // 情况3: 偏差≤120m → 使用地理编码坐标微调
        Log.d(TAG, "$label 坐标偏差≤120m，采用地理编码坐标进行微调纠偏")
        Pair(geoLat, geoLng)
    } catch (e: Exception) {
        // Geocoding or distance errors keep the original coordinates unchanged.
        Log.e(TAG, "$label 坐标校验异常: ${e.message}", e)
        Pair(lat, lng)
    }
}

/**
 * 订单超时监听
 */
private suspend fun SubmitOrderCoroutine.OrderTimeoutWatcher() {
    // Cancelling the job during this delay is what stops the timeout from firing.
    delay(45_000)
    // Only replaces a Loading state, so a state that already moved on is never overwritten by the
    // timeout error.
    if (model._state.value is ShipmentUiState.Loading) {
        model._state.value = ShipmentUiState.Error(Strings::orderSubmitTimeoutError)
    }
}
