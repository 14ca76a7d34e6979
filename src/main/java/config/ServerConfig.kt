package config

/**
 * The one setting for the backend: host and ports of the server the app talks to (REST, WebSocket,
 * MQTT, uploads). It points at this machine unless the system properties `sydetor.server.host`,
 * `sydetor.server.port` and `sydetor.mqtt.port` say otherwise.
 */
object ServerConfig {
    val host: String get() = System.getProperty("sydetor.server.host", "127.0.0.1")
    val port: Int get() = System.getProperty("sydetor.server.port", "8080").toInt()
    val mqttPort: Int get() = System.getProperty("sydetor.mqtt.port", "1883").toInt()

    val baseUrl: String get() = "http://$host:$port/"

    fun baseUrl(): String = baseUrl
}
