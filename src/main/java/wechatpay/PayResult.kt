/*
 * Three outcomes, each with a message: Success and Cancelled default to fixed texts, and Error
 * must be given one.
 */
package wechatpay

/**
 * 微信支付结果（WechatPayManager.onResult 由微信回调的错误码得出）
 */
sealed class PayResult {
    abstract val message: String

    data class Success(override val message: String = "支付成功") : PayResult()
    data class Error(override val message: String) : PayResult()
    data class Cancelled(override val message: String = "已取消支付") : PayResult()
}
