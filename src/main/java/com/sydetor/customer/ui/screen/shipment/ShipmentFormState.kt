/*
 * Holds the whole state of a shipment-ordering form in one immutable value. It covers origin and
 * destination addresses with contacts and coordinates, cargo details, service and scheduling
 * choices, price-estimate results with a fee breakdown, and address-search suggestions. It also
 * holds order-creation and payment progress and extra-service flags. The class has no methods or
 * checks of its own, and every property has a default, so ShipmentFormState() is an empty form.
 * The generated copy builds a new state that changes only the named fields. Flags such as
 * showScheduleTimePicker, isCalculatingPrice or shouldLaunchPayment sit beside the data they
 * relate to.
 */
package com.sydetor.customer.ui.screen.shipment

import com.sydetor.customer.data.model.AddressSuggestion
import com.sydetor.customer.data.model.AddressWithContact
import com.sydetor.customer.data.model.AddressWithCoordinates
import com.sydetor.customer.data.remote.dto.CreateOrderRequestDto
import com.sydetor.customer.domain.model.OrderPriceDetailSnapshot
import com.sydetor.customer.domain.model.PriceBreakdownV2
import com.sydetor.customer.domain.model.PriceCalculationV2Response

/**
 * Cargo weight, volume, dimensions and quantity are held as raw strings rather than numbers, so an
 * empty or non-numeric entry can be stored here; quantity starts at "1". Each address appears
 * twice, once as an AddressWithContact and once as flattened display text, coordinates and contact
 * fields, and no init block keeps the two in step, so a copy that updates one side must update the
 * other. serviceType defaults to "LTL", which is in availableServiceTypes, but nothing checks that
 * membership. The generated equals compares every field, so states differ when any suggestion list
 * or priceSnapshots entry differs.
 */
data class ShipmentFormState(
    val originAddress: AddressWithContact? = null,
    val destinationAddress: AddressWithContact? = null,
    
    // 增强版地址字段
    val originAddressDisplay: String = "",
    val originAddressSimplified: String? = null,
    val originLat: Double? = null,
    val originLng: Double? = null,
    val originContactName: String = "",
    val originContactPhone: String = "",
    
    val destinationAddressDisplay: String = "",
    val destinationAddressSimplified: String? = null,
    val destinationLat: Double? = null,
    val destinationLng: Double? = null,
    val destinationContactName: String = "",
    val destinationContactPhone: String = "",
    
    // 货物信息
    val cargoName: String = "",
    val cargoWeightKg: String = "",
    val cargoVolumeM3: String = "",
    val cargoMaxLengthM: String = "",
    val cargoMaxWidthM: String = "",
    val cargoMaxHeightM: String = "",
    val cargoQuantity: String = "1",
    val cargoRemarks: String = "",
    
    // 服务配置
    val serviceType: String = "LTL",
    val availableServiceTypes: List<String> = listOf("LTL", "FTL"),
    val appointmentTime: String? = null,
    val vehicleType: String = "MEDIUM",
    val departureTime: String = "ASAP",
    val needsInsurance: Boolean = false,
    val signatureRequired: Boolean = false,
    
    // 下单时间配置
    val orderType: String = "IMMEDIATE", // IMMEDIATE=立即下单
    val scheduledPickupTime: String? = null, // 预约提货时间
    val showScheduleTimePicker: Boolean = false, // 控制预约时间选择弹窗显示
    val showCustomDateTimePicker: Boolean = false, // 控制自定义日期时间选择器显示
    val scheduledDeliveryStartTime: String? = null, // 预约送货开始时间
    val scheduledDeliveryEndTime: String? = null, // 预约送货结束时间
    val showDeliveryTimePicker: Boolean = false, // 控制送货时间段选择器显示
    
    // 价格计算
    val estimatedPrice: Double? = null,
    val comparisonPrice: Double? = null, // 对比价
    val priceCalculationError: String? = null,
    val priceCalculationErrorCode: String? = null,
    val isCalculatingPrice: Boolean = false,
    val priceEstimateV2: PriceCalculationV2Response? = null, // 最近一次V2计价结果
    val priceBreakdown: PriceBreakdownV2? = null, // V2计价明细
    val priceSnapshots: Map<String, OrderPriceDetailSnapshot> = emptyMap(),
    
    // 下单状态
    val orderCreationError: String? = null,
    val isCreatingOrder: Boolean = false,
    val orderCreatedSuccessfully: Boolean = false,
    val createdOrderId: String? = null, // 订单ID
    val createdOrderNumber: String? = null, // 订单号
    val createdOrderPrice: Double? = null,
    val totalDistanceKm: Double? = null,
    val estimatedDurationMin: Int? = null,
    
    // 计费信息
    val billingWeightKg: Double? = null, // 计费重量（公斤）
    val basePriceYuan: Double? = null, // 起步价（元）
    val baseKm: Double? = null, // 起步价对应的基础公里数
    val continuedPricePerKm: Double? = null, // 续途价（元/公里）
    val continuedDistanceKm: Double? = null, // 续途公里数
    val continuedPriceYuan: Double? = null, // 续途价（元）
    val weightFeeYuan: Double? = null, // 计重费（元）
    val tonKmFeeYuan: Double? = null, // 吨*公里费（元）
    val perKgPrice: Double? = null, // 每公斤单价（元/公斤）
    val perTkmPrice: Double? = null, // 每吨每公里单价（元/吨·公里）
    
    // 地址搜索
    val originSearchQuery: String = "",
    val destinationSearchQuery: String = "",
    val originSuggestions: List<AddressSuggestion> = emptyList(),
    val destinationSuggestions: List<AddressSuggestion> = emptyList(),
    val isSearchingOrigin: Boolean = false,
    val isSearchingDestination: Boolean = false,
    
    // 用户状态
    val isUserLoggedIn: Boolean = true,
    val loginRequired: Boolean = false,
    
    // 支付配置
    val paymentMode: String = "PREPAID", // PREPAID=预付
    val paymentPayer: String = "SHIPPER", // SHIPPER=寄件人付
    
    // 司机匹配
    val driverMatchingMessage: String? = null,
    val showDriverMatchingNotification: Boolean = false,
    
    // 坐标校验
    val coordinateValidationRequired: Boolean = false,
    val pendingAddress: AddressWithCoordinates? = null,
    val addressError: String? = null, // 地址坐标无效等提示
    val pendingOrderData: CreateOrderRequestDto? = null,
    
    // 支付状态
    val isPaymentInProgress: Boolean = false,
    val currentOrderIntentId: Long? = null,
    val currentReservedOrderNumber: String? = null,
    val currentPaymentId: Long? = null,
    val currentOutTradeNo: String? = null,
    val pendingPaymentOrderInfo: String? = null,
    val pendingPaymentEnvironment: String? = null,
    val pendingReservedOrderNumber: String? = null,
    val pendingPaymentMethod: String? = null,
    val shouldLaunchPayment: Boolean = false,
    
    // 额外服务
    val needCarrying: Boolean = false,        // 搬运
    val needReturnReceipt: Boolean = false    // 要求回执单
)
