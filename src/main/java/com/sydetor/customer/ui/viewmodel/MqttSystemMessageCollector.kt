/*
 * Logs the content of each MQTT system message, then passes the whole message to the view model's
 * handler.
 */
package com.sydetor.customer.ui.viewmodel

import android.util.Log
import com.sydetor.customer.service.HiveMqttCustomerService
import kotlinx.coroutines.flow.FlowCollector

internal class MqttSystemMessageCollector(
    private val model: OrderTrackingV2ViewModel
) : FlowCollector<HiveMqttCustomerService.SystemMessage> {
    override suspend fun emit(value: HiveMqttCustomerService.SystemMessage) {
        Log.d("OrderTrackingV2VM", "收到MQTT系统消息: " + value.content)
        model.handleMqttSystemMessage(value)
    }
}
