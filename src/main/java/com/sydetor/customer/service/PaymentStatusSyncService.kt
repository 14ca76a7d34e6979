/*
 * Merges payment status from two MQTT streams and from a one-off repository query into one shared
 * flow of PaymentStatusUpdate values. Construction starts two collectors that feed the MQTT
 * handlers, which map raw status strings to PaymentStatus and emit them. Callers register a
 * payment with startMonitoringPayment, which ensures a connection, arms a timeout and queries the
 * current status. A final status, the timeout or a direct call to stopMonitoringPayment
 * unregisters the id. The id set and the timeout map are shared between caller threads and
 * coroutines, so every access to them locks on monitoringPaymentIds.
 */
package com.sydetor.customer.service

import logging.AppLogger
import app.api.PaymentService
import com.sydetor.customer.domain.model.PaymentStatus
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import org.json.JSONObject

/**
 * 支付状态同步服务
 * 统一管理来自不同渠道的支付状态更新（MQTT推送、初始查询等）
 * 提供统一的支付状态更新流
 */
@Singleton
class PaymentStatusSyncService @Inject constructor(
    private val hiveMqttCustomerService: HiveMqttCustomerService,
    private val paymentRepository: PaymentService
) {
    
    /**
     * SupervisorJob keeps one failing child, such as a collector, from cancelling its siblings,
     * and Dispatchers.IO suits the network calls made here.
     */
    private val serviceScope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
    
    // 统一的支付状态更新流
    private val _paymentStatusFlow = MutableSharedFlow<PaymentStatusUpdate>(
        replay = 1, 
        extraBufferCapacity = 10
    )
    /**
     * With replay = 1, a new collector at once gets the latest update, which may belong to another
     * paymentId, so collectors should filter by id. Beyond the replay slot, ten extra buffered
     * values let emit return without waiting for slow collectors; after that, emit suspends.
     */
    val paymentStatusFlow: SharedFlow<PaymentStatusUpdate> = _paymentStatusFlow.asSharedFlow()
    
    // 正在监听支付状态的支付ID集合，避免重复监听
    private val monitoringPaymentIds = mutableSetOf<Long>()

    // 每个支付ID对应的超时任务，由 monitoringPaymentIds 的锁保护
    private val timeoutJobs = mutableMapOf<Long, Job>()
    
    /**
     * This block must stay below the field declarations, because the launched collectors can run
     * on IO threads before the constructor returns and will touch those fields.
     */
    init {
        setupMqttPaymentListener()
    }
    
    /**
     * 处理来自MQTT的纯文本订单状态消息
     */
    private suspend fun handleMqttOrderStatusMessage(message: HiveMqttCustomerService.OrderStatusMessage) {
        try {
            // An order_id that is not numeric ends the handler silently.
            val orderId = message.order_id.toLongOrNull() ?: return
            val statusString = message.status
            
            // The status is matched case-insensitively below, so "PAID" and "payment_success" both
            // become SUCCESS. Any unrelated value returns without emitting.
            AppLogger.debug("收到MQTT订单状态消息: orderId=$orderId, status=$statusString")
            
            // 解析支付状态
            val paymentStatus = when (statusString.lowercase()) {
                "payment_pending" -> PaymentStatus.PENDING
                "paid", "payment_success" -> PaymentStatus.SUCCESS
                "payment_failed" -> PaymentStatus.FAILED
                "cancelled" -> PaymentStatus.CANCELLED
                else -> return // 非支付相关状态，忽略
            }
            
            // 查找对应的支付ID
            val paymentId = findPaymentIdByOrderId(orderId) ?: return
            
            // 发出支付状态更新
            _paymentStatusFlow.emit(
                PaymentStatusUpdate(
                    paymentId = paymentId,
                    orderId = orderId,
                    status = paymentStatus,
                    source = PaymentStatusSource.MQTT,
                    timestamp = message.timestamp,
                    extraData = null
                )
            )
            
            AppLogger.debug("MQTT支付状态更新: paymentId=$paymentId, orderId=$orderId, status=$paymentStatus")
            
            // 如果是最终状态，停止监听
            if (paymentStatus.isFinalStatus()) {
                // This path does not check monitoringPaymentIds first; stopping an id that is not
                // registered only removes nothing and cancels nothing.
                stopMonitoringPayment(paymentId)
            }
            
        } catch (e: Exception) {
            // Catching here keeps the collect loop alive, so one bad message does not end handling
            // of later ones.
            AppLogger.error(e, "处理MQTT订单状态消息失败: $message")
        }
    }
    
    /**
     * 处理来自MQTT的系统消息
     */
    private suspend fun handleMqttSystemMessage(message: HiveMqttCustomerService.SystemMessage) {
        try {
            // Every other system message type is ignored.
            if (message.type == "payment_status_update") {
                val content = message.content
                val jsonObject = JSONObject(content)
                // optLong returns the -1 sentinel when the key is absent or not numeric. An
                // order_id of -1 becomes null. Content that is not a JSON object throws, which the
                // catch below logs.
                val paymentId = jsonObject.optLong("payment_id", -1L)
                val orderId = jsonObject.optLong("order_id", -1L).takeIf { it != -1L }
                val statusString = jsonObject.optString("status", "")
                
                // For example, {"payment_id":42,"status":""} is rejected here, as is a message
                // without payment_id.
                if (paymentId == -1L || statusString.isEmpty()) {
                    AppLogger.warn("MQTT系统消息格式无效: $content")
                    return
                }
                
                // 检查是否需要监听这个支付
                val isMonitoring = synchronized(monitoringPaymentIds) {
                    monitoringPaymentIds.contains(paymentId)
                }
                
                // System messages for ids not registered through startMonitoringPayment are
                // dropped before their status is parsed.
                if (!isMonitoring) {
                    AppLogger.debug("收到非监听支付的MQTT系统消息: paymentId=$paymentId")
                    return
                }
                
                // This path uses the short vocabulary ("success", "failed"). An "extra" key whose
                // value is not an object makes getJSONObject throw, so the catch logs it and
                // nothing is emitted.
                val paymentStatus = parsePaymentStatus(statusString) ?: return
                
                // 发出支付状态更新
                _paymentStatusFlow.emit(
                    PaymentStatusUpdate(
                        paymentId = paymentId,
                        orderId = orderId,
                        status = paymentStatus,
                        source = PaymentStatusSource.MQTT,
                        timestamp = message.timestamp,
                        extraData = if (jsonObject.has("extra")) jsonObject.getJSONObject("extra").toString() else null
                    )
                )
                
                AppLogger.debug("MQTT系统消息支付状态更新: paymentId=$paymentId, status=$paymentStatus")
                
                // 如果是最终状态，停止监听
                if (paymentStatus.isFinalStatus()) {
                    stopMonitoringPayment(paymentId)
                }
            }
            
        } catch (e: Exception) {
            AppLogger.error(e, "处理MQTT系统消息失败: $message")
        }
    }
    
    
    /**
     * 判断是否是最终状态（支付完成）
     */
    private fun PaymentStatus.isFinalStatus(): Boolean {
        // PENDING is not final, so a pending update keeps the id registered and its timeout
        // running.
        return this == PaymentStatus.SUCCESS || this == PaymentStatus.FAILED || this == PaymentStatus.CANCELLED
    }
    
    /**
     * 解析支付状态字符串
     */
    private fun parsePaymentStatus(statusString: String): PaymentStatus? {
        // Returns null instead of throwing, so callers can drop the message with ?: return. For
        // example, "Paid" maps to SUCCESS.
        return when (statusString.lowercase()) {
            "pending" -> PaymentStatus.PENDING
            "success" -> PaymentStatus.SUCCESS
            "failed" -> PaymentStatus.FAILED
            "cancelled" -> PaymentStatus.CANCELLED
            "paid" -> PaymentStatus.SUCCESS
            else -> {
                AppLogger.warn("未知的支付状态: $statusString")
                null
            }
        }
    }
    
    /**
     * 设置MQTT支付监听器
     */
    private fun setupMqttPaymentListener() {
        // Each stream has its own coroutine, so a handler suspended on a full buffer delays only
        // its own stream. Each collect runs until serviceScope is cancelled.
        serviceScope.launch {
            // 监听MQTT订单状态消息（纯文本格式）
            hiveMqttCustomerService.orderStatusMessages.collect { message ->
                handleMqttOrderStatusMessage(message)
            }
        }
        
        serviceScope.launch {
            // 监听MQTT系统消息
            hiveMqttCustomerService.systemMessages.collect { message ->
                handleMqttSystemMessage(message)
            }
        }
    }
    
    /**
     * 开始监听特定支付的状态更新
     * @param paymentId 支付ID
     * @param orderId 订单ID（可选，用于日志和状态更新）
     * @param timeoutMinutes 监听超时时间（分钟）
     */
    fun startMonitoringPayment(
        paymentId: Long,
        orderId: Long? = null,
        timeoutMinutes: Long = 30L
    ) {
        AppLogger.debug("开始监听支付状态: paymentId=$paymentId, orderId=$orderId")
        
        // The check and the add share one lock, so concurrent calls with the same id register it
        // once. A duplicate call returns early and ignores its orderId and timeoutMinutes, with no
        // new timeout and no new query.
        synchronized(monitoringPaymentIds) {
            if (monitoringPaymentIds.contains(paymentId)) {
                AppLogger.warn("支付ID $paymentId 已在监听中")
                return
            }
            monitoringPaymentIds.add(paymentId)
        }
        
        // 确保MQTT连接用于这个支付的监听
        subscribeToMqttPaymentTopic(paymentId)
        
        // 设置监听超时
        synchronized(monitoringPaymentIds) { timeoutJobs[paymentId] = serviceScope.launch {
            // With the default of 30 minutes this is 1,800,000 ms. A value of zero or less stops
            // monitoring at once. This job is cancelled when monitoring of this id ends.
            delay(timeoutMinutes * 60 * 1000) // 转换为毫秒
            stopMonitoringPayment(paymentId)
            // This still logs, because the stop call above cancels this job and cancellation only
            // takes effect at the next suspension point.
            AppLogger.warn("支付监听超时: paymentId=$paymentId")
        } }
        
        // 立即查询一次当前状态
        serviceScope.launch {
            try {
                // The id is sent as a string. A null data field emits nothing. This query runs
                // concurrently with MQTT handling, so its update may arrive after an MQTT one; the
                // source field tells them apart.
                val result = paymentRepository.queryPaymentStatus(paymentId.toString())
                result.data?.let { paymentResponse ->
                    _paymentStatusFlow.emit(
                        PaymentStatusUpdate(
                            paymentId = paymentId,
                            orderId = orderId,
                            status = paymentResponse.status,
                            source = PaymentStatusSource.INITIAL_QUERY,
                            timestamp = System.currentTimeMillis()
                        )
                    )
                }
            } catch (e: Exception) {
                AppLogger.error(e, "查询初始支付状态失败: paymentId=$paymentId")
            }
        }
    }
    
    /**
     * 停止监听特定支付的状态更新
     */
    fun stopMonitoringPayment(paymentId: Long) {
        AppLogger.debug("停止监听支付状态: paymentId=$paymentId")
        
        // Start uses the same lock. A timeout and a final MQTT status may both stop the same id,
        // and the second call leaves the collections unchanged.
        synchronized(monitoringPaymentIds) {
            monitoringPaymentIds.remove(paymentId)
            timeoutJobs.remove(paymentId)?.cancel()
        }
        
        // 取消MQTT支付监听
        unsubscribeFromMqttPaymentTopic(paymentId)
    }
    
    /**
     * 启用MQTT支付监听
     */
    private fun subscribeToMqttPaymentTopic(paymentId: Long) {
        // This call does not block. startMonitoringPayment returns before the connection check or
        // connect finishes, and a connect failure is only logged.
        serviceScope.launch {
            try {
                // 确保MQTT已连接
                if (hiveMqttCustomerService.isConnected()) {
                    AppLogger.debug("MQTT已连接，支付监听已启用: paymentId=$paymentId")
                } else {
                    // 尝试重新连接MQTT
                    hiveMqttCustomerService.connect()
                    AppLogger.debug("启动MQTT连接用于支付监听: paymentId=$paymentId")
                }
            } catch (e: Exception) {
                AppLogger.error(e, "设置MQTT支付监听失败: paymentId=$paymentId")
            }
        }
    }
    
    /**
     * 停止MQTT支付监听
     */
    private fun unsubscribeFromMqttPaymentTopic(paymentId: Long) {
        serviceScope.launch {
            try {
                AppLogger.debug("停止MQTT支付监听: paymentId=$paymentId")
            } catch (e: Exception) {
                AppLogger.error(e, "停止MQTT支付监听失败: paymentId=$paymentId")
            }
        }
    }
    
    /**
     * 清理资源
     */
    fun cleanup() {
        // Cancelling ends the collectors, the pending timeouts and the queries. The scope is never
        // recreated, so any later launch in it is cancelled before its body runs.
        serviceScope.cancel()
        synchronized(monitoringPaymentIds) {
            monitoringPaymentIds.clear()
            timeoutJobs.clear()
        }
    }
    
    /**
     * 根据订单ID查找支付ID，目前总是返回null
     */
    private suspend fun findPaymentIdByOrderId(orderId: Long): Long? {
        return null
    }
    
}
