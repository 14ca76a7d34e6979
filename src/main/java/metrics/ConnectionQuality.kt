package metrics

/** Server reachability from the HTTP ping's latency (EXCELLENT < 100 ms ... POOR). */
enum class ConnectionQuality {
    UNKNOWN,
    EXCELLENT,
    GOOD,
    FAIR,
    POOR
}
