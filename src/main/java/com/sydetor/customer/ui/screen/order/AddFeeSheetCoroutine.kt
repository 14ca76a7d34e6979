/*
 * Asks the view model to open the add-fee sheet, and only when add-fee is enabled and the payment
 * state already holds an order.
 */
package com.sydetor.customer.ui.screen.order

import androidx.compose.runtime.MutableState
import com.sydetor.customer.ui.payment.OrderPaymentUiState
import kotlinx.coroutines.CoroutineScope

// 文件: AddFeeSheetCoroutine.kt
// 说明: 满足条件时打开加价弹窗的协程块

class AddFeeSheetCoroutine(
    private val addFeeEnabled: Boolean,
    private val viewModel: OrderDetailViewModel,
    private val paymentState: MutableState<OrderPaymentUiState>
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // With no order loaded yet, nothing happens, so a later run is needed.
        if (addFeeEnabled && unwrapState(paymentState).order != null) {
            viewModel.openAddFeeSheet()
        }
    }
}
