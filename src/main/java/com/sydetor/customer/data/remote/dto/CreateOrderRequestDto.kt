package com.sydetor.customer.data.remote.dto

import com.google.gson.annotations.SerializedName

/**
 * 下单接口请求体
 */
data class CreateOrderRequestDto(
    @SerializedName("OriginLat")
    val originLat: Double,
    @SerializedName("OriginLng")
    val originLng: Double,
    @SerializedName("OriginAddress")
    val originAddress: String,
    @SerializedName("OriginAddressSimplified")
    val originAddressSimplified: String? = null,
    @SerializedName("PickupContactName")
    val pickupContactName: String,
    @SerializedName("PickupContactPhone")
    val pickupContactPhone: String,
    @SerializedName("DestinationLat")
    val destinationLat: Double,
    @SerializedName("DestinationLng")
    val destinationLng: Double,
    @SerializedName("DestinationAddress")
    val destinationAddress: String,
    @SerializedName("DestinationAddressSimplified")
    val destinationAddressSimplified: String? = null,
    @SerializedName("DeliveryContactName")
    val deliveryContactName: String,
    @SerializedName("DeliveryContactPhone")
    val deliveryContactPhone: String,
    @SerializedName("Stops")
    val stops: List<StopPointDto>? = null,
    @SerializedName("ServiceType")
    val serviceType: String,
    @SerializedName("VehicleTypeId")
    val vehicleTypeId: String? = null,
    @SerializedName("Items")
    val items: List<CargoItemDto>,
    @SerializedName("AppointmentTime")
    val appointmentTime: String? = null,
    @SerializedName("CouponCode")
    val couponCode: String? = null,
    @SerializedName("ContactName")
    val contactName: String,
    @SerializedName("ContactPhone")
    val contactPhone: String,
    @SerializedName("Remark")
    val remark: String? = null,
    /** 客户端显式声明付款模式，默认 PREPAID */
    @SerializedName("PaymentMode")
    val paymentMode: String = "PREPAID",
    @SerializedName("PaymentPayer")
    val paymentPayer: String = "SHIPPER",
    /** 下单支付方式，默认支付宝 */
    @SerializedName("PaymentMethod")
    val paymentMethod: String = "alipay",
    /** 预留订单号 */
    @SerializedName("reserved_order_number")
    val reservedOrderNumber: String? = null,
    /** 下单类型，默认 IMMEDIATE 即时单 */
    @SerializedName("OrderType")
    val orderType: String = "IMMEDIATE",
    /** 定时单取件时间 */
    @SerializedName("ScheduledPickupTime")
    val scheduledPickupTime: String? = null,
    /** 定时单送达期望开始时间 */
    @SerializedName("ScheduledDeliveryStartTime")
    val scheduledDeliveryStartTime: String? = null,
    /** 定时单送达期望结束时间 */
    @SerializedName("ScheduledDeliveryEndTime")
    val scheduledDeliveryEndTime: String? = null,
    /** 发票预约：是否需要开发票 */
    @SerializedName("InvoiceExpected")
    val invoiceExpected: Boolean = false,
    /** 发票预约：开票所需信息 */
    @SerializedName("InvoiceTaxPayment")
    val invoiceTaxPayment: InvoiceTaxPaymentDto? = null,
    /** 月结账户 ID */
    @SerializedName("MonthlyAccountId")
    val monthlyAccountId: Long? = null,
    /** 月结账户下单方式 */
    @SerializedName("MonthlyAssignType")
    val monthlyAssignType: String? = null,
    /** 创建订单时携带的计价详情快照 */
    @SerializedName("PriceSnapshot")
    val priceSnapshot: OrderPriceDetailSnapshotDto? = null,
    /** 下单端标识，默认 android */
    @SerializedName("ClientType")
    val clientType: String = "android",
    /** 需要搬运服务 */
    @SerializedName("NeedCarrying")
    val needCarrying: Boolean = false,
    /** 需要回单服务 */
    @SerializedName("NeedReturnReceipt")
    val needReturnReceipt: Boolean = false,
)
