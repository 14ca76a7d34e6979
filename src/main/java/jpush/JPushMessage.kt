package jpush

/**
 * 极光推送的自定义消息：标题、内容和 extras（JSON 字符串）。
 */
data class JPushMessage(
    val title: String?,
    val content: String?,
    val extras: String?
)
