package app.imagecompress

/**
 * 手机号检测结果
 */
data class PhoneDetectionResult(
    val phoneNumber: String? = null,
    val hasPermission: Boolean = false,
    val isSupported: Boolean = true,
    val errorMessage: String? = null
)
