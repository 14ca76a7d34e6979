/*
 * Logs each MQTT order status message with its order id and status, then hands it to the view
 * model.
 */
package com.sydetor.customer.ui.viewmodel

import android.util.Log
import com.sydetor.customer.service.HiveMqttCustomerService
import kotlinx.coroutines.flow.FlowCollector

internal class MqttOrderStatusCollector(
    private val model: OrderTrackingV2ViewModel
) : FlowCollector<HiveMqttCustomerService.OrderStatusMessage> {
    override suspend fun emit(value: HiveMqttCustomerService.OrderStatusMessage) {
        Log.d("OrderTrackingV2VM", "收到MQTT订单状态更新: " + value.order_id + " -> " + value.status)
        model.handleMqttOrderStatusUpdate(value)
        // The refresh is scheduled only after the handler returns, and it is scheduled for every
        // status message.
        model.scheduleLightweightRefresh()
    }
}
