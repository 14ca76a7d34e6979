/*
 * Runs the payment flow for a single order: it loads the order into one UI state flow, asks the
 * backend to create a payment, turns the response into Alipay or WeChat SDK parameters for
 * PaymentManager, and then acts on the SDK's result. Lasting display data lives in uiState, while
 * one-off outcomes go out as PaymentEvent values on a shared flow. A "processing" SDK result
 * starts a coroutine that queries the backend status every 3 seconds, up to 100 times, and keeps
 * it in pollJob. The last created payment id is kept so checkPaymentStatus can poll again later.
 * loadOrder must succeed before startPayment, because startPayment reads the order from state.
 */
package com.sydetor.customer.ui.payment

import logging.AppLogger

import android.app.Activity

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import app.api.OrderService
import app.api.PaymentService

import app.imagecompress.ApiResult

import com.sydetor.customer.data.model.PaymentRequest
import com.sydetor.customer.domain.model.Order
import com.sydetor.customer.domain.model.PaymentMethod
import com.sydetor.customer.domain.model.PaymentStatus
import com.sydetor.customer.payment.PaymentManager
import com.sydetor.customer.payment.PaymentParams
import com.sydetor.customer.payment.PaymentResult

import dagger.hilt.android.lifecycle.HiltViewModel

import javax.inject.Inject

import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update

/**
 * 订单支付 ViewModel
 * 负责管理支付流程：创建支付订单、调用支付SDK、轮询支付状态
 */
@HiltViewModel
class OrderPaymentViewModel @Inject constructor(
    private val orderRepository: OrderService,
    private val paymentRepository: PaymentService,
    private val paymentManager: PaymentManager
) : ViewModel() {

    /**
     * All writes go through update, which applies each change atomically, so coroutines that
     * change different fields do not overwrite each other.
     */
    private val _uiState = MutableStateFlow(OrderPaymentUiState())
    val uiState: StateFlow<OrderPaymentUiState> = _uiState.asStateFlow()

    /**
     * With default settings this flow has no replay or buffer, so an event emitted while nothing
     * is collecting is lost, and emit suspends until the current collectors take it.
     */
    private val _paymentEvent = MutableSharedFlow<PaymentEvent>()
    val paymentEvent: SharedFlow<PaymentEvent> = _paymentEvent.asSharedFlow()

    /**
     * Holds at most one polling loop, because startPolling cancels the previous job before it
     * assigns a new one.
     */
    private var pollJob: Job? = null
    /**
     * Set after each successful create call and never cleared here, so checkPaymentStatus always
     * reuses the most recent id.
     */
    private var currentPaymentId: String? = null

    /**
     * 加载订单详情
     */
    fun loadOrder(orderId: String) {
        // The loading flag is raised before the request, and both result branches lower it.
        viewModelScope.launch {
            _uiState.update { it.copy(isLoading = true) }

            val result = orderRepository.getOrderById(orderId)
            // The success value may be null, and canPay is then false. On failure, the previously
            // loaded order and canPay stay as they were.
            result.onSuccess { order ->
                _uiState.update {
                    it.copy(
                        isLoading = false,
                        order = order,
                        canPay = order != null && canPayOrder(order)
                    )
                }
            }.onFailure { error ->
                _uiState.update {
                    it.copy(
                        isLoading = false,
                        errorMessage = error.message ?: "加载订单失败"
                    )
                }
            }
        }
    }

    /**
     * 选择支付方式
     */
    fun selectPaymentMethod(method: PaymentMethod) {
        _uiState.update { it.copy(selectedPaymentMethod = method) }
    }

    /**
     * 发起支付
     */
    fun startPayment(activity: Activity?) {
        // The checks run in order: order loaded, order payable, activity present. Each failed
        // check only emits an Error event and leaves uiState alone, so nothing shows as
        // processing. Emits are launched because emit suspends.
        val order = _uiState.value.order
        if (order == null) {
            viewModelScope.launch {
                _paymentEvent.emit(PaymentEvent.Error("订单信息未加载"))
            }
            return
        }

        if (!canPayOrder(order)) {
            viewModelScope.launch {
                _paymentEvent.emit(PaymentEvent.Error("当前订单不支持支付"))
            }
            return
        }

        if (activity == null) {
            viewModelScope.launch {
                _paymentEvent.emit(PaymentEvent.Error("无法获取当前页面上下文"))
            }
            return
        }

        // Read before the coroutine starts, so a later selectPaymentMethod call cannot change the
        // method of this attempt.
        val paymentMethod = _uiState.value.selectedPaymentMethod

        viewModelScope.launch {
            // Clears the outcome flags from any earlier attempt before a new one begins.
            _uiState.update {
                it.copy(
                    isProcessing = true,
                    statusMessage = "正在创建支付订单...",
                    errorMessage = null,
                    isPaymentSuccessful = false,
                    isTimedOut = false
                )
            }

            val paymentRequest = PaymentRequest(
                orderId = order.id,
                amount = order.totalPrice,
                paymentMethod = paymentMethod,
                description = "订单号：${order.orderNumber ?: order.id}",
                orderType = "order_detail"
            )

            val paymentResponseResult = paymentRepository.createPayment(paymentRequest)

            // Only Success and Error are handled. Any other ApiResult state leaves the processing
            // state set above.
            when (paymentResponseResult) {
                is ApiResult.Success -> {
                    val paymentResponse = paymentResponseResult.data
                    if (paymentResponse == null) {
                        handleError("支付请求返回为空")
                        return@launch
                    }

                    // Stored before the SDK parameters are checked, so the id is still available
                    // to checkPaymentStatus if a later step fails.
                    currentPaymentId = paymentResponse.paymentId

                    // Only ALIPAY and WECHAT produce SDK parameters. Alipay needs non-blank
                    // orderInfo, and WeChat needs non-empty paymentParams. Anything else ends with
                    // an error before PaymentManager is called.
                    val paymentParams = when (paymentMethod) {
                        PaymentMethod.ALIPAY -> {
                            val orderInfo = paymentResponse.orderInfo
                            if (orderInfo.isNullOrBlank()) {
                                handleError("缺少支付宝订单信息")
                                return@launch
                            }
                            PaymentParams.Alipay(
                                orderInfo = orderInfo,
                                environmentLabel = paymentResponse.alipayEnvironment
                            )
                        }
                        PaymentMethod.WECHAT -> {
                            val wechatParams = paymentResponse.paymentParams
                            if (wechatParams.isNullOrEmpty()) {
                                handleError("缺少微信支付参数")
                                return@launch
                            }
                            PaymentParams.Wechat(params = wechatParams)
                        }
                        else -> {
                            handleError("暂不支持该支付方式")
                            return@launch
                        }
                    }

                    _uiState.update {
                        it.copy(
                            statusMessage = "正在拉起${paymentMethod.displayName}..."
                        )
                    }

                    // The result is handled with the id from this response, which equals
                    // currentPaymentId at this point.
                    val paymentResult = paymentManager.pay(activity, paymentMethod, paymentParams)

                    handlePaymentResult(paymentResult, paymentResponse.paymentId)
                }
                is ApiResult.Error -> {
                    handleError(paymentResponseResult.message ?: "创建支付订单失败")
                }
                else -> {}
            }
        }
    }

    /**
     * 处理支付SDK返回结果
     */
    private fun handlePaymentResult(result: PaymentResult, paymentId: String?) {
        // An SDK Success is treated as final and reloads the order. An SDK Processing result
        // defers the outcome to backend polling.
        when (result) {
            is PaymentResult.Success -> {
                _uiState.update {
                    it.copy(
                        isProcessing = false,
                        statusMessage = result.message,
                        isPaymentSuccessful = true,
                        errorMessage = null,
                        isTimedOut = false
                    )
                }
                // Reloads through loadOrder, so canPay is recomputed from the order's updated
                // payment status.
                refreshOrder()
                viewModelScope.launch {
                    _paymentEvent.emit(PaymentEvent.Success)
                }
            }
            is PaymentResult.Cancelled -> {
                _uiState.update {
                    it.copy(
                        isProcessing = false,
                        statusMessage = result.message
                    )
                }
                viewModelScope.launch {
                    _paymentEvent.emit(PaymentEvent.Cancelled)
                }
            }
            is PaymentResult.Failed -> {
                // Failed and Error both go through handleError, so the UI cannot tell them apart.
                handleError(result.message)
            }
            is PaymentResult.Error -> {
                handleError(result.message)
            }
            is PaymentResult.Processing -> {
                _uiState.update {
                    it.copy(
                        isProcessing = true,
                        statusMessage = result.message,
                        errorMessage = null
                    )
                }
                // Polling starts only for a non-blank id; without one the processing state is
                // cleared. The event is sent either way.
                if (!paymentId.isNullOrBlank()) {
                    startPolling(paymentId)
                } else {
                    _uiState.update { it.copy(isProcessing = false) }
                }
                viewModelScope.launch {
                    _paymentEvent.emit(PaymentEvent.Processing)
                }
            }
        }
    }

    /**
     * 处理支付错误
     */
    private fun handleError(message: String) {
        // Clears statusMessage so only the error shows. isPaymentSuccessful is left unchanged.
        _uiState.update {
            it.copy(
                isProcessing = false,
                errorMessage = message,
                statusMessage = null,
                isTimedOut = false
            )
        }
        viewModelScope.launch {
            _paymentEvent.emit(PaymentEvent.Error(message))
        }
    }

    /**
     * 轮询支付状态
     */
    private fun startPolling(paymentId: String) {
        // Cancelling first stops repeated calls, such as several checkPaymentStatus taps, from
        // running parallel loops.
        pollJob?.cancel()
        AppLogger.log("开始支付状态轮询: paymentId=$paymentId, 间隔=${PAYMENT_STATUS_POLL_INTERVAL_MS}ms, 最大次数=$PAYMENT_STATUS_POLL_MAX_ATTEMPTS")
        pollJob = viewModelScope.launch {
            var attempt = 0
            // The delay comes before each query, so the first check happens 3000 ms after start.
            // With no final status, the timeout arrives after at least 100 × 3000 ms = 300 s, plus
            // request time.
            while (attempt < PAYMENT_STATUS_POLL_MAX_ATTEMPTS) {
                delay(PAYMENT_STATUS_POLL_INTERVAL_MS)
                AppLogger.log("第${attempt + 1}次轮询支付状态: paymentId=$paymentId")
                val statusResult = paymentRepository.queryPaymentStatus(paymentId)
                when (statusResult) {
                    is ApiResult.Success -> {
                        val statusResponse = statusResult.data
                        AppLogger.log("轮询返回状态: ${statusResponse?.status}, paymentId=$paymentId")
                        // Null data, and any status other than SUCCESS, FAILED or CANCELLED, falls
                        // to the empty branch, and the loop counts another attempt.
                        when (statusResponse?.status) {
                            PaymentStatus.SUCCESS -> {
                                AppLogger.log("支付成功确认! paymentId=$paymentId")
                                _uiState.update {
                                    it.copy(
                                        isProcessing = false,
                                        isPaymentSuccessful = true,
                                        statusMessage = "支付成功",
                                        errorMessage = null,
                                        isTimedOut = false
                                    )
                                }
                                refreshOrder()
                                // Emitted directly because this code already runs in a coroutine,
                                // so polling waits here until the event is taken.
                                _paymentEvent.emit(PaymentEvent.Success)
                                // Cancels the job that is running this code. The return then ends
                                // the loop straight away.
                                pollJob?.cancel()
                                return@launch
                            }
                            PaymentStatus.FAILED -> {
                                handleError("支付失败")
                                pollJob?.cancel()
                                return@launch
                            }
                            PaymentStatus.CANCELLED -> {
                                // Unlike the SDK-cancel path, the event is emitted here before the
                                // state is updated.
                                _paymentEvent.emit(PaymentEvent.Cancelled)
                                _uiState.update {
                                    it.copy(
                                        isProcessing = false,
                                        statusMessage = "支付已取消"
                                    )
                                }
                                pollJob?.cancel()
                                return@launch
                            }
                            else -> {}
                        }
                    }
                    is ApiResult.Error -> {
                        // One failed status query ends polling, with no retry.
                        handleError(statusResult.message ?: "查询支付状态失败")
                        pollJob?.cancel()
                        return@launch
                    }
                    else -> {}
                }
                // Counts every completed query whose status was not final, including null
                // responses.
                attempt++
            }
            // 达到最大轮询次数仍未明确成功/失败：提示用户超时
            handlePaymentTimeout()
        }
    }

    /**
     * 处理支付超时（轮询达到最大次数仍无结果）
     */
    private fun handlePaymentTimeout() {
        // A timeout is shown as status text with isTimedOut set, not as errorMessage, even though
        // the emitted event is an Error.
        _uiState.update {
            it.copy(
                isProcessing = false,
                errorMessage = null,
                statusMessage = PAYMENT_TIMEOUT_MESSAGE,
                isPaymentSuccessful = false,
                isTimedOut = true
            )
        }
        viewModelScope.launch {
            _paymentEvent.emit(PaymentEvent.Error(PAYMENT_TIMEOUT_MESSAGE))
        }
    }

    /**
     * 刷新订单信息
     */
    private fun refreshOrder() {
        // Does nothing if no order was ever loaded.
        val orderId = _uiState.value.order?.id
        if (orderId != null) {
            loadOrder(orderId)
        }
    }

    /**
     * 手动检查支付状态
     */
    fun checkPaymentStatus() {
        // Does nothing until a payment has been created. Each call restarts the attempt count at
        // zero.
        val paymentId = currentPaymentId
        if (paymentId != null) {
            startPolling(paymentId)
        }
    }

    /**
     * 清除错误信息
     */
    fun clearError() {
        _uiState.update { it.copy(errorMessage = null) }
    }

    /**
     * 清除消息
     */
    fun clearMessages() {
        // Resets the message text and outcome flags but leaves isProcessing, the order and the
        // selected method unchanged.
        _uiState.update {
            it.copy(
                statusMessage = null,
                errorMessage = null,
                isPaymentSuccessful = false,
                isTimedOut = false
            )
        }
    }

    /**
     * 判断订单是否可以支付
     */
    private fun canPayOrder(order: Order): Boolean {
        // Needs the status to equal "unpaid" ignoring case, and a positive total. For example,
        // "UNPAID" with total 0 gives false, and a null status always gives false.
        return order.paymentStatus?.lowercase() == "unpaid" && order.totalPrice > 0
    }

    /**
     * Polling limits shared by startPolling and its log line.
     */
    private companion object {
        private const val PAYMENT_STATUS_POLL_INTERVAL_MS = 3000L
        private const val PAYMENT_STATUS_POLL_MAX_ATTEMPTS = 100
        private const val PAYMENT_TIMEOUT_MESSAGE = "支付状态查询超时，请在订单详情中查看最新状态"
    }
}
