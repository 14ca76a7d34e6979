package com.sydetor.customer.payment

/**
 * 统一支付结果
 * 支持支付宝和微信支付的结果统一处理
 */
sealed class PaymentResult {
    /**
     * 支付成功
     * @param tradeNo 交易号（支付宝）
     * @param outTradeNo 商户订单号
     * @param amount 支付金额
     * @param message 成功消息
     */
    data class Success(
        val tradeNo: String? = null,
        val outTradeNo: String? = null,
        val amount: String? = null,
        val message: String
    ) : PaymentResult()
    
    /**
     * 支付处理中
     * @param message 处理中消息
     */
    data class Processing(val message: String) : PaymentResult()
    
    /**
     * 支付已取消
     * @param message 取消消息
     */
    data class Cancelled(val message: String) : PaymentResult()
    
    /**
     * 支付失败
     * @param message 失败消息
     */
    data class Failed(val message: String) : PaymentResult()
    
    /**
     * 支付错误
     * @param message 错误消息
     */
    data class Error(val message: String) : PaymentResult()
}
