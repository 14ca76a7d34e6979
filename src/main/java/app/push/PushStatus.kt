package app.push

/** 推送通道状态。 */
data class PushStatus private constructor(
    private val isInitialized: Boolean,
    val isConnected: Boolean,
    private val isStopped: Boolean,
    private val registrationId: String?,
    private val alias: String?
) {
    /** Creates a status that is never marked as stopped. */
    constructor(
        registrationId: String?,
        isInitialized: Boolean,
        alias: String?,
        isConnected: Boolean
    ) : this(isInitialized, isConnected, false, registrationId, alias)
}
