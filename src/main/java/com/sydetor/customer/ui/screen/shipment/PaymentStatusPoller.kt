/*
 * Polls an order intent's payment status up to 30 times, 2 seconds apart, so for about 60 seconds
 * at most. A completed status calls finalizeOrderIntent with the order number. A failed or expired
 * status, or an error result, calls handlePaymentFailure. Each of these ends the loop at once.
 */
package com.sydetor.customer.ui.screen.shipment

import app.imagecompress.ApiResult
import kotlinx.coroutines.delay

/**
 * 轮询订单意图的支付状态：最多 30 次、每次间隔 2 秒。
 * 完成后走 finalizeOrderIntent，失败、查询出错或超时走 handlePaymentFailure。
 */
internal class PaymentStatusPoller(
    private val intentId: Long,
    private val model: CreateShipmentViewModel,
    private val orderNo: String
) {
    suspend operator fun invoke() {
        // Records whether a terminal branch ran; if none did, the loop used up every attempt and a
        // timeout failure is reported after it.
        var finalized = false
        val maxAttempts = 30
        val intervalMs = 2000L
        var attempt = 0
        while (attempt < maxAttempts) {
            when (val statusResult =
                model.getOrderIntentStatusUseCase.invoke(intentId)) {
                is ApiResult.Success -> {
                    val status = statusResult.data
                    if (status != null) {
                        // Lowercasing makes "COMPLETED" and "completed" match alike.
                        val statusStr = status.status.lowercase()
                        if (statusStr == "completed") {
                            model.finalizeOrderIntent(status, orderNo)
                            finalized = true
                            break
                        }
                        if (statusStr == "failed" || statusStr == "expired") {
                            model.handlePaymentFailure(status.failReason ?: "支付未完成，请重新下单")
                            finalized = true
                            break
                        }
                    }
                }

                is ApiResult.Error -> {
                    model.handlePaymentFailure(statusResult.message ?: "查询支付状态失败")
                    finalized = true
                    break
                }

                else -> {}
            }
            // Reached for a null status, a non-terminal status, or a result that is neither
            // Success nor Error; each of these counts as one attempt.
            delay(intervalMs)
            attempt++
        }
        if (!finalized) {
            model.handlePaymentFailure("支付确认超时，请稍后在订单列表查看状态")
        }
    }
}
