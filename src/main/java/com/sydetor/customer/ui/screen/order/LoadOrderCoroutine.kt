/*
 * Starts loading for one order in two places: the order detail view model and the payment view
 * model.
 */
package com.sydetor.customer.ui.screen.order

import com.sydetor.customer.ui.payment.OrderPaymentViewModel
import kotlinx.coroutines.CoroutineScope

// 文件: LoadOrderCoroutine.kt
// 说明: 加载订单详情与支付订单信息的协程块

class LoadOrderCoroutine(
    private val viewModel: OrderDetailViewModel,
    private val orderId: String,
    private val paymentViewModel: OrderPaymentViewModel
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // Both loads use the same orderId, with the detail load first.
        viewModel.loadOrderDetail(orderId)
        paymentViewModel.loadOrder(orderId)
    }
}
