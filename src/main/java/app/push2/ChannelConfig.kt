package app.push2

/**
 * 推送通道开关。通道按位表示：MQTT = 1，极光推送 = 2。
 * @param enabledChannels 启用的通道
 * @param developmentChannels 开发环境另外启用的通道
 * @param webSocketEnabled WebSocket 通道（单独开关）
 * @param development 是否开发环境
 */
data class ChannelConfig(
    private val enabledChannels: Int,
    private val developmentChannels: Int,
    private val webSocketEnabled: Boolean,
    private val development: Boolean
) {
    private val channels: Int
        get() = if (development) enabledChannels or developmentChannels else enabledChannels

    fun isMqttEnabled(): Boolean = channels and MQTT != 0
    fun isJPushEnabled(): Boolean = channels and JPUSH != 0
    fun isWebSocketEnabled(): Boolean = webSocketEnabled
    fun isDevelopment(): Boolean = development

    companion object {
        const val MQTT = 1
        const val JPUSH = 2
    }
}
