package com.sydetor.customer.payment.alipay

/**
 * 支付结果密封类。
 */
sealed class AlipayResult {
    /**
     * 支付成功。
     * @property tradeNo 支付宝交易号
     * @property outTradeNo 商户订单号
     * @property totalAmount 交易金额
     * @property resultString 支付宝原始返回字符串
     */
    data class Success(
        val tradeNo: String,
        val outTradeNo: String,
        val totalAmount: String,
        val resultString: String,
    ) : AlipayResult()

    /** 用户取消支付 */
    data class Cancelled(val message: String) : AlipayResult()

    /** 支付失败 */
    data class Failed(val message: String) : AlipayResult()

    /** 支付出错 */
    data class Error(val message: String) : AlipayResult()

    /** 支付处理中 */
    data class Processing(val message: String) : AlipayResult()
}
