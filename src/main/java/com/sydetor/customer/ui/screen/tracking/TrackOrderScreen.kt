package com.sydetor.customer.ui.screen.tracking

import androidx.compose.runtime.Composable
import androidx.hilt.navigation.compose.hiltViewModel
import com.baidu.mapapi.model.LatLng
import com.sydetor.customer.domain.model.StatusTimeline
import com.sydetor.customer.ui.viewmodel.DriverInfo2
import com.sydetor.customer.ui.viewmodel.OrderInfo
import com.sydetor.customer.ui.viewmodel.OrderTrackingV2UiState
import com.sydetor.customer.ui.viewmodel.OrderTrackingV2ViewModel
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/** The tracking route's screen (TrackingScreenDestination): [PremiumOrderTrackingScreen] under the name its callers use. */
@Composable
fun trackOrderScreen(
    orderId: String,
    popBackStack: () -> Unit,
    navigateToDriverChat: (String, String) -> Unit,
    navigateToOrderDetails: (String) -> Unit,
    navigateToOrderTracking: (String) -> Unit,
    viewModel: OrderTrackingV2ViewModel = hiltViewModel(),
) = PremiumOrderTrackingScreen(orderId, popBackStack, navigateToDriverChat, navigateToOrderDetails, navigateToOrderDetails, viewModel)

// The screen reads OrderTrackingV2UiState and OrderInfo under these names; the ViewModel sets them as below.
internal val OrderTrackingV2UiState.pickupLatLng: LatLng? get() = pickupLocation
internal val OrderTrackingV2UiState.deliveryLatLng: LatLng? get() = deliveryLocation
internal val OrderTrackingV2UiState.driverLatLng: LatLng? get() = driverLocation
internal val OrderTrackingV2UiState.driverBearing: Double get() = currentDirection
internal val OrderTrackingV2UiState.driverSpeed: Double get() = currentSpeed
internal val OrderTrackingV2UiState.etaText: String get() = etaTimeText.orEmpty()
internal val OrderTrackingV2UiState.distanceText: String get() = etaDistanceText.orEmpty()
internal val OrderTrackingV2UiState.driverStatusText: String get() = orderInfo.statusCurrentText
internal val OrderTrackingV2UiState.lastUpdateText: String
    get() = if (lastUpdateTime > 0) "更新于 " + SimpleDateFormat("HH:mm:ss", Locale.getDefault()).format(Date(lastUpdateTime)) else ""
internal val OrderTrackingV2UiState.locationAccuracyText: String get() = ""
/** No position for over a minute while the driver is on the way (the ViewModel polls every 10 s). */
internal val OrderTrackingV2UiState.isLocationStale: Boolean
    get() = lastUpdateTime > 0 && System.currentTimeMillis() - lastUpdateTime > 60_000
internal val OrderTrackingV2UiState.trackPoints: List<LatLng> get() = trajectoryPoints
internal val OrderTrackingV2UiState.trackKey: Int get() = trajectoryPoints.size
internal val OrderTrackingV2UiState.routeKey: List<LatLng> get() = routePoints
internal val OrderTrackingV2UiState.fallbackRoutePoints: List<LatLng> get() = if (isPickupPhase) navRouteToPickup else navRouteToDelivery
/** Live updates come over MQTT (the WebSocket is switched off). */
internal val OrderTrackingV2UiState.isConnected: Boolean get() = isMqttConnected
internal val OrderInfo.currentStatus: String? get() = detailedStatus
internal val OrderInfo.driver: DriverInfo2? get() = driverInfo
internal val OrderInfo.timeline: StatusTimeline? get() = statusTimeline
/** DriverInfo2 carries no driver id; the chat with the driver is keyed by the driver's phone. */
internal val DriverInfo2.id: String get() = phoneNumber
internal val DriverInfo2.length: Double? get() = vehicleLength
internal val DriverInfo2.width: Double? get() = vehicleWidth
internal val DriverInfo2.height: Double? get() = vehicleHeight
