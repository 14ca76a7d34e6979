/*
 * Holds one order's display fields as an immutable value; every field has a default, so
 * OrderInfo() builds an empty instance.
 */
package com.sydetor.customer.ui.viewmodel

import com.sydetor.customer.domain.model.StatusTimeline

/**
 * detailedStatus, driverInfo and statusTimeline default to null, while the other text fields
 * default to empty strings and totalAmount to 0.0.
 */
data class OrderInfo(
    val orderNumber: String = "",
    val status: String = "",
    val detailedStatus: String? = null,
    val statusCurrentText: String = "",
    val pickupAddress: String = "",
    val deliveryAddress: String = "",
    val cargoInfo: String = "",
    val weight: String = "",
    val volume: String = "",
    val totalAmount: Double = 0.0,
    val paymentStatus: String = "",
    val estimatedArrival: String = "",
    val estimatedDuration: String = "",
    val driverInfo: DriverInfo2? = null,
    val statusTimeline: StatusTimeline? = null
)
