package com.sydetor.customer.data.remote.dto

import com.google.gson.annotations.SerializedName

/**
 * 订单数据传输对象
 */
data class OrderDto(
    @SerializedName("id") val id: Int,
    @SerializedName("order_number") val orderNumber: String,
    @SerializedName("user_id") val userId: Int? = null,
    @SerializedName("driver_id") val driverId: NullInt32Dto? = null,
    @SerializedName("status") val status: String,
    @SerializedName("detailed_status") val detailedStatus: String? = null,
    @SerializedName("create_time") val createdAt: String,
    @SerializedName("estimated_pickup_time") val estimatedPickupTime: NullTimeDto? = null,
    @SerializedName("actual_pickup_time") val actualPickupTime: NullTimeDto? = null,
    @SerializedName("estimated_delivery_time") val estimatedDeliveryTime: NullTimeDto? = null,
    @SerializedName("actual_delivery_time") val actualDeliveryTime: NullTimeDto? = null,
    @SerializedName("cancel_time") val cancelTime: NullTimeDto? = null,

    @SerializedName("cancel_reason") val cancelReason: NullStringDto? = null,

    // 发货信息
    @SerializedName("pickup_address") val pickupAddress: String? = null,
    @SerializedName("pickup_contact_name") val pickupContactName: String? = null,
    @SerializedName("pickup_contact_phone") val pickupContactPhone: String? = null,
    @SerializedName("pickup_latitude") val pickupLatitude: NullFloat64Dto? = null,
    @SerializedName("pickup_longitude") val pickupLongitude: NullFloat64Dto? = null,

    // 收货信息
    @SerializedName("delivery_address") val deliveryAddress: String? = null,
    @SerializedName("delivery_contact_name") val deliveryContactName: String? = null,
    @SerializedName("delivery_contact_phone") val deliveryContactPhone: String? = null,
    @SerializedName("delivery_latitude") val deliveryLatitude: NullFloat64Dto? = null,
    @SerializedName("delivery_longitude") val deliveryLongitude: NullFloat64Dto? = null,

    @SerializedName("cargo_info") val cargoInfo: Any? = null,
    @SerializedName("cargo_image_urls") val cargoImageUrls: List<String>? = null,
    @SerializedName("cargo_notes") val cargoNotes: NullStringDto? = null,

    // 费用相关字段
    @SerializedName("distance_in_km") val distanceInKm: Double? = null,
    @SerializedName("base_price") val basePrice: Double? = null,
    @SerializedName("distance_fee") val distanceFee: Double? = null,
    @SerializedName("cargo_fee") val cargoFee: Double? = null,
    @SerializedName("time_fee") val timeFee: Double? = null,
    @SerializedName("insurance_fee") val insuranceFee: Double? = null,
    @SerializedName("other_fee") val otherFee: Double? = null,
    @SerializedName("discount") val discount: Double? = null,
    @SerializedName("total_price") val totalPrice: Double,
    @SerializedName("payment_status") val paymentStatus: String? = null,
    @SerializedName("payment_method") val paymentMethod: NullStringDto? = null,
    @SerializedName("payment_time") val paymentTime: NullTimeDto? = null,
    @SerializedName("payment_transaction_id") val paymentTransactionId: NullStringDto? = null,
    @SerializedName("vehicle_type") val vehicleType: String? = null,
    @SerializedName("service_type") val serviceType: String,
    @SerializedName("updated_at") val updatedAt: String? = null,
    @SerializedName("distance_to_driver") val distanceToDriver: NullFloat64Dto? = null,
    @SerializedName("order_items") val orderItems: List<OrderItemDetailDto>? = null,
    @SerializedName("order_type") val orderType: String? = null,

    @SerializedName("scheduled_pickup_time") val scheduledPickupTime: NullTimeDto? = null,
    @SerializedName("scheduled_delivery_start_time") val scheduledDeliveryStartTime: NullTimeDto? = null,
    @SerializedName("scheduled_delivery_end_time") val scheduledDeliveryEndTime: NullTimeDto? = null
) {
}
