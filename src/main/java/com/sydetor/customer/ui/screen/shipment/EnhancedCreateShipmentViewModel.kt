/*
 * Runs the shipment order form through two checkout paths, prepaid and cash on delivery, and keeps
 * every input, button label and order-progress flag in one StateFlow that the screen observes. A
 * prepaid tap does four things: it creates an order intent, registers the payment with the sync
 * service, polls the payment status every two seconds, and emits the pay URL as a one-shot event.
 * Once payment is confirmed, a second poller queries the intent until the server reports the real
 * order. Payment results can arrive from the service flow, the H5 callbacks or the pollers, and
 * each source ends in a handler that rewrites the state. Job fields hold the running pollers so
 * that any path can cancel them, and the success paths clear the whole checkout three seconds
 * later.
 */
package com.sydetor.customer.ui.screen.shipment

import address.geocode.AddressService
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.api.PaymentService
import app.api.UserService
import com.sydetor.customer.data.local.FormDataManager
import com.sydetor.customer.data.local.TokenManager
import com.sydetor.customer.data.remote.dto.CargoItemDto
import com.sydetor.customer.data.remote.dto.CreateOrderRequestDto
import com.sydetor.customer.domain.model.OrderCreationState
import com.sydetor.customer.domain.model.OrderCreationToken
import com.sydetor.customer.domain.model.PaymentStatus
import com.sydetor.customer.domain.model.canCreateNewOrder
import com.sydetor.customer.domain.model.hasExistingOrder
import com.sydetor.customer.domain.model.isInProgress
import com.sydetor.customer.domain.model.shipment.OrderIntentStatus
import com.sydetor.customer.domain.usecase.shipment.CreateOrderIntentUseCase
import com.sydetor.customer.domain.usecase.shipment.CreateShipmentUseCase
import com.sydetor.customer.domain.usecase.shipment.GetOrderIntentStatusUseCase
import com.sydetor.customer.domain.usecase.shipment.GetPriceEstimateUseCase
import com.sydetor.customer.payment.alipay.AlipayH5PaymentData
import com.sydetor.customer.service.PaymentStatusSyncService
import com.sydetor.customer.service.PaymentStatusUpdate
import com.sydetor.customer.service.UserLocationManager
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import logging.AppLogger
import app.imagecompress.ApiResult
import tts.SpeechPriority
import tts.TtsManager

/**
 * Hilt supplies every constructor argument. The TTS manager, the sync service and the mutable
 * state are internal rather than private, so other code in the same module can reach them.
 */
@HiltViewModel
class EnhancedCreateShipmentViewModel @Inject constructor(
    private val createShipmentUseCase: CreateShipmentUseCase,
    private val getPriceEstimateUseCase: GetPriceEstimateUseCase,
    private val createOrderIntentUseCase: CreateOrderIntentUseCase,
    private val getOrderIntentStatusUseCase: GetOrderIntentStatusUseCase,
    private val userRepository: UserService,
    private val addressSearchService: AddressService,
    private val tokenManager: TokenManager,
    private val userLocationManager: UserLocationManager,
    private val formDataManager: FormDataManager,
    internal val ttsManager: TtsManager,
    internal val paymentStatusSyncService: PaymentStatusSyncService,
    private val paymentRepository: PaymentService
) : ViewModel() {

    // 表单状态
    internal val _formState = MutableStateFlow(EnhancedShipmentFormState())
    /**
     * The read-only view for the screen. Every write in this class goes through _formState.update,
     * which applies the copy as one atomic compare-and-set, so coroutines that write different
     * fields at the same moment do not overwrite each other's changes.
     */
    val formState: StateFlow<EnhancedShipmentFormState> = _formState.asStateFlow()

    companion object {
        // ✅ 支付状态轮询配置
        private const val PAYMENT_STATUS_POLL_INTERVAL_MS = 2000L  // 轮询间隔：2秒
        // With 2000 ms between queries, 15 attempts give the 30 s ceiling. The delay runs before
        // each query, so the first query happens about 2 s after polling starts and the fifteenth
        // at about 30 s, plus the time the calls themselves take.
        private const val PAYMENT_STATUS_POLL_MAX_ATTEMPTS = 15    // 最大轮询次数：15次（30秒）
    }


    // Alipay H5 支付事件
    private val _paymentLaunchEvents = MutableSharedFlow<AlipayH5PaymentData>(replay = 0, extraBufferCapacity = 0)
    /**
     * With no replay and no buffer, a value emitted while nothing collects is dropped. When a
     * collector is present, emit suspends the caller until the collector takes the value. The
     * screen must therefore already be collecting when a prepaid order reaches its emit step.
     */
    val paymentLaunchEvents: SharedFlow<AlipayH5PaymentData> = _paymentLaunchEvents.asSharedFlow()

    // 价格计算相关协程Job
    private var priceCalculationJob: Job? = null
    private val priceCalculationDelay = 1500L // 1.5秒延迟

    // 支付相关协程Job
    private var orderIntentStatusJob: Job? = null
    /**
     * orderIntentStatusJob holds the loop started by checkOrderIntentStatus, and this field holds
     * the loop started by startPaymentStatusPolling. Each starter cancels the job it replaces
     * before storing the new one, so at most one of each kind runs at a time.
     */
    private var paymentStatusPollJob: Job? = null  // 支付状态轮询任务


    init {
        // The payment-status collector is attached before the login check is launched. Both run in
        // viewModelScope and stop when the ViewModel is cleared.
        observePaymentStatus()
        checkUserLoginStatus()
        // 启动时恢复表单数据
        restoreFormData()
    }

    /**
     * 根据是否持有有效 token 更新登录状态
     */
    private fun checkUserLoginStatus() {
        // Reading the token happens in a coroutine, so isLoggedIn keeps its default value until
        // this finishes.
        viewModelScope.launch {
            try {
                val token = tokenManager.getValidToken()
                // A null or empty token counts as logged out. The login prompt is always set to
                // the opposite of isLoggedIn.
                val isLoggedIn = !token.isNullOrEmpty()
                _formState.update {
                    it.copy(
                        isLoggedIn = isLoggedIn,
                        showLoginPrompt = !isLoggedIn
                    )
                }
            } catch (e: Exception) {
                // Any exception while reading the token is treated the same as having no token.
                AppLogger.e(e, "检查登录状态失败")
                _formState.update {
                    it.copy(
                        isLoggedIn = false,
                        showLoginPrompt = true
                    )
                }
            }
        }
    }

    /**
     * 观察支付状态流
     *
     * 监听来自 PaymentStatusSyncService 的全局支付状态通知，
     * 并更新当前表单状态以响应支付结果（成功、失败、取消等）
     */
    private fun observePaymentStatus() {
        // The service publishes updates for any payment it tracks, so this collector keeps only
        // updates whose id matches the paymentId in the current state. While paymentId is null,
        // which is the case before an intent succeeds and after a reset, every update is ignored.
        paymentStatusSyncService.paymentStatusFlow
            .onEach { update ->
                val currentState = _formState.value
                // 仅处理与当前 paymentId 匹配的状态更新
                if (currentState.paymentId != null &&
                    update.paymentId == currentState.paymentId) {

                    AppLogger.d("收到支付状态更新: paymentId=${update.paymentId}, " +
                        "status=${update.status}, source=${update.source}")

                    handlePaymentStatusUpdate(update)
                }
            }
            .launchIn(viewModelScope)
    }

    /**
     * 处理支付状态更新
     *
     * 根据收到的支付状态更新当前表单状态；支付成功或失败时进入对应的处理流程
     */
    private fun handlePaymentStatusUpdate(update: PaymentStatusUpdate) {
        // FAILED and EXPIRED both map to PAYMENT_FAILED_ORDER_EXISTS, and PENDING and PROCESSING
        // both map to PAYMENT_IN_PROGRESS. However, isPaymentInProgress is true only for PENDING,
        // so a PROCESSING update clears that flag while the state still reads in progress. The
        // when has no else branch, so a new PaymentStatus value must be given a mapping here.
        _formState.update { currentState ->
            // 将支付状态映射到订单创建状态
            val orderCreationState = when (update.status) {
                PaymentStatus.SUCCESS -> OrderCreationState.PAYMENT_SUCCESS
                PaymentStatus.FAILED -> OrderCreationState.PAYMENT_FAILED_ORDER_EXISTS
                PaymentStatus.CANCELLED -> OrderCreationState.CANCELLED
                PaymentStatus.PENDING -> OrderCreationState.PAYMENT_IN_PROGRESS
                PaymentStatus.PROCESSING -> OrderCreationState.PAYMENT_IN_PROGRESS
                PaymentStatus.EXPIRED -> OrderCreationState.PAYMENT_FAILED_ORDER_EXISTS
            }

            currentState.copy(
                orderCreationState = orderCreationState,
                paymentStatus = update.status,
                paymentStatusSource = update.source.name,
                paymentStatusTimestamp = update.timestamp,
                isPaymentInProgress = update.status == PaymentStatus.PENDING,
                paymentErrorMessage = when(update.status) {
                    // Only FAILED sets a message. Every other status clears any payment error
                    // message left from an earlier update.
                    PaymentStatus.FAILED -> "支付失败，请重新尝试支付或选择到付"
                    else -> null
                }
            )
        }

        // 支付成功 → 重置状态并提示用户
        if (update.status == PaymentStatus.SUCCESS) {
            // This runs after the mapping above has been written, so its field changes are applied
            // on top of PAYMENT_SUCCESS.
            handlePaymentSuccess()
        }

        // 支付失败 → 记录失败并停止轮询，允许重试
        if (update.status == PaymentStatus.FAILED) {
            // handlePaymentFailed replaces the PAYMENT_FAILED_ORDER_EXISTS state just written with
            // CREATION_FAILED. An EXPIRED update does not take this branch, so it keeps
            // PAYMENT_FAILED_ORDER_EXISTS, and that is the state that lets payAndCallDriver retry
            // payment on the existing order.
            handlePaymentFailed()
            return
        }
    }

    /**
     * 处理支付成功：更新表单状态、语音提示并延迟重置创建状态
     */
    private fun handlePaymentSuccess() {
        // This leaves orderCreationState as the caller set it and changes only the button labels
        // and permission flags. Pollers that are still running are cancelled by the delayed reset.
        AppLogger.d("支付成功，订单创建完成")

        _formState.update { state ->
            state.copy(
                isPaymentInProgress = false,
                canModifyPaymentMethod = false,
                canEditForm = false,
                button86DisplayText = "支付成功",
                button87DisplayText = "支付成功"
            )
        }

        // 语音提示
        viewModelScope.launch {
            // Speech runs in its own coroutine, separate from the reset timer below.
            ttsManager.speak("支付成功，订单已创建", SpeechPriority.HIGH)
        }

        // 延迟重置创建状态
        viewModelScope.launch {
            // The success labels stay on screen for 3000 ms, and then every order field is
            // cleared. This coroutine is not kept in any Job field, so the only thing that cancels
            // it is clearing the ViewModel.
            delay(3000)
            resetOrderCreationState()
        }
    }

    /**
     * 统一失败处理入口：停止支付监听与轮询任务，并回到可重新下单的状态
     */
    private fun handlePaymentFailed(defaultMessage: String = "支付失败，订单未创建") {
        // This is shared by the H5 error and cancel callbacks and by intent-poll failures. It only
        // logs the message and does not show it as paymentErrorMessage; the message goes into
        // errorMessage below.
        AppLogger.w(defaultMessage)

        // 停止支付状态监听
        _formState.value.paymentId?.let {
            // The paymentId kept in the state is used to stop monitoring. The id itself is not
            // cleared here, so later service updates for it still pass the filter in
            // observePaymentStatus.
            paymentStatusSyncService.stopMonitoringPayment(it)
        }

        orderIntentStatusJob?.cancel()

        // 清理支付状态轮询任务
        paymentStatusPollJob?.cancel()

        // Intent identifiers and warnings are cleared, and both buttons and all edit permissions
        // are restored. orderId, paymentId and paymentStatus keep their current values.
        _formState.update { state ->
            state.copy(
                orderCreationState = OrderCreationState.CREATION_FAILED,
                orderIntentId = null,
                intentOutTradeNo = null,
                reservedOrderNumber = null,
                errorMessage = defaultMessage,
                isPaymentInProgress = false,
                showDuplicateOrderWarning = false,
                duplicateOrderWarningMessage = null,
                canModifyPaymentMethod = true,
                canEditForm = true,
                button86DisplayText = "支付并叫车",
                button87DisplayText = "到付"
            )
        }
    }

    /**
     * 订单意向查询失败处理
     */
    private fun handleIntentFailure(message: String) {
        // Intent-poll failures reuse the payment-failure cleanup, so they also stop monitoring and
        // cancel both pollers.
        handlePaymentFailed(message)
    }

    /**
     * 支付状态轮询失败处理
     *
     * @param errorMessage 失败原因描述
     */
    private fun handlePaymentStatusPollingFailure(errorMessage: String) {
        // This is called from inside the payment-poll coroutine, so the cancel below cancels the
        // caller's own job. The caller returns right after this call, and the state is already
        // written because update does not suspend. Unlike handlePaymentFailed, this sets
        // PAYMENT_FAILED, leaves the second button's label unchanged and leaves the intent poller
        // alone.
        AppLogger.w("❌ 支付状态轮询检测到支付失败: $errorMessage")

        // 更新表单状态，标记支付失败
        _formState.update { state ->
            state.copy(
                orderCreationState = OrderCreationState.PAYMENT_FAILED,
                paymentStatus = PaymentStatus.FAILED,
                paymentStatusSource = "polling_failed",
                paymentStatusTimestamp = System.currentTimeMillis(),
                isPaymentInProgress = false,
                paymentErrorMessage = errorMessage,  // 设置失败原因文本消息
                canModifyPaymentMethod = true,
                canEditForm = true,
                button86DisplayText = "支付并叫车"
            )
        }

        // 清理轮询任务
        paymentStatusPollJob?.cancel()

        // 停止支付状态监听
        _formState.value.paymentId?.let {
            // paymentId is still present at this point because the update above does not clear it.
            paymentStatusSyncService.stopMonitoringPayment(it)
        }
    }

    /**
     * 支付状态轮询成功处理
     *
     * ✅ 轮询检测到支付成功时调用此函数
     */
    private fun handlePaymentStatusPollingSuccess() {
        // orderCreationState and isPaymentInProgress are left unchanged, so the form stays in
        // progress while the intent poll decides the outcome. The intent poll needs the
        // orderIntentId that createOrderWithPayment stored.
        AppLogger.d("✅ 支付状态轮询检测到支付成功")

        // 更新表单状态
        _formState.update { state ->
            state.copy(
                paymentStatus = PaymentStatus.SUCCESS,
                paymentStatusSource = "polling_success",
                paymentStatusTimestamp = System.currentTimeMillis(),
                button86DisplayText = "支付成功，创建中..."
            )
        }

        // 清理轮询任务
        paymentStatusPollJob?.cancel()

        // 支付成功后，立即开始轮询订单意向状态
        startOrderIntentStatusPolling()
    }

    /**
     * 支付状态轮询超时处理
     *
     * ✅ 轮询超时时调用此函数，提示用户手动查看订单状态
     */
    private fun handlePaymentStatusPollingTimeout() {
        // The status is kept at PENDING because an unconfirmed payment may still go through. The
        // form becomes editable again, and the orderIntentId is kept.
        AppLogger.w("⏰ 支付状态查询超时，提示用户手动检查")

        // 更新表单状态
        _formState.update { state ->
            state.copy(
                orderCreationState = OrderCreationState.PAYMENT_TIMEOUT,
                paymentStatus = PaymentStatus.PENDING,  // 保持pending，表示可能还在处理
                paymentStatusSource = "polling_timeout",
                paymentStatusTimestamp = System.currentTimeMillis(),
                isPaymentInProgress = false,
                paymentErrorMessage = "支付状态确认超时，请稍后在订单列表中查看订单状态",  // 文本消息
                canModifyPaymentMethod = true,
                canEditForm = true,
                button86DisplayText = "支付并叫车"
            )
        }

        // 清理轮询任务
        paymentStatusPollJob?.cancel()

        // 停止支付状态监听
        _formState.value.paymentId?.let {
            paymentStatusSyncService.stopMonitoringPayment(it)
        }
    }


    // 重置订单创建状态
    internal fun resetOrderCreationState() {
        // 清除定时器
        orderIntentStatusJob?.cancel()
        // Both pollers are cancelled before the fields are cleared, so a poll that is in flight
        // cannot write its result into the cleared form.
        paymentStatusPollJob?.cancel()

        // Only order-progress fields are reset. Addresses, cargo details and other inputs stay as
        // entered, so the user can place the same order again.
        _formState.update { state ->
            state.copy(
                orderCreationToken = null,
                orderCreationState = OrderCreationState.NOT_STARTED,
                orderId = null,
                orderNumber = null,
                paymentId = null,
                orderIntentId = null,
                intentOutTradeNo = null,
                reservedOrderNumber = null,
                paymentStatus = null,
                paymentStatusSource = null,
                paymentStatusTimestamp = null,
                isCreatingOrder = false,
                errorMessage = null,
                isPaymentInProgress = false,
                paymentErrorMessage = null,
                showDuplicateOrderWarning = false,
                duplicateOrderWarningMessage = null,
                canModifyPaymentMethod = true,
                canEditForm = true,
                button86DisplayText = "支付并叫车",
                button87DisplayText = "到付"
            )
        }
    }

    // ================ 用户操作处理 ================

    /**
     * 点击按钮86：支付并叫车
     */
    fun payAndCallDriver() {
        // All the branching below works on this single snapshot. The state is re-read only inside
        // the methods it dispatches to.
        val currentState = _formState.value

        AppLogger.d("点击支付并叫车，当前状态: ${currentState.orderCreationState}")

        // 已有订单时根据订单状态决定操作
        if (currentState.orderCreationState.hasExistingOrder) {
            // Only these four states are handled here. Any other state that has an existing order
            // falls through to the isInProgress check below.
            when (currentState.orderCreationState) {
                // 订单已存在，直接发起支付
                OrderCreationState.CREATED_PENDING_PAYMENT,
                OrderCreationState.PAYMENT_FAILED_ORDER_EXISTS -> {
                    AppLogger.d("订单已存在，直接发起支付: orderId=${currentState.orderId}")
                    // This branch covers both a never-paid order and one whose payment failed or
                    // expired.
                    initiatePaymentForExistingOrder()
                    return
                }

                // 支付进行中，避免重复点击
                OrderCreationState.PAYMENT_IN_PROGRESS -> {
                    AppLogger.w("支付正在进行中，不允许重复操作")
                    // The duplicate-tap message goes into paymentErrorMessage here, while the
                    // general in-progress branch at the end uses errorMessage.
                    _formState.update {
                        it.copy(
                            paymentErrorMessage = "支付正在进行中，请稍候...",
                            showDuplicateOrderWarning = true,
                            duplicateOrderWarningMessage = "支付正在处理中，请勿重复点击"
                        )
                    }
                    return
                }

                // 已支付成功，避免重复支付
                OrderCreationState.PAYMENT_SUCCESS -> {
                    // Returns without touching the state, so the tap has no visible effect.
                    AppLogger.w("订单已支付成功")
                    return
                }

                // 已选择到付
                OrderCreationState.CASH_ON_DELIVERY_SELECTED -> {
                    // Returns without touching the state, so the tap has no visible effect.
                    AppLogger.w("订单已选择到付")
                    return
                }

                else -> {}
            }
        }

        // States that are not in progress start a new order only when canCreateNewOrder allows it.
        // Every other such state is logged and ignored.
        if (!currentState.orderCreationState.isInProgress()) {
            // 可以创建新订单：创建订单并发起支付
            if (currentState.orderCreationState.canCreateNewOrder) {
                createOrderWithPayment()
                return
            }
            AppLogger.w("当前状态不允许创建订单: ${currentState.orderCreationState}")
            return
        }

        // 创建或支付进行中，避免重复操作
        AppLogger.w("订单创建或支付正在进行中")
        // Shows a warning instead of starting a second creation or payment.
        _formState.update {
            it.copy(
                errorMessage = "订单创建中，请稍候...",
                showDuplicateOrderWarning = true,
                duplicateOrderWarningMessage = "正在处理中，请勿重复点击"
            )
        }
    }

    /**
     * 点击按钮87：选择到付
     */
    fun selectCashOnDelivery() {
        // Follows the same state checks as payAndCallDriver but routes to the cash-on-delivery
        // methods.
        val currentState = _formState.value

        AppLogger.d("选择到付，当前状态: ${currentState.orderCreationState}")

        // 已有订单时根据订单状态决定操作
        if (currentState.orderCreationState.hasExistingOrder) {
            when (currentState.orderCreationState) {
                // 订单已存在，更新支付方式为到付
                OrderCreationState.CREATED_PENDING_PAYMENT,
                OrderCreationState.PAYMENT_FAILED_ORDER_EXISTS -> {
                    AppLogger.d("订单已存在，更新为到付: orderId=${currentState.orderId}")
                    updateExistingOrderToCashOnDelivery()
                    return
                }

                // 不允许在支付进行时改为到付
                OrderCreationState.PAYMENT_IN_PROGRESS -> {
                    AppLogger.w("支付正在进行中，无法改为到付")
                    // Switching to cash on delivery is blocked while a payment may still complete,
                    // so the order cannot end up both paid and marked cash on delivery.
                    _formState.update {
                        it.copy(
                            errorMessage = "支付正在进行中，无法改为到付",
                            showDuplicateOrderWarning = true,
                            duplicateOrderWarningMessage = "支付进行中无法改为到付，请等待支付完成"
                        )
                    }
                    return
                }

                // 已支付成功，不允许改为到付
                OrderCreationState.PAYMENT_SUCCESS -> {
                    AppLogger.w("订单已支付成功，无法改为到付")
                    return
                }

                // 避免重复选择
                OrderCreationState.CASH_ON_DELIVERY_SELECTED -> {
                    AppLogger.w("订单已选择到付")
                    return
                }

                else -> {}
            }
        }

        if (!currentState.orderCreationState.isInProgress()) {
            // 可以创建新订单：创建订单并选择到付
            if (currentState.orderCreationState.canCreateNewOrder) {
                // This path calls the shipment creation use case directly and creates no intent.
                createOrderWithCashOnDelivery()
                return
            }
            AppLogger.w("当前状态不允许创建订单: ${currentState.orderCreationState}")
            return
        }

        // 创建进行中，避免重复操作
        AppLogger.w("订单创建正在进行中")
        // Shows a warning instead of starting a second creation.
        _formState.update {
            it.copy(
                errorMessage = "订单创建中，请稍候...",
                showDuplicateOrderWarning = true,
                duplicateOrderWarningMessage = "正在处理中，请稍候"
            )
        }
    }

    /**
     * 关闭重复操作提示
     */
    fun dismissDuplicateOrderWarning() {
        // Only the warning fields are cleared. errorMessage and paymentErrorMessage stay as they
        // were.
        _formState.update {
            it.copy(
                showDuplicateOrderWarning = false,
                duplicateOrderWarningMessage = null
            )
        }
    }

    /**
     * ✅ 创建订单并发起支付
     *
     * 在此处创建token，表示用户主观意愿要创建这个订单
     */
    private fun createOrderWithPayment() {
        // ✅ 生成token，表示用户主观意愿发起操作
        val token = OrderCreationToken.create()

        // The state moves to CREATING before the coroutine is launched, so a second tap made
        // before the network call starts already reads the new state.
        _formState.update {
            it.copy(
                orderCreationToken = token,  // ✅ 保存token
                orderCreationState = OrderCreationState.CREATING,
                isCreatingOrder = true,
                errorMessage = null,
                paymentErrorMessage = null,
                showDuplicateOrderWarning = false,
                canModifyPaymentMethod = false,
                button86DisplayText = "创建中..."
            )
        }

        viewModelScope.launch {
            try {
                // 验证表单数据
                if (!validateFormData()) {
                    // validateFormData has already written the specific errorMessage, which this
                    // copy keeps. The token created above stays in the state.
                    _formState.update {
                        it.copy(
                            orderCreationState = OrderCreationState.CREATION_FAILED,
                            isCreatingOrder = false,
                            canModifyPaymentMethod = true,
                            button86DisplayText = "支付并叫车"
                        )
                    }
                    return@launch
                }

                // 构建创建订单请求
                val request = buildCreateOrderRequest("PREPAID")

                // 创建订单意向
                when (val result = createOrderIntentUseCase(request)) {
                    is ApiResult.Success -> {
                        // A successful call with no data is treated as a failure.
                        val intentResult = result.data
                        if (intentResult == null) {
                            handleOrderIntentFailure("订单意向创建失败")
                            return@launch
                        }
                        val paymentInfo = intentResult.payment
                        // Without a non-blank pay URL there is nothing to open, so no payment
                        // monitoring or polling is started.
                        if (paymentInfo == null || paymentInfo.payUrl.isNullOrBlank()) {
                            handleOrderIntentFailure("支付参数缺失，请稍后重试")
                            return@launch
                        }

                        // If the payment has no outTradeNo, the intent's reserved order number is
                        // used in its place.
                        val paymentData = AlipayH5PaymentData(
                            paymentInfo.paymentId,
                            paymentInfo.payUrl ?: "",
                            paymentInfo.outTradeNo ?: intentResult.reservedOrderNumber,
                            paymentInfo.expireTime
                        )

                        // 开始监听支付状态（意向阶段暂无订单ID）
                        paymentStatusSyncService.startMonitoringPayment(
                            paymentData.paymentId,
                            null
                        )

                        // ✅ 更新表单状态和Token
                        _formState.value.orderCreationToken?.let { token ->
                            token.orderId = null
                            // The token is changed in place. StateFlow emits only when a new,
                            // unequal value is set, so these changes reach observers only through
                            // the copy below.
                            token.state = OrderCreationState.PAYMENT_IN_PROGRESS
                        }

                        // The intent id, the reserved number and the payment id stored here are
                        // what the pollers, the status filter and the failure handlers read later.
                        _formState.update { currentState ->
                            currentState.copy(
                                orderCreationState = OrderCreationState.PAYMENT_IN_PROGRESS,
                                orderId = null,
                                orderNumber = null,
                                paymentId = paymentData.paymentId,
                                orderIntentId = intentResult.intentId,
                                intentOutTradeNo = paymentData.outTradeNo,
                                reservedOrderNumber = intentResult.reservedOrderNumber,
                                paymentStatus = PaymentStatus.PENDING,
                                paymentStatusSource = "prepaid_intent",
                                paymentStatusTimestamp = System.currentTimeMillis(),
                                isCreatingOrder = false,
                                errorMessage = null,
                                isPaymentInProgress = true,
                                paymentErrorMessage = null,
                                canModifyPaymentMethod = false,
                                canEditForm = false,
                                button86DisplayText = "支付中..."
                            )
                        }

                        // 使用轮询+回调双重兜底方案：
                        // 前端轮询查询后端支付状态，检测到成功时自动开始轮询订单意向状态
                        orderIntentStatusJob?.cancel()
                        // The order matters: the old intent poll is cancelled, the payment poll is
                        // started, and only then is the pay URL emitted. Because emit can suspend
                        // until the screen collects the event, the pollers and the state are ready
                        // before the payment page opens.
                        AppLogger.d("🚀 启动支付状态轮询作为回调兜底方案")
                        startPaymentStatusPolling(paymentData.paymentId)

                        // 发射支付事件，供UI使用
                        _paymentLaunchEvents.emit(paymentData)
                    }

                    is ApiResult.Error -> {
                        // The use case's error message is shown when there is one, and a generic
                        // text otherwise.
                        handleOrderIntentFailure(result.message ?: "订单意向创建失败")
                    }

                    else -> {}
                }
            } catch (e: Exception) {
                // This also catches the NullPointerException thrown by buildCreateOrderRequest
                // when a coordinate is missing. That exception can have a null message, in which
                // case the fallback text is used.
                AppLogger.e(e, "创建订单意向异常")

                handleOrderIntentFailure(e.message ?: "订单意向创建异常")

            }
        }
    }

    /**
     * ✅ 订单意向创建失败时的处理
     *
     * 处理创建订单过程中的异常情况（网络异常、接口异常等）
     * 按钮86保持可点击，支持重试创建订单
     */
    private fun handleOrderIntentFailure(message: String) {
        // Unlike handlePaymentFailed, this also clears isCreatingOrder. It leaves the second
        // button's label and the duplicate-order warning unchanged.
        _formState.update { state ->
            state.copy(
                orderCreationState = OrderCreationState.CREATION_FAILED,
                orderIntentId = null,
                intentOutTradeNo = null,
                reservedOrderNumber = null,
                isCreatingOrder = false,
                errorMessage = message,
                isPaymentInProgress = false,
                canModifyPaymentMethod = true,  // ✅ 允许修改支付方式
                canEditForm = true,  // ✅ 允许编辑表单以重新创建订单
                button86DisplayText = "支付并叫车"
            )
        }
        // paymentId is written only after an intent succeeds, so a failure before that point stops
        // whatever payment id the state still holds, if any.
        _formState.value.paymentId?.let { paymentStatusSyncService.stopMonitoringPayment(it) }

        // 创建意向失败时显式停止定时任务
        orderIntentStatusJob?.cancel()
        paymentStatusPollJob?.cancel()
    }

    /**
     * ✅ 处理到付订单创建
     *
     * 在此处创建token，表示用户主观意愿要创建这个订单
     */
    private fun createOrderWithCashOnDelivery() {
        // ✅ 生成token，表示用户主观意愿发起操作
        val token = OrderCreationToken.create()

        // Unlike the prepaid path, this locks form editing instead of the payment-method choice,
        // and it does not clear paymentErrorMessage.
        _formState.update {
            it.copy(
                orderCreationToken = token,  // ✅ 保存token
                orderCreationState = OrderCreationState.CREATING,
                isCreatingOrder = true,
                errorMessage = null,
                showDuplicateOrderWarning = false,
                canEditForm = false,
                button87DisplayText = "创建中..."
            )
        }

        viewModelScope.launch {
            try {
                // 验证表单数据
                if (!validateFormData()) {
                    // errorMessage already holds the validation message, and the token stays set.
                    _formState.update {
                        it.copy(
                            orderCreationState = OrderCreationState.CREATION_FAILED,
                            isCreatingOrder = false,
                            canEditForm = true,
                            button87DisplayText = "到付"
                        )
                    }
                    return@launch
                }

                // 构建创建订单请求
                val request = buildCreateOrderRequest("COD")

                // 创建订单
                when (val result = createShipmentUseCase(request)) {
                    is ApiResult.Success -> {
                        // A successful result with missing data still counts as created, with a
                        // null orderId and orderNumber.
                        val shipmentOrder = result.data
                        // The id arrives as text. For example, "12345" becomes 12345L, while "A-1"
                        // or a missing id becomes null.
                        val orderId = shipmentOrder?.id?.toLongOrNull()
                        val orderNumber = shipmentOrder?.orderNumber
                        AppLogger.d("到付订单创建成功: orderId=${orderId}, orderNumber=${orderNumber}")

                        // ✅ 更新表单状态和Token
                        _formState.value.orderCreationToken?.let { token ->
                            token.orderId = orderId
                            // The token is changed in place and does not emit on its own; the
                            // update below is what publishes the new state.
                            token.state = OrderCreationState.CASH_ON_DELIVERY_SELECTED
                        }

                        // Both buttons show completed labels because the order exists and neither
                        // action applies any more.
                        _formState.update { currentState ->
                            currentState.copy(
                                orderCreationState = OrderCreationState.CASH_ON_DELIVERY_SELECTED,
                                orderId = orderId,  // 保存订单ID
                                orderNumber = orderNumber,  // 保存真实订单号
                                isCreatingOrder = false,
                                canModifyPaymentMethod = false,
                                canEditForm = false,
                                button86DisplayText = "已创建",
                                button87DisplayText = "已选择到付"
                            )
                        }

                        // 语音提示
                        viewModelScope.launch {
                            // Speech is launched separately, so it does not delay the reset timer.
                            ttsManager.speak("到付订单已创建", SpeechPriority.HIGH)
                        }

                        // 延迟重置创建状态
                        viewModelScope.launch {
                            // After 3000 ms the form returns to NOT_STARTED. As in the prepaid
                            // success path, this timer is not kept in any Job field.
                            delay(3000)
                            resetOrderCreationState()
                        }
                    }

                    is ApiResult.Pending -> {
                        // No other field changes here. The state stays CREATING with
                        // isCreatingOrder set, because this method does not call the use case
                        // again.
                        AppLogger.d("到付订单创建中...")
                    }

                    is ApiResult.Error -> {
                        // Logs the failure before the token and the state are updated.
                        AppLogger.e("到付订单创建失败: ${result.message}")

                        // ✅ 更新表单状态和Token
                        _formState.value.orderCreationToken?.let { token ->
                            token.state = OrderCreationState.CREATION_FAILED
                            // The token keeps its own copy of the failure, which may be null.
                            token.errorMessage = result.message
                        }

                        // When the use case gives no message, a generic text is shown.
                        val errorMessage = result.message ?: "订单创建失败"
                        _formState.update { currentState ->
                            currentState.copy(
                                orderCreationState = OrderCreationState.CREATION_FAILED,
                                isCreatingOrder = false,
                                errorMessage = errorMessage,
                                canEditForm = true,  // ✅ 到付也允许编辑表单
                                button87DisplayText = "到付"
                            )
                        }
                    }

                    else -> {}
                }
            } catch (e: Exception) {
                // This catches the exceptions thrown while building the request, such as a missing
                // coordinate or non-numeric cargo text, as well as exceptions from the use case.
                AppLogger.e(e, "创建到付订单异常")
                val errorMessage = e.message ?: "订单创建异常"

                // Only the second button's label is restored; the first button keeps its current
                // text.
                _formState.update { currentState ->
                    currentState.copy(
                        orderCreationState = OrderCreationState.CREATION_FAILED,
                        isCreatingOrder = false,
                        errorMessage = errorMessage,
                        canEditForm = true,  // ✅ 异常时允许编辑表单
                        button87DisplayText = "到付"
                    )
                }
            }
        }
    }


    /**
     * 启动订单意向状态轮询
     */
    private fun startOrderIntentStatusPolling() {
        // orderIntentId is written only by a successful prepaid intent, and handleIntentSuccess,
        // handlePaymentFailed and the reset clear it.
        val intentId = _formState.value.orderIntentId
        if (intentId == null) {
            AppLogger.w("无法启动订单意向状态轮询：缺少intentId")
            return
        }

        // forceRestart replaces an intent poll that is already running instead of leaving it in
        // place.
        AppLogger.d("启动订单意向状态轮询: intentId=$intentId")
        // 强制启动轮询（即使之前的job已完成）
        checkOrderIntentStatus(forceRestart = true)
    }

    /**
     * ✅ 启动支付状态轮询
     *
     * 采用轮询方式定期查询后端的支付状态。
     *
     * 轮询策略：
     * - 间隔：2秒
     * - 最大次数：15次（最长30秒）
     * - 终止条件：支付成功/失败/取消/过期 或 超过最大次数
     *
     * @param paymentId 支付ID
     */
    private fun startPaymentStatusPolling(paymentId: Long) {
        // The count is local to this call and captured by the coroutine, so each restart begins
        // again at zero.
        var pollCount = 0

        AppLogger.d("🔄 开始轮询支付状态: paymentId=$paymentId")

        // 取消之前的轮询任务
        paymentStatusPollJob?.cancel()

        // 启动新的轮询任务
        paymentStatusPollJob = viewModelScope.launch {
            // Successful queries, error results and exceptions all count against the 15 attempts.
            // Only a terminal status ends the loop early.
            while (pollCount < PAYMENT_STATUS_POLL_MAX_ATTEMPTS) {
                // Because the delay comes before the query, the first query goes out 2 s after
                // start. This gives the payment page time to open.
                delay(PAYMENT_STATUS_POLL_INTERVAL_MS)
                pollCount++

                try {
                    AppLogger.d("🔍 查询支付状态: attempt=$pollCount/${PAYMENT_STATUS_POLL_MAX_ATTEMPTS}")

                    // The payment service takes the id as text, for example 42 is sent as "42".
                    val result = paymentRepository.queryPaymentStatus(paymentId.toString())

                    when (result) {
                        is ApiResult.Success -> {
                            val payment = result.data
                            // A success with no data gives a null status, which falls into the
                            // else branch below and keeps the loop going.
                            val status = payment?.status
                            AppLogger.d("✅ 支付状态查询成功: status=$status")

                            // 检查支付状态
                            when (status) {
                                // After this, the intent poller decides the outcome and reports
                                // when the order exists.
                                PaymentStatus.SUCCESS -> {
                                    AppLogger.i("✅ 支付成功！开始轮询订单意向状态")
                                    // 轮询停止
                                    handlePaymentStatusPollingSuccess()
                                    return@launch
                                }

                                // Failure, cancellation and expiry differ only in the message
                                // passed to the handler.
                                PaymentStatus.FAILED -> {
                                    AppLogger.w("❌ 支付失败")
                                    handlePaymentStatusPollingFailure("支付失败")
                                    return@launch
                                }
                                PaymentStatus.CANCELLED -> {
                                    // 支付已取消
                                    AppLogger.w("⚠️ 支付已取消")
                                    handlePaymentStatusPollingFailure("支付已取消")
                                    return@launch
                                }
                                PaymentStatus.EXPIRED -> {
                                    // 支付已过期
                                    AppLogger.w("⏰ 支付已过期")
                                    handlePaymentStatusPollingFailure("支付已过期，请重新发起支付")
                                    return@launch
                                }

                                // pending/processing：继续轮询
                                else -> {
                                    AppLogger.d("⏳ 支付状态pending/processing，继续轮询...")
                                }
                            }
                        }

                        is ApiResult.Error -> {
                            // An error result is not terminal; the next attempt follows after the
                            // usual delay.
                            AppLogger.e("❌ 查询支付状态失败: ${result.message}")
                            // 继续轮询，可能是临时网络问题
                        }

                        else -> {
                        }
                    }
                } catch (e: Exception) {
                    // The delay at the top of the loop is outside this try, so cancelling the job
                    // while it waits stops the loop without reaching this handler.
                    AppLogger.e(e, "❌ 查询支付状态异常")
                    // 继续轮询
                }
            }

            // 超过最大轮询次数，仍然无法确定支付状态
            AppLogger.w("⏰ 支付状态查询超时（30秒）")
            // This is reached only when all 15 attempts end without a terminal status.
            handlePaymentStatusPollingTimeout()
        }
    }

    /**
     * 轮询订单意向状态（最多 6 次，间隔 2 秒）
     */
    fun checkOrderIntentStatus(forceRestart: Boolean = false) {
        // Without an intent id the call does nothing, which also covers calls from
        // onPaymentSuccess after the state has been reset.
        val intentId = _formState.value.orderIntentId ?: return

        // 如果已有轮询正在进行中且未要求重启，直接返回
        if (orderIntentStatusJob?.isActive == true && !forceRestart) {
            return
        }

        // 若强制重启或当前job未运行，取消旧job并启动新轮询
        orderIntentStatusJob?.cancel()
        // At most six queries are made. Success, failure, an error result or a null body ends the
        // loop early.
        orderIntentStatusJob = viewModelScope.launch {
            val maxPolls = 6
            repeat(maxPolls) { index ->
                when (val result = getOrderIntentStatusUseCase(intentId)) {
                    is ApiResult.Success -> {
                        val intentStatus = result.data
                        if (intentStatus == null) {
                            handleIntentFailure("订单状态未知，请稍后重试")
                            return@launch
                        }
                        // The status is compared in lowercase, so "SUCCESS" and "Success" both
                        // match.
                        val statusCode = intentStatus.status.lowercase()

                        // "success", "completed" and "succeeded" all count as success. Any other
                        // text, such as a pending status, falls through to the delay below.
                        when (statusCode) {
                            "success" -> {
                                handleIntentSuccess(intentStatus)
                                return@launch
                            }
                            "failed", "cancelled" -> {
                                handleIntentFailure(
                                    intentStatus.failReason ?: "支付失败，订单未创建"
                                )
                                return@launch
                            }
                            "completed", "succeeded" -> {
                                handleIntentSuccess(intentStatus)
                                return@launch
                            }
                        }

                        // Indexes 0 to 4 wait 2 s before the next query, and index 5 reports the
                        // timeout. This gives six queries over about 10 s of waiting. Any result
                        // kind other than Success or Error skips both the delay and the timeout
                        // for that round.
                        if (index < maxPolls - 1) {
                            delay(2_000)
                        } else {
                            // final timeout: mark pending but let user know
                            handleIntentPendingTimeout()
                        }
                    }
                    is ApiResult.Error -> {
                        // Unlike the payment poller, a single error result ends this poll at once
                        // and is handled as a failure.
                        handleIntentFailure(result.message ?: "查询订单状态失败")
                        return@launch
                    }
                    else -> Unit
                }
            }
        }
    }

    /**
     * ✅ 订单意向轮询超时时的处理：提示用户稍后在订单列表查看
     */
    private fun handleIntentPendingTimeout() {
        // The state stays PAYMENT_IN_PROGRESS and orderIntentId is kept, so a later
        // onPaymentSuccess or checkOrderIntentStatus call can resume polling. The buttons are
        // freed, but canEditForm is left as it was.
        _formState.update { state ->
            state.copy(
                orderCreationState = OrderCreationState.PAYMENT_IN_PROGRESS,
                errorMessage = "支付已完成，订单生成处理中，请稍后在订单列表查看",
                isPaymentInProgress = false,
                canModifyPaymentMethod = true,
                button86DisplayText = "支付并叫车"
            )
        }
    }

    /**
     * 订单意向成功，更新订单标识
     */
    private fun handleIntentSuccess(status: OrderIntentStatus) {
        // 停止轮询任务
        orderIntentStatusJob?.cancel()

        // 停止支付状态监听
        val paymentId = _formState.value.paymentId
        // The orderIntentStatusJob cancel above may cancel the caller's own poll. The speech and
        // reset coroutines below are launched on viewModelScope, not as children of that job, so
        // they still run.
        if (paymentId != null) {
            paymentStatusSyncService.stopMonitoringPayment(paymentId)
        }

        // orderId comes straight from the intent status and may be null.
        val orderId = status.orderId
        // The real order number is preferred, and the reserved number is used when the server has
        // not assigned one yet.
        val orderNumber = status.orderNumber ?: status.reservedOrderNumber

        // orderIntentId is cleared so that later checkOrderIntentStatus calls do nothing.
        _formState.update { state ->
            state.copy(
                orderCreationState = OrderCreationState.PAYMENT_SUCCESS,
                orderId = orderId,
                orderNumber = orderNumber,
                orderIntentId = null,
                intentOutTradeNo = null,
                reservedOrderNumber = status.reservedOrderNumber,
                errorMessage = null,
                isPaymentInProgress = false,
                canModifyPaymentMethod = false,
                canEditForm = false,
                button86DisplayText = "已支付"
            )
        }

        viewModelScope.launch {
            // Speech is launched separately, so it does not delay the reset timer.
            ttsManager.speak("支付成功，订单已创建", SpeechPriority.HIGH)
        }

        // 3秒后允许重新创建订单
        viewModelScope.launch {
            // The paid state stays visible for 3000 ms before the delayed reset clears every order
            // field.
            delay(3000)
            resetOrderCreationState()
        }
    }

    /**
     * viewModelScope is cancelled when the ViewModel is cleared, which already stops the collector
     * and the jobs. Stopping monitoring is the one step here that reaches outside the ViewModel.
     */
    override fun onCleared() {
        super.onCleared()
        _formState.value.paymentId?.let {
            paymentStatusSyncService.stopMonitoringPayment(it)
        }
        orderIntentStatusJob?.cancel()
        paymentStatusPollJob?.cancel()
        priceCalculationJob?.cancel()
    }

    // ================ 支付结果回调 ================
    /**
     * 处理Alipay H5支付失败事件
     */
    fun onPaymentError(message: String) {
        // The H5 error text is stored in errorMessage through the shared failure handler.
        handlePaymentFailed(message)
    }

    /**
     * 处理Alipay H5支付取消事件
     */
    fun onPaymentCancelled() {
        // Cancelling on the payment page goes through the same cleanup as a failure, but with its
        // own message.
        handlePaymentFailed("支付已取消，订单未创建")
    }

    /**
     * 处理Alipay H5支付成功事件：强制开始查询订单意向状态
     */
    fun onPaymentSuccess() {
        // This forces a fresh intent poll but leaves the payment poller running. If that poller
        // later sees SUCCESS, it restarts the intent poll once more.
        checkOrderIntentStatus(true)
    }

    // ================ 支付处理方法 ================

    /**
     * 为已存在订单发起支付
     */
    private fun initiatePaymentForExistingOrder() {
        // Only orderId is read from the snapshot.
        val currentState = _formState.value
        val orderId = currentState.orderId

        // Returns before any state change, so the tap has no visible effect.
        if (orderId == null) {
            AppLogger.e("订单ID不存在，无法发起支付")
            return
        }

        // 更新状态为支付进行中
        _formState.update {
            // The form is locked and shows the paying label before the coroutine starts.
            it.copy(
                orderCreationState = OrderCreationState.PAYMENT_IN_PROGRESS,
                isPaymentInProgress = true,
                paymentErrorMessage = null,
                showDuplicateOrderWarning = false,
                canModifyPaymentMethod = false,
                canEditForm = false,
                button86DisplayText = "支付中..."
            )
        }

        viewModelScope.launch {
            try {
                // 构建创建订单请求（用于获取支付参数）
                buildCreateOrderRequest("PREPAID")
            } catch (e: Exception) {
                AppLogger.e(e, "发起支付异常")

                // The only failure handled here is an exception, for example from a missing
                // coordinate or bad cargo text while building the request. It moves the state back
                // to PAYMENT_FAILED_ORDER_EXISTS, so the next tap comes back to this method.
                _formState.update {
                    it.copy(
                        isPaymentInProgress = false,
                        orderCreationState = OrderCreationState.PAYMENT_FAILED_ORDER_EXISTS,
                        button86DisplayText = "支付并叫车",
                        errorMessage = e.message ?: "支付启动异常"
                    )
                }
            }
        }
    }

    /**
     * 更新已存在订单为到付
     */
    private fun updateExistingOrderToCashOnDelivery() {
        // Only orderId is read from the snapshot.
        val currentState = _formState.value
        val orderId = currentState.orderId

        // Returns before any state change, so the tap has no visible effect.
        if (orderId == null) {
            AppLogger.e("订单ID不存在，无法更新为到付")
            return
        }

        // 更新状态为处理中
        _formState.update {
            // The second button shows an updating label while the coroutine runs.
            it.copy(
                isCreatingOrder = true,
                canEditForm = false,
                button87DisplayText = "更新中..."
            )
        }

        viewModelScope.launch {
            try {
                // 构建创建订单请求（用于获取订单详情）
                buildCreateOrderRequest("COD")
            } catch (e: Exception) {
                AppLogger.e(e, "更新订单为到付异常")

                // An exception restores the second button and clears isCreatingOrder, but leaves
                // canEditForm false.
                _formState.update {
                    it.copy(
                        isCreatingOrder = false,
                        button87DisplayText = "到付",
                        errorMessage = e.message ?: "更新订单异常"
                    )
                }
            }
        }
    }

    // ================ 辅助方法 ================

    private suspend fun buildCreateOrderRequest(paymentMethod: String): CreateOrderRequestDto {
        // This is a suspend function because it fetches the user profile. getOrNull turns a failed
        // lookup into null, so the fallbacks below apply.
        val formState = _formState.value
        val userProfile = userRepository.getUserProfile().getOrNull()

        // 从 formState 中收集参数，空白的姓名和电话回退到用户资料
        val senderAddress = formState.senderAddress
        // validateFormData does not check coordinates. A null coordinate makes !! throw a
        // NullPointerException, and every caller's catch block turns that into a failure state.
        val senderLatitude = formState.senderLatitude!!
        val senderLongitude = formState.senderLongitude!!
        // A blank name falls back to the profile nickname, and then to a fixed default. For
        // example, a blank name with a null nickname gives the default text.
        val senderName = formState.senderName.takeIf { it.isNotBlank() } ?: userProfile?.nickname ?: "货主"
        val senderContactPhone = formState.senderContactPhone.takeIf { it.isNotBlank() } ?: userProfile?.phone ?: ""

        val receiverAddress = formState.receiverAddress
        val receiverLatitude = formState.receiverLatitude!!
        val receiverLongitude = formState.receiverLongitude!!
        // Each fallback is tried in order: the receiver's own value, then the sender's, then the
        // profile, then a default. For example, a blank receiver name with sender name "X" gives
        // "X".
        val receiverName = formState.receiverName.takeIf { it.isNotBlank() }
            ?: formState.senderName.takeIf { it.isNotBlank() }
            ?: userProfile?.nickname ?: "收货人"
        val receiverContactPhone = formState.receiverContactPhone.takeIf { it.isNotBlank() }
            ?: formState.senderContactPhone.takeIf { it.isNotBlank() }
            ?: userProfile?.phone ?: ""

        // ✅ 构建货物明细信息，长宽高乘以 100 后提交
        val cargoItem = CargoItemDto(
            formState.cargoName,
            formState.cargoWeight.toDouble(),
            formState.cargoVolume.toDouble(),
            1,
            (formState.cargoLength.toDoubleOrNull() ?: 0.0) * 100.0,
            (formState.cargoWidth.toDoubleOrNull() ?: 0.0) * 100.0,
            (formState.cargoHeight.toDoubleOrNull() ?: 0.0) * 100.0,
            formState.cargoRemark
        )
        val cargoInfo = listOf(cargoItem)

        // Arguments are positional, so their order must match the CreateOrderRequestDto
        // constructor. The sender name and contact phone are passed twice, as pickup contact and
        // as order contact.
        return CreateOrderRequestDto(
            // 发货方信息
            senderLatitude,
            senderLongitude,
            senderAddress,
            formState.originAddressSimplified,
            senderName,
            senderContactPhone,
            // 收货方信息
            receiverLatitude,
            receiverLongitude,
            receiverAddress,
            formState.destinationAddressSimplified,
            receiverName,
            receiverContactPhone,
            null,
            formState.serviceType,
            null,
            cargoInfo,
            formState.appointmentTime,
            null,
            senderName,
            senderContactPhone,
            formState.cargoRemark,
            paymentMethod,
            formState.paymentPayer,
            reservedOrderNumber = formState.reservedOrderNumber,
            orderType = formState.orderType,
            scheduledPickupTime = formState.scheduledPickupTime
        )
    }

    /**
     * The checks run in order and stop at the first failure. Each failure writes only
     * errorMessage, and the caller adjusts the other fields.
     */
    private fun validateFormData(): Boolean {
        val formState = _formState.value

        // Only blank address text is rejected here; missing coordinates are not checked.
        if (formState.senderAddress.isBlank()) {
            _formState.update { it.copy(errorMessage = "请填写发货地址") }
            return false
        }

        if (formState.receiverAddress.isBlank()) {
            _formState.update { it.copy(errorMessage = "请填写收货地址") }
            return false
        }

        if (formState.cargoName.isBlank()) {
            _formState.update { it.copy(errorMessage = "请填写货物名称") }
            return false
        }

        // The weight must parse and be positive. For example, "2.5" passes, while "0", "-1" and
        // "abc" fail.
        val weight = formState.cargoWeight.toDoubleOrNull()
        if (weight == null || weight <= 0) {
            _formState.update { it.copy(errorMessage = "请输入有效的货物重量") }
            return false
        }

        // ✅ 检查货物体积
        val volume = formState.cargoVolume.toDoubleOrNull()
        // The volume is checked with the same rule as the weight.
        if (volume == null || volume <= 0) {
            _formState.update { it.copy(errorMessage = "请输入有效的货物体积") }
            return false
        }

        // Passing this check does not guarantee that buildCreateOrderRequest succeeds, because its
        // coordinate !! checks are still ahead.
        return true
    }

    private fun restoreFormData() {}
}
