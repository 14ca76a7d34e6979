package metrics

/**
 * The kind of link NetworkMonitor sees: UNKNOWN before the first check, DISCONNECTED without a
 * validated network, otherwise the transport (CONNECTED when it is none of the three named).
 */
enum class NetworkState {
    UNKNOWN,
    DISCONNECTED,
    WIFI,
    CELLULAR,
    ETHERNET,
    CONNECTED
}

/** WebSocketForegroundService reads NetworkMonitor.networkState under this name. */
typealias NetworkType = NetworkState
