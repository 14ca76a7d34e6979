/*
 * Logs the payment description, hands the payment arguments to the navigation callback, then tells
 * the view model to clear its navigate-to-payment state.
 */
package com.sydetor.customer.ui.screen.order

import logging.AppLogger
import com.sydetor.customer.ui.payment.PaymentScreenArgs

class NavigateToPaymentEffect(
    private val args: PaymentScreenArgs,
    private val onNavigate: (PaymentScreenArgs) -> Unit,
    private val viewModel: OrderDetailViewModel
) {
    suspend operator fun invoke() {
        AppLogger.d("额外费用创建成功，跳转到支付页面: ${args.description}")
        onNavigate(args)
        viewModel.clearNavigateToPayment()
    }
}
