/*
 * Drives a payment screen. It stores the screen arguments and checks once whether the order is
 * already paid. On request it creates a payment through PaymentService, hands the returned
 * parameters to PaymentManager.pay, and confirms the outcome by polling the backend. Every result
 * is written into one PaymentUiState flow that the screen observes. PaymentMethod.WECHAT and
 * PaymentMethod.ALIPAY take separate paths: WECHAT keys its payment by a Long id, remembers it in
 * pendingWechatPaymentId and can resume through checkPendingPaymentOnResume, while ALIPAY keys by
 * a String id and also registers with PaymentStatusSyncService. Both paths share pollJob, and
 * initialize must run before startPayment does anything.
 */
package com.sydetor.customer.ui.screen.payment

import android.app.Activity
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.imagecompress.ApiResult
import logging.AppLogger
import app.api.OrderService
import app.api.PaymentService
import com.sydetor.customer.data.model.PaymentRequest
import com.sydetor.customer.domain.model.PaymentMethod
import com.sydetor.customer.domain.model.PaymentStatus
import com.sydetor.customer.payment.PaymentManager
import com.sydetor.customer.payment.PaymentParams
import com.sydetor.customer.payment.PaymentResult
import com.sydetor.customer.service.PaymentStatusSyncService
import com.sydetor.customer.ui.payment.PaymentScreenArgs
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * Hilt supplies the four services. Every coroutine here runs in viewModelScope, so the poll loops
 * and checks are cancelled when the ViewModel is cleared.
 */
@HiltViewModel
class PaymentViewModel @Inject constructor(
    private val paymentRepository: PaymentService,
    private val paymentManager: PaymentManager,
    private val paymentStatusSyncService: PaymentStatusSyncService,
    private val orderRepository: OrderService
) : ViewModel() {

    /**
     * PAYMENT_POLL_MAX_DURATION_MS is compared with the sum of the delays only. Time spent waiting
     * on each query is never added, so the real span of a poll loop is longer than 120 s.
     */
    companion object {
        // 轮询时间配置
        // 阶段1：0-10秒，间隔2秒（快速响应）
        // 阶段2：10-60秒，间隔5秒（支付通常完成）
        // 阶段3：60-120秒，间隔10秒（持续关注，降低频率）
        // 超时：120秒后停止
        private const val PAYMENT_POLL_MAX_DURATION_MS = 120000L // 2分钟
        /**
         * notifyPaymentTimeout writes this text into both errorMessage and statusMessage.
         */
        private const val PAYMENT_TIMEOUT_MESSAGE = "超过2分钟未收到支付结果，请在订单详情中查询最新状态"

        /**
         * Lower bounds are inclusive for the next stage: at exactly 10000 ms the interval is
         * already 5000, and at 60000 it is 10000. Traced through a poll loop, queries run at 2, 4,
         * 6, 8 and 10 s, then every 5 s up to 60 s, then at 70, 80, 90, 100, 110 and 120 s. That
         * makes 5 + 10 + 6 = 21 queries before the timeout.
         */
        private fun getPollingInterval(elapsedTime: Long): Long = when {
            elapsedTime < 10000 -> 2000L      // 0-10秒：2秒
            elapsedTime < 60000 -> 5000L      // 10-60秒：5秒
            else -> 10000L                    // 60-120秒：10秒
        }
    }

    /**
     * Every write uses update { it.copy(...) }, which re-runs the lambda if another coroutine
     * changed the value in between. Concurrent check and poll coroutines therefore keep each
     * other's fields.
     */
    private val _uiState = MutableStateFlow(PaymentUiState())
    val uiState: StateFlow<PaymentUiState> = _uiState.asStateFlow()

    /**
     * 待处理的微信支付 ID（用于页面恢复时查询支付状态）
     */
    private var pendingWechatPaymentId: Long? = null

    /**
     * 轮询任务（用于超时控制和页面恢复时检查）
     */
    private var pollJob: Job? = null

    /**
     * Holds the last arguments accepted by initialize. It is null until then, and while it is null
     * startPayment returns without any message.
     */
    private var args: PaymentScreenArgs? = null

    /**
     * 检查订单支付状态
     * 如果订单已支付，设置 isAlreadyPaid 标志阻止进入支付页面
     */
    private fun checkOrderPaymentStatus(orderId: String) {
        // Launches and returns at once, so isLoading stays true from initialize until a branch
        // below clears it. Success, null order, failure and exception all end with isLoading
        // false.
        viewModelScope.launch {
            try {
                val result = orderRepository.getOrderById(orderId)
                result.onSuccess { order ->
                    if (order != null) {
                        // The comparison ignores case, so "PAID" or "Paid" matches. A null
                        // paymentStatus gives null and takes the not-paid branch.
                        val paymentStatus = order.paymentStatus?.lowercase()
                        if (paymentStatus == "paid") {
                            _uiState.update {
                                it.copy(
                                    isLoading = false,
                                    isAlreadyPaid = true,
                                    errorMessage = "该订单已支付完成，无需重复支付"
                                )
                            }
                            AppLogger.logger.info("订单 $orderId 已支付，阻止进入支付页面")
                        } else {
                            // Any other status, such as "unpaid", resets isAlreadyPaid explicitly,
                            // so an earlier true does not linger.
                            _uiState.update { it.copy(isLoading = false, isAlreadyPaid = false) }
                        }
                    } else {
                        // A successful lookup that returns no order only ends loading, and
                        // isAlreadyPaid keeps its current value.
                        _uiState.update { it.copy(isLoading = false) }
                    }
                }.onFailure { error ->
                    AppLogger.logger.warn("检查订单支付状态失败: ${error.message}")
                    // A failed lookup does not block payment. Loading ends and isAlreadyPaid is
                    // left as it was.
                    _uiState.update { it.copy(isLoading = false) }
                }
            } catch (e: Exception) {
                // Exceptions thrown by getOrderById or inside the callbacks are handled like a
                // failed result: logged, and loading cleared.
                AppLogger.logger.error("检查订单支付状态异常: ${e.message}")
                _uiState.update { it.copy(isLoading = false) }
            }
        }
    }

    /**
     * 初始化支付参数
     * 初始化时立即检查订单支付状态，阻止已支付订单进入
     */
    fun initialize(paymentArgs: PaymentScreenArgs) {
        // Compared with equals, so a repeat call with equal arguments returns early. It keeps the
        // current state, including an in-progress isProcessing or paymentSuccess, and does not
        // re-run the paid check.
        if (args == paymentArgs) return

        args = paymentArgs
        // orderId copied here is what startPaymentMonitoring later reads from the state to build
        // the monitoring request.
        _uiState.update {
            it.copy(
                orderId = paymentArgs.orderId,
                orderNumber = paymentArgs.orderNumber,
                amount = paymentArgs.amount,
                description = paymentArgs.description,
                driverAssigned = paymentArgs.metadata?.driverAssigned,
                orderDetails = paymentArgs.orderDetails,
                isLoading = true  // 标记为加载中，禁用支付按钮
            )
        }

        // 非额外费用支付时，立即检查订单支付状态
        if (paymentArgs.source != "additional_fee") {
            // Asynchronous: initialize returns before the paid result arrives, and isLoading
            // covers that gap.
            checkOrderPaymentStatus(paymentArgs.orderId)
        } else {
            AppLogger.logger.info("额外费用支付，跳过订单支付状态检查")
            // With source "additional_fee" the order lookup is skipped entirely, so isAlreadyPaid
            // is false even when the order itself is paid.
            _uiState.update { it.copy(isLoading = false, isAlreadyPaid = false) }
        }
    }

    /**
     * 选择支付方式
     */
    fun selectPaymentMethod(method: PaymentMethod) {
        // Only stores the choice. startPayment reads it at call time, so a change after a payment
        // has started does not affect that payment.
        _uiState.update { it.copy(selectedPaymentMethod = method) }
    }

    /**
     * 开始支付
     */
    fun startPayment(activity: Activity?) {
        // Without a prior initialize there are no arguments, and the call ends with no state
        // change.
        val paymentArgs = args ?: return
        if (activity == null) {
            _uiState.update { it.copy(errorMessage = "页面未就绪，稍后再试") }
            return
        }

        // Read once, and the dispatch below uses this snapshot.
        val selectedMethod = _uiState.value.selectedPaymentMethod
        when (selectedMethod) {
            PaymentMethod.WECHAT -> {
                // 微信支付使用专门的微信支付流程（需要先调用 createWechatPayment 获取 paymentParams）
                startWechatPayment(activity, paymentArgs)
            }

            PaymentMethod.ALIPAY -> {
                // 支付宝支付使用统一支付流程（调用 createPayment 获取 orderInfo）
                startUnifiedPayment(activity, paymentArgs, selectedMethod)
            }

            else -> {
                // Any method other than WECHAT and ALIPAY only sets an error, and isProcessing is
                // not touched.
                _uiState.update { it.copy(errorMessage = "暂不支持该支付方式") }
            }
        }
    }

    /**
     * 微信支付流程（分步调用）
     * 1. 调用 createWechatPayment 获取 paymentParams
     * 2. 调用微信 SDK 拉起支付
     */
    private fun startWechatPayment(activity: Activity?, args: PaymentScreenArgs) {
        if (activity == null) {
            _uiState.update { it.copy(errorMessage = "无法获取当前页面上下文") }
            return
        }

        // This path needs a numeric order id. A non-numeric orderId such as "A-17" stops here with
        // an error before any network call.
        val orderId = args.orderId.toLongOrNull() ?: run {
            _uiState.update {
                it.copy(
                    errorMessage = "订单ID格式错误，无法发起支付"
                )
            }
            return
        }

        // isProcessing becomes true before the network call, and each exit below must clear it or
        // hand over to polling.
        viewModelScope.launch {
            _uiState.update {
                it.copy(
                    isProcessing = true,
                    errorMessage = null,
                    statusMessage = "正在创建微信支付订单..."
                )
            }

            // 第一步：调用 createWechatPayment 获取 paymentParams
            val wechatResult = paymentRepository.createWechatPayment(orderId, args.amount)
            
            when (wechatResult) {
                is ApiResult.Success -> {
                    val wechatResponse = wechatResult.data
                    
                    // Through the safe call this is true when the response itself is null, as well
                    // as when paymentParams is null or empty, so both non-null assertions below
                    // hold.
                    if (wechatResponse?.paymentParams.isNullOrEmpty()) {
                        _uiState.update {
                            it.copy(
                                isProcessing = false,
                                errorMessage = "微信支付参数缺失"
                            )
                        }
                        return@launch
                    }

                    // 保存待处理的微信支付 ID（用于页面恢复时查询支付状态）
                    pendingWechatPaymentId = wechatResponse!!.paymentId
                    AppLogger.logger.info("💳 保存待处理的微信支付ID: ${wechatResponse.paymentId}")

                    _uiState.update { it.copy(statusMessage = "正在拉起微信支付...") }

                    // 第二步：调用微信 SDK 拉起支付
                    val result = paymentManager.pay(
                        activity = activity,
                        paymentMethod = PaymentMethod.WECHAT,
                        paymentParams = PaymentParams.Wechat(params = wechatResponse.paymentParams!!)
                    )
                    
                    // The Long paymentId from the create response is used for every later query on
                    // this path.
                    handleWechatPaymentResult(result, wechatResponse.paymentId)
                }
                
                is ApiResult.Error -> {
                    _uiState.update {
                        it.copy(
                            isProcessing = false,
                            errorMessage = wechatResult.message ?: "创建微信支付失败"
                        )
                    }
                }

                else -> {}
            }
        }
    }

    /**
     * 统一支付流程（支付宝使用）
     */
    private fun startUnifiedPayment(activity: Activity, args: PaymentScreenArgs, method: PaymentMethod) {
        // Clearing the WECHAT id keeps checkPendingPaymentOnResume from querying a payment left
        // over from an earlier WECHAT attempt.
        pendingWechatPaymentId = null
        viewModelScope.launch {
            _uiState.update {
                it.copy(
                    isProcessing = true,
                    errorMessage = null,
                    statusMessage = "正在创建支付订单..."
                )
            }

            // additionalData is sent only when metadata carries an additionalFeeId, as a one-entry
            // map under "additional_fee_id"; otherwise it is null.
            val paymentRequest = PaymentRequest(
                orderId = args.orderId,
                amount = args.amount,
                paymentMethod = method,
                description = args.description ?: "订单支付",
                source = args.source,
                additionalData = args.metadata?.additionalFeeId?.let {
                    mapOf("additional_fee_id" to it)
                }
            )

            val createResult = paymentRepository.createPayment(paymentRequest)
            // An Error result sets its message, or a fixed one, clears isProcessing and ends the
            // coroutine.
            val createResponse = when (createResult) {
                is ApiResult.Success -> createResult.data
                is ApiResult.Error -> {
                    _uiState.update {
                        it.copy(
                            isProcessing = false,
                            errorMessage = createResult.message ?: "创建支付订单失败"
                        )
                    }
                    return@launch
                }
                else -> return@launch
            }

            // A Success carrying null data is reported as an empty response and ends the flow.
            if (createResponse == null) {
                _uiState.update {
                    it.copy(
                        isProcessing = false,
                        errorMessage = "支付请求返回为空"
                    )
                }
                return@launch
            }

            // Each branch either yields the parameters for PaymentManager.pay, or writes an error,
            // clears isProcessing and returns.
            val params = when (method) {
                PaymentMethod.ALIPAY -> {
                    val orderInfo = createResponse.orderInfo
                    // isNullOrBlank also rejects orderInfo that holds only whitespace.
                    if (orderInfo.isNullOrBlank()) {
                        _uiState.update {
                            it.copy(
                                isProcessing = false,
                                errorMessage = "缺少支付宝订单信息"
                            )
                        }
                        return@launch
                    }
                    PaymentParams.Alipay(
                        orderInfo = orderInfo,
                        environmentLabel = createResponse.alipayEnvironment
                    )
                }

                PaymentMethod.WECHAT -> {
                    val wechatParams = createResponse.paymentParams
                    if (wechatParams.isNullOrEmpty()) {
                        _uiState.update {
                            it.copy(
                                isProcessing = false,
                                errorMessage = "缺少微信支付参数"
                            )
                        }
                        return@launch
                    }
                    PaymentParams.Wechat(params = wechatParams)
                }

                else -> {
                    _uiState.update {
                        it.copy(
                            isProcessing = false,
                            errorMessage = "暂不支持该支付方式"
                        )
                    }
                    return@launch
                }
            }

            _uiState.update { it.copy(statusMessage = "正在拉起${method.displayName}...") }

            val result = paymentManager.pay(
                activity = activity,
                paymentMethod = method,
                paymentParams = params
            )

            // Passes the String paymentId, which may be null; handlePaymentResult uses it to
            // decide whether backend polling is possible.
            handlePaymentResult(result, createResponse.paymentId)
        }
    }

    /**
     * Handles the SDK outcome for the ALIPAY path. Success and Processing both lead to backend
     * confirmation. Failed, Cancelled and Error end the flow with the result's message and start
     * no polling.
     */
    private fun handlePaymentResult(result: PaymentResult, paymentId: String?) {
        when (result) {
            is PaymentResult.Success -> {
                // ⚠️ 支付 SDK 返回成功 ≠ 支付真正成功
                // 这里仅表示跳转支付成功，必须轮询后端确认最终状态
                AppLogger.logger.info("💳 支付SDK返回成功，开始轮询验证后端支付状态...")
                // Needs a numeric id. A blank id returns at once, and a non-numeric one such as
                // "p-9" is skipped by toLongOrNull, while polling below still runs with the
                // String.
                startPaymentMonitoring(paymentId)
                
                // 显示处理中状态，而不是直接成功
                _uiState.update {
                    it.copy(
                        isProcessing = true,
                        errorMessage = null,
                        statusMessage = "正在确认支付结果..."
                    )
                }
                
                // 开始轮询验证后端状态
                if (!paymentId.isNullOrBlank()) {
                    // On this branch paymentSuccess is set by the poll loop, not by this handler.
                    startPolling(paymentId)
                } else {
                    AppLogger.logger.warn("💳 无paymentId，无法轮询，直接显示成功")
                    // With no id, the SDK's success is the only evidence, so success is shown with
                    // the SDK's message.
                    _uiState.update {
                        it.copy(
                            isProcessing = false,
                            paymentSuccess = true,
                            errorMessage = null,
                            statusMessage = result.message
                        )
                    }
                }
            }

            is PaymentResult.Failed -> {
                _uiState.update {
                    it.copy(isProcessing = false, errorMessage = result.message)
                }
            }

            is PaymentResult.Cancelled -> {
                _uiState.update {
                    it.copy(isProcessing = false, errorMessage = result.message)
                }
            }

            is PaymentResult.Error -> {
                _uiState.update {
                    it.copy(isProcessing = false, errorMessage = result.message)
                }
            }

            is PaymentResult.Processing -> {
                // 支付处理中，开始监控
                startPaymentMonitoring(paymentId)
                // The Processing message from the SDK is shown while polling runs.
                _uiState.update {
                    it.copy(isProcessing = true, errorMessage = null, statusMessage = result.message)
                }
                // 开始轮询查询支付状态
                if (!paymentId.isNullOrBlank()) {
                    startPolling(paymentId)
                } else {
                    // Without an id nothing later would clear isProcessing, so it is cleared here
                    // and the Processing statusMessage stays visible.
                    _uiState.update { it.copy(isProcessing = false) }
                }
            }
        }
    }

    /**
     * 处理微信支付结果
     * 成功或处理中时开始轮询支付状态，直到支付成功/失败/超时
     */
    private fun handleWechatPaymentResult(result: PaymentResult, paymentId: Long) {
        // Counterpart of handlePaymentResult for the WECHAT path. It polls by the Long id through
        // startWechatPolling and never calls startPaymentMonitoring.
        AppLogger.logger.info("💳 handleWechatPaymentResult: result=$result, paymentId=$paymentId")
        
        when (result) {
            is PaymentResult.Success -> {
                AppLogger.logger.info("💳 微信支付SDK返回成功，开始轮询支付状态...")
                _uiState.update {
                    it.copy(
                        isProcessing = true,
                        errorMessage = null,
                        statusMessage = result.message
                    )
                }
                // 开始轮询查询支付状态
                startWechatPolling(paymentId)
            }

            is PaymentResult.Processing -> {
                AppLogger.logger.info("💳 微信支付处理中，开始轮询支付状态...")
                _uiState.update {
                    it.copy(
                        isProcessing = true,
                        errorMessage = null,
                        statusMessage = result.message
                    )
                }
                // 开始轮询查询支付状态
                startWechatPolling(paymentId)
            }

            is PaymentResult.Cancelled -> {
                AppLogger.logger.info("💳 微信支付被取消: ${result.message}")
                // Cancelling any running loop stops it from replacing the cancel message with a
                // later poll result.
                pollJob?.cancel()
                _uiState.update {
                    it.copy(
                        isProcessing = false,
                        errorMessage = result.message
                    )
                }
            }

            is PaymentResult.Failed -> {
                AppLogger.logger.info("💳 微信支付失败: ${result.message}")
                _uiState.update {
                    it.copy(
                        isProcessing = false,
                        errorMessage = result.message
                    )
                }
            }

            is PaymentResult.Error -> {
                AppLogger.logger.error("💳 微信支付错误: ${result.message}")
                _uiState.update {
                    it.copy(
                        isProcessing = false,
                        errorMessage = result.message
                    )
                }
            }
        }
    }

    /**
     * 通知支付超时
     */
    private fun notifyPaymentTimeout() {
        // Called only from the two poll loops once their summed delays reach 120000 ms.
        // paymentSuccess is set false even if an earlier state had it true.
        _uiState.update {
            it.copy(
                isProcessing = false,
                paymentSuccess = false,
                errorMessage = PAYMENT_TIMEOUT_MESSAGE,
                statusMessage = PAYMENT_TIMEOUT_MESSAGE
            )
        }
    }

    /**
     * 开始支付监控
     */
    private fun startPaymentMonitoring(paymentId: String?) {
        if (paymentId.isNullOrBlank()) return

        // An orderId in the state that does not parse is passed as null, while a paymentId that
        // does not parse returns without monitoring.
        paymentStatusSyncService.startMonitoringPayment(
            paymentId = paymentId.toLongOrNull() ?: return,
            orderId = _uiState.value.orderId.toLongOrNull()
        )
    }

    /**
     * 开始轮询查询支付状态（分阶段递增策略）
     * 轮询间隔：0-10秒2秒，10-60秒5秒，60-120秒10秒
     * 超时时间：120秒（2分钟）
     */
    private fun startPolling(paymentId: String) {
        // 取消之前的轮询任务
        pollJob?.cancel()
        
        // Only one loop runs at a time, because the previous pollJob is cancelled just above
        // before this one is stored.
        pollJob = viewModelScope.launch {
            var elapsedTime = 0L
            var pollCount = 0
            // The first query waits one full interval, 2000 ms, after the SDK result.
            var currentInterval = getPollingInterval(0L)
            
            // 开始轮询循环
            delay(currentInterval)
            
            while (true) {
                // After the first delay elapsedTime is 2000, and it grows by exactly the delay
                // just waited.
                elapsedTime += currentInterval
                pollCount++
                
                AppLogger.logger.info("💳 轮询第${pollCount}次（已过${elapsedTime/1000}秒，间隔${currentInterval/1000}秒）")
                
                // 查询一次支付状态
                val queryResult = paymentRepository.queryPaymentStatus(paymentId)
                
                when (queryResult) {
                    is ApiResult.Success -> {
                        // 返回空数据时结束轮询
                        val statusResponse = queryResult.data ?: run {
                            _uiState.update { it.copy(isProcessing = false) }
                            return@launch
                        }
                        // Only SUCCESS ends this loop early. Any other status keeps polling until
                        // an error or the time limit. A Success carrying null data ends the
                        // coroutine and clears isProcessing.
                        if (statusResponse.status == PaymentStatus.SUCCESS) {
                            AppLogger.logger.info("💳 ✅ 支付成功!")
                            _uiState.update {
                                it.copy(
                                    isProcessing = false,
                                    paymentSuccess = true,
                                    errorMessage = null,
                                    statusMessage = "支付成功"
                                )
                            }
                            pollJob?.cancel()
                            return@launch
                        }
                    }
                    is ApiResult.Error -> {
                        // A single failed query ends the loop and shows the backend message, with
                        // no retry.
                        AppLogger.logger.error("💳 ❌ 轮询出错: ${queryResult.message}")
                        _uiState.update {
                            it.copy(
                                isProcessing = false,
                                errorMessage = queryResult.message
                            )
                        }
                        pollJob?.cancel()
                        return@launch
                    }
                    else -> {}
                }
                
                // 检查是否超时（总时长达到120秒）
                if (elapsedTime >= PAYMENT_POLL_MAX_DURATION_MS) {
                    // Checked after the query, so the query at 120000 ms still runs, and a SUCCESS
                    // there takes precedence over the timeout.
                    AppLogger.logger.warn("💳 ⚠️ 轮询超时，共查询了${pollCount}次，累计${elapsedTime/1000}秒")
                    notifyPaymentTimeout()
                    return@launch
                }
                
                // 等待下一次轮询
                currentInterval = getPollingInterval(elapsedTime)
                // The next wait comes from the elapsed time so far. At 10000 ms it is 5000, so the
                // next query is at 15 s; at 60000 it is 10000, so the next is at 70 s.
                delay(currentInterval)
            }
        }
    }

    /**
     * 重置状态
     */
    fun clearStatus() {
        // Clears only the outcome and the messages. isProcessing, isAlreadyPaid and the selected
        // method keep their values, and no poll is cancelled.
        _uiState.update {
            it.copy(
                paymentSuccess = false,
                errorMessage = null,
                statusMessage = null
            )
        }
    }

    /**
     * 检查待处理的微信支付
     * 在页面恢复时调用：有待处理的支付ID、UI 处于处理中且轮询任务已停止时，立即查询支付状态
     */
    fun checkPendingPaymentOnResume() {
        val paymentId = pendingWechatPaymentId
        val uiStateBeforeCheck = _uiState.value
        
        AppLogger.logger.info("💳 checkPendingPaymentOnResume: paymentId=$paymentId, isProcessing=${uiStateBeforeCheck.isProcessing}, pollJobActive=${pollJob?.isActive}")
        
        // pendingWechatPaymentId is cleared only on a final WeChat status or when an Alipay
        // payment starts, so isProcessing is also
        // needed. It filters out flows that already ended, such as after a timeout or a query
        // error set it to false.
        if (paymentId != null && uiStateBeforeCheck.isProcessing) {
            // 轮询任务仍在运行时交给轮询处理
            if (pollJob?.isActive == true) {
                // A live loop already queries on its own schedule, so the immediate query below is
                // skipped and results keep one source.
                return
            }
            // 轮询已停止，立即主动查询
            AppLogger.logger.info("💳 检测到待处理的微信支付，轮询任务已停止，立即查询支付状态...")
            // Runs asynchronously, so this method returns before the query finishes.
            checkPendingWechatPaymentStatus(paymentId)
        }
    }

    /**
     * 查询待处理的微信支付状态
     * 立即查询一次，未得到最终结果时重新开始轮询
     */
    private fun checkPendingWechatPaymentStatus(paymentId: Long) {
        // Any outcome other than a final status hands over to startWechatPolling. That restarts
        // the 120 s window from zero and waits 2000 ms before its first query.
        viewModelScope.launch {
            AppLogger.logger.info("💳 开始查询待处理的微信支付状态: paymentId=$paymentId")
            
            // 更新UI显示正在查询支付结果
            _uiState.update {
                // Only statusMessage changes; isProcessing is already true, as
                // checkPendingPaymentOnResume required.
                it.copy(statusMessage = "正在查询支付结果...")
            }

            // 查询一次支付状态
            val queryResult = paymentRepository.queryWechatPaymentStatus(paymentId)
            
            when (queryResult) {
                is ApiResult.Success -> {
                    val statusResponse = queryResult.data
                    if (statusResponse == null) {
                        AppLogger.logger.warn("💳 查询返回空数据，重新开始轮询...")
                        // 如果查询为空，启动轮询重新开始
                        startWechatPolling(paymentId)
                        return@launch
                    }
                    
                    AppLogger.logger.info("💳 恢复查询结果: status=${statusResponse.status}")
                    
                    // Matched against fixed word lists after lowercasing: "PAID" counts as success
                    // and "CANCELLED" as failure. Any other text, such as "pending", restarts
                    // polling.
                    when (statusResponse.status.lowercase()) {
                        "success", "completed", "paid" -> {
                            AppLogger.logger.info("💳 ✅ 支付已成功!")
                            // Clearing the id on a final status makes later resumes skip the
                            // query.
                            pendingWechatPaymentId = null
                            _uiState.update {
                                it.copy(
                                    isProcessing = false,
                                    paymentSuccess = true,
                                    errorMessage = null,
                                    statusMessage = "支付成功"
                                )
                            }
                        }
                        "failed", "error", "cancelled" -> {
                            AppLogger.logger.info("💳 ❌ 支付已失败或取消")
                            pendingWechatPaymentId = null
                            _uiState.update {
                                it.copy(
                                    isProcessing = false,
                                    paymentSuccess = false,
                                    errorMessage = "支付失败，请重试"
                                )
                            }
                        }
                        else -> {
                            AppLogger.logger.info("💳 ⏳ 支付仍在处理中，重新开始轮询...")
                            // 恢复轮询，继续查询直到最终状态
                            startWechatPolling(paymentId)
                        }
                    }
                }
                
                is ApiResult.Error -> {
                    // An error here starts a fresh loop, whereas an error inside a poll loop ends
                    // polling.
                    AppLogger.logger.error("💳 查询支付状态失败: ${queryResult.message}")
                    // 查询出错，启动轮询重新尝试
                    startWechatPolling(paymentId)
                }

                else -> {
                    // Any other ApiResult case is also treated as not final and restarts polling.
                    startWechatPolling(paymentId)
                }
            }
        }
    }

    /**
     * 开始轮询微信支付状态（分阶段递增策略）
     * 轮询间隔：0-10秒2秒，10-60秒5秒，60-120秒10秒
     * 超时时间：120秒（2分钟）
     */
    private fun startWechatPolling(paymentId: Long) {
        // Differs from startPolling in three ways: null data keeps the loop going instead of
        // ending it, status is a String checked against word lists, and a final status clears
        // pendingWechatPaymentId.
        AppLogger.logger.info("💳 startWechatPolling: 开始轮询支付状态（分阶段递增策略）, paymentId=$paymentId")
        
        // Cancelling first keeps one loop alive. Because checkPendingWechatPaymentStatus also
        // calls here, a resumed check replaces any loop still running.
        pollJob?.cancel()
        pollJob = viewModelScope.launch {
            var elapsedTime = 0L
            var pollCount = 0
            // Same schedule as startPolling: the first query comes after 2000 ms, with 21 queries
            // over the 120 s window.
            var currentInterval = getPollingInterval(0L)
            
            // 开始轮询循环
            delay(currentInterval)
            
            while (true) {
                elapsedTime += currentInterval
                pollCount++
                
                AppLogger.logger.info("💳 轮询第${pollCount}次（已过${elapsedTime/1000}秒，间隔${currentInterval/1000}秒）, paymentId=$paymentId")

                // 查询一次支付状态
                val queryResult = paymentRepository.queryWechatPaymentStatus(paymentId)
                
                when (queryResult) {
                    is ApiResult.Success -> {
                        val statusResponse = queryResult.data
                        if (statusResponse != null) {
                            AppLogger.logger.info("💳 轮询结果: status=${statusResponse.status}")
                            
                            // Same word lists as checkPendingWechatPaymentStatus; both must match
                            // for a status to be treated alike in both places.
                            when (statusResponse.status.lowercase()) {
                                "success", "completed", "paid" -> {
                                    AppLogger.logger.info("💳 ✅ 支付成功! 停止轮询")
                                    pendingWechatPaymentId = null
                                    _uiState.update {
                                        it.copy(
                                            isProcessing = false,
                                            paymentSuccess = true,
                                            errorMessage = null,
                                            statusMessage = "支付成功"
                                        )
                                    }
                                    pollJob?.cancel()
                                    return@launch
                                }
                                "failed", "error", "cancelled" -> {
                                    AppLogger.logger.info("💳 ❌ 支付失败: ${statusResponse.status}")
                                    // Failure shows a fixed message instead of the backend status
                                    // text, and leaves paymentSuccess untouched.
                                    pendingWechatPaymentId = null
                                    _uiState.update {
                                        it.copy(
                                            isProcessing = false,
                                            errorMessage = "支付失败，请重试"
                                        )
                                    }
                                    pollJob?.cancel()
                                    return@launch
                                }
                                else -> {
                                    AppLogger.logger.info("💳 ⏳ 支付状态: ${statusResponse.status}, 继续轮询...")
                                }
                            }
                        } else {
                            AppLogger.logger.warn("💳 轮询返回空数据, 继续轮询...")
                        }
                    }
                    
                    is ApiResult.Error -> {
                        // One failed query ends the loop with the backend message, or a fixed one
                        // when the message is null.
                        AppLogger.logger.error("💳 ❌ 轮询出错: ${queryResult.message}")
                        _uiState.update {
                            it.copy(
                                isProcessing = false,
                                errorMessage = queryResult.message ?: "查询支付状态失败"
                            )
                        }
                        pollJob?.cancel()
                        return@launch
                    }

                    else -> {
                        // Results that are neither Success nor Error still count as a poll and
                        // fall through to the timeout check.
                        AppLogger.logger.info("💳 轮询状态: Loading/Idle, 继续等待...")
                    }
                }

                // 检查是否超时（总时长达到120秒）
                if (elapsedTime >= PAYMENT_POLL_MAX_DURATION_MS) {
                    // As in startPolling, the final query at 120000 ms runs before this check ends
                    // the loop.
                    AppLogger.logger.warn("💳 ⚠️ 轮询超时，共查询了${pollCount}次，累计${elapsedTime/1000}秒")
                    notifyPaymentTimeout()
                    return@launch
                }
                
                // 等待下一次轮询
                currentInterval = getPollingInterval(elapsedTime)
                delay(currentInterval)
            }
        }
    }
}
