/*
 * Exposes two observable results to the UI, a price quote and an order's price breakdown, each
 * held in a StateFlow that starts as Idle. A quote request is first validated by the use case. On
 * failure the quote state is set to Error directly; otherwise every result the use case's flow
 * emits is copied into the quote state. The private and public quote paths share one job slot, so
 * starting either cancels the quote still running. Breakdown loads go through the price service
 * and are not cancelled by a newer call.
 */
package com.sydetor.customer.ui.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.api.PriceService
import app.imagecompress.ApiResult
import com.sydetor.customer.domain.model.PriceBreakdownV2
import com.sydetor.customer.domain.model.PriceCalculationV2Request
import com.sydetor.customer.domain.model.PriceCalculationV2Response
import com.sydetor.customer.domain.model.PriceCargoItem
import com.sydetor.customer.domain.usecase.CalculatePriceV2UseCase
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

/**
 * 计价逻辑V2版本的ViewModel
 */
@HiltViewModel
class PriceCalculationV2ViewModel @Inject constructor(
    private val calculatePriceV2UseCase: CalculatePriceV2UseCase,
    private val priceRepository: PriceService
) : ViewModel() {

    // 计价状态
    private val _priceCalculationState = MutableStateFlow<ApiResult<PriceCalculationV2Response>>(ApiResult.Idle())
    /**
     * Read-only view for observers. Only this class writes the backing flow, and
     * clearPriceCalculationState resets it to Idle.
     */
    val priceCalculationState: StateFlow<ApiResult<PriceCalculationV2Response>> = _priceCalculationState.asStateFlow()

    // 计价明细状态
    private val _priceBreakdownState = MutableStateFlow<ApiResult<PriceBreakdownV2>>(ApiResult.Idle())
    val priceBreakdownState: StateFlow<ApiResult<PriceBreakdownV2>> = _priceBreakdownState.asStateFlow()

    /**
     * Holds the running quote coroutine so that a newer request can cancel it. Breakdown loads are
     * not tracked here.
     */
    private var calculatePriceJob: Job? = null

    /**
     * 计算价格
     */
    fun calculatePriceV2(request: PriceCalculationV2Request) {
        // Cancelling first keeps an older quote from overwriting the state after this newer one
        // has emitted.
        calculatePriceJob?.cancel()
        calculatePriceJob = viewModelScope.launch {
            // 验证请求参数
            val validationResult = calculatePriceV2UseCase.validateRequest(request)
            if (validationResult.isFailure) {
                // The validation failure's own message is used when present; the fixed text
                // appears only when that message is null.
                _priceCalculationState.value = ApiResult.Error(
                    message = validationResult.exceptionOrNull()?.message ?: "请求参数无效"
                )
                // Returning here skips the calculation call, so no quote flow is collected for a
                // request that failed validation.
                return@launch
            }

            // 执行计价
            calculatePriceV2UseCase.calculatePriceV2(request).collect { result ->
                _priceCalculationState.value = result
            }
        }
    }

    /**
     * 计算价格（公开接口）
     */
    fun calculatePriceV2Public(request: PriceCalculationV2Request) {
        // Same cancel, validate and collect sequence as calculatePriceV2, differing only in the
        // use case call. Because both share calculatePriceJob, a public quote cancels a private
        // one and vice versa.
        calculatePriceJob?.cancel()
        calculatePriceJob = viewModelScope.launch {
            // 验证请求参数
            val validationResult = calculatePriceV2UseCase.validateRequest(request)
            if (validationResult.isFailure) {
                _priceCalculationState.value = ApiResult.Error(
                    message = validationResult.exceptionOrNull()?.message ?: "请求参数无效"
                )
                return@launch
            }

            // 执行公开计价
            calculatePriceV2UseCase.calculatePriceV2Public(request).collect { result ->
                _priceCalculationState.value = result
            }
        }
    }

    /**
     * 获取订单计价明细（V2版本）
     */
    fun getOrderPriceBreakdownV2(orderId: String) {
        // Each call starts a new collector without cancelling earlier ones, so several loads can
        // write the breakdown state and the latest emission stays.
        viewModelScope.launch {
            priceRepository.getOrderPriceBreakdownV2(orderId).collect { result ->
                _priceBreakdownState.value = result
            }
        }
    }

    /**
     * 清除计价状态
     */
    fun clearPriceCalculationState() {
        // Only the state is reset. calculatePriceJob keeps running, and its later emissions still
        // reach the state.
        _priceCalculationState.value = ApiResult.Idle()
    }

    /**
     * 清除计价明细状态
     */
    fun clearPriceBreakdownState() {
        _priceBreakdownState.value = ApiResult.Idle()
    }

    /**
     * 格式化价格显示
     */
    fun formatPrice(price: Double, currency: String = "CNY"): String {
        // String.format uses the default locale. For example, 12.5 with "USD" gives "$12.50" and
        // with "EUR" gives "12.50 EUR".
        return when (currency) {
            "CNY" -> "¥%.2f".format(price)
            "USD" -> "$%.2f".format(price)
            else -> "%.2f %s".format(price, currency)
        }
    }

    /**
     * 获取当前计价状态的描述文本
     */
    fun getPriceStateDescription(): String {
        // Reads the current value once rather than observing it. A Success whose data is null
        // shows as "¥0.00".
        return when (val state = _priceCalculationState.value) {
            is ApiResult.Idle -> "等待计价"
            is ApiResult.Pending -> "计算中..."
            is ApiResult.Success -> "计价完成：${formatPrice(state.data?.totalPrice ?: 0.0, state.data?.currency ?: "CNY")}"
            is ApiResult.Error -> "计价失败：${state.message}"
        }
    }

    /**
     * 快速计价方法
     */
    fun quickCalculatePrice(
        senderLat: Double,
        senderLng: Double,
        receiverLat: Double,
        receiverLng: Double,
        cargoValue: Double,
        cargoWeight: Double = cargoValue / 285.71,
        serviceType: String = "LTL",
        isPublic: Boolean = false
    ) {
        // Sends a single cargo item with a fixed name and quantity 1. With the default weight, a
        // cargoValue of 571.42 yields a weight of 2.0.
        val request = PriceCalculationV2Request(
                originLat = senderLat,
                originLng = senderLng,
                destinationLat = receiverLat,
                destinationLng = receiverLng,
                serviceType = serviceType,
                items = listOf(
                PriceCargoItem(
                    "货物",
                    cargoValue,
                    cargoWeight,
                    1
                )
            )
        )

        // isPublic only chooses the use case call; validation and state updates are identical on
        // both paths.
        if (isPublic) {
            calculatePriceV2Public(request)
        } else {
            calculatePriceV2(request)
        }
    }
}
