/*
 * Waits 30 seconds, then, if the form still shows an order being created, clears that flag and
 * sets a timeout error. If creation has already finished, the state is left unchanged.
 */
package com.sydetor.customer.ui.screen.shipment

import android.util.Log
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.update

/**
 * 下单 30 秒后若订单仍在创建中，则提示订单创建超时。
 */
internal class OrderTimeoutWatcher(private val model: CreateShipmentViewModel) {
    suspend operator fun invoke() {
        delay(30000L)
        if (model._formState.value.isCreatingOrder) {
            Log.w("CreateShipmentVM", "订单创建超时")
            model._formState.update { s ->
                s.copy(
                    isCreatingOrder = false,
                    orderCreationError = "订单创建超时，请检查网络连接后重试"
                )
            }
        }
    }
}
