package com.sydetor.customer.data.remote.dto

import app.driver.dto.DriverDetailDto
import com.google.gson.annotations.SerializedName

/**
 * 订单详情响应 DTO
 * 用于获取订单详细信息
 */
data class OrderDetailResponseDto(
    @SerializedName("id")
    val id: String,
    
    @SerializedName("order_sn")
    val orderNumber: String,
    
    @SerializedName("status")
    val status: String,
    
    @SerializedName("service_type")
    val serviceType: String,
    
    @SerializedName("vehicle_type")
    val vehicleType: String? = null,
    
    @SerializedName("total_price")
    val totalPrice: Double,
    
    @SerializedName("pay_amount")
    val payAmount: Double,
    
    @SerializedName("created_at")
    val createdAt: String,
    
    @SerializedName("updated_at")
    val updatedAt: String? = null,
    
    @SerializedName("paid_at")
    val paidAt: String? = null,
    
    @SerializedName("completed_at")
    val completedAt: String? = null,
    
    @SerializedName("cancelled_at")
    val cancelledAt: String? = null,
    
    @SerializedName("scheduled_pickup_time")
    val scheduledPickupTime: String? = null,
    
    @SerializedName("actual_pickup_time")
    val actualPickupTime: String? = null,
    
    @SerializedName("estimated_delivery_time")
    val estimatedDeliveryTime: String? = null,
    
    @SerializedName("actual_delivery_time")
    val actualDeliveryTime: String? = null,
    
    @SerializedName("origin_address")
    val originAddress: AddressDetailDto? = null,
    
    @SerializedName("destination_address")
    val destinationAddress: AddressDetailDto? = null,
    
    @SerializedName("driver_info")
    val driverInfo: DriverDetailDto? = null,
    
    @SerializedName("cargo")
    val cargo: List<CargoDetailDto> = emptyList(),
    
    @SerializedName("price_breakdown")
    val priceBreakdown: List<PriceItemDto> = emptyList(),
    
    @SerializedName("tracking")
    val tracking: List<OrderTrackingItemDto> = emptyList(),
    
    @SerializedName("stops")
    val stops: List<OrderStopPointDto> = emptyList(),
    
    @SerializedName("payment_info")
    val paymentInfo: PaymentInfoDto? = null,
    
    @SerializedName("can_cancel")
    val canCancel: Boolean = false,
    
    @SerializedName("can_modify")
    val canModify: Boolean = false,
    
    @SerializedName("can_pay")
    val canPay: Boolean = false,
    
    @SerializedName("can_confirm_receipt")
    val canConfirmReceipt: Boolean = false,
    
    @SerializedName("notes")
    val notes: String? = null
)
