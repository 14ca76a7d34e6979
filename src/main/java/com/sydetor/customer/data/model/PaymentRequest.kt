package com.sydetor.customer.data.model

import com.sydetor.customer.domain.model.PaymentMethod

/**
 * 支付创建请求
 * source / orderType 是发起支付的场景（如 order_detail、additional_fee），additionalData 随支付单提交
 */
data class PaymentRequest(
    val orderId: String,
    val amount: Double,
    val paymentMethod: PaymentMethod,
    val description: String? = null,
    val orderType: String? = null,
    val source: String? = null,
    val additionalData: Map<String, Any?>? = null
) {
    /** 支付场景 */
    val paymentScene: String? get() = source ?: orderType

    /** 随支付单提交的附加数据 */
    val metadata: Map<String, Any?>? get() = additionalData
}
