package metrics

/** Link quality from the socket probe's latency (EXCELLENT < 100 ms ... VERY_POOR >= 1 s). */
enum class NetworkQuality {
    UNKNOWN,
    EXCELLENT,
    GOOD,
    FAIR,
    POOR,
    VERY_POOR
}
