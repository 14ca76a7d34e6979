/*
 * Holds the message shown when an order submission times out.
 */
package app.ui

/**
 * 界面提示文案
 */
object Strings {
    val orderSubmitTimeoutError: String = "订单提交超时，请检查网络连接后重试"
}
