/*
 * Forwards a driver's acceptance of the current order to the global event manager, filling gaps
 * from the view model's state.
 */
package com.sydetor.customer.ui.viewmodel

/**
 * 通知司机接受订单的辅助方法
 */
internal suspend fun CallingDriverViewModel.NotifyDriverAcceptedCoroutine(
    driverId: String,
    driverName: String,
    driverPhone: String,
    vehicleInfo: String,
    licensePlate: String,
    driverRating: Float? = null,
    driverDistance: Int? = null,
    pickupAddress: String,
    deliveryAddress: String,
    estimatedDeliveryTime: Int? = null,
    estimatedPrice: Double
) {
    // One snapshot supplies every fallback: an empty pickup or delivery address uses the stored
    // one, a price of 0.0 or below uses currentPrice, and a null order id becomes an empty string.
    val currentState = _uiState.value
    
    globalDriverAcceptedEventManager.notifyDriverAccepted(
        orderId = currentOrderId ?: "",
        orderNumber = currentState.orderNumber,
        driverId = driverId,
        driverName = driverName,
        driverPhone = driverPhone,
        vehicleType = vehicleInfo,
        plateNumber = licensePlate,
        driverRating = driverRating,
        estimatedArrivalMinutes = estimatedDeliveryTime,
        pickupAddress = pickupAddress.takeIf { it.isNotEmpty() } ?: currentState.pickupAddress,
        deliveryAddress = deliveryAddress.takeIf { it.isNotEmpty() } ?: currentState.deliveryAddress,
        freightFee = estimatedPrice.takeIf { it > 0 } ?: currentState.currentPrice
    )
}
