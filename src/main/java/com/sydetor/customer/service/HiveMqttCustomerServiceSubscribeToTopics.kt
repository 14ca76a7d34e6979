/*
 * Subscribes one customer's five topics in turn, each with its own QoS. Each callback decodes the
 * payload as UTF-8 and passes it, with the subscribed topic string, to handleIncomingMessage.
 * Every subscription blocks the thread for up to 10 seconds waiting for its acknowledgement. A
 * failure on one topic is logged and the loop goes on to the next.
 */
package com.sydetor.customer.service

import android.util.Log
import java.nio.charset.StandardCharsets
import java.util.concurrent.TimeUnit

internal suspend fun HiveMqttCustomerService.subscribeToTopicsBody(customerId: Long) {
                try {
                    // linkedMapOf keeps insertion order, so topics are subscribed in the listed
                    // order and the chat topic comes last. With customerId 42 the first topic is
                    // "customer/42/order/status". system/broadcast has no customer part.
                    val topicsWithQos = linkedMapOf(
                        "customer/$customerId/order/status" to HiveMqttCustomerService.QOS_RELIABLE,   // 🔴 重要：订单状态
                        "customer/$customerId/driver/location" to HiveMqttCustomerService.QOS_FAST,    // 🟡 实时：司机位置
                        "customer/$customerId/message" to HiveMqttCustomerService.QOS_RELIABLE,        // 🔴 重要：系统消息
                        "system/broadcast" to HiveMqttCustomerService.QOS_FAST                          // 🟡 实时：系统广播
                    )
                    // 🔴 重要：聊天消息
                    topicsWithQos["customer/$customerId/chat/message"] = HiveMqttCustomerService.QOS_RELIABLE
                    
                    Log.i("HiveMqttCustomerService", "🎯 开始订阅MQTT主题，客户ID: $customerId")
                    
                    // The try inside the loop stops one timeout from skipping the remaining
                    // topics. In the worst case all five time out, blocking for about 50 seconds.
                    topicsWithQos.forEach { (topic, qos) ->
                        try {
                            // The log prints 1 for QOS_RELIABLE and 0 for any other value.
                            Log.d("HiveMqttCustomerService", "🔄 正在订阅: $topic (QoS=${if (qos == HiveMqttCustomerService.QOS_RELIABLE) 1 else 0})")
                            
                            // A null mqttClient makes future null, so subAck is null and the
                            // empty-response warning is logged with no exception.
                            val future = mqttClient?.subscribeWith()
                                ?.topicFilter(topic)
                                ?.qos(qos)
                                ?.callback { publish ->
                                    val payload = String(publish.payloadAsBytes, StandardCharsets.UTF_8)
                                    // The captured filter string is passed, not the topic of the
                                    // incoming publish. These filters have no wildcards, so the
                                    // two match.
                                    handleIncomingMessage(topic, payload)
                                }
                                ?.send()
                            
                            // 阻塞等待订阅确认，最多10秒
                            val subAck = future?.get(10L, TimeUnit.SECONDS)
                            
                            if (subAck != null) {
                                Log.d("HiveMqttCustomerService", "✅ 订阅成功: $topic")
                            } else {
                                Log.w("HiveMqttCustomerService", "⚠️ 订阅响应为空: $topic")
                            }
                            
                        } catch (e: Exception) {
                            Log.e("HiveMqttCustomerService", "❌ 订阅单个主题失败: $topic", e)
                        }
                    }
                    
                    Log.i("HiveMqttCustomerService", "🎯 MQTT主题订阅过程完成")
                    
                } catch (e: Exception) {
                    Log.e("HiveMqttCustomerService", "❌ 订阅MQTT主题过程异常", e)
                }
}
