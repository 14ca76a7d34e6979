/*
 * Decides which of two connection channels carries traffic: MQTT is tried first, and the WebSocket
 * manager is switched to backup mode when MQTT is up, or to normal mode when it is not. A one-off
 * initialization coroutine and a periodic monitoring loop both run in the same IO scope, and both
 * write to the shared status flow. The loop reacts to each combination of the two connected flags.
 * start must be called before anything is monitored, and stop only ends the loop.
 */
package com.sydetor.customer.service

import logging.AppLogger
import com.sydetor.customer.data.local.TokenManager
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Singleton
import android.content.Context
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.first

/**
 * 客户端连接优先级管理器
 * 确保MQTT优先于WebSocket连接
 * 
 * 主要功能：
 * 1. MQTT优先连接策略
 * 2. WebSocket备用模式
 * 3. 连接状态实时监控
 * 4. 故障自动恢复
 */
@Singleton
class ConnectionPriorityManager(
    @ApplicationContext private val context: Context,
    private val hiveMqttCustomerService: HiveMqttCustomerService,
    private val webSocketManager: WebSocketManager,
    private val tokenManager: TokenManager
) {
    companion object {
        private const val TAG = "ConnectionPriorityManager"
        // MQTT优先连接超时时间（毫秒）
        private const val MQTT_CONNECTION_TIMEOUT = 15000L
        // WebSocket备用延迟时间（毫秒）
        private const val WEBSOCKET_FALLBACK_DELAY = 10000L
        // 连接检查间隔（毫秒）
        private const val CONNECTION_CHECK_INTERVAL = 60000L
        // WebSocket连接超时时间（毫秒）
        private const val WEBSOCKET_CONNECTION_TIMEOUT = 10000L
        // MQTT重连间隔（毫秒）- 避免无休止重连
        private const val MQTT_RETRY_INTERVAL = 60000L
    }
    
    /**
     * SupervisorJob keeps a failure in one launched coroutine from cancelling the others, such as
     * the monitoring loop. stop cancels only connectionCheckJob, so the initialization and
     * forced-mode coroutines launched here keep running.
     */
    private val scope = CoroutineScope(Dispatchers.IO + SupervisorJob())
    private var connectionCheckJob: Job? = null
    /**
     * Read by the monitoring loop's while condition and by getConnectionSummary. start and stop
     * flip it.
     */
    private var isRunning = false
    
    // 连接状态
    private val _connectionStatus = MutableStateFlow(ConnectionStatus())
    /**
     * Only the MQTT-retry branch writes lastMqttAttempt and mqttRetryCount. Nothing in this class
     * writes lastWebSocketAttempt or webSocketRetryCount, so they stay at their defaults.
     */
    val connectionStatus: StateFlow<ConnectionStatus> = _connectionStatus.asStateFlow()
    
    /**
     * 连接状态数据类
     */
    data class ConnectionStatus(
        val mqttConnected: Boolean = false,
        val webSocketConnected: Boolean = false,
        val primaryChannel: String = "MQTT", // MQTT、WebSocket 或 None
        val lastMqttAttempt: Long = 0L,
        val lastWebSocketAttempt: Long = 0L,
        val mqttRetryCount: Int = 0,
        val webSocketRetryCount: Int = 0
    )
    
    /**
     * 启动连接管理器
     */
    fun start() {
        // Without this guard a second start would launch another monitoring loop and overwrite
        // connectionCheckJob, leaving the first loop out of stop's reach.
        if (isRunning) {
            AppLogger.logger.debug("$TAG: 连接管理器已在运行")
            return
        }
        
        isRunning = true
        AppLogger.logger.info("$TAG: 🚀 启动客户端连接优先级管理器")
        
        // 启动连接状态监控
        startConnectionMonitoring()
        
        // 在后台初始化连接策略
        scope.launch {
            // This runs at the same time as the loop's first check, which is why that check skips
            // itself while MQTT reports isConnecting.
            initializeConnections()
        }
    }
    
    /**
     * 停止连接管理器
     */
    fun stop() {
        if (!isRunning) return
        
        isRunning = false
        connectionCheckJob?.cancel()
        AppLogger.logger.info("$TAG: 🛑 停止客户端连接优先级管理器")
    }
    
    /**
     * 初始化连接策略
     * 仅在已登录用户存在且有有效JWT Token时才尝试MQTT连接
     */
    private suspend fun initializeConnections() {
        try {
            // 检查用户是否已登录
            val userId = tokenManager.userId.first()
            
            // Returns without choosing a WebSocket mode or updating the status. The monitoring
            // loop is then the only thing that reacts to the channel states.
            if (userId == null) {
                AppLogger.logger.warn("$TAG: 用户未登录，跳过MQTT连接，延迟连接管理")
                return
            }
            
            // A null token and a blank token are both treated as missing.
            val token = tokenManager.getValidToken()
            
            // 检查JWT Token有效性
            if (token == null || token.isBlank()) {
                AppLogger.logger.warn("$TAG: 无有效JWT Token，跳过MQTT连接")
                return
            }
            
            AppLogger.logger.debug("$TAG: 🎯 用户已登录(ID: $userId)，开始MQTT优先连接策略")
            
            // 1. 首先尝试MQTT连接
            hiveMqttCustomerService.connect()
            
            // 2. 等待MQTT连接结果
            delay(5000)
            
            // 3. 检查MQTT连接状态
            if (hiveMqttCustomerService.isConnected()) {
                // The check comes after a fixed 5 s wait rather than an awaited result. If MQTT
                // connects later than that, WebSocket is put in normal mode, and a later check
                // that finds both connected moves it to backup.
                AppLogger.logger.info("$TAG: ✅ MQTT连接成功，设置WebSocket备用模式")
                // 关键：MQTT连接成功时，WebSocket进入备用模式
                webSocketManager.setBackupMode()
            } else {
                AppLogger.logger.warn("$TAG: ❌ MQTT连接失败，使用WebSocket正常模式")
                // WebSocket进入正常模式，提供实时保障
                webSocketManager.setNormalMode()
            }
            
            updateConnectionStatus()
            
        } catch (e: Exception) {
            // Any failure, including one from userId or getValidToken, falls back to WebSocket
            // normal mode. That call has its own catch so a second exception does not escape the
            // coroutine.
            AppLogger.logger.exception(e, "$TAG: 初始化连接策略失败")
            // 发生错误时，默认启用WebSocket保障连接
            try {
                webSocketManager.setNormalMode()
            } catch (e2: Exception) {
                AppLogger.logger.exception(e2, "$TAG: WebSocket备用模式设置失败")
            }
        }
    }
    
    /**
     * 启动连接状态监控
     */
    private fun startConnectionMonitoring() {
        // The loop ends once it sees isRunning false after a delay, or when stop cancels the job.
        // The catch also waits a full interval, so a check that keeps throwing does not spin.
        connectionCheckJob = scope.launch {
            while (isRunning) {
                try {
                    // The first check runs at once on start, and later checks follow roughly every
                    // 60 s plus the time each check takes.
                    checkAndOptimizeConnections()
                    delay(CONNECTION_CHECK_INTERVAL)
                } catch (e: Exception) {
                    AppLogger.logger.exception(e, "$TAG: 连接状态检查失败")
                    delay(CONNECTION_CHECK_INTERVAL)
                }
            }
        }
    }
    
    /**
     * 检查并优化连接状态
     * MQTT优先策略：MQTT正常时WebSocket进入备用模式
     */
    private suspend fun checkAndOptimizeConnections() {
        val mqttConnecting = hiveMqttCustomerService.isConnecting()
        
        // 正在连接中，跳过本次检查
        if (mqttConnecting) {
            // Skipping here avoids a second connect while one is already in progress.
            AppLogger.logger.debug("$TAG: MQTT正在连接中，跳过本次状态检查")
            return
        }
        
        val mqttConnected = hiveMqttCustomerService.isConnected()
        val webSocketConnected = webSocketManager.isConnected()
        
        AppLogger.logger.debug("$TAG: 📊 连接状态检查 - MQTT: $mqttConnected, WebSocket: $webSocketConnected")
        
        // The four branches cover every combination of the two booleans, so exactly one of them
        // runs.
        when {
            // MQTT连接正常，确保WebSocket在备用模式
            mqttConnected && webSocketConnected -> {
                // MQTT正常，WebSocket应该进入备用模式
                if (!webSocketManager.isInBackupMode()) {
                    AppLogger.logger.info("$TAG: 🔧 MQTT正常，切换WebSocket到备用模式")
                    webSocketManager.setBackupMode()
                }
            }
            
            // MQTT正常，WebSocket断开 - 这是正常状态！
            mqttConnected && !webSocketConnected -> {
                AppLogger.logger.debug("$TAG: ✅ MQTT连接正常，WebSocket断开（正常状态）")
                // 无需操作，MQTT正常时WebSocket不需要连接
            }
            
            // MQTT断开，尝试重连MQTT（带延迟避免无休止重连）
            !mqttConnected && webSocketConnected -> {
                val currentTime = System.currentTimeMillis()
                // lastMqttAttempt starts at 0, so the first check that finds MQTT down retries
                // immediately. The test is strict: a check exactly 60000 ms after the last attempt
                // is skipped, but with the loop's pacing the gap is usually just over 60000, so
                // most cycles retry.
                if (currentTime - _connectionStatus.value.lastMqttAttempt > MQTT_RETRY_INTERVAL) {
                    AppLogger.logger.warn("$TAG: 🔄 MQTT断开，尝试重连")
                    hiveMqttCustomerService.connect()
                    _connectionStatus.value = _connectionStatus.value.copy(
                        lastMqttAttempt = currentTime,
                        mqttRetryCount = _connectionStatus.value.mqttRetryCount + 1
                    )
                }
            }
            
            // MQTT和WebSocket都断开，启动紧急恢复
            !mqttConnected && !webSocketConnected -> {
                AppLogger.logger.error("$TAG: 🚨 双连接断开，启动紧急恢复")
                // Unlike the retry branch, this path does not record lastMqttAttempt or bump
                // mqttRetryCount.
                emergencyRecover()
            }
        }
        
        // 更新连接状态
        updateConnectionStatus()
    }
    
    /**
     * 紧急恢复连接
     */
    private suspend fun emergencyRecover() {
        AppLogger.logger.warn("$TAG: 🚨 执行紧急连接恢复")
        
        try {
            // 检查MQTT服务当前状态，避免重复连接
            if (hiveMqttCustomerService.isConnecting()) {
                AppLogger.logger.debug("$TAG: 连接正在恢复中，跳过紧急恢复")
                return
            }
            
            // 尝试重新连接MQTT
            hiveMqttCustomerService.connect()
            
            // 延迟后检查MQTT连接结果
            delay(5000)
            
            // Only a failed recovery changes the WebSocket mode. On success the mode is left as it
            // was until a later check sees both channels connected.
            if (!hiveMqttCustomerService.isConnected()) {
                // MQTT连接失败，确保WebSocket启动正常模式提供保障
                AppLogger.logger.warn("$TAG: ⚠️ MQTT恢复失败，启用WebSocket正常模式")
                webSocketManager.setNormalMode()
            }
            
        } catch (e: Exception) {
            AppLogger.logger.exception(e, "$TAG: 紧急恢复失败")
        }
    }
    
    /**
     * 更新连接状态
     */
    private fun updateConnectionStatus() {
        val mqttConnected = hiveMqttCustomerService.isConnected()
        val webSocketConnected = webSocketManager.isConnected()
        
        // MQTT wins whenever it is connected, whatever the WebSocket state.
        val primaryChannel = when {
            mqttConnected -> "MQTT"
            webSocketConnected -> "WebSocket"
            else -> "None"
        }
        
        // copy keeps the attempt timestamps and retry counts, and only the connected flags and the
        // channel name are refreshed.
        _connectionStatus.value = _connectionStatus.value.copy(
            mqttConnected = mqttConnected,
            webSocketConnected = webSocketConnected,
            primaryChannel = primaryChannel
        )
        
        AppLogger.logger.debug("$TAG: 📈 连接状态更新 - 主通道: $primaryChannel")
    }
    
    /**
     * 强制切换到MQTT优先模式
     */
    fun forceMqttMode() {
        // Fire-and-forget: backup mode is set before MQTT connects, whether or not that connect
        // succeeds. The status update right after connect can still read MQTT as disconnected.
        scope.launch {
            AppLogger.logger.info("$TAG: 🔧 强制切换到MQTT优先模式")
            
            // WebSocket进入备用模式，专注MQTT
            webSocketManager.setBackupMode()
            
            // 确保MQTT连接
            if (!hiveMqttCustomerService.isConnected()) {
                hiveMqttCustomerService.connect()
            }
            
            updateConnectionStatus()
        }
    }
    
    /**
     * 强制切换到WebSocket模式
     */
    fun forceWebSocketMode() {
        // While the manager is running, this mode does not last. A later check that finds MQTT
        // down and WebSocket up will reconnect MQTT once the retry interval has passed.
        scope.launch {
            AppLogger.logger.warn("$TAG: ⚠️ 紧急切换到WebSocket模式")
            
            // 断开MQTT，专注WebSocket
            hiveMqttCustomerService.disconnect()
            webSocketManager.setNormalMode()
            
            updateConnectionStatus()
        }
    }
    
    /**
     * 获取连接状态摘要
     */
    fun getConnectionSummary(): String {
        // The channel fields come from the last stored snapshot and can lag the live connections,
        // while the running flag is read live.
        val status = _connectionStatus.value
        val summary = StringBuilder()
        
        summary.appendLine("📊 客户端连接状态摘要:")
        summary.appendLine("🔗 MQTT连接: ${if (status.mqttConnected) "✅ 已连接" else "❌ 断开"}")
        summary.appendLine("🌐 WebSocket连接: ${if (status.webSocketConnected) "✅ 已连接" else "❌ 断开"}")
        summary.appendLine("🥇 主要通道: ${status.primaryChannel}")
        summary.appendLine("🔄 MQTT重试次数: ${status.mqttRetryCount}")
        summary.appendLine("🔄 WebSocket重试次数: ${status.webSocketRetryCount}")
        summary.appendLine("⏰ 运行状态: ${if (isRunning) "运行中" else "已停止"}")
        
        return summary.toString()
    }
    
    /**
     * 获取详细连接信息
     */
    fun getDetailedConnectionInfo(): String {
        val info = StringBuilder()
        
        info.appendLine("📋 详细连接信息:")
        // Unlike the summary, these two lines query the MQTT service and the WebSocket manager
        // directly at call time.
        info.appendLine("MQTT服务状态: ${hiveMqttCustomerService.connectionState.value}")
        info.appendLine("WebSocket管理器状态: ${webSocketManager.getConnectionInfo()}")
        info.appendLine("连接检查任务: ${if (connectionCheckJob?.isActive == true) "运行中" else "未运行"}")
        info.appendLine(getConnectionSummary())
        
        return info.toString()
    }
}
