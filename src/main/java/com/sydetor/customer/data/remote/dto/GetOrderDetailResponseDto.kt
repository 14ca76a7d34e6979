/*
 * Holds the full detail of one order as Gson reads it from the server's JSON: identity, status,
 * timing, pickup and delivery contacts and coordinates, fee breakdown, payment, coupon, driver and
 * timeline data. Each property is bound to its snake_case JSON key by @SerializedName, so renaming
 * a Kotlin property is safe but changing an annotation string breaks the mapping. Optional values
 * either use plain nullable types or the NullInt32Dto, NullTimeDto, NullStringDto and
 * NullFloat64Dto types. Nested lists and objects are read through OrderItemDetailDto,
 * DriverInfoDto and StatusTimelineDto.
 */
package com.sydetor.customer.data.remote.dto

import com.google.gson.annotations.SerializedName

/**
 * Many parameters have no default, so the class has no no-argument constructor. Gson therefore
 * creates it without calling the Kotlin constructor. As a result, a key missing from the JSON
 * leaves even a non-null property such as orderNumber or vehicleType holding null, and the "=
 * null" defaults are never applied, so reading a field can still fail later. Missing numeric keys
 * such as totalPrice become 0.0 instead. cargoInfo is typed Any?, so Gson fills it according to
 * the JSON shape: an object becomes a map, an array becomes a list, and a number becomes a Double,
 * for example 3 becomes 3.0. Being a data class, equality and copy() cover all of these
 * properties.
 */
data class GetOrderDetailResponseDto(
    @SerializedName("id") val id: Int,
    @SerializedName("order_number") val orderNumber: String,
    @SerializedName("user_id") val userId: Int,
    @SerializedName("driver_id") val driverId: NullInt32Dto? = null, // 可为空
    @SerializedName("status") val status: String,
    @SerializedName("detailed_status") val detailedStatus: String? = null, // 详细状态（可选）
    @SerializedName("create_time") val createTime: String,
    @SerializedName("estimated_pickup_time") val estimatedPickupTime: NullTimeDto? = null, // 可为空的时间
    @SerializedName("actual_pickup_time") val actualPickupTime: NullTimeDto? = null, // 可为空的时间
    @SerializedName("estimated_delivery_time") val estimatedDeliveryTime: NullTimeDto? = null, // 可为空的时间
    @SerializedName("actual_delivery_time") val actualDeliveryTime: NullTimeDto? = null, // 可为空的时间
    @SerializedName("cancel_time") val cancelTime: NullTimeDto? = null, // 可为空的时间
    @SerializedName("cancel_reason") val cancelReason: NullStringDto? = null, // 可为空的字符串
    @SerializedName("pickup_address") val pickupAddress: String,
    @SerializedName("pickup_contact_name") val pickupContactName: String,
    @SerializedName("pickup_contact_phone") val pickupContactPhone: String,
    @SerializedName("pickup_latitude") val pickupLatitude: NullFloat64Dto? = null, // 可为空
    @SerializedName("pickup_longitude") val pickupLongitude: NullFloat64Dto? = null, // 可为空
    @SerializedName("delivery_address") val deliveryAddress: String,
    @SerializedName("delivery_contact_name") val deliveryContactName: String,
    @SerializedName("delivery_contact_phone") val deliveryContactPhone: String,
    @SerializedName("delivery_latitude") val deliveryLatitude: NullFloat64Dto? = null, // 可为空
    @SerializedName("delivery_longitude") val deliveryLongitude: NullFloat64Dto? = null, // 可为空
    @SerializedName("cargo_info") val cargoInfo: Any? = null, // 货物信息
    @SerializedName("cargo_notes") val cargoNotes: NullStringDto? = null, // 可为空的字符串
    @SerializedName("distance_in_km") val distanceInKm: Double,
    @SerializedName("base_price") val basePrice: Double,
    @SerializedName("distance_fee") val distanceFee: Double,
    @SerializedName("cargo_fee") val cargoFee: Double,
    @SerializedName("time_fee") val timeFee: Double,
    @SerializedName("insurance_fee") val insuranceFee: Double,
    @SerializedName("other_fee") val otherFee: Double,
    @SerializedName("discount") val discount: Double,
    @SerializedName("total_price") val totalPrice: Double,
    @SerializedName("payment_status") val paymentStatus: String,
    @SerializedName("payment_method") val paymentMethod: NullStringDto? = null, // 可为空的字符串
    @SerializedName("payment_time") val paymentTime: NullTimeDto? = null, // 可为空的时间
    @SerializedName("payment_transaction_id") val paymentTransactionId: NullStringDto? = null, // 可为空的字符串
    @SerializedName("payment_payer") val paymentPayer: String? = null, // 可为空的字符串
    @SerializedName("vehicle_type") val vehicleType: String, // 车型
    @SerializedName("service_type") val serviceType: String, // 服务类型
    @SerializedName("appointment_time") val appointmentTime: NullTimeDto? = null, // 可为空的时间
    @SerializedName("coupon_code") val couponCode: NullStringDto? = null, // 可为空的字符串
    @SerializedName("coupon_discount") val couponDiscount: Double,
    @SerializedName("order_remarks") val orderRemarks: NullStringDto? = null, // 可为空的字符串
    @SerializedName("order_source") val orderSource: String,
    @SerializedName("delivery_type") val deliveryType: String,
    @SerializedName("updated_at") val updatedAt: String,
    @SerializedName("distance_to_driver") val distanceToDriver: NullFloat64Dto? = null, // 可为空
    @SerializedName("order_items") val orderItems: List<OrderItemDetailDto>? = null, // 订单商品明细列表（可为空）
    @SerializedName("driver_info") val driverInfo: DriverInfoDto? = null, // 司机信息
    @SerializedName("driver_phone") val driverPhone: String? = null, // 司机电话号码
    @SerializedName("driver_name") val driverName: String? = null, // 司机姓名
    @SerializedName("driver_license_plate") val driverLicensePlate: String? = null, // 司机车牌号
    @SerializedName("order_type") val orderType: String? = null, // 订单类型
    @SerializedName("scheduled_pickup_time") val scheduledPickupTime: NullTimeDto? = null, // 预约取货时间
    @SerializedName("scheduled_delivery_start_time") val scheduledDeliveryStartTime: NullTimeDto? = null, // 预约送达起始时间
    @SerializedName("scheduled_delivery_end_time") val scheduledDeliveryEndTime: NullTimeDto? = null, // 预约送达最晚时间
    @SerializedName("status_timeline") val statusTimeline: StatusTimelineDto? = null // 状态时间轴
)
