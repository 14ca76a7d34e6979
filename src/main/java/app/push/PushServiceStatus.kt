/*
 * Holds enabled and connected flags for three push channels and turns the connected ones into a
 * count and into a status message chosen by how many channels are up.
 */
package app.push

data class PushServiceStatus(
    private val jpushEnabled: Boolean,
    private val jpushConnected: Boolean,
    private val webSocketEnabled: Boolean,
    private val webSocketConnected: Boolean,
    private val mqttEnabled: Boolean,
    private val mqttConnected: Boolean,
    val primaryChannel: String,
    private val isDevelopment: Boolean
) {
    /**
     * Enabled flags play no part, so the result ranges from 0 to 3.
     */
    val connectedCount: Int
        get() = listOf(jpushConnected, webSocketConnected, mqttConnected).count { it }

    fun describeConnections(): String {
        val channels = mutableListOf<String>()
        if (mqttConnected) channels += "MQTT"
        if (webSocketConnected) channels += "WebSocket"
        if (jpushConnected) channels += "\u6781\u5149\u63a8\u9001"
        return when {
            channels.size >= 3 -> "\u4e09\u901a\u9053\u5168\u90e8\u8fde\u63a5"
            // Labels keep the fixed order of the list above, e.g. MQTT+WebSocket.
            channels.size == 2 -> "\u53cc\u901a\u9053\u8fde\u63a5(${channels.joinToString("+")})"
            channels.size == 1 -> "\u4ec5${channels[0]}\u53ef\u7528"
            else -> "\u63a8\u9001\u670d\u52a1\u4e0d\u53ef\u7528"
        }
    }
}
