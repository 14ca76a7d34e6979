/*
 * Logs MQTT connection status changes without touching view-model state, so one stateless object
 * can serve any collection.
 */
package com.sydetor.customer.ui.viewmodel

import android.util.Log
import com.sydetor.customer.service.HiveMqttCustomerService
import kotlinx.coroutines.flow.FlowCollector

internal object MqttConnectionStatusCollector : FlowCollector<HiveMqttCustomerService.ConnectionStatus> {
    override suspend fun emit(value: HiveMqttCustomerService.ConnectionStatus) {
        // Connected logs at debug level, Disconnected at warning with its reason, and Error at
        // error with its message. Any other status is logged as its string form.
        when (value) {
            is HiveMqttCustomerService.ConnectionStatus.Connected ->
                Log.d("OrderTrackingV2VM", "MQTT连接已建立")

            is HiveMqttCustomerService.ConnectionStatus.Disconnected ->
                Log.w("OrderTrackingV2VM", "MQTT连接断开: ${value.reason}")

            is HiveMqttCustomerService.ConnectionStatus.Error ->
                Log.e("OrderTrackingV2VM", "MQTT连接错误: ${value.message}")

            else ->
                Log.d("OrderTrackingV2VM", "MQTT连接状态: $value")
        }
    }
}
