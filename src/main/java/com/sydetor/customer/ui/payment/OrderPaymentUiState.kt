package com.sydetor.customer.ui.payment

import com.sydetor.customer.domain.model.Order
import com.sydetor.customer.domain.model.PaymentMethod

/**
 * 订单支付界面状态
 */
data class OrderPaymentUiState(
    // 加载状态
    val isLoading: Boolean = false,

    // 订单信息
    val order: Order? = null,

    // 支付状态
    val canPay: Boolean = false,
    val isProcessing: Boolean = false,
    val selectedPaymentMethod: PaymentMethod = PaymentMethod.ALIPAY,
    val statusMessage: String? = null,
    val isPaymentSuccessful: Boolean = false,

    // 错误信息
    val errorMessage: String? = null,

    // 是否超时
    val isTimedOut: Boolean = false
)
