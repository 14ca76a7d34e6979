package com.sydetor.customer.payment

/**
 * 支付参数密封类
 * 定义不同支付方式所需的参数
 */
sealed class PaymentParams {
    /**
     * 支付宝支付参数
     */
    data class Alipay(
        val orderInfo: String,
        val environmentLabel: String?
    ) : PaymentParams()

    /**
     * 微信支付参数
     */
    data class Wechat(
        val params: Map<String, String>
    ) : PaymentParams()
}
