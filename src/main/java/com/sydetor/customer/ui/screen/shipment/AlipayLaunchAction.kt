/*
 * Starts the Alipay SDK through the view model once the shipment state holds a pending Alipay
 * payment; each unmet precondition ends the call silently, with no retry here.
 */
package com.sydetor.customer.ui.screen.shipment

import android.app.Activity
import android.util.Log
import androidx.compose.runtime.MutableState

class AlipayLaunchAction(
    private val activity: Activity?,
    private val model: CreateShipmentViewModel,
    private val state: MutableState<ShipmentState>
) {
    fun invoke() {
        val currentState = shipmentStateOf(state)
        if (!currentState.isAlipayPending()) return

        val orderInfo = currentState.alipayOrderInfo
        val signature = currentState.alipaySignature
        if (orderInfo.isNullOrBlank() || signature.isNullOrBlank()) return
        // Without an activity the SDK is not started, and this method leaves the state as it was.
        val rawActivity = activity ?: return
        Log.d("CreateShipmentScreen", "检测到待调起的支付宝支付，尝试拉起SDK")
        model.processAlipayPayment(rawActivity)
    }
}
