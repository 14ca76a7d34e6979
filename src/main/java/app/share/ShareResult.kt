/*
 * Result of a share: a success with a default message, or an error.
 */
package app.share

sealed class ShareResult {
    data class Success(val message: String = "分享请求已发送") : ShareResult()
    data class Error(val message: String) : ShareResult()
}
