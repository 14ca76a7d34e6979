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
    val senderAddress: String = "",
    val originAddressSimplified: String? = null,
    val senderLatitude: Double? = null,
    val senderLongitude: Double? = null,
    val senderName: String = "",  // 起始地联系人姓名
    val senderContactPhone: String = "", // 起始地联系人电话
    val receiverAddress: String = "",
    val destinationAddressSimplified: String? = null,
    val receiverLatitude: Double? = null,
    val receiverLongitude: Double? = null,
    val receiverName: String = "",  // 目的地联系人姓名
    val receiverContactPhone: String = "", // 目的地联系人电话

    // 货物信息
    val cargoName: String = "",
    val cargoWeight: String = "",
    val cargoVolume: String = "",
    val cargoLength: String = "", // 最长边长（米）
    val cargoWidth: String = "", // 次长边长（米）
    val cargoHeight: String = "", // 最高边长（米）
    val cargoQuantity: String = "1",
    val cargoRemark: String = "",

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
    val isLoggedIn: Boolean = true,
    val showLoginPrompt: Boolean = false,

    // 价格计算相关状态
    val estimatedPrice: Double? = null,
    val isCalculatingPrice: Boolean = false,
    val priceCalculationError: String? = null,

    // 订单创建与支付状态跟踪
    val orderCreationToken: com.sydetor.customer.domain.model.OrderCreationToken? = null,
    val orderCreationState: com.sydetor.customer.domain.model.OrderCreationState = com.sydetor.customer.domain.model.OrderCreationState.NOT_STARTED,
    val orderId: Long? = null,
    val orderNumber: String? = null,
    val paymentId: Long? = null,
    val orderIntentId: Long? = null,
    val intentOutTradeNo: String? = null,
    val reservedOrderNumber: String? = null,

    // 支付状态管理
    val paymentStatus: com.sydetor.customer.domain.model.PaymentStatus? = null,
    val paymentStatusSource: String? = null,
    val paymentStatusTimestamp: Long? = null,

    val isCreatingOrder: Boolean = false,
    val errorMessage: String? = null,

    // 支付状态细粒度控制
    val isPaymentInProgress: Boolean = false,
    val paymentErrorMessage: String? = null,

    // 重复订单警告
    val showDuplicateOrderWarning: Boolean = false,
    val duplicateOrderWarningMessage: String? = null,

    // 按钮控制状态
    val payAndCallButtonEnabled: Boolean = true,
    val cashOnDeliveryButtonEnabled: Boolean = true,

    // 按钮文本
    val button86DisplayText: String = "支付并叫车",
    val button87DisplayText: String = "到付",

    // 表单与支付方式是否可改、失败后的重试与错误弹窗
    val canEditForm: Boolean = true,
    val canModifyPaymentMethod: Boolean = true,
    val showRetryButton: Boolean = false,
    val retryActionText: String? = null,
    val showErrorDialog: Boolean = false,
    val paymentMethodDisplayName: String? = null,
    val isUpdatingOrder: Boolean = false,
    val isProcessingPayment: Boolean = false,
    val orderError: String? = null,

)
