package metrics

/** Thrown by NetworkMonitor when no network comes up in time or every retry failed. */
class NetworkException(message: String) : Exception(message)
