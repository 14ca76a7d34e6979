package wechat

/**
 * 微信登录授权结果（来自 SendAuth.Resp）
 */
data class WeChatAuthResponse(
    val errCode: Int,
    val code: String?,
    val state: String?,
    val errStr: String?
)
