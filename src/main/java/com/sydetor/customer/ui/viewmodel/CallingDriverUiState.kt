package com.sydetor.customer.ui.viewmodel

import com.baidu.mapapi.model.LatLng
import com.sydetor.customer.domain.model.Order
import com.sydetor.customer.ui.screen.order.CallingStatus
import com.sydetor.customer.ui.screen.order.NearbyDriver

/**
 * 呼叫司机状态
 */
data class CallingDriverUiState(
    val callingStatus: CallingStatus = CallingStatus.CALLING,
    val error: String? = null,
    val order: Order? = null,
    val orderNumber: String = "",
    val pickupAddress: String = "",
    val deliveryAddress: String = "",
    val pickupLocation: LatLng? = null,
    val currentPrice: Double = 0.0,
    val orderTime: Long = 0,
    val nearbyDrivers: List<NearbyDriver> = emptyList(),
    val nearbyDriversCount: Int = 0,
    val driverId: String? = null,
    val driverName: String? = null,
    val lastUpdated: Long = 0
)
