/*
 * Remembers message ids with the time they were last recorded, so that a message repeated within a
 * time window can be skipped. isDuplicate checks and records in one call, and markAsProcessed
 * records without checking. A daemon thread started at construction removes old entries every two
 * minutes. The map is shared between callers and that thread, and shutdown stops the thread and
 * empties the map.
 */
package com.sydetor.customer.data.websocket

import android.util.Log
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.Executors
import java.util.concurrent.ScheduledExecutorService
import java.util.concurrent.TimeUnit
import javax.inject.Singleton

/**
 * 消息去重器
 * 防止短时间内收到重复消息
 */
@Singleton
class MessageDeduplicator {
    
    companion object {
        private const val TAG = "MessageDeduplicator"
        // 默认TTL（生存时间）：5分钟，超过此时间的消息记录将被清理
        private const val DEFAULT_TTL_MINUTES = 5L
        // 清理任务执行间隔（分钟）
        private const val CLEANUP_INTERVAL_MINUTES = 2L
    }
    
    /**
     * Maps each message id to the millisecond time it was last recorded.
     */
    private val messageCache = ConcurrentHashMap<String, Long>()
    /**
     * A single thread runs the cleanups, so two cleanups never overlap.
     */
    private val cleanupExecutor: ScheduledExecutorService = Executors.newSingleThreadScheduledExecutor { runnable ->
        Thread(runnable, "MessageDeduplicator-Cleanup").apply {
            isDaemon = true // 设置为守护线程，不会阻止JVM退出
        }
    }
    
    init {
        // 启动定期清理任务
        startCleanupTask()
    }
    
    /**
     * 清理过期的消息记录
     * 移除超过TTL的消息ID，防止内存泄漏
     */
    private fun cleanupExpiredMessages() {
        try {
            val currentTime = System.currentTimeMillis()
            val expiredKeys = mutableListOf<String>()
            
            messageCache.entries.forEach { entry ->
                val messageId = entry.key
                val timestamp = entry.value
                // Integer division gives whole minutes, so an entry is removed only once it is six
                // or more minutes old: at 5 min 59 s its age is 5, which is not above 5.
                val ageMinutes = (currentTime - timestamp) / 60000
                
                if (ageMinutes > DEFAULT_TTL_MINUTES) {
                    expiredKeys.add(messageId)
                }
            }
            
            // 移除过期的消息记录
            expiredKeys.forEach { messageId ->
                messageCache.remove(messageId)
            }
            
            if (expiredKeys.isNotEmpty()) {
                Log.d(TAG, "清理过期消息: ${expiredKeys.size} 条")
            }
        } catch (e: Exception) {
            Log.e(TAG, "清理过期消息失败", e)
        }
    }
    
    /**
     * 生成消息唯一标识
     * @param type 消息类型
     * @param orderId 订单ID
     * @param timestamp 时间戳，如果为null则使用当前时间
     */
    fun generateMessageId(type: String, orderId: String, timestamp: Long? = null): String {
        val ts = timestamp ?: System.currentTimeMillis()
        // Dividing by 1000 gives whole seconds, so messages of the same type and order at 1700 ms
        // and 1999 ms share one id ending in _1.
        return "${type}_${orderId}_${ts / 1000}"  // 精确到秒
    }
    
    /**
     * 检查是否重复
     * @param messageId 消息唯一标识
     * @param ttlMinutes 消息生存时间（分钟），默认5分钟
     * @return true 表示重复消息，应该跳过处理；false 表示新消息，可以处理
     */
    fun isDuplicate(messageId: String, ttlMinutes: Long = DEFAULT_TTL_MINUTES): Boolean {
        val now = System.currentTimeMillis()
        val lastTime = messageCache[messageId]
        
        // 之前收到过
        if (lastTime != null) {
            // Age is counted in whole minutes, so with the default TTL a repeat up to 5 min 59 s
            // after the recorded time is a duplicate. Cleanup drops entries past five whole
            // minutes whatever ttlMinutes is, so a longer TTL may not hold.
            val ageMinutes = (now - lastTime) / (1000 * 60)
            if (ageMinutes <= ttlMinutes) {
                Log.d(TAG, "检测到重复消息: $messageId (${ageMinutes}分钟前)")
                return true
            } else {
                // 已过期，更新时间戳
                messageCache[messageId] = now
                return false
            }
        }
        
        // 新消息，记录时间
        messageCache[messageId] = now
        return false
    }
    
    /**
     * 启动定期清理任务
     * 每2分钟执行一次，清理超过5分钟的过期消息记录
     */
    private fun startCleanupTask() {
        // With a fixed delay, each run starts two minutes after the previous one ends, and the
        // first run starts two minutes after construction.
        cleanupExecutor.scheduleWithFixedDelay(
            { cleanupExpiredMessages() },
            CLEANUP_INTERVAL_MINUTES,  // 初始延迟
            CLEANUP_INTERVAL_MINUTES,  // 执行间隔
            TimeUnit.MINUTES
        )
    }
    
    /**
     * 清除所有缓存
     */
    fun clearAll() {
        val size = messageCache.size
        messageCache.clear()
        Log.d(TAG, "清除所有缓存消息: $size 条")
    }
    
    /**
     * 清除特定消息缓存
     */
    fun clearMessage(messageId: String) {
        messageCache.remove(messageId)
        Log.d(TAG, "清除消息: $messageId")
    }
    
    /**
     * 获取缓存统计信息
     */
    fun getCacheStats(): Map<String, Any> {
        val now = System.currentTimeMillis()
        var validCount = 0
        var expiredCount = 0
        for (timestamp in messageCache.values) {
            // Uses the same whole-minute rule as cleanup, so expiredMessages counts the entries
            // the next cleanup will remove.
            if ((now - timestamp) / (1000 * 60) > DEFAULT_TTL_MINUTES) {
                expiredCount++
            } else {
                validCount++
            }
        }
        
        return mapOf(
            "totalMessages" to messageCache.size,
            "validMessages" to validCount,
            "expiredMessages" to expiredCount
        )
    }
    
    /**
     * 标记消息为已处理
     */
    fun markAsProcessed(messageId: String) {
        // Records or refreshes the id without checking it, so a later isDuplicate call within the
        // TTL returns true.
        messageCache[messageId] = System.currentTimeMillis()
        Log.d(TAG, "标记消息已处理: $messageId")
    }
    
    /**
     * 关闭清理任务和调度器
     * 应该在应用退出时调用
     */
    fun shutdown() {
        cleanupExecutor.shutdown()
        try {
            // Waits up to five seconds for a running cleanup to finish before interrupting it; the
            // map is emptied in either case.
            if (!cleanupExecutor.awaitTermination(5, TimeUnit.SECONDS)) {
                cleanupExecutor.shutdownNow()
            }
        } catch (e: InterruptedException) {
            cleanupExecutor.shutdownNow()
        }
        clearAll()
    }
}
