package app.push2

/**
 * 推送统计信息
 */
data class PushStatistics(
    val totalReceived: Int = 0,
    val webSocketReceived: Int = 0,
    val jpushReceived: Int = 0,
    val mqttReceived: Int = 0,
    val duplicateFiltered: Int = 0,
    val successProcessed: Int = 0,
    val failedProcessed: Int = 0,
    val lastReceivedTime: Long? = null
)
