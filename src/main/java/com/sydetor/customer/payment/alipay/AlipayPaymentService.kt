/*
 * Runs the Alipay payment flow from the client side, in two variants: an H5 path that opens a web
 * page and an app path that hands an order string to alipayManager. For either path, a create
 * method first asks PaymentApi for a payment order and turns the response into ApiResult data. The
 * matching execute method then starts the payment, and pollPaymentStatus repeatedly calls
 * queryPaymentStatus until the server reports a final status. The service holds no mutable state
 * of its own, only the three injected dependencies, so its methods can be called in any order as
 * long as each receives the data the previous step produced.
 */
package com.sydetor.customer.payment.alipay

import logging.AppLogger
import android.app.Activity
import android.content.Context
import android.content.Intent
import app.imagecompress.ApiResult
import com.sydetor.customer.data.api.PaymentApi
import com.sydetor.customer.data.model.AlipayAppPayRequest
import com.sydetor.customer.data.model.AlipayAppPayResponse
import com.sydetor.customer.data.model.AlipayH5PayRequest
import com.sydetor.customer.data.model.AlipayH5PayResponse
import com.sydetor.customer.domain.model.PaymentStatus
import com.sydetor.customer.domain.model.PaymentStatusResponse
import com.sydetor.customer.ui.screen.payment.PaymentWebViewActivity
import dagger.hilt.android.qualifiers.ApplicationContext
import java.util.Locale
import javax.inject.Singleton
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

/**
 * 支付宝支付服务
 * 统一管理支付宝支付流程（APP支付 + H5支付）
 */
@Singleton
class AlipayPaymentService(
    @ApplicationContext private val appContext: Context,
    private val paymentApi: PaymentApi,
    private val alipayManager: AlipayManager
) {

    /**
     * Passed to startActivityForResult in executeAlipayH5Payment, so the calling activity must
     * compare its onActivityResult request code against this same value to recognise the WebView
     * payment result.
     */
    companion object {
        const val REQUEST_CODE_H5_PAYMENT = 10001
    }
    /**
     * 创建支付宝H5支付订单（调用后端API）
     * @param orderId 订单ID
     * @param amount 支付金额
     * @param paymentMode 支付方式
     * @param subject 支付标题
     * @return 支付订单信息（包含支付链接）
     */
    suspend fun createAlipayH5Payment(
        orderId: Long,
        amount: Double,
        paymentMode: String,
        subject: String?
    ): ApiResult<AlipayH5PaymentData> {
        // Every exception thrown while building or sending the request is turned into
        // ApiResult.Error, using the exception message or a fixed fallback text, so callers never
        // see a throw from this method.
        return try {
            AppLogger.logger.info("createAlipayH5Payment: orderId=$orderId, amount=$amount, paymentMode=$paymentMode")
            
            // returnUrl and quitUrl are fixed custom-scheme URLs for every order, and the amount
            // is forwarded as given with no range or sign check on the client.
            val request = AlipayH5PayRequest(
                orderId = orderId,
                paymentMode = paymentMode,
                amount = amount,
                description = subject,
                returnUrl = "exampleapp://payment/success",
                quitUrl = "exampleapp://payment/cancel"
            )
            
            AppLogger.logger.info("createAlipayH5Payment: sending request to API")
            val response = paymentApi.createAlipayH5Payment(request)
            
            AppLogger.logger.info("createAlipayH5Payment: API response code=${response.rawCode}, isSuccess=${response.isSuccess}, message=${response.message}")
            
            // Success needs both isSuccess and non-null data; a response flagged as successful but
            // carrying null data falls into the error branch, with response.message or the
            // fallback text.
            if (response.isSuccess && response.data != null) {
                AppLogger.logger.info("createAlipayH5Payment: Success! paymentId=${response.data.paymentId}")
                AppLogger.logger.info("createAlipayH5Payment: payUrl=${response.data.payUrl}")
                // The network fields are copied one for one into AlipayH5PaymentData, which is
                // what executeAlipayH5Payment later reads the URL, payment id and trade number
                // from.
                ApiResult.Success(
                    AlipayH5PaymentData(
                        paymentId = response.data.paymentId,
                        payUrl = response.data.payUrl,
                        outTradeNo = response.data.outTradeNo,
                        expireTime = response.data.expireTime
                    )
                )
            } else {
                AppLogger.logger.warn("createAlipayH5Payment: Failed! code=${response.code}, message=${response.message}")
                ApiResult.Error(response.message ?: "创建支付订单失败")
            }
        } catch (e: Exception) {
            AppLogger.logger.error(e, "创建支付宝H5支付订单失败")
            ApiResult.Error(e.message ?: "创建支付宝H5支付订单失败")
        }
    }
    
    /**
     * 创建支付宝APP支付订单（调用后端API）
     * @param orderId 订单ID
     * @param amount 支付金额
     * @param paymentMode 支付方式
     * @param subject 支付标题
     * @return 支付订单信息（包含orderString）
     */
    suspend fun createAlipayPayment(
        orderId: Long,
        amount: Double,
        paymentMode: String,
        subject: String?
    ): ApiResult<AlipayPaymentData> {
        return try {
            AppLogger.logger.info("createAlipayPayment: orderId=$orderId, amount=$amount, paymentMode=$paymentMode")
            
            // Unlike the H5 request, the app request carries no return or quit URLs.
            val request = AlipayAppPayRequest(
                orderId = orderId,
                paymentMode = paymentMode,
                amount = amount,
                description = subject
            )
            
            AppLogger.logger.info("createAlipayPayment: sending request to API")
            val response = paymentApi.createAlipayAppPayment(request)
            
            AppLogger.logger.info("createAlipayPayment: API response code=${response.rawCode}, codeAsInt=${response.codeAsInt}, isSuccess=${response.isSuccess}, message=${response.message}")
            AppLogger.logger.info("createAlipayPayment: API response data=${response.data}")
            
            if (response.isSuccess && response.data != null) {
                AppLogger.logger.info("createAlipayPayment: Success! paymentId=${response.data.paymentId}")
                AppLogger.logger.info("createAlipayPayment: orderString长度=${response.data.orderString.length}")
                AppLogger.logger.info("createAlipayPayment: orderString=${response.data.orderString}")
                
                // 解析订单字符串验证格式
                try {
                    // Splits on '&', then splits each pair only at the first '=' so base64 or
                    // signature values containing '=' stay whole; a pair without '=' maps to an
                    // empty value, and a repeated key keeps its last value. Example: "a=1&b=x=y&c"
                    // gives a→"1", b→"x=y", c→"". Apart from biz_content, values are not
                    // URL-decoded.
                    val orderParams = response.data.orderString.split("&").associate { param ->
                        val parts = param.split("=", limit = 2)
                        if (parts.size == 2) parts[0] to parts[1] else parts[0] to ""
                    }
                    
                    AppLogger.logger.info("从后端收到的订单参数:")
                    val paramsInfo = StringBuilder("支付参数:\n")
                    
                    // 检查关键参数
                    val requiredParams = listOf("app_id", "biz_content", "method", "sign", "sign_type")
                    // Only decides whether the warning at the end is logged; the returned result
                    // is the same whether or not parameters are missing.
                    var hasAllRequired = true
                    
                    // Only checks that a key is present, so a required key with an empty value
                    // counts as present.
                    for (param in requiredParams) {
                        if (!orderParams.containsKey(param)) {
                            AppLogger.logger.warn("缺少必需参数: $param")
                            paramsInfo.append("❌ 缺少: $param\n")
                            hasAllRequired = false
                        }
                    }
                    
                    // 详细检查参数
                    orderParams.forEach { (key, value) ->
                        when (key) {
                            "app_id" -> {
                                AppLogger.logger.info("  $key = $value")
                                paramsInfo.append("APP_ID: $value\n")
                                // A mismatch with the configured AlipayConfig.APP_ID is only
                                // logged and noted; the order string is still returned unchanged.
                                if (value != AlipayConfig.APP_ID) {
                                    AppLogger.logger.warn("APP_ID不匹配! 配置的: ${AlipayConfig.APP_ID}, 收到的: $value")
                                    paramsInfo.append("⚠️ APP_ID不匹配!\n")
                                }
                            }
                            "method" -> {
                                AppLogger.logger.info("  $key = $value")
                                paramsInfo.append("方法: $value\n")
                                // 检查支付方法
                                if (value != "alipay.trade.app.pay") {
                                    AppLogger.logger.warn("支付方法错误! 期望: alipay.trade.app.pay, 收到: $value")
                                    paramsInfo.append("⚠️ 方法错误!\n")
                                }
                            }
                            "biz_content" -> {
                                try {
                                    // URLDecoder.decode throws on malformed percent escapes;
                                    // catching here means one bad field does not stop the loop
                                    // over the remaining parameters.
                                    val decoded = java.net.URLDecoder.decode(value, "UTF-8")
                                    AppLogger.logger.info("  业务内容: $decoded")
                                    paramsInfo.append("业务内容: 已接收\n")
                                } catch (e: Exception) {
                                    AppLogger.logger.warn("解析biz_content失败: ${e.message}")
                                    paramsInfo.append("⚠️ 业务内容解析失败\n")
                                }
                            }
                            "sign" -> {
                                // Only the first 20 characters are logged, and the summary records
                                // whether the signature is non-empty, not whether it is valid.
                                AppLogger.logger.info("  签名: ${value.take(20)}...")
                                paramsInfo.append("签名: ${if (value.isNotEmpty()) "✓" else "✗"}\n")
                            }
                            else -> {
                                // Values longer than 50 characters are cut to 50 and marked with
                                // "..." in the log.
                                AppLogger.logger.info("  $key = ${value.take(50)}${if (value.length > 50) "..." else ""}")
                            }
                        }
                    }
                    
                    paramsInfo.append("\n环境: ${if (AlipayConfig.IS_SANDBOX) "沙箱" else "生产"}")
                    
                    // 在日志中输出参数信息
                    AppLogger.logger.info("\n============ 支付参数调试信息 ============")
                    AppLogger.logger.info(paramsInfo.toString())
                    AppLogger.logger.info("==========================================")
                    
                    if (!hasAllRequired) {
                        AppLogger.logger.warn("订单字符串缺少必需参数，可能导致支付失败")
                    }
                } catch (e: Exception) {
                    // A failure anywhere in this diagnostic parse is only logged; execution
                    // continues and the success result below is still returned.
                    AppLogger.logger.error(e, "解析订单字符串失败")
                    AppLogger.logger.warn("解析支付参数失败: ${e.message}")
                }
                
                ApiResult.Success(
                    AlipayPaymentData(
                        paymentId = response.data.paymentId,
                        orderString = response.data.orderString,
                        outTradeNo = response.data.outTradeNo,
                        expireTime = response.data.expireTime
                    )
                )
            } else {
                AppLogger.logger.warn("createAlipayPayment: Failed! code=${response.code}, message=${response.message}")
                ApiResult.Error(response.message ?: "创建支付订单失败")
            }
        } catch (e: Exception) {
            AppLogger.logger.error(e, "创建支付宝支付订单失败")
            ApiResult.Error(e.message ?: "创建支付宝支付订单失败")
        }
    }
    
    /**
     * 执行支付宝H5支付（使用WebView）
     * @param activity Activity实例（必须是当前正在运行的Activity）
     * @param paymentData 支付数据
     */
    fun executeAlipayH5Payment(
        activity: Activity,
        paymentData: AlipayH5PaymentData
    ) {
        AppLogger.logger.info("executeAlipayH5Payment: 启动WebView进行支付")
        
        // The extras are keyed by plain string literals, so the receiving activity has to read
        // exactly "payment_url", "payment_id" and "out_trade_no".
        val intent = Intent(activity, PaymentWebViewActivity::class.java).apply {
            putExtra("payment_url", paymentData.payUrl)
            putExtra("payment_id", paymentData.paymentId)
            putExtra("out_trade_no", paymentData.outTradeNo)
        }
        
        // Returns as soon as the activity is launched; this method reports no result itself, and
        // the outcome arrives through the caller's onActivityResult under REQUEST_CODE_H5_PAYMENT.
        activity.startActivityForResult(intent, REQUEST_CODE_H5_PAYMENT)
    }
    
    /**
     * 执行支付宝APP支付
     * @param activity Activity实例（必须是当前正在运行的Activity）
     * @param paymentData 支付数据
     * @return 支付结果（注意：这只是客户端返回，最终状态需要通过轮询确认）
     */
    suspend fun executeAlipayPayment(
        activity: Activity,
        paymentData: AlipayPaymentData
    ): ApiResult<AlipayPaymentResult> {
        val logger = AppLogger.logger
        logger.info("executeAlipayPayment: 准备执行支付")
        
        return try {
            logger.info("executeAlipayPayment: 开始执行支付")
            logger.info("executeAlipayPayment: activity=$activity")
            logger.info("executeAlipayPayment: activity.class=${activity.javaClass.simpleName}")
            logger.info("executeAlipayPayment: isFinishing=${activity.isFinishing}")
            logger.info("executeAlipayPayment: isDestroyed=${activity.isDestroyed}")
            logger.info("executeAlipayPayment: paymentData.paymentId=${paymentData.paymentId}")
            
            // 检查 activity 状态
            if (activity.isFinishing || activity.isDestroyed) {
                logger.warn("executeAlipayPayment: Activity已结束或销毁")
                return ApiResult.Error("Activity状态无效，无法执行支付")
            }
            
            logger.info("executeAlipayPayment: 准备调用alipayManager.pay()")
            
            // 使用 AlipayManager 的支付方法
            val alipayResult = alipayManager.pay(
                activity = activity,
                orderInfo = paymentData.orderString
            )
            
            logger.info("executeAlipayPayment: alipayManager.pay()调用完成，结果类型=${alipayResult::class.simpleName}")
            
            // Success, Processing, Failed and Cancelled all become ApiResult.Success carrying a
            // PaymentStatus, so a failed or cancelled payment is not an ApiResult.Error; only
            // AlipayResult.Error maps to an error. Only the Success case carries a tradeNo.
            when (alipayResult) {
                is AlipayResult.Success -> {
                    ApiResult.Success(
                        AlipayPaymentResult(
                            paymentId = paymentData.paymentId,
                            status = PaymentStatus.SUCCESS,
                            tradeNo = alipayResult.tradeNo,
                            message = "支付成功"
                        )
                    )
                }
                is AlipayResult.Processing -> {
                    ApiResult.Success(
                        AlipayPaymentResult(
                            paymentId = paymentData.paymentId,
                            status = PaymentStatus.PENDING,
                            message = alipayResult.message
                        )
                    )
                }
                is AlipayResult.Failed -> {
                    ApiResult.Success(
                        AlipayPaymentResult(
                            paymentId = paymentData.paymentId,
                            status = PaymentStatus.FAILED,
                            message = alipayResult.message
                        )
                    )
                }
                is AlipayResult.Cancelled -> {
                    ApiResult.Success(
                        AlipayPaymentResult(
                            paymentId = paymentData.paymentId,
                            status = PaymentStatus.CANCELLED,
                            message = alipayResult.message
                        )
                    )
                }
                is AlipayResult.Error -> {
                    ApiResult.Error(
                        message = alipayResult.message
                    )
                }
            }
        } catch (e: Exception) {
            // Besides the logged exception, its type, message and full stack trace are logged
            // separately before being turned into an Error result.
            logger.error(e, "执行支付宝支付失败")
            logger.warn("异常类型: ${e.javaClass.name}")
            logger.warn("异常消息: ${e.message}")
            logger.warn("异常堆栈: ${e.stackTraceToString()}")
            ApiResult.Error(e.message ?: "支付异常")
        }
    }
    
    /**
     * 轮询支付状态（用于APP支付后确认状态）
     * @param paymentId 支付订单ID
     * @param maxAttempts 最大轮询次数（默认30次）
     * @param intervalMillis 轮询间隔（默认2秒）
     * @return 最终支付状态
     */
    fun pollPaymentStatus(
        paymentId: Long,
        maxAttempts: Int = 30,
        intervalMillis: Long = 2000L
    ): Flow<ApiResult<PaymentStatus>> = flow {
        // attempts counts every query, including ones that returned Pending or Idle; lastStatus
        // remembers the most recent successful status for the timeout check after the loop.
        var attempts = 0
        var finished = false
        var lastStatus: PaymentStatus? = null
        
        // Each pass makes one query and then waits intervalMillis, except after the last attempt.
        // With the defaults that means at most 30 queries and 29 waits of 2000 ms, about 58
        // seconds plus request time. A maxAttempts of zero or less skips the loop and the flow
        // emits nothing.
        while (attempts < maxAttempts && !finished) {
            val result = queryPaymentStatus(paymentId)
            
            when (result) {
                is ApiResult.Success -> {
                    // A PENDING result is emitted too, so collectors see every interim status, not
                    // just the final one.
                    lastStatus = result.data
                    // 如果不是 PENDING 状态，说明已确定结果
                    if (result.data != PaymentStatus.PENDING) {
                        // A non-PENDING status is the final answer: it is emitted and the flow
                        // completes without further queries.
                        emit(result)
                        finished = true
                        return@flow
                    } else {
                        emit(result)
                    }
                }
                is ApiResult.Error -> {
                    // A query error ends polling at once, with no retry, even if attempts remain.
                    emit(result)
                    finished = true
                    return@flow
                }
                is ApiResult.Pending, is ApiResult.Idle -> {}
            }
            
            attempts++
            if (attempts < maxAttempts) {
                delay(intervalMillis)
            }
        }
        
        // 如果轮询结束仍是待支付状态，返回超时提示
        if (!finished) {
            // The timeout error is emitted only if the last successful query said PENDING; if
            // every attempt returned Pending or Idle, lastStatus stays null and the flow ends with
            // no final emission.
            if (lastStatus == PaymentStatus.PENDING) {
                AppLogger.logger.notice("Payment polling timeout for paymentId=$paymentId after $attempts attempts")
                emit(
                    ApiResult.Error(
                        message = "支付状态确认中，请稍后在\"我的订单\"中查看支付结果"
                    )
                )
            }
        }
    }
    
    /**
     * 查询支付状态
     * @param paymentId 支付订单ID
     * @return 支付状态
     */
    suspend fun queryPaymentStatus(paymentId: Long): ApiResult<PaymentStatus> {
        // Exceptions become ApiResult.Error, which pollPaymentStatus treats as a reason to stop
        // polling.
        return try {
            val response = paymentApi.queryPaymentStatus(paymentId)
            // The status string is lowercased with Locale.ROOT so that a device locale cannot
            // change the matching. Any unrecognised value maps to PENDING, so polling keeps going
            // until timeout. Example: "SUCCESS" gives SUCCESS, while "closed" gives PENDING.
            if (response.isSuccess && response.data != null) {
                // 未知状态按待支付处理
                val status = when (response.data.status.lowercase(Locale.ROOT)) {
                    "success" -> PaymentStatus.SUCCESS
                    "failed" -> PaymentStatus.FAILED
                    "pending" -> PaymentStatus.PENDING
                    "cancelled" -> PaymentStatus.CANCELLED
                    else -> PaymentStatus.PENDING
                }
                AppLogger.logger.info("查询支付状态成功: paymentId=$paymentId, status=${response.data.status}, amount=${response.data.totalAmount}")
                ApiResult.Success(status)
            } else {
                // A response without success or data yields an Error carrying the server message,
                // or the fallback text when that message is null.
                ApiResult.Error(response.message ?: "查询支付状态失败")
            }
        } catch (e: Exception) {
            AppLogger.logger.error(e, "查询支付状态失败")
            ApiResult.Error(e.message ?: "创建支付宝支付订单失败")
        }
    }
}
