package app.data

/**
 * Token 中的用户信息
 */
data class UserTokenInfo(
    val userId: Long,
    val phoneNumber: String,
)
