/*
 * Waits the given delay, then checks again whether a connection is still wanted before calling
 * connect(): it stops if graceful degradation is on, if no user can be read from the token, or if
 * a connection is already up or in progress. Any failure except cancellation leads either to a
 * retry through connectWithDelay with twice the delay (2000 ms becomes 4000 ms) or to graceful
 * degradation.
 */
package com.sydetor.customer.service

import android.util.Log
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.delay

internal suspend fun HiveMqttCustomerService.connectWithDelayBody(delayMs: Long) {
                try {
                    delay(delayMs)
                    
                    // Checked after the delay, so a switch to degradation made during the wait
                    // still cancels this attempt.
                    if (gracefulDegradationMode) {
                        Log.w("HiveMqttCustomerService", "⚠️ 已在降级模式，跳过延迟连接")
                        return
                    }
                    
                    val userInfo = getUserInfoFromToken()
                    if (userInfo == null) {
                        Log.w("HiveMqttCustomerService", "⚠️ 延迟连接时发现用户未登录，跳过MQTT连接")
                        return
                    }
                    
                    // The connected and connecting flags are read under connectLock. A return
                    // inside the block ends the whole function, and the lock is released before
                    // connect() runs.
                    synchronized(connectLock) {
                        if (isConnected && mqttClient?.state?.isConnected == true) {
                            Log.d("HiveMqttCustomerService", "✅ MQTT已经连接，跳过延迟连接")
                            return
                        }
                        
                        if (isConnectingFlag) {
                            Log.d("HiveMqttCustomerService", "⚠️ MQTT正在连接中，跳过延迟连接")
                            return
                        }
                    }
                    
                    Log.i("HiveMqttCustomerService", "🚀 开始延迟MQTT连接（用户ID: ${userInfo.userId}）")
                    connect()
                    
                } catch (e: CancellationException) {
                    // Rethrown so that cancelling the coroutine, for example during delay, ends it
                    // quietly and does not start a retry.
                    throw e
                } catch (e: Exception) {
                    Log.e("HiveMqttCustomerService", "❌ 延迟连接过程中出错", e)
                    // reconnectAttempts is only read here, not changed.
                    if (reconnectAttempts < 10) {
                        Log.w("HiveMqttCustomerService", "🔄 延迟连接失败，计划重试...")
                        connectWithDelay(delayMs * 2)
                    } else {
                        enableGracefulDegradation()
                    }
                }
}
