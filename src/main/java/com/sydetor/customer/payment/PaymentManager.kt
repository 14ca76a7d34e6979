/*
 * Routes a payment to Alipay or WeChat Pay by PaymentMethod and converts each provider's own
 * result type into the shared PaymentResult. pay checks that the PaymentParams subtype matches the
 * chosen method, then hands off to a private per-provider method that validates input, calls that
 * provider's manager and maps its outcome, turning thrown exceptions into PaymentResult.Error. The
 * WeChat manager is built lazily, and its SDK is initialized on the first WeChat payment, with
 * success remembered in wechatInitialized.
 */
package com.sydetor.customer.payment

import android.app.Activity
import android.content.Context
import android.util.Log
import com.sydetor.customer.data.remote.api.CustomerApiService
import com.sydetor.customer.domain.model.PaymentMethod
import com.sydetor.customer.payment.alipay.AlipayConfig
import com.sydetor.customer.payment.alipay.AlipayManager
import dagger.hilt.android.qualifiers.ApplicationContext
import wechatpay.PayResult
import wechatpay.WechatPayManager
import wechatpay.WechatPayRequest
import javax.inject.Singleton

/**
 * 支付管理器
 * 统一管理支付宝和微信支付
 */
@Singleton
class PaymentManager(
    @ApplicationContext private val context: Context,
    private val alipayManager: AlipayManager,
    private val apiService: CustomerApiService
) {
    
    companion object {
        private const val TAG = "PaymentManager"
    }
    
    // 微信支付管理器（延迟初始化）
    private val wechatPayManager: WechatPayManager by lazy {
        // Built on first access, either a WECHAT availability check or the first WeChat payment,
        // so Alipay-only use never constructs it.
        WechatPayManager(context, apiService)
    }
    
    // 微信支付初始化状态
    private var wechatInitialized = false
    
    /**
     * 检查支付方式是否可用
     * @param paymentMethod 支付方式
     * @return 是否可用
     */
    fun isPaymentMethodAvailable(paymentMethod: PaymentMethod): Boolean {
        // Only ALIPAY and WECHAT can report true; every other PaymentMethod falls to false.
        return when (paymentMethod) {
            PaymentMethod.ALIPAY -> true // 支付宝始终可用
            PaymentMethod.WECHAT -> wechatPayManager.isWxAppInstalled() // 微信需要安装微信客户端
            else -> false // 其他支付方式暂不支持
        }
    }
    
    /**
     * 发起支付
     * @param activity Activity实例
     * @param paymentMethod 支付方式
     * @param paymentParams 支付参数
     * @return 支付结果
     */
    suspend fun pay(
        activity: Activity,
        paymentMethod: PaymentMethod,
        paymentParams: PaymentParams
    ): PaymentResult {
        return when (paymentMethod) {
            PaymentMethod.ALIPAY -> {
                // A mismatched params subtype, such as Wechat params with ALIPAY, returns an Error
                // directly from pay through the elvis return.
                val alipayParams = paymentParams as? PaymentParams.Alipay
                    ?: return PaymentResult.Error("缺少支付宝支付参数")
                
                // The optional label is turned into an environment here and passed to the Alipay
                // manager as an override.
                val environment = AlipayConfig.resolveEnvironment(alipayParams.environmentLabel)
                payWithAlipay(
                    activity = activity,
                    orderInfo = alipayParams.orderInfo,
                    environment = environment
                )
            }
            
            PaymentMethod.WECHAT -> {
                val wechatParams = paymentParams as? PaymentParams.Wechat
                    ?: return PaymentResult.Error("缺少微信支付参数")
                
                // Only the raw map is forwarded; field extraction and the checks happen in
                // payWithWechat.
                payWithWechat(wechatParams.params)
            }
            
            else -> PaymentResult.Error("暂不支持的支付方式: ${paymentMethod.displayName}")
        }
    }
    
    /**
     * 支付宝支付
     * @param activity Activity实例
     * @param orderInfo 订单信息
     * @param environment 环境
     * @return 支付结果
     */
    private suspend fun payWithAlipay(
        activity: Activity,
        orderInfo: String,
        environment: AlipayConfig.Environment?
    ): PaymentResult {
        // A blank orderInfo, including whitespace only, is rejected before the Alipay manager is
        // called.
        if (orderInfo.isBlank()) {
            return PaymentResult.Error("无效的支付宝订单信息")
        }
        
        return try {
            val result = alipayManager.pay(
                activity = activity,
                orderInfo = orderInfo,
                environmentOverride = environment
            )
            
            // 将AlipayResult转换为PaymentResult
            when (result) {
                is com.sydetor.customer.payment.alipay.AlipayResult.Success -> {
                    // Each AlipayResult case maps to the PaymentResult case of the same name,
                    // keeping Failed and Error apart; only this path can yield Processing.
                    PaymentResult.Success(
                        tradeNo = result.tradeNo,
                        outTradeNo = result.outTradeNo,
                        amount = result.totalAmount,
                        message = "支付宝支付成功"
                    )
                }
                is com.sydetor.customer.payment.alipay.AlipayResult.Cancelled -> {
                    PaymentResult.Cancelled(result.message)
                }
                is com.sydetor.customer.payment.alipay.AlipayResult.Failed -> {
                    PaymentResult.Failed(result.message)
                }
                is com.sydetor.customer.payment.alipay.AlipayResult.Error -> {
                    PaymentResult.Error(result.message)
                }
                is com.sydetor.customer.payment.alipay.AlipayResult.Processing -> {
                    PaymentResult.Processing(result.message)
                }
            }
        } catch (e: Exception) {
            // Exceptions from the Alipay call become an Error carrying the exception message, or a
            // fixed fallback text when it has none.
            PaymentResult.Error(e.message ?: "支付宝支付异常")
        }
    }
    
    /**
     * 微信支付
     * @param params 微信支付参数
     * @return 支付结果
     */
    private suspend fun payWithWechat(params: Map<String, String>): PaymentResult {
        // An empty map is rejected before any SDK initialization is attempted.
        if (params.isEmpty()) {
            return PaymentResult.Error("无效的微信支付参数")
        }
        
        // 确保微信SDK已初始化
        if (!wechatInitialized) {
            Log.d(TAG, "微信SDK未初始化，开始初始化...")
            // The outcome is stored, so a failed initialization leaves the flag false and the next
            // WeChat payment retries it, while success skips this block afterwards.
            wechatInitialized = wechatPayManager.initialize()
            if (!wechatInitialized) {
                return PaymentResult.Error("微信SDK初始化失败，请检查网络连接后重试")
            }
            Log.d(TAG, "微信SDK初始化成功")
        }
        
        // Both key spellings are accepted, camel case first: a map with only "timestamp" to "123"
        // yields "123"; with neither key, the empty string fails the check below.
        val timeStamp = params["timeStamp"] ?: params["timestamp"] ?: ""
        // Accepts "package" or "packageValue", falling back to the fixed literal when both are
        // absent, so this field can never fail the completeness check.
        val packageStr = params["package"] ?: params["packageValue"] ?: "Sign=WXPay"
        val sign = params["sign"] ?: ""
        
        val wechatPayRequest = WechatPayRequest(
            appId = params["appId"] ?: "",
            partnerId = params["partnerId"] ?: "",
            prepayId = params["prepayId"] ?: "",
            packageValue = packageStr,
            nonceStr = params["nonceStr"] ?: "",
            timeStamp = timeStamp,
            sign = sign,
            extData = params["extData"]
        )
        
        // 验证必需字段
        if (wechatPayRequest.timeStamp.isBlank() || wechatPayRequest.sign.isBlank()) {
            // Only timeStamp and sign are checked here; appId, partnerId, prepayId and nonceStr
            // may still be empty strings when sent.
            return PaymentResult.Error("微信支付参数不完整")
        }
        
        return try {
            val result = wechatPayManager.startPayment(wechatPayRequest)
            
            when (result) {
                is PayResult.Success -> {
                    // No trade number is taken from the WeChat result, so outTradeNo and amount
                    // are read back from the caller's map and are null when those keys are
                    // missing.
                    PaymentResult.Success(
                        tradeNo = null,
                        outTradeNo = params["outTradeNo"],
                        amount = params["totalFee"],
                        message = result.message
                    )
                }
                is PayResult.Error -> {
                    PaymentResult.Error(result.message)
                }
                is PayResult.Cancelled -> {
                    PaymentResult.Cancelled(result.message)
                }
            }
        } catch (e: Exception) {
            PaymentResult.Error(e.message ?: "微信支付异常")
        }
    }
}
