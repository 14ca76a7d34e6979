package com.sydetor.customer.domain.model

import android.util.Log
import androidx.compose.ui.graphics.Color

/**
 * 订单相关数据模型
 */
data class Order(
    val id: String = "",
    val orderNumber: String = "",
    val status: String = "",
    val detailed_status: String? = null,
    val originAddress: String = "",
    val originContactName: String = "",
    val originContactPhone: String = "",
    val originLat: Double? = null,
    val originLng: Double? = null,
    val destinationAddress: String = "",
    val destinationContactName: String = "",
    val destinationContactPhone: String = "",
    val destinationLat: Double? = null,
    val destinationLng: Double? = null,
    val cargoName: String = "",
    val cargoWeight: Double = 0.0,
    val cargoVolume: Double = 0.0,
    val cargoQuantity: Int = 0,
    val cargoInfo: String? = null,
    val distanceInKm: Double = 0.0,
    val totalPrice: Double = 0.0,
    val serviceType: String = "",
    val vehicleType: String = "",
    val createdAt: String = "",
    val estimatedPickupTime: String? = null,
    val actualPickupTime: String? = null,
    val estimatedDeliveryTime: String? = null,
    val actualDeliveryTime: String? = null,
    val driverId: String? = null,
    val driverName: String? = null,
    val driverPhone: String? = null,
    val driverVehicleNumber: String? = null,
    val driverInfo: DriverInfo? = null,
    // 支付相关字段
    val paymentStatus: String? = null,
    val paymentPayer: String? = null,
    // 退款相关字段
    val refundAmount: Double? = null,
    val refundTime: String? = null,
    val refundReason: String? = null,
    // 订单备注
    val notes: String? = null,
    // 订单类型
    val orderType: String? = null,
    // 预约叫车相关字段
    val scheduledPickupTime: String? = null,
    val scheduledDeliveryStartTime: String? = null,
    val scheduledDeliveryEndTime: String? = null,
    // 订单状态时间轴
    val statusTimeline: StatusTimeline? = null
)

@get:JvmName("orderStatusDisplayOf")
val Order.orderStatusDisplay: String get() = getOrderStatusDisplay(this)

@get:JvmName("orderStatusColorOf")
val Order.orderStatusColor: Color get() = getOrderStatusColor(this)

// 订单状态显示
fun getOrderStatusDisplay(order: Order): String {
    // 添加调试日志
    Log.d("OrderStatusDebug", "订单状态显示 - orderNumber: ${order.orderNumber}, status: ${order.status}, detailed_status: ${order.detailed_status}")
    
    // 首先检查是否取消
    if (order.status.lowercase(java.util.Locale.ROOT) == "cancelled") return "已取消"
    
    // 优先使用detailed_status，但只有在非空白时才使用
    val status = if (!order.detailed_status.isNullOrBlank()) {
        // A non-blank detailed_status always wins; a null or blank one falls back to status, so "
        // " never reaches the mapping.
        order.detailed_status
    } else {
        order.status
    }
    Log.d("OrderStatusDebug", "使用的状态值: $status")
    
    // 状态映射
    return when (status?.lowercase(java.util.Locale.ROOT)) {
        // 接单相关状态
        "pending" -> "待抢单"
        "accepted" -> "已接单"
        "driver_assigned" -> "已接单"
        "heading_to_pickup", "driver_to_pickup" -> "前往装货点"
        "arrived_pickup", "arrived_at_pickup" -> "到达装货点"
        "loading_started" -> "开始装货"
        "loading_photo_taken" -> "装货拍照完成"
        "loading_completed" -> "装货完成"
        
        // 配送相关状态
        "in_transit" -> "前往卸货点"
        "arrived_delivery", "arrived_at_delivery" -> "到达收货点"
        "unloading_started" -> "开始卸货"
        "unloading_photo_taken" -> "卸货拍照完成"
        "customer_signed" -> "客户签收"
        
        // 完成状态
        "completed" -> "订单完成"
        "cancelled" -> "订单取消"
        "exception" -> "订单异常"
        
        "pickup" -> {
            Log.d("OrderStatusDebug", "匹配到状态: pickup -> 取货中")
            "取货中"
        }
        "delivery" -> {
            Log.d("OrderStatusDebug", "匹配到状态: delivery -> 前往卸货点")
            "前往卸货点"
        }
        "arrived" -> {
            Log.d("OrderStatusDebug", "匹配到状态: arrived -> 已送达")
            "已送达"
        }
        "signed" -> "客户签收"
        "delivered" -> "卸货完成"
        
        "pickup_arrived" -> "到达装货点"
        "loading_photo_uploaded" -> "装货拍照完成"
        "pickup_completed" -> "装货完成"
        "delivery_arrived" -> "到达收货点"
        "unloading_photo_uploaded" -> "卸货拍照完成"
        "unloading_completed" -> "卸货完成"
        
        // 通用状态
        "in_progress" -> {
            // The generic in_progress is treated as the pickup leg, matching its heading-to-pickup
            // color in getOrderStatusColor.
            Log.d("OrderStatusDebug", "匹配到状态: in_progress -> 前往装货点")
            "前往装货点"
        }
        "on_the_way" -> "前往卸货点"
        "loading" -> "开始装货"
        "unloading" -> "开始卸货"
        "transit" -> "前往卸货点"
        "delivery_in_progress" -> "前往卸货点"
        
        else -> {
            if (status?.lowercase(java.util.Locale.ROOT) == null) {
                "未知状态"
            } else {
                // Unmatched values are logged and shown with the raw value, e.g. "foo" becomes
                // 未知状态(foo).
                android.util.Log.w("OrderStatus", "未识别的订单状态: $status")
                "未知状态($status)"
            }
        }
    }
}

// 支付方英文代码转中文显示
fun toChinesePaymentPayer(payer: String?): String {
    return when (payer?.uppercase()) {
        "SHIPPER" -> "发货人付"
        "RECEIVER" -> "收货人付"
        // Null and unrecognised payers both default to shipper pays; only the log message differs.
        null -> {
            android.util.Log.w("OrderModel", "支付方信息为空，使用默认值：发货人付")
            "发货人付"
        }
        else -> {
            android.util.Log.w("OrderModel", "未识别的支付方值: '$payer'，使用默认值：发货人付")
            "发货人付"
        }
    }
}
 
// 服务类型转义：英文value -> 中文显示
fun String.toChineseServiceType(): String {
    // Matching ignores case; an unknown type is returned unchanged rather than translated.
    return when (this.uppercase()) {
        "EXPRESS" -> "快递服务"
        "LTL" -> "经济拼车"
        "FTL" -> "整车直送"
        "SCHEDULED" -> "定时配送"
        "CUSTOM" -> "定制服务"
        else -> this
    }
}

// 获取订单状态颜色
fun getOrderStatusColor(order: Order): Color {
    // A cancelled status overrides any detailed_status and is grey, not the red used below when
    // only detailed_status is cancelled.
    if (order.status.lowercase(java.util.Locale.ROOT) == "cancelled") return Color(0xFF757575)
    // Same selection rule as getOrderStatusDisplay, so the text and the color come from the same
    // value.
    val status = (if (!order.detailed_status.isNullOrBlank()) order.detailed_status else order.status)?.lowercase(java.util.Locale.ROOT)
    return when (status) {
        "pending" -> Color(0xFFFF9800)       // 橙色 - 待抢单
        "driver_assigned", "accepted" -> Color(0xFF2196F3)  // 蓝色 - 已接单
        "heading_to_pickup", "in_progress", "driver_to_pickup" -> Color(0xFF2196F3)  // 蓝色 - 前往装货点
        "arrived_pickup", "arrived_at_pickup", "pickup_arrived", "pickup" -> Color(0xFF2196F3)  // 蓝色 - 到达装货点
        "loading_started", "loading" -> Color(0xFF9C27B0)  // 紫色 - 装货中
        "loading_photo_taken", "loading_photo_uploaded", "loading_completed", "pickup_completed" -> Color(0xFF4CAF50)
        "in_transit", "on_the_way", "transit", "delivery_in_progress" -> Color(0xFF2196F3)  // 蓝色 - 前往卸货点
        "arrived_delivery", "arrived_at_delivery", "delivery_arrived", "arrived" -> Color(0xFFFF9800)  // 橙色 - 到达收货点
        "unloading_started", "unloading"  -> Color(0xFF9C27B0)  // 紫色 - 卸货中
        "unloading_photo_taken", "unloading_photo_uploaded", "unloading_completed" -> Color(0xFF4CAF50)
        "customer_signed", "signed"       -> Color(0xFF4CAF50)  // 绿色 - 签收完成
        "completed", "delivered"          -> Color(0xFF4CAF50)  // 绿色 - 订单完成
        "exception"                       -> Color(0xFFFF5722)  // 深橙色 - 异常
        "cancelled"                       -> Color(0xFFF44336)  // 红色 - 取消
        else                              -> Color(0xFF757575)  // 灰色 - 默认
    }
}
