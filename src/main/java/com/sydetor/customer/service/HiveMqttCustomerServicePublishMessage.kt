/*
 * Publishes a text payload, encoded as UTF-8, through the client's fluent publish builder, then
 * blocks the calling thread for up to 5 seconds waiting for the result. Across calls,
 * consecutivePublishTimeouts counts timeouts in a row: a success resets it to zero, and three or
 * more turn on graceful degradation. No exception leaves this function, so callers learn nothing
 * of a failure.
 */
package com.sydetor.customer.service

import android.util.Log
import com.hivemq.client.mqtt.datatypes.MqttQos
import logging.AppLogger
import java.nio.charset.StandardCharsets
import java.util.concurrent.TimeUnit
import java.util.concurrent.TimeoutException

internal suspend fun HiveMqttCustomerService.publishMessageBody(
    topic: String,
    message: String,
    qos: MqttQos,
    retained: Boolean
) {
                Log.d("HiveMqttCustomerService", "📤 MQTT消息发布请求: $topic (payload=${message.length} bytes, qos=$qos, retained=$retained)")
                logConnectionSnapshot("publish:begin")

            try {
                // If mqttClient is null the elvis throws IllegalStateException. The generic catch
                // handles it, so it does not count as a timeout.
                val future = mqttClient?.publishWith()
                    ?.topic(topic)
                    ?.payload(message.toByteArray(StandardCharsets.UTF_8))
                    ?.qos(qos)  // 🔥 使用指定的QoS级别
                    ?.retain(retained)
                    ?.send() ?: throw IllegalStateException("MQTT client not available")
                
                // 阻塞等待发布结果，最多5秒
                val publishResult = future?.get(5L, TimeUnit.SECONDS)
                
                Log.d("HiveMqttCustomerService", "✅ MQTT消息发布成功: $topic")
                // 重置超时计数
                if (consecutivePublishTimeouts > 0) {
                    Log.d("HiveMqttCustomerService", "✅ MQTT发布超时计数清零 (之前=$consecutivePublishTimeouts)")
                }
                // Only a success resets the count, and other errors leave it as it is. For
                // example, timeout, error, timeout gives a count of 2.
                consecutivePublishTimeouts = 0
                logConnectionSnapshot("publish:success")
                
            } catch (e: TimeoutException) {
                // Example: a count of 2 becomes 3 and triggers degradation. The count keeps rising
                // after that, so every later timeout calls enableGracefulDegradation again.
                consecutivePublishTimeouts++
                Log.e("HiveMqttCustomerService", "❌ MQTT消息发布失败(超时 $consecutivePublishTimeouts/3): $topic", e)
                // 记录发布超时
                AppLogger.logError("❌ MQTT发布超时: 主题=$topic, 连续超时=$consecutivePublishTimeouts")
                logConnectionSnapshot("publish:timeout")
                
                // 只有连续超时3次才考虑降级
                if (consecutivePublishTimeouts >= 3) {
                    Log.w("HiveMqttCustomerService", "⚠️ 连续发布超时超过阈值，启用优雅降级模式")
                    enableGracefulDegradation()
                }
            } catch (e: Exception) {
                Log.e("HiveMqttCustomerService", "❌ MQTT消息发布失败: $topic", e)
                // 记录详细的发布错误
                AppLogger.logError("❌ MQTT发布失败: 主题=$topic, 错误=${e.message}")
                logConnectionSnapshot("publish:error")
            }
}
