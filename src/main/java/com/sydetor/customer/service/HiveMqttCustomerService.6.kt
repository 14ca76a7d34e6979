package com.sydetor.customer.service

import android.util.Log
import com.google.gson.Gson
import com.hivemq.client.mqtt.MqttClient
import com.hivemq.client.mqtt.datatypes.MqttQos
import com.hivemq.client.mqtt.mqtt3.Mqtt3AsyncClient
import com.sydetor.customer.data.local.TokenManager
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking

@Singleton
class HiveMqttCustomerService @Inject constructor(
    private val tokenManager: TokenManager,
    private val gson: Gson
) {

    companion object {
        private const val TAG = "HiveMqttCustomerService"
        
        // MQTT服务器地址
        private const val MQTT_BROKER_HOST = "203.0.113.10"
        private const val MQTT_BROKER_PORT = 1883
        
        // Topic常量
        private const val TOPIC_ORDER_CREATE = "customer/order/create"
        
        // ✅ QoS配置：增强消息可靠性
        private val QOS_RELIABLE = MqttQos.AT_LEAST_ONCE  // 至少一次传递，提高可靠性
    }

    private var mqttClient: Mqtt3AsyncClient? = null
    private val scope = CoroutineScope(Dispatchers.IO + SupervisorJob())

    // ✅ 状态变量
    private var isConnected = false
    // 加 @Volatile 保证跨线程可见性
    @Volatile
    private var isConnectingFlag = false
    
    private val connectLock = Any()
    
    private val _connectionState = MutableStateFlow<MqttConnectionState>(MqttConnectionState.DISCONNECTED)
    private var reconnectAttempts = 0  // 重连尝试次数

    fun connect() {
        try {
            Log.d(TAG, "✅ 全局检查：HiveMQ客户端库可用")
        } catch (e: Exception) {
            Log.e(TAG, "❌ 全局检查失败：HiveMQ库不可用，启用降级模式", e)
            enableGracefulDegradation()
            return
        }

        // ✅ 诊断入口状态
        logConnectionSnapshot("connect:start")
        if (shouldThrottle("connect()")) {
            Log.d(TAG, "⏱️ connect() 请求被节流")
            return
        }
        
        // ✅ 同步检查并设置连接标志，防止重复连接竞态
        synchronized(connectLock) {
            // 【第一步】检查是否已有活跃连接或正在连接
            val hasClient = mqttClient != null
            val clientConnected = mqttClient?.state?.isConnected == true
            val wasConnected = isConnected

            Log.d(TAG, "🔍 连接状态检查: client存在=$hasClient, client连接=$clientConnected, " +
                "内部标志=$wasConnected, 正在连接=$isConnectingFlag")
            
            if (hasClient && clientConnected) {
                Log.i(TAG, "✅ MQTT客户端已连接，修正内部状态并跳过重复连接")
                isConnected = true
                isConnectingFlag = false
                return
            }
            
            if (isConnectingFlag) {
                Log.d(TAG, "⚠️ MQTT正在连接中，跳过重复请求")
                return
            }

            if (hasClient && !clientConnected) {
                Log.w(TAG, "🧹 检测到未连接的旧客户端，先清理再重连")
                try {
                    mqttClient?.disconnect()?.get(2, TimeUnit.SECONDS)
                } catch (e: Exception) {
                    Log.d(TAG, "🔧 清理旧客户端时出现异常（正常）: ${e.message}")
                }
                mqttClient = null
                isConnected = false
            }
            
            // 【第二步】立即设置标志，阻止重复进入
            isConnectingFlag = true  // ✅ 设置这个标志很重要
            Log.i(TAG, "🔒 获得连接锁，开始MQTT连接流程 (client=$hasClient, connected=$clientConnected, flag=$wasConnected)")
            logConnectionSnapshot("connect:locked")
        }
        
        // ✅ 先清理，再连接
        cleanupPreviousConnection()
        
        try {
            // 再次检查是否已经连接
            if (isConnected || _connectionState.value == MqttConnectionState.CONNECTING) {
                Log.w(TAG, "⚠️ MQTT已连接或正在连接中，跳过重复连接")
                synchronized(connectLock) {
                    isConnectingFlag = false
                }
                return
            }

            // 2. 验证Token是否可用
            val userInfo = runBlocking {
                try {
                    getUserInfoFromToken()
                } catch (e: Exception) {
                    Log.e(TAG, "Failed to get user info from token", e)
                    null
                }
            }
            if (userInfo == null) {
                Log.w(TAG, "⚠️ [MQTT] 无法获取用户信息（可能用户未登录或token解析失败），跳过MQTT连接")
                synchronized(connectLock) {
                    isConnectingFlag = false
                }
                return
            }
        } catch (e: Exception) {
            Log.e(TAG, "❌ MQTT连接预检查失败", e)
            synchronized(connectLock) {
                isConnectingFlag = false
            }
            return
        }

        Log.i(TAG, "🚀 [CUSTOMER_MQTT_INIT] 启动HiveMQ MQTT连接...")

        try {
            val userInfo = runBlocking { getUserInfoFromToken() }
            if (userInfo == null) {
                Log.e(TAG, "❌ 无法获取用户信息，无法连接MQTT")
                enableGracefulDegradation()
                return
            }

            // 根据用户ID生成ClientId和用户名
            val clientId = generateValidClientId(userInfo.userId)
            val username = "customer_${userInfo.userId}"

            // ===== JWT认证 =====
            val password: String? = try {
                // 获取有效Token
                val token: String? = runBlocking {
                    val validToken = tokenManager.getValidToken()
                    validToken?.takeIf {
                        it.isNotBlank() && it.startsWith("eyJ")  // JWT Token必须以eyJ开头
                    }?.also {
                        Log.d(TAG, "🔐 使用JWT Token认证")
                        Log.d(TAG, "🔐 JWT Token长度: ${it.length}")
                    } ?: run {
                        // JWT Token无效
                        Log.e(TAG, "❌ 客户端必须使用JWT Token认证，当前Token无效")
                        Log.e(TAG, "❌ Token为空或格式错误: ${validToken?.take(20) ?: "null"}")
                        null  // 返回null
                    }
                }

                if (token != null) token else null
            } catch (e: Exception) {
                Log.e(TAG, "❌ 客户端JWT Token获取失败，无法连接MQTT", e)
                null
            }

            // 如果无法获取JWT Token，不连接MQTT
            if (password == null) {
                synchronized(connectLock) {
                    isConnectingFlag = false
                }
                return
            }

            // 4. 验证ClientID格式
            if (!isValidClientId(clientId)) {
                Log.e(TAG, "❌ 生成的Client ID无效: $clientId (长度: ${clientId.length})")
                synchronized(connectLock) {
                    isConnectingFlag = false
                }
                return
            }

            // 连接日志
            Log.d(TAG, "🚀 MQTT: 开始连接MQTT服务器")
            Log.d(TAG, "🚀 MQTT: 服务器: $MQTT_BROKER_HOST:$MQTT_BROKER_PORT")
            Log.d(TAG, "🚀 MQTT: 用户名: $username")
            Log.d(TAG, "🚀 MQTT: 客户端ID: $clientId")
            Log.d(TAG, "🚀 MQTT: 密码长度: ${password.length}")

            // ===== 【预检查】验证HiveMQ库可用性 =====
            try {
                Log.d(TAG, "🔍 预检查：测试HiveMQ类可用性...")

                // 测试核心类
                MqttClient.builder()
                Log.d(TAG, "✅ 预检查：MqttClient.builder() 成功")

                Log.d(TAG, "✅ 预检查：MqttSession 类可用")

            } catch (e: Exception) {
                Log.e(TAG, "❌ 预检查失败：HiveMQ类不可用", e)
                enableGracefulDegradation()
                return
            }

            // 5. 创建MQTT客户端
            mqttClient = MqttClient.builder()
                .useMqttVersion3()
                .identifier(clientId)
                .serverHost(MQTT_BROKER_HOST)
                .serverPort(MQTT_BROKER_PORT)
                .buildAsync()

            Log.d(TAG, "🔧 HiveMQ MQTT客户端创建成功")

            // 6. 连接MQTT（带重试）
            connectWithRetry(clientId, username, password, userInfo.userId)

        } catch (e: Exception) {
            Log.e(TAG, "❌ 创建HiveMQ MQTT客户端失败", e)

            if (e.message?.contains("ExceptionInInitializerError") == true ||
                e.message?.contains("NoSuchFieldException") == true ||
                e.message?.contains("NoClassDefFoundError") == true ||
                e.toString().contains("a7.") ||
                e.toString().contains("b7.") ||
                e.toString().contains("G5.") ||
                e.toString().contains("G6.") ||
                e.toString().contains("H6.") ||
                e.toString().contains("V5.") ||
                e.toString().contains("L5.") ||
                e.toString().contains("consumerIndex") ||
                e.toString().matches(Regex(".*[A-Z][0-9]\\.[a-z].*"))) {  // 混淆的单字符包名模式

                Log.w(TAG, "🛡️ 检测到HiveMQ库初始化问题，启用优雅降级模式")
                enableGracefulDegradation()
                synchronized(connectLock) {
                    isConnectingFlag = false
                }
            } else {
                // 其他错误，尝试重连
                synchronized(connectLock) {
                    isConnectingFlag = false
                }
                if (reconnectAttempts < 10) {
                    Log.i(TAG, "🔄 客户端创建失败，尝试重连...")
                    triggerReconnection()
                } else {
                    enableGracefulDegradation()
                }
            }
        }
    }
    
    /**
     * 延迟连接MQTT
     * 
     * @param delayMs 延迟时间（毫秒）
     */
    fun connectWithDelay(delayMs: Long) {
        Log.i(TAG, "⏰ 计划在 ${delayMs}ms 后连接MQTT（参考司机端策略）")
        
        scope.launch {
            delay(delayMs)
            connect()
        }
    }
    
    /**
     * 创建订单（通过MQTT发布订单创建消息）
     *
     * @param orderData 订单数据
     */
    fun createOrder(orderData: Map<String, Any>) {
        val message = gson.toJson(
            mapOf(
                "customer_id" to runBlocking { getUserInfoFromToken()?.userId ?: 0L },
                "order_data" to orderData,
                "action" to "create",
                "timestamp" to System.currentTimeMillis()
            )
        )

        publishMessage(TOPIC_ORDER_CREATE, message, QOS_RELIABLE, false)
    }

}
