/*
 * Keeps one OrderDetailUiState in a StateFlow and changes it only by copying the current value.
 * Each network call runs in viewModelScope and ends by clearing its own loading flag, then setting
 * either data or an error string. Loading an order starts a fee load, and both results feed
 * recalculatePendingPayment, which works out the amount still owed from the order price and the
 * approved unpaid fees. Submitting a fee closes the sheet, reloads fees, waits, recalculates, and
 * may put payment arguments into navigateToPayment, which the screen clears with
 * clearNavigateToPayment after navigating. Fee templates load lazily when the add-fee sheet opens.
 */
package com.sydetor.customer.ui.screen.order

import app.api.OrderService
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.sydetor.customer.domain.model.AdditionalFeePaymentStatus
import com.sydetor.customer.domain.model.AdditionalFeeStatus
import com.sydetor.customer.domain.model.CreateAdditionalFeeRequest
import com.sydetor.customer.domain.model.Order
import com.sydetor.customer.domain.model.OrderAdditionalFee
import com.sydetor.customer.ui.payment.OrderDetailsForPayment
import com.sydetor.customer.ui.payment.PaymentMetadata
import com.sydetor.customer.ui.payment.PaymentScreenArgs
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

/** 订单详情 ViewModel */
@HiltViewModel
class OrderDetailViewModel
    /**
     * Hilt supplies OrderService, the only data source here; every call on it returns a Result
     * that is handled with onSuccess and onFailure.
     */
    @Inject
    constructor(
        private val orderRepository: OrderService,
    ) : ViewModel() {
        // Every update replaces the whole value with a copy of the current one, so any field not
        // named in a copy keeps its last value.
        private val _uiState = MutableStateFlow(OrderDetailUiState())
        // Read-only view for the screen; only this class can write the state.
        val uiState: StateFlow<OrderDetailUiState> = _uiState

        /**
         * 加载订单详情
         */
        fun loadOrderDetail(orderId: String) {
            // Set before the coroutine starts so the spinner shows at once; the previously loaded
            // order stays in state while the request runs.
            _uiState.value = _uiState.value.copy(isLoading = true, error = null)

            // The coroutine is cancelled when the view model is cleared, so no state is written
            // after the screen is gone.
            viewModelScope.launch {
                try {
                    // Failures wrapped in the Result go to onFailure; the surrounding catch only
                    // sees exceptions thrown directly, and it reports them with a prefixed
                    // message.
                    val result = orderRepository.getOrderById(orderId)
                    result
                        .onSuccess { order ->
                            _uiState.value =
                                _uiState.value.copy(
                                    order = order,
                                    isLoading = false,
                                    error = null,
                                )
                            // Uses the fees already held, so the pending amount follows the new
                            // order at once, before the fee reload below finishes.
                            recalculatePendingPayment(order, _uiState.value.additionalFees)
                            // Shows the fee spinner only when no fees are held yet. On a reload,
                            // such as the one after cancelOrder, the existing list stays visible
                            // and is replaced quietly.
                            val shouldShowLoading = _uiState.value.additionalFees.isEmpty()
                            loadAdditionalFees(orderId, showLoading = shouldShowLoading)
                        }.onFailure { error ->
                            _uiState.value =
                                _uiState.value.copy(
                                    isLoading = false,
                                    error = error.message ?: "获取订单详情失败",
                                )
                        }
                } catch (e: Exception) {
                    // Thrown errors also clear isLoading, so the screen never stays stuck on the
                    // spinner.
                    _uiState.value =
                        _uiState.value.copy(
                            isLoading = false,
                            error = "加载订单详情时发生错误: ${e.message}",
                        )
                }
            }
        }

        // Fetches the fee list and summary for an order, replaces both in state, then recomputes
        // the pending amount. showLoading=false is used for background refreshes.
        fun loadAdditionalFees(
            orderId: String,
            showLoading: Boolean = true,
        ) {
            // A blank id returns before any state change, so no loading flag is left set.
            if (orderId.isBlank()) return

            // With showLoading false, neither the loading flag nor an earlier fee error changes
            // until the result arrives.
            if (showLoading) {
                _uiState.value =
                    _uiState.value.copy(
                        isLoadingAdditionalFees = true,
                        additionalFeeError = null,
                    )
            }

            viewModelScope.launch {
                try {
                    val result = orderRepository.getOrderAdditionalFees(orderId)
                    result
                        .onSuccess { data ->
                            val fees = data?.fees.orEmpty()
                            _uiState.value =
                                _uiState.value.copy(
                                    additionalFees = fees,
                                    additionalFeeSummary = data?.summary,
                                    isLoadingAdditionalFees = false,
                                    additionalFeeError = null,
                                )
                            // Reads the order from state rather than a captured value, so the
                            // recalculation uses whatever order is current when the fees land.
                            recalculatePendingPayment(_uiState.value.order, _uiState.value.additionalFees)
                        }.onFailure { error ->
                            _uiState.value =
                                _uiState.value.copy(
                                    isLoadingAdditionalFees = false,
                                    additionalFeeError = error.message ?: "获取额外费用失败",
                                )
                        }
                } catch (e: Exception) {
                    // Thrown errors clear the fee loading flag just like a failed Result does.
                    _uiState.value =
                        _uiState.value.copy(
                            isLoadingAdditionalFees = false,
                            additionalFeeError = "加载额外费用失败: ${e.message}",
                        )
                }
            }
        }

        // Always shows the spinner, unlike the quiet reload done after an order load or a submit.
        fun refreshAdditionalFees(orderId: String) {
            loadAdditionalFees(orderId, showLoading = true)
        }

        // Clears the last submit error so a reopened sheet starts clean, then makes sure the
        // templates are present.
        fun openAddFeeSheet() {
            _uiState.value =
                _uiState.value.copy(
                    isAddFeeSheetVisible = true,
                    additionalFeeSubmitError = null,
                )
            // Starts a request only when one is needed; see ensureFeeTemplatesLoaded.
            ensureFeeTemplatesLoaded()
        }

        // Also clears the submit error, so it cannot reappear the next time the sheet opens.
        fun closeAddFeeSheet() {
            _uiState.value =
                _uiState.value.copy(
                    isAddFeeSheetVisible = false,
                    additionalFeeSubmitError = null,
                )
        }

        // Makes sure the fee templates are present, with retry as the only caller that forces a
        // reload.
        private fun ensureFeeTemplatesLoaded(force: Boolean = false) {
            val current = _uiState.value
            // Skips the load while a request is running or templates are already held. Example:
            // opening the sheet twice during a load starts one request. force bypasses both
            // checks, so a retry always starts a new request.
            if (force || (!current.isLoadingFeeTemplates && current.additionalFeeTemplates.isEmpty())) {
                loadAdditionalFeeTemplates()
            }
        }

        // Fetches the templates and stores them, or a template error.
        private fun loadAdditionalFeeTemplates() {
            // The loading flag is set synchronously before the launch, so the guard in
            // ensureFeeTemplatesLoaded sees it right away.
            _uiState.value =
                _uiState.value.copy(
                    isLoadingFeeTemplates = true,
                    feeTemplatesError = null,
                )

            viewModelScope.launch {
                try {
                    val result = orderRepository.getAdditionalFeeTemplates()
                    result
                        .onSuccess { templates ->
                            _uiState.value =
                                _uiState.value.copy(
                                    additionalFeeTemplates = templates,
                                    isLoadingFeeTemplates = false,
                                    feeTemplatesError = null,
                                )
                        }.onFailure { error ->
                            _uiState.value =
                                _uiState.value.copy(
                                    isLoadingFeeTemplates = false,
                                    feeTemplatesError = error.message ?: "获取额外费用模板失败",
                                )
                        }
                } catch (e: Exception) {
                    // A thrown error is stored as feeTemplatesError, which
                    // retryAdditionalFeeTemplates can clear by loading again.
                    _uiState.value =
                        _uiState.value.copy(
                            isLoadingFeeTemplates = false,
                            feeTemplatesError = "获取额外费用模板失败: ${e.message}",
                        )
                }
            }
        }

        // Forces a reload even if templates are held or a request is still running.
        fun retryAdditionalFeeTemplates() {
            ensureFeeTemplatesLoaded(force = true)
        }

        // Creates a fee, then refreshes the fees and may request navigation to payment.
        fun submitAdditionalFee(
            orderId: String,
            request: CreateAdditionalFeeRequest,
        ) {
            if (orderId.isBlank()) return
            // Stops double submits. The flag is set synchronously just below, before the launch,
            // so a second tap right after the first is ignored.
            if (_uiState.value.isSubmittingAdditionalFee) return

            _uiState.value =
                _uiState.value.copy(
                    isSubmittingAdditionalFee = true,
                    additionalFeeSubmitError = null,
                )

            viewModelScope.launch {
                try {
                    // The created fee may be null; the navigation check below allows for that.
                    val result = orderRepository.createAdditionalFee(orderId, request)
                    result
                        .onSuccess { createdFee ->
                            _uiState.value =
                                _uiState.value.copy(
                                    isSubmittingAdditionalFee = false,
                                    additionalFeeSuccessMessage = "额外费用提交成功",
                                    isAddFeeSheetVisible = false,
                                )
                            // Launches its own coroutine, so this one carries on without waiting
                            // for the fee list. isSubmittingAdditionalFee is already false here,
                            // so a new submit may start during the wait that follows.
                            loadAdditionalFees(orderId, showLoading = false)

                            // 等待额外费用列表刷新后再计算待支付金额
                            delay(500)
                            // If the fee reload takes longer than 500 ms, this uses the old list,
                            // but loadAdditionalFees recalculates again itself when its result
                            // lands.
                            recalculatePendingPayment(_uiState.value.order, _uiState.value.additionalFees)

                            val order = _uiState.value.order
                            // Navigation is requested only when an order is loaded, the server
                            // returned the fee, and that fee is unpaid. Otherwise the outcome is
                            // just the success message and a closed sheet.
                            if (order != null && createdFee != null && createdFee.paymentStatus == AdditionalFeePaymentStatus.UNPAID) {
                                // The payment covers only this fee's amount, not the whole pending
                                // total, and the fee id travels in metadata as a string.
                                val paymentArgs =
                                    PaymentScreenArgs(
                                        orderId = orderId,
                                        orderNumber = order.orderNumber,
                                        amount = createdFee.feeAmount,
                                        description = "额外费用: ${createdFee.feeName}",
                                        source = "additional_fee",
                                        metadata =
                                            PaymentMetadata(
                                                additionalFeeId = createdFee.id.toString(),
                                            ),
                                        orderDetails =
                                            OrderDetailsForPayment(
                                                cargoName = order.cargoName.takeIf { it.isNotBlank() },
                                                weight = order.cargoWeight.takeIf { it > 0 },
                                                volume = order.cargoVolume.takeIf { it > 0 },
                                                pickupAddress =
                                                    order.originAddress.takeIf {
                                                        // takeIf turns blank text into null, and the numeric
                                                        // fields above turn zero or negative values into
                                                        // null, so the payment screen gets null rather than
                                                        // empty or zero values.
                                                        it.isNotBlank()
                                                    },
                                                deliveryAddress =
                                                    order.destinationAddress.takeIf {
                                                        it.isNotBlank()
                                                    },
                                                senderName =
                                                    order.originContactName.takeIf {
                                                        it.isNotBlank()
                                                    },
                                                senderPhone =
                                                    order.originContactPhone.takeIf {
                                                        it.isNotBlank()
                                                    },
                                                receiverName =
                                                    order.destinationContactName.takeIf {
                                                        it.isNotBlank()
                                                    },
                                                receiverPhone =
                                                    order.destinationContactPhone.takeIf {
                                                        it.isNotBlank()
                                                    },
                                                distance =
                                                    order.distanceInKm.takeIf { it > 0 },
                                                feeType = "额外费用-${createdFee.feeName}",
                                            ),
                                    )
                                // One-shot request: it stays set until clearNavigateToPayment is
                                // called, so the screen must clear it after navigating.
                                _uiState.value =
                                    _uiState.value.copy(
                                        navigateToPayment = paymentArgs,
                                    )
                            }
                        }.onFailure { error ->
                            _uiState.value =
                                _uiState.value.copy(
                                    isSubmittingAdditionalFee = false,
                                    additionalFeeSubmitError = error.message ?: "提交额外费用失败",
                                )
                        }
                } catch (e: Exception) {
                    // A thrown error leaves the sheet open and shows the message in it.
                    _uiState.value =
                        _uiState.value.copy(
                            isSubmittingAdditionalFee = false,
                            additionalFeeSubmitError = "提交额外费用失败: ${e.message}",
                        )
                }
            }
        }

        // Clears only the success message; additionalFeeSubmitError is cleared by opening or
        // closing the sheet.
        fun clearAdditionalFeeMessages() {
            _uiState.value =
                _uiState.value.copy(
                    additionalFeeSuccessMessage = null,
                )
        }

        // Must be called after handling navigateToPayment, or the same navigation request stays in
        // state.
        fun clearNavigateToPayment() {
            _uiState.value =
                _uiState.value.copy(
                    navigateToPayment = null,
                )
        }

        /**
         * 取消订单
         */
        fun cancelOrder(
            orderId: String,
            reason: String = "用户取消",
        ) {
            // Clears both earlier messages so only this cancellation's outcome is shown.
            _uiState.value = _uiState.value.copy(isCancelling = true, error = null, successMessage = null)

            viewModelScope.launch {
                try {
                    val result = orderRepository.cancelOrder(orderId, reason)
                    result
                        .onSuccess { response ->
                            val shouldShowRefundDialog = _uiState.value.order?.paymentStatus.equals("paid", ignoreCase = true)
                            // The refund dialog depends on the payment status of the order held
                            // before cancelling, matched against "paid" ignoring case. A null
                            // status gives false. cancelSuccess is set here and not reset anywhere
                            // in this class.
                            _uiState.value =
                                _uiState.value.copy(
                                    isCancelling = false,
                                    successMessage = "订单已成功取消",
                                    showRefundSuccess = shouldShowRefundDialog,
                                    cancelSuccess = true,
                                )
                            // 重新加载订单详情
                            loadOrderDetail(orderId)
                        }.onFailure { error ->
                            _uiState.value =
                                _uiState.value.copy(
                                    isCancelling = false,
                                    error = error.message ?: "取消订单失败",
                                )
                        }
                } catch (e: Exception) {
                    // On any error the order is not reloaded, so the old order stays shown.
                    _uiState.value =
                        _uiState.value.copy(
                            isCancelling = false,
                            error = "取消订单时发生错误: ${e.message}",
                        )
                }
            }
        }

        /**
         * 显示价格明细
         */
        fun showPriceBreakdown(orderId: String) {
            // Opens the dialog at once in its loading state; an earlier priceBreakdown stays in
            // state until the new one replaces it.
            _uiState.value =
                _uiState.value.copy(
                    showPriceBreakdownDialog = true,
                    isLoadingBreakdown = true,
                    breakdownError = null,
                )

            viewModelScope.launch {
                try {
                    // Each open fetches the breakdown again, even if one is already held.
                    val result = orderRepository.getOrderPriceBreakdown(orderId)
                    result
                        .onSuccess { breakdown ->
                            _uiState.value =
                                _uiState.value.copy(
                                    isLoadingBreakdown = false,
                                    priceBreakdown = breakdown,
                                    breakdownError = null,
                                )
                        }.onFailure { error ->
                            _uiState.value =
                                _uiState.value.copy(
                                    isLoadingBreakdown = false,
                                    breakdownError = error.message ?: "获取费用明细失败",
                                )
                        }
                } catch (e: Exception) {
                    // Errors show inside the dialog, which stays open.
                    _uiState.value =
                        _uiState.value.copy(
                            isLoadingBreakdown = false,
                            breakdownError = "加载费用明细时发生错误: ${e.message}",
                        )
                }
            }
        }

        /**
         * 隐藏价格明细对话框
         */
        fun hidePriceBreakdown() {
            // Keeps priceBreakdown in state, so reopening shows the old breakdown while the new
            // request loads.
            _uiState.value =
                _uiState.value.copy(
                    showPriceBreakdownDialog = false,
                    breakdownError = null,
                )
        }

        /**
         * 清除成功消息
         */
        fun clearSuccessMessage() {
            // Only successMessage is cleared; error and the cancel flags stay as they are.
            _uiState.value = _uiState.value.copy(successMessage = null)
        }

        fun dismissRefundSuccess() {
            // Hides the refund dialog without touching cancelSuccess.
            _uiState.value = _uiState.value.copy(showRefundSuccess = false)
        }

        /**
         * 重新计算待支付金额：未支付订单的总价加上已批准但未支付的额外费用
         */
        private fun recalculatePendingPayment(
            order: Order? = _uiState.value.order,
            fees: List<OrderAdditionalFee> = _uiState.value.additionalFees,
        ) {
            // Example: an unpaid order with totalPrice 100, plus fees of 20 (approved, unpaid), 15
            // (pending, unpaid) and 30 (approved, paid), gives 100 + 20 = 120. If the order is
            // cancelled, only the 20 counts; if it is paid, the amount is 20 too.
            var orderPending = 0.0
            if (order != null) {
                // Lowercasing lets "UNPAID" match, and a null status counts as still owed.
                val status = order.paymentStatus?.lowercase()
                val isCancelled = order.status.equals("cancelled", ignoreCase = true)
                val needPayment = status == null || status == "unpaid" || status == "pending_payment" || status == "pending"
                if (!isCancelled && needPayment) {
                    // A negative total counts as 0, so it cannot cancel out fees.
                    orderPending = order.totalPrice.coerceAtLeast(0.0)
                }
            }

            // Only fees that are both approved and unpaid count, whatever the order's own status
            // is.
            val feePending =
                fees
                    .filter { fee ->
                        fee.status == AdditionalFeeStatus.APPROVED &&
                            fee.paymentStatus == AdditionalFeePaymentStatus.UNPAID
                    }.sumOf { fee -> fee.feeAmount }

            // Clamped again because the fee sum on its own is not clamped.
            _uiState.value =
                _uiState.value.copy(
                    pendingPaymentAmount = (orderPending + feePending).coerceAtLeast(0.0),
                )
        }
    }
