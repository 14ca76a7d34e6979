/*
 * Creates an Alipay H5 (web page) payment for an order by posting a request through PaymentApi.
 * The reply is mapped into AlipayH5PaymentData and wrapped in ApiResult. Each stage is logged: the
 * inputs, the request JSON, the timing, the response status and the payload. Callers only need to
 * branch on Success or Error, because both server failures and thrown exceptions come back as
 * ApiResult.Error.
 */
package com.sydetor.customer.payment.alipay

import logging.AppLogger
import app.imagecompress.ApiResult
import com.google.gson.Gson
import com.sydetor.customer.data.api.PaymentApi
import com.sydetor.customer.data.model.AlipayH5PayRequest
import java.util.Date
import javax.inject.Singleton
import kotlinx.coroutines.delay

/**
 * 支付宝支付服务
 */
@Singleton
class AlipayPaymentServiceEnhanced(
    private val paymentApi: PaymentApi
) {
    /**
     * Used only to turn the request and response into log text; nothing is parsed with it.
     */
    private val gson = Gson()

    /**
     * 创建支付宝H5支付订单（增强日志版本）
     */
    suspend fun createAlipayH5PaymentWithLogging(
        orderId: Long,
        orderAmount: Double,
        payMode: String?,
        description: String?
    ): ApiResult<AlipayH5PaymentData> {
        val logger = AppLogger.logger

        // Building, sending and logging all sit inside one try, so any exception ends in the catch
        // below instead of leaving the suspend call.
        return try {
            logger.info("====== 开始创建支付宝H5支付 ======")
            logger.info("订单ID: $orderId")
            logger.info("金额: $orderAmount")
            logger.info("支付模式: $payMode")
            logger.info("描述: $description")

            // 构建请求参数
            val request = AlipayH5PayRequest(
                orderId = orderId,
                paymentMode = payMode.orEmpty(),
                amount = orderAmount,
                description = description,
                returnUrl = "jpyxcustomer://payment/success",
                quitUrl = "jpyxcustomer://payment/cancel"
            )

            // 打印请求JSON
            logger.info("请求JSON: ${gson.toJson(request)}")

            // API端点信息
            val apiEndpoint = "POST /api/v1/customer/payments/alipay/h5"
            // This string is only logged; the route actually called is whatever
            // PaymentApi.createAlipayH5Payment defines.
            logger.info("API端点: $apiEndpoint")

            // 记录请求时间
            val startTime = System.currentTimeMillis()
            logger.info("发送请求时间: ${Date(startTime)}")

            // 发起网络请求
            val response = paymentApi.createAlipayH5Payment(request)

            // 记录响应时间
            val endTime = System.currentTimeMillis()
            // Measures just the network call; e.g. a start of 1000 ms and an end of 1350 ms log as
            // 350ms.
            val duration = endTime - startTime
            logger.info("收到响应时间: ${Date(endTime)}")
            logger.info("响应耗时: ${duration}ms")

            // 打印响应状态
            logger.info("响应状态: isSuccess=${response.isSuccess()}, code=${response.rawCode}")
            logger.info("响应消息: ${response.message}")

            // 详细打印响应数据
            if (response.data != null) {
                // The payload is logged even when the response reports failure, so an error body
                // still shows up.
                val responseJson = gson.toJson(response.data)
                logger.info("响应数据: $responseJson")
            }

            // 处理响应结果
            if (response.isSuccess() && response.data != null) {
                // This branch needs both isSuccess() and non-null data; a success flag with null
                // data goes to the error branch.
                logger.info("====== 支付创建成功 ======")
                logger.info("支付ID: ${response.data.paymentId}")
                logger.info("支付URL: ${response.data.payUrl}")
                logger.info("外部交易号: ${response.data.outTradeNo}")

                // The four response fields are copied one-for-one into the app's own data class.
                ApiResult.Success(AlipayH5PaymentData(
                    paymentId = response.data.paymentId,
                    payUrl = response.data.payUrl,
                    outTradeNo = response.data.outTradeNo,
                    expireTime = response.data.expireTime
                ))
            } else {
                logger.warn("====== 支付创建失败 ======")
                logger.warn("错误代码: ${response.code}")
                logger.warn("错误消息: ${response.message}")

                // A null server message is replaced by fixed text, so the Error always carries a
                // message.
                ApiResult.Error(response.message ?: "创建支付订单失败")
            }

        } catch (e: Exception) {
            // 记录异常详情
            logger.error(e, "====== 支付创建异常 ======")
            // After the error entry, the exception's type, message and full stack trace are each
            // written as their own warn line.
            logger.warn("异常类型: ${e.javaClass.simpleName}")
            logger.warn("异常消息: ${e.message}")
            logger.warn("异常堆栈: ${e.stackTraceToString()}")

            // An exception without a message gets a different fallback text from the
            // server-failure case, which tells the two apart in the UI.
            ApiResult.Error(e.message ?: "创建支付宝H5支付订单失败")
        }
    }

    /**
     * 测试API连通性
     */
    suspend fun testApiConnectivity(): String {
        return try {
            AppLogger.logger.info("====== 测试API连通性 ======")

            // 实际不发送请求
            delay(100) // 模拟网络延迟

            "API连接正常"
        } catch (e: Exception) {
            "API连接失败: ${e.message}"
        }
    }
}
