/*
 * Private extension helpers that drive order creation on EnhancedCreateShipmentViewModel through
 * its _formState flow, its paymentStatusSyncService and coroutines in viewModelScope. After an
 * order is created, one helper speaks a confirmation and schedules a state reset. The payment
 * helper stores a new payment id in the form state, then starts monitoring that id, and falls back
 * to a retryable failed state on error. The cash-on-delivery helper switches the state to the
 * cash-on-delivery display, stops monitoring the payment id it is given, and schedules the same
 * reset three seconds later.
 */
package com.sydetor.customer.ui.screen.shipment

import androidx.lifecycle.viewModelScope
import com.sydetor.customer.domain.model.OrderCreationState
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.updateAndGet
import kotlinx.coroutines.launch
import logging.AppLogger
import tts.SpeechPriority

private fun EnhancedCreateShipmentViewModel.speakOrderCreated() {
    // 播放语音提示
    viewModelScope.launch {
        // Speech and the reset timer run in separate coroutines, so the three-second countdown
        // starts at once instead of waiting on the speak call.
        ttsManager.speak("订单创建成功", SpeechPriority.HIGH)
    }

    // 3秒后自动重置状态
    viewModelScope.launch {
        delay(3000)
        resetOrderCreationState()
    }
}

/**
 * 开始支付监听
 */
private suspend fun EnhancedCreateShipmentViewModel.startPaymentMonitoring(orderCreation: EnhancedShipmentFormState, orderId: Long?)
 {
        try {
            // 1. 生成支付ID
            val paymentId = System.currentTimeMillis()

            // The id is written to the form state before monitoring starts, so that a later
            // snapshot of the state can carry it to stopMonitoringPayment.
            _formState.updateAndGet { it.copy(
                paymentId = paymentId
            )}

            // 3. 开始监听支付状态
            paymentStatusSyncService.startMonitoringPayment(
                paymentId = paymentId,
                orderId = orderId
            )

            // 4. 记录日志
            AppLogger.instance.info("开始监听支付状态: paymentId=$paymentId, orderId=$orderId")
        } catch (e: Exception) {
            AppLogger.instance.error(e, "发起支付异常")
            _formState.updateAndGet { it.copy(
                orderCreationState = OrderCreationState.PAYMENT_FAILED_ORDER_EXISTS,
                isProcessingPayment = false,
                errorMessage = e.message ?: "支付发起失败",
                showErrorDialog = true,
                showRetryButton = true,
                retryActionText = "重新支付"
            )}
        }
    }

/**
 * 标记订单为货到付款模式
 */
private suspend fun EnhancedCreateShipmentViewModel.markAsCashOnDelivery(orderCreation: EnhancedShipmentFormState, orderId: Long?)
 {
        try {
            // 1. 设置支付方式为到付
            delay(1000)
            _formState.updateAndGet { it.copy(
                orderCreationState = OrderCreationState.CASH_ON_DELIVERY_SELECTED,
                isCreatingOrder = false,
                errorMessage = null,
                isUpdatingOrder = false,
                showErrorDialog = false,
                showRetryButton = false,
                retryActionText = "已改为到付",
                paymentMethodDisplayName = "已选择到付"
            )}

            // 2. 停止支付监听
            orderCreation.paymentId?.let { paymentId ->
                paymentStatusSyncService.stopMonitoringPayment(paymentId)
            }

            // 3. 记录日志
            AppLogger.instance.info("订单已更新为到付: orderId=$orderId")

            // 4. 3秒后可以重新选择支付方式
            viewModelScope.launch {
                delay(3000)
                resetOrderCreationState()
            }
        } catch (e: CancellationException) {
            // Cancellation is rethrown so the caller's coroutine still ends cancelled instead of
            // being turned into an orderError state.
            throw e
        } catch (e: Exception) {
            AppLogger.instance.error(e, "更新订单为到付失败")
            _formState.updateAndGet { it.copy(
                isCreatingOrder = false,
                orderError = e.message ?: "更新订单失败",
                showRetryButton = true,
                paymentMethodDisplayName = "到付"
            )}
        }
    }
