package com.sydetor.customer.ui.viewmodel

import com.baidu.mapapi.model.LatLng

/**
 * 订单跟踪UI状态
 */
data class OrderTrackingV2UiState(
    val isLoading: Boolean = false,
    val error: String? = null,
    val isRefreshing: Boolean = false,
    
    // 订单信息
    val orderInfo: OrderInfo = OrderInfo(),
    // 上次拉取订单信息的时间
    val lastOrderRefreshTime: Long? = null,
    
    // 地理位置
    val driverLocation: LatLng? = null,
    val pickupLocation: LatLng? = null,
    val deliveryLocation: LatLng? = null,
    val currentSpeed: Double = 0.0,
    val currentDirection: Double = 0.0,
    val lastUpdateTime: Long = 0L,
    
    // 路线规划信息
    val routePoints: List<LatLng> = emptyList(),
    val etaDistanceText: String? = null,
    val etaTimeText: String? = null,
    // 区间缓存（司机->取货 / 取货->收货）
    val navRouteToPickup: List<LatLng> = emptyList(),
    val navRouteToDelivery: List<LatLng> = emptyList(),
    val navRouteToPickupVersion: String? = null,
    val navRouteToDeliveryVersion: String? = null,
    
    // 司机前往取货点相关
    val pickupLegEtaMinutes: Int = 0,
    val pickupLegEtaDistanceKm: Double = 0.0,
    val pickupLegTrafficLightCount: Int = 0,
    val pickupLegEtaDistanceText: String? = null,
    val pickupLegEtaTimeText: String? = null,
    val pickupLegProvider: String? = null,
    
    // 前往收货点相关
    val deliveryLegEtaMinutes: Int = 0,
    val deliveryLegEtaDistanceKm: Double = 0.0,
    val deliveryLegTrafficLightCount: Int = 0,
    val deliveryLegEtaDistanceText: String? = null,
    val deliveryLegEtaTimeText: String? = null,
    val deliveryLegProvider: String? = null,
    
    val etaMinutes: Int = 0,
    val etaDistanceKm: Double = 0.0,
    val signalLightCount: Int = 0,
    val isPickupPhase: Boolean = true,
    
    // 轨迹回放
    val trajectoryPoints: List<LatLng> = emptyList(),
    val hasTrajectory: Boolean = false,
    val isPlayingTrajectory: Boolean = false,
    val currentLocation: LatLng? = null,
    val playbackProgress: Float = 0f,
    
    // UI状态
    val isFullScreen: Boolean = false,
    val isInfoPanelExpanded: Boolean = true, // 默认展开
    val isFollowingDriver: Boolean = true,
    val isWebSocketConnected: Boolean = false,
    val isMqttConnected: Boolean = false,
    val driverPhone: String? = null,
    val exceptions: List<ExceptionInfo> = emptyList()
)
