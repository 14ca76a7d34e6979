/*
 * Renders the order detail body inside the given padding, choosing between a loading view, an
 * error view whose retry reloads the order, and the order content. Each action on the content goes
 * either to the view model with the order id or to a caller callback. Contact and payment actions
 * read the order from state at the moment they fire, not when the content was drawn.
 */
package com.sydetor.customer.ui.screen.order

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import com.sydetor.customer.ui.payment.PaymentScreenArgs

class OrderDetailContentLambda(
    private val viewModel: OrderDetailViewModel,
    private val orderId: String,
    private val state: State<OrderDetailUiState>,
    private val onContact: (String, String, String) -> Unit,
    private val onFirstCallback: (String) -> Unit,
    private val onSecondCallback: (String) -> Unit,
    private val onPaymentArgs: (PaymentScreenArgs) -> Unit,
    private val feeSheetFlag: MutableState<Boolean>
) {
    @Composable
    operator fun invoke(padding: PaddingValues) {
        // Loading takes priority over everything else; the error shows only once loading is over,
        // and the order only when there is no error.
        if (state.value.isLoading) {
            LoadingScreen(Modifier.padding(padding))
            return
        }
        state.value.error?.let {
            ErrorScreen(
                message = it,
                onRetry = { loadOrderDetail(viewModel, orderId) },
                modifier = Modifier.padding(padding)
            )
            return
        }
        // With no order and no error, nothing is drawn.
        state.value.order?.let { order ->
            OrderDetailContent(
                order = order,
                state = state.value,
                dismissBreakdown = { dismissFeeSheet(feeSheetFlag) },
                showPriceBreakdown = { showBreakdownFor(viewModel, orderId) },
                hidePriceBreakdown = { hidePriceBreakdown(viewModel) },
                contactDriver = { sendDriverContact(onContact, state) },
                contactCustomerService = { contactCustomerService(onContact, state) },
                onViewContract = { invokeCallback(onFirstCallback, orderId) },
                onViewQuote = { notifyCallback(onSecondCallback, orderId) },
                confirmAdditionalFee = { requestFeeCharge(onPaymentArgs, state) },
                addAdditionalFee = { openAddFeeSheet(viewModel) },
                refreshAdditionalFees = { refreshFees(viewModel, orderId) },
                modifier = Modifier.padding(padding)
            )
        }
    }

    private fun invokeCallback(l: (String) -> Unit, s: String) = l(s)
    private fun openAddFeeSheet(model: OrderDetailViewModel) = model.openAddFeeSheet()
    private fun hidePriceBreakdown(model: OrderDetailViewModel) = model.hidePriceBreakdown()
    private fun sendDriverContact(q: (String, String, String) -> Unit, state: State<OrderDetailUiState>) {
        // Does nothing when the order or its driver id is null; otherwise passes the role
        // "driver", the driver id and the order number.
        state.value.order?.driverId?.let { id -> q("driver", id, state.value.order!!.orderNumber) }
    }
    private fun notifyCallback(l: (String) -> Unit, s: String) = l(s)
    private fun showBreakdownFor(model: OrderDetailViewModel, s: String) = model.showPriceBreakdown(s)
    private fun contactCustomerService(q: (String, String, String) -> Unit, state: State<OrderDetailUiState>) {
        // Sends the fixed role and id "customer_service" with the order number; an order must be
        // present in state when this runs.
        state.value.order!!.let { q("customer_service", "customer_service", it.orderNumber) }
    }
    private fun dismissFeeSheet(flag: MutableState<Boolean>) = expandSection(flag)
    private fun refreshFees(model: OrderDetailViewModel, s: String) = model.refreshAdditionalFees(s)
    private fun requestFeeCharge(l: (PaymentScreenArgs) -> Unit, state: State<OrderDetailUiState>) {
        state.value.order!!.let { order ->
            val paymentAmount = state.value.pendingPaymentAmount.takeIf { it > 0.0 } ?: order.totalPrice
            l(order.createPaymentArgs("order_detail", paymentAmount))
        }
    }
    private fun loadOrderDetail(model: OrderDetailViewModel, s: String) = model.loadOrderDetail(s)
}
