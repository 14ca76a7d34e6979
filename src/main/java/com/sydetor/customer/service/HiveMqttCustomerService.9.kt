package com.sydetor.customer.service

import android.content.Context
import com.hivemq.client.mqtt.MqttClient
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow

/**
 * Singleton so the app shares one MQTT client and one set of flows.
 */
@Singleton
class HiveMqttCustomerService @Inject constructor(
    @ApplicationContext private val context: Context,
    private val tokenManager: TokenManager
) {
    // MQTT客户端
    private var mqttClient: MqttClient? = null
    
    // 消息流
    private val _driverLocationFlow = MutableSharedFlow<DriverLocationMessage>(replay = 1)
    /**
     * Replay 1 means a new collector gets only the latest driver position; older positions are
     * dropped.
     */
    val driverLocationFlow: Flow<DriverLocationMessage> = _driverLocationFlow
    
    /**
     * Replay 10 lets a late collector still see the recent status changes, not just the last one.
     */
    private val _orderStatusFlow = MutableSharedFlow<OrderStatusMessage>(replay = 10)
    val orderStatusFlow: Flow<OrderStatusMessage> = _orderStatusFlow
    
    /**
     * Replay 5 keeps the last few system messages for collectors that start later.
     */
    private val _systemMessagesFlow = MutableSharedFlow<SystemMessage>(replay = 5)
    val systemMessagesFlow: Flow<SystemMessage> = _systemMessagesFlow
    
    // 消息数据类
    data class DriverLocationMessage(
        val type: String,
        val driver_id: Long,
        val latitude: Double,
        val longitude: Double,
        val speed: Float,
        val heading: Float,
        val timestamp: Long
    )
    
    data class OrderStatusMessage(
        val type: String,
        val order_id: String,
        val status: String,
        val driver_id: Long?,
        val estimated_arrival_time: Long?,
        val timestamp: Long
    )
    
    data class SystemMessage(
        val type: String,
        val title: String?,
        val content: String,
        val timestamp: Long
    )
}
