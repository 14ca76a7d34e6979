/*
 * Coordinates three push channels (MQTT through HiveMqttCustomerService, WebSocket through
 * WebSocketManager, and JPush through JPushManager) and gates every action on a ChannelConfig that
 * is fixed for the life of the instance. Callers drive it through app and user lifecycle events.
 * initialize runs at startup, onUserLogin connects MQTT and WebSocket, onAppForeground resumes
 * JPush and can reconnect WebSocket, and onUserLogout tears the channels down. Connection errors
 * are caught in the helpers and passed to a backup check that only logs its findings.
 * getServiceStatus takes a snapshot and names a primary channel in the order MQTT, then WebSocket,
 * then JPush.
 */
package com.sydetor.customer.push

import logging.AppLogger
import app.push.PushServiceStatus
import app.push2.ChannelConfig
import com.sydetor.customer.service.ConnectionState
import com.sydetor.customer.service.HiveMqttCustomerService
import com.sydetor.customer.service.MqttConnectionState
import com.sydetor.customer.service.WebSocketManager
import javax.inject.Singleton

/**
 * 推送服务协调器
 * 负责统筹管理MQTT、WebSocket、极光推送三个通道的连接和状态
 *
 * 通道优先级：
 * 1. MQTT - 优先级最高
 * 2. WebSocket - 第二优先级
 * 3. JPush - 第三优先级
 */
@Singleton
class PushServiceCoordinator(
    private val jpushManager: JPushManager,
    private val webSocketManager: WebSocketManager,
    private val webSocketMessageBridge: WebSocketMessageBridge,
    private val hiveMqttCustomerService: HiveMqttCustomerService,
    private val unifiedMessageReceiver: UnifiedMessageReceiver
) {
    
    /**
     * Built once and never reassigned, so each enable flag read below returns the same answer for
     * the whole lifetime of the coordinator.
     */
    private val channelConfig = ChannelConfig(3, 2, false, false)

    /**
     * 初始化推送服务
     */
    fun initialize() {
        AppLogger.logger.info("初始化推送服务协调器 - 支持MQTT、WebSocket、JPush三通道")
        
        // 初始化极光推送（如果启用）
        if (channelConfig.isJPushEnabled()) {
            // initializeJPush swallows its own exceptions, so a JPush failure here never prevents
            // the WebSocket bridge below from starting.
            initializeJPush()
        }
        
        // 初始化WebSocket消息桥接器（如果启用）
        if (channelConfig.isWebSocketEnabled()) {
            // Only the bridge starts at this point. The socket itself cannot connect until
            // onUserLogin or onAppForeground supplies a user id.
            webSocketMessageBridge.startBridge()
            AppLogger.logger.info("WebSocket已配置，等待用户登录后连接")
        } else {
            AppLogger.logger.info("WebSocket通道全局关闭，跳过桥接器初始化")
        }
        
        // MQTT在用户登录后连接
        AppLogger.logger.info("MQTT服务已准备，等待用户登录后连接")
    }
    
    /**
     * 初始化极光推送
     */
    private fun initializeJPush() {
        try {
            jpushManager.initialize()
            AppLogger.logger.info("极光推送初始化成功")
        } catch (e: Exception) {
            // The error is logged and not rethrown, so initialize always returns normally as far
            // as JPush is concerned.
            AppLogger.logger.error(e, "极光推送初始化失败")
        }
    }
    
    /**
     * 应用进入后台时调用
     */
    fun onAppBackground() {
        AppLogger.logger.info("应用进入后台")
        
        // WebSocket后台策略
        if (channelConfig.isWebSocketEnabled()) {
            // Both branches only log. Nothing is disconnected on backgrounding, so the WebSocket
            // stays in whatever state it already had.
            if (channelConfig.isDevelopment()) {
                // 开发环境：保持连接
                AppLogger.logger.info("开发环境，保持WebSocket连接")
            } else {
                // 生产环境：保持连接以接收实时消息
                AppLogger.logger.info("生产环境，保持WebSocket连接以接收实时消息")
            }
        } else {
            AppLogger.logger.info("WebSocket通道已关闭，后台仅保留MQTT/JPush")
        }
    }
    
    /**
     * 应用进入前台时调用
     */
    fun onAppForeground(userId: String? = null) {
        AppLogger.logger.info("应用进入前台")
        
        // 恢复极光推送（如果启用）
        if (channelConfig.isJPushEnabled()) {
            jpushManager.resumePush()
        }
        
        // 重新连接WebSocket（如果启用且需要）
        if (channelConfig.isWebSocketEnabled() && userId != null) {
            // With a null userId the WebSocket is left untouched, while JPush is still resumed
            // above. Callers must pass the id for a reconnect to happen.
            connectWebSocket(userId)
        }
    }
    
    /**
     * 用户登录时调用
     */
    fun onUserLogin(userId: String) {
        AppLogger.logger.info("用户登录: $userId - 启动所有推送通道")
        
        // 设置极光推送别名（如果启用）
        if (channelConfig.isJPushEnabled()) {
            // No alias call is made at this point. The step only logs.
            AppLogger.logger.info("用户登录，极光推送别名将自动设置")
        }
        
        // 连接MQTT（如果启用）
        if (channelConfig.isMqttEnabled()) {
            // MQTT connects before WebSocket. Each helper catches its own exceptions, so an MQTT
            // failure still lets the WebSocket connect.
            connectMQTT()
        }
        
        // 连接WebSocket（如果启用）
        if (channelConfig.isWebSocketEnabled()) {
            connectWebSocket(userId)
        }
    }
    
    /**
     * 用户登出时调用
     */
    fun onUserLogout() {
        AppLogger.logger.info("用户登出 - 断开所有推送通道")
        
        // 删除极光推送别名（如果启用）
        if (channelConfig.isJPushEnabled()) {
            // These teardown calls have no try block. An exception from an earlier call would stop
            // the later disconnects from running.
            jpushManager.deleteUserAlias()
        }
        
        // 断开MQTT（如果启用）
        if (channelConfig.isMqttEnabled()) {
            hiveMqttCustomerService.disconnect()
            AppLogger.logger.info("MQTT已断开")
        }
        
        // 断开WebSocket（如果启用）
        if (channelConfig.isWebSocketEnabled()) {
            webSocketManager.disconnect()
        }
    }
    
    /**
     * 连接MQTT
     */
    private fun connectMQTT() {
        try {
            // Connect is only issued when isConnected is false. A second login while MQTT is
            // connected therefore just logs.
            if (!hiveMqttCustomerService.isConnected()) {
                hiveMqttCustomerService.connect()
                AppLogger.logger.info("MQTT连接已启动")
            } else {
                AppLogger.logger.info("MQTT已连接")
            }
        } catch (e: Exception) {
            AppLogger.logger.error(e, "MQTT连接失败")
            handleMQTTFailure()
        }
    }
    
    /**
     * 连接WebSocket
     */
    private fun connectWebSocket(userId: String) {
        // This guard repeats the callers' checks so the helper stays correct no matter which
        // method calls it.
        if (!channelConfig.isWebSocketEnabled()) {
            AppLogger.logger.info("WebSocket通道已禁用，跳过连接")
            return
        }
        
        try {
            // Any state other than CONNECTED starts a new connect, including a connection attempt
            // that may still be in progress.
            if (webSocketManager.connectionState.value != ConnectionState.CONNECTED) {
                // The role string is fixed to "customer" for every user id.
                webSocketManager.connect(userId, "customer")
                AppLogger.logger.info("WebSocket连接已启动")
            } else {
                AppLogger.logger.info("WebSocket已连接")
            }
        } catch (e: Exception) {
            AppLogger.logger.error(e, "WebSocket连接失败")
            handleWebSocketFailure()
        }
    }
    
    /**
     * 处理MQTT失败
     */
    private fun handleMQTTFailure() {
        // The handler switches nothing. It only reports whether some other channel happens to be
        // up at this moment.
        AppLogger.logger.warn("MQTT连接失败，使用备用通道")
        
        // 检查备用通道
        val hasBackupChannel = checkBackupChannels()
        
        if (!hasBackupChannel) {
            AppLogger.logger.error("所有推送通道都不可用")
        }
    }
    
    /**
     * 处理WebSocket失败
     */
    private fun handleWebSocketFailure() {
        AppLogger.logger.warn("WebSocket连接失败，使用备用通道")
        
        // 检查备用通道
        val hasBackupChannel = checkBackupChannels()
        
        if (!hasBackupChannel) {
            AppLogger.logger.error("所有推送通道都不可用")
        }
    }
    
    /**
     * 检查备用通道
     */
    private fun checkBackupChannels(): Boolean {
        // The three checks are independent and do not short-circuit, so every available channel
        // gets logged. For example, if MQTT just failed but the WebSocket is CONNECTED, the method
        // returns true and no error is logged.
        var hasChannel = false
        
        if (channelConfig.isMqttEnabled() && hiveMqttCustomerService.isConnected()) {
            AppLogger.logger.info("MQTT通道可用")
            hasChannel = true
        }
        
        if (channelConfig.isWebSocketEnabled() && webSocketManager.connectionState.value == ConnectionState.CONNECTED) {
            AppLogger.logger.info("WebSocket通道可用")
            hasChannel = true
        }
        
        if (channelConfig.isJPushEnabled()) {
            val pushStatus = jpushManager.checkPushStatus()
            if (pushStatus.isConnected) {
                AppLogger.logger.info("极光推送通道可用")
                hasChannel = true
            }
        }
        
        return hasChannel
    }
    
    /**
     * 获取推送服务状态
     */
    fun getServiceStatus(): PushServiceStatus {
        // 极光推送状态
        val pushStatus = if (channelConfig.isJPushEnabled()) {
            // checkPushStatus is queried live each time a snapshot is taken.
            jpushManager.checkPushStatus()
        } else {
            null
        }
        
        // WebSocket状态
        val webSocketState = if (channelConfig.isWebSocketEnabled()) {
            webSocketManager.connectionState.value
        } else {
            // A disabled channel is reported as DISCONNECTED whatever its real state is, so
            // disabled and down look the same here. The enabled flags in the result are what tell
            // them apart.
            ConnectionState.DISCONNECTED
        }
        
        // MQTT状态
        val mqttState = if (channelConfig.isMqttEnabled()) {
            hiveMqttCustomerService.connectionState.value
        } else {
            MqttConnectionState.DISCONNECTED
        }
        
        // 主要通道判定
        val primaryChannel = when {
            // The first matching branch wins. With MQTT and WebSocket both connected, the primary
            // channel is "MQTT".
            channelConfig.isMqttEnabled() && mqttState == MqttConnectionState.CONNECTED -> "MQTT"
            channelConfig.isWebSocketEnabled() && webSocketState == ConnectionState.CONNECTED -> "WebSocket"
            // When JPush is disabled, pushStatus is null, so the safe call yields null and the
            // comparison with true is false.
            channelConfig.isJPushEnabled() && pushStatus?.isConnected == true -> "JPush"
            else -> "无"
        }
        
        // The enabled and connected fields are reported separately so that a consumer can tell a
        // disabled channel from one that is down.
        return PushServiceStatus(
            jpushEnabled = channelConfig.isJPushEnabled(),
            jpushConnected = pushStatus?.isConnected ?: false,
            webSocketEnabled = channelConfig.isWebSocketEnabled(),
            webSocketConnected = webSocketState == ConnectionState.CONNECTED,
            mqttEnabled = channelConfig.isMqttEnabled(),
            mqttConnected = mqttState == MqttConnectionState.CONNECTED,
            primaryChannel = primaryChannel,
            isDevelopment = channelConfig.isDevelopment()
        )
    }
    
    /**
     * 测试推送服务
     */
    fun testPushService() {
        AppLogger.logger.info("测试推送服务 - 三通道状态检查")
        
        // 测试MQTT
        if (channelConfig.isMqttEnabled()) {
            // Each channel is only queried when it is enabled, so a disabled channel produces no
            // log line at all.
            val mqttInfo = hiveMqttCustomerService.getConnectionInfo()
            AppLogger.logger.info("MQTT状态: $mqttInfo")
        }
        
        // 测试极光推送
        if (channelConfig.isJPushEnabled()) {
            val registrationId = jpushManager.getRegistrationId()
            AppLogger.logger.info("极光推送 Registration ID: $registrationId")
        }
        
        // 测试WebSocket
        if (channelConfig.isWebSocketEnabled()) {
            val webSocketInfo = webSocketManager.getConnectionInfo()
            AppLogger.logger.info("WebSocket状态: $webSocketInfo")
        }
        
        // 获取服务状态
        val status = getServiceStatus()
        AppLogger.logger.info("整体推送状态: ${status.describeConnections()}")
        
        AppLogger.logger.info("主要通道: ${status.primaryChannel}")
        AppLogger.logger.info("可用通道数: ${status.connectedCount}")
    }
}
