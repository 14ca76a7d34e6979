/*
 * Routes each MQTT connection state into ConnectionPriorityManager when this collector is passed
 * to a state flow's collect: CONNECTED calls onMqttConnected, DISCONNECTED and ERROR call
 * onMqttConnectionLost, and CONNECTING only logs.
 */
package com.sydetor.customer.util

import android.util.Log
import com.sydetor.customer.service.ConnectionPriorityManager
import com.sydetor.customer.service.MqttConnectionState
import kotlinx.coroutines.flow.FlowCollector

/**
 * MQTT状态监听（自动处理切换逻辑）
 */
class MqttStateCollector(
    private val manager: ConnectionPriorityManager
) : FlowCollector<MqttConnectionState> {
    override suspend fun emit(value: MqttConnectionState) {
        when (value) {
            MqttConnectionState.CONNECTED -> {
                manager.onMqttConnected()
            }
            // Both loss states share one handler, so the manager cannot tell an error from a clean
            // disconnect.
            MqttConnectionState.DISCONNECTED,
            MqttConnectionState.ERROR -> {
                manager.onMqttConnectionLost()
            }
            MqttConnectionState.CONNECTING -> {
                Log.d("ConnectionPriorityManager", "MQTT连接中...")
            }
        }
    }
}
