package com.sydetor.customer.ui.screen.shipment

import com.sydetor.customer.data.model.AddressWithContact
import com.sydetor.customer.domain.model.OrderCreationState
import com.sydetor.customer.domain.model.OrderCreationToken
import com.sydetor.customer.domain.model.PaymentStatus

/**
 * 寄货表单状态
 */
data class EnhancedShipmentFormState(
    // 地址信息

    val originAddress: AddressWithContact? = null,
    val destinationAddress: AddressWithContact? = null,
    // 地址显示信息
    val originAddressDisplay: String = "",
    val originAddressSimplified: String? = null,
    val originLat: Double? = null,
    val originLng: Double? = null,
    val originContactName: String = "",  // 起始地联系人姓名
    val originContactPhone: String = "", // 起始地联系人电话
    val destinationAddressDisplay: String = "",
    val destinationAddressSimplified: String? = null,
    val destinationLat: Double? = null,
    val destinationLng: Double? = null,
    val destinationContactName: String = "",  // 目的地联系人姓名
    val destinationContactPhone: String = "", // 目的地联系人电话

    // 货物信息
    val cargoName: String = "",
    val cargoWeightKg: String = "",
    val cargoVolumeM3: String = "",
    val cargoMaxLengthM: String = "", // 最长边长（米）
    val cargoMaxWidthM: String = "", // 次长边长（米）
    val cargoMaxHeightM: String = "", // 最高边长（米）
    val cargoQuantity: String = "1",
    val cargoRemarks: String = "",

    // 运输要求
    val serviceType: String = "LTL",
    val vehicleType: String = "MEDIUM",
    val departureTime: String = "ASAP",
    val appointmentTime: String? = null,

    // 下单方式
    val orderType: String = "IMMEDIATE",
    val scheduledPickupTime: String? = null,

    // 支付方式
    val paymentMode: String = "PREPAID", // 在线支付
    val paymentPayer: String = "SHIPPER", // 发货人付

    // 登录相关状态
    val isUserLoggedIn: Boolean = true,
    val loginRequired: Boolean = false,

    // 价格计算相关状态
    val estimatedPrice: Double? = null,
    val isCalculatingPrice: Boolean = false,
    val priceCalculationError: String? = null,

    // 订单创建与支付状态跟踪
    val orderCreationToken: com.sydetor.customer.domain.model.OrderCreationToken? = null,
    val orderCreationState: com.sydetor.customer.domain.model.OrderCreationState = com.sydetor.customer.domain.model.OrderCreationState.NOT_STARTED,
    val existingOrderId: Long? = null,
    val existingOrderNumber: String? = null,
    val paymentId: Long? = null,
    val currentOrderIntentId: Long? = null,
    val currentPaymentOutTradeNo: String? = null,
    val reservedOrderNumber: String? = null,

    // 支付状态管理
    val paymentStatus: com.sydetor.customer.domain.model.PaymentStatus? = null,
    val paymentStatusSource: String? = null,
    val paymentStatusLastUpdated: Long? = null,

    val isCreatingOrder: Boolean = false,
    val orderCreationError: String? = null,

    // 支付状态细粒度控制
    val isPaymentInProgress: Boolean = false,
    val paymentError: String? = null,

    // 重复订单警告
    val showDuplicateOrderWarning: Boolean = false,
    val duplicateOrderMessage: String? = null,

    // 按钮控制状态
    val payAndCallButtonEnabled: Boolean = true,
    val cashOnDeliveryButtonEnabled: Boolean = true,

    // 按钮文本
    val payAndCallButtonText: String = "支付并叫车",
    val cashOnDeliveryButtonText: String = "到付",

)
