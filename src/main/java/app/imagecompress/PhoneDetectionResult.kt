package app.imagecompress

/**
 * 手机号检测结果
 */
data class PhoneDetectionResult(
    val phoneNumber: String? = null,
    val isSupported: Boolean = true,
    val errorMessage: String? = null,
    val errorCode: Int = 0,
    val isDetected: Boolean = false
) {
    /** 错误码 5：没有读取手机号的权限 */
    val hasPermission: Boolean get() = errorCode != 5
}
