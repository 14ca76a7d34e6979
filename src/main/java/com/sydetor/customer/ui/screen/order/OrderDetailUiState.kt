/*
 * Holds one immutable snapshot of the order detail screen. It covers the loaded order, the price
 * breakdown dialog, cancellation and refund flags, the order's additional fees with their summary,
 * and the fee templates and submission status used when adding a fee. It also carries an optional
 * payment navigation target. Each area has its own loading and error fields, so each request's
 * status is reported separately.
 */
package com.sydetor.customer.ui.screen.order

import com.sydetor.customer.domain.model.AdditionalFeeTemplate
import com.sydetor.customer.domain.model.Order
import com.sydetor.customer.domain.model.OrderAdditionalFee
import com.sydetor.customer.domain.model.OrderAdditionalFeeSummary
import com.sydetor.customer.domain.model.PriceBreakdown
import com.sydetor.customer.ui.payment.PaymentScreenArgs

/**
 * Every property has a default (false, null, empty list or 0.0), so OrderDetailUiState() describes
 * the screen before anything loads. As a data class, each update is built with copy, which changes
 * only the named fields and keeps the rest. A non-null navigateToPayment carries the arguments for
 * opening the payment screen.
 */
data class OrderDetailUiState(
    val isLoading: Boolean = false,
    val order: Order? = null,
    val error: String? = null,
    val successMessage: String? = null,
    val priceBreakdown: PriceBreakdown? = null,
    val showPriceBreakdownDialog: Boolean = false,
    val isLoadingBreakdown: Boolean = false,
    val breakdownError: String? = null,
    val showRefundSuccess: Boolean = false,
    val isCancelling: Boolean = false,
    val cancelSuccess: Boolean = false,
    val errorMessage: String? = null,
    // 追加费用列表
    val additionalFees: List<OrderAdditionalFee> = emptyList(),
    val additionalFeeSummary: OrderAdditionalFeeSummary? = null,
    val isLoadingAdditionalFees: Boolean = false,
    val additionalFeeError: String? = null,
    // 添加费用相关
    val isAddFeeSheetVisible: Boolean = false,
    val additionalFeeTemplates: List<AdditionalFeeTemplate> = emptyList(),
    val isLoadingFeeTemplates: Boolean = false,
    val feeTemplatesError: String? = null,
    val isSubmittingAdditionalFee: Boolean = false,
    val additionalFeeSubmitError: String? = null,
    val additionalFeeSuccessMessage: String? = null,
    // 待支付金额
    val pendingPaymentAmount: Double = 0.0,
    // 触发跳转到支付页
    val navigateToPayment: PaymentScreenArgs? = null
)
