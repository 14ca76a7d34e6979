package app.push2

/**
 * 推送消息来源（通道）
 */
enum class MessageSource {
    JPUSH,
    MQTT,
    WEBSOCKET,
    LOCAL_TEST
}
