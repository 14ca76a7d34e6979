/*
 * Runs an Alipay app payment and turns the SDK's raw result map into an AlipayResult, with helpers
 * to check whether an Alipay client is installed and to read the SDK version. pay first confirms
 * on the main dispatcher that the Activity is still alive. It then switches to the IO dispatcher,
 * picks the environment, pushes it into AlipayConfig and the SDK, logs selected order fields,
 * creates a PayTask and calls payV2. The returned map goes to parsePayResult, which maps
 * resultStatus codes to result types and uses extractValue to pull fields out of the result text.
 * Environment setup runs before the PayTask is created, and cancellation is rethrown rather than
 * turned into an error result.
 */
package com.sydetor.customer.payment.alipay

import android.app.Activity
import logging.AppLogger
import com.alipay.sdk.app.PayTask
import java.util.concurrent.CancellationException
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import s2.AlipaySdk

/**
 * 支付宝支付管理器
 * 
 * 负责调用支付宝SDK进行支付
 */
@Singleton
class AlipayManager @Inject constructor() {
    
    companion object {
        private const val TAG = "AlipayManager"
        private const val SDK_PAY_FLAG = 1
    }
    
    /**
     * 配置支付宝SDK环境
     * 在创建PayTask之前调用
     * 
     * @param environment 环境枚举（SANDBOX 对应沙箱，其余对应 ONLINE）
     */
    private fun configureAlipaySdkEnvironment(environment: AlipayConfig.Environment) {
        // SANDBOX maps to the SDK sandbox, and every other environment value falls through to
        // ONLINE.
        val sdkEnvironment: AlipaySdk.SdkEnvironment = when (environment) {
            AlipayConfig.Environment.SANDBOX -> {
                AlipaySdk.SdkEnvironment.SANDBOX
            }
            else -> {
                AlipaySdk.SdkEnvironment.ONLINE
            }
        }
        
        // Catching Throwable rather than Exception also absorbs linkage errors from the SDK call,
        // so a failure here is only logged and pay goes on to create the PayTask.
        try {
            AlipaySdk.setEnvironment(sdkEnvironment)
            AppLogger.info("已设置支付宝SDK环境为: ${environment.displayName} ($sdkEnvironment)")
        } catch (e: Throwable) {
            // 捕获所有可能的错误（包括NoSuchMethodError等）
            AppLogger.error(e, "设置支付宝SDK环境失败")
            // 不抛出异常，避免影响其他功能
        }
    }
    
    /**
     * 从响应字符串中提取字段值
     */
    private fun extractValue(response: String, fieldName: String): String {
        // The pattern matches the first "field":"value" pair whose value is a non-empty quoted
        // string, so a field that is absent, empty or unquoted (such as a bare number) yields "".
        // Because the name must follow a quote, looking up trade_no does not match inside
        // "out_trade_no". For example, {"out_trade_no":"A1","trade_no":"T9"} gives T9 for trade_no
        // and A1 for out_trade_no.
        return try {
            val pattern = "\"$fieldName\":\"([^\"]+)\"".toRegex()
            pattern.find(response)?.groupValues?.get(1) ?: ""
        } catch (e: Exception) {
            AppLogger.error(e, "提取字段值失败: $fieldName")
            ""
        }
    }
    
    /**
     * 解析支付结果
     */
    private fun parsePayResult(result: Map<String, String>): AlipayResult {
        // A missing resultStatus stays null, fails the "9000" check below, is logged as an unknown
        // code and ends in the generic Error branch; a missing memo or result defaults to "".
        val resultStatus = result["resultStatus"]
        val memo = result["memo"] ?: ""
        val resultData = result["result"] ?: ""
        
        AppLogger.info("解析支付结果:")
        AppLogger.info("  resultStatus: $resultStatus")
        AppLogger.info("  memo: $memo")
        AppLogger.info("  result长度: ${resultData.length}")
        AppLogger.info("  result内容: $resultData")
        
        // 如果支付失败或返回状态码是4000/6002等错误状态码，记录详细错误信息
        if (resultStatus != "9000") {
            AppLogger.warn("支付失败详情:")
            AppLogger.warn("  resultStatus: $resultStatus")
            AppLogger.warn("  memo: $memo")
            val currentEnvironment = AlipayConfig.environment
            AppLogger.warn("  当前是沙箱环境: ${currentEnvironment == AlipayConfig.Environment.SANDBOX}")
            AppLogger.warn("  当前环境: ${currentEnvironment.displayName}")
            
            // 根据状态码提供错误说明
            val errorDetail = when (resultStatus) {
                "4000" -> "订单支付失败，请检查支付参数"
                "6001" -> "用户中途取消"
                "6002" -> "网络连接出错"
                "6004" -> "支付结果未知"
                "5000" -> "重复请求"
                else -> "未知错误码: $resultStatus"
            }
            AppLogger.warn("错误详情: $errorDetail")
            
            // 汇总记录错误信息
            AppLogger.warn("支付宝错误: 状态码=$resultStatus, 错误信息=$memo, 详情=$errorDetail")
        }
        
        // Only 9000 yields Success. Codes 6001, 8000, 4000 and 6002 each get their own type or
        // message, while codes such as 5000 and 6004, which have log text above, fall to the
        // generic Error with memo.
        return when (resultStatus) {
            "9000" -> {
                // The first constructor argument receives trade_no and the second receives
                // out_trade_no; both are read from the SDK result string, not from the order info.
                val orderNo = extractValue(resultData, "trade_no")
                val tradeNo = extractValue(resultData, "out_trade_no")
                val totalAmount = extractValue(resultData, "total_amount")
                AlipayResult.Success(orderNo, tradeNo, totalAmount, resultData)
            }
            "6001" -> {
                AlipayResult.Cancelled("用户取消支付")
            }
            "8000" -> {
                AlipayResult.Processing("支付结果确认中，请稍后查询")
            }
            "4000" -> {
                AlipayResult.Failed("支付失败: $memo")
            }
            "6002" -> {
                AlipayResult.Error("网络连接出错，请检查网络设置")
            }
            else -> {
                AlipayResult.Error("未知错误: $memo")
            }
        }
    }
    
    /**
     * 获取支付宝SDK版本
     */
    fun getSDKVersion(activity: Activity): String {
        // A new PayTask is built on every call, and any exception during construction or the
        // version read returns "Unknown".
        return try {
            val payTask = PayTask(activity)
            payTask.version
        } catch (e: Exception) {
            "Unknown"
        }
    }
    
    /**
     * 检查支付宝是否已安装
     * 
     * 同时检测沙箱版和正式版，任何一个存在即可返回true
     */
    fun isAlipayInstalled(activity: Activity): Boolean {
        // PackageManager.getPackageInfo throws NameNotFoundException for a package that is not
        // installed, so absence is signalled through the catch blocks rather than by a null
        // result.
        return try {
            val packageManager = activity.packageManager
            
            // 先检测沙箱版支付宝
            try {
                // The inner catch swallows a failed sandbox lookup so the official client is still
                // checked; the return here exits isAlipayInstalled directly with true.
                if (packageManager.getPackageInfo("com.alipay.iphoneclient.sandbox", 0) != null) {
                    AppLogger.info("检测到支付宝沙箱版")
                    return true
                }
            } catch (e: Exception) {
            }
            
            // 再检测正式版支付宝，未安装时抛出异常
            val officialPackageInfo = packageManager.getPackageInfo("com.eg.android.AlipayGphone", 0)
            if (officialPackageInfo != null) {
                AppLogger.info("检测到支付宝正式版")
            }
            // Reached only when the official lookup did not throw; if it throws, the outer catch
            // returns false.
            officialPackageInfo != null
        } catch (e: Exception) {
            AppLogger.warn("未检测到支付宝客户端")
            false
        }
    }
    
    /**
     * 执行支付宝支付
     * 
     * @param activity Activity上下文（必需）
     * @param orderInfo 订单信息字符串
     * @param environmentOverride 可选的环境参数（用于设置SDK环境）
     * @return 支付结果
     */
    suspend fun pay(
        activity: Activity,
        orderInfo: String,
        environmentOverride: AlipayConfig.Environment? = null
    ): AlipayResult {
        AppLogger.info("AlipayManager.pay() 被调用")
        AppLogger.info("切换到主线程前 - activity=$activity")
        
        // 在主线程校验Activity状态
        val validActivity = try {
            // isFinishing and isDestroyed are read on the main dispatcher, and a dead Activity
            // becomes null so it is rejected below instead of being handed to PayTask.
            withContext(Dispatchers.Main) {
                AppLogger.info("已在主线程校验Activity状态")
                if (!activity.isFinishing && !activity.isDestroyed) {
                    activity
                } else {
                    AppLogger.warn("Activity已经结束或销毁")
                    null
                }
            }
        } catch (e: CancellationException) {
            // Cancellation is rethrown so the caller's coroutine cancels normally instead of
            // receiving an Error result.
            AppLogger.debug("支付宝支付协程被取消: ${e.message}")
            throw e
        } catch (e: Exception) {
            AppLogger.error(e, "切换到主线程失败")
            AppLogger.warn("Context切换异常类型: ${e.javaClass.name}")
            AppLogger.warn("Context切换异常消息: ${e.message}")
            return AlipayResult.Error("切换线程失败: ${e.message}")
        }
        
        if (validActivity == null) {
            AppLogger.warn("Activity状态无效，无法发起支付")
            return AlipayResult.Error("Activity状态无效")
        }
        
        try {
            // payV2 blocks until the user leaves the Alipay flow, so the whole payment runs on the
            // IO dispatcher; return@withContext exits inside become the value returned here.
            return withContext(Dispatchers.IO) {
                AppLogger.info("已切换到IO线程，开始支付宝支付")
                AppLogger.info("Activity: $validActivity")
                AppLogger.info("Activity类名: ${validActivity.javaClass.simpleName}")
                AppLogger.info("订单信息长度: ${orderInfo.length}")
                AppLogger.info("订单信息: $orderInfo")
                
                // 确定使用的环境（如果传入了环境参数，使用传入的；否则使用当前环境）
                val useEnvironment = environmentOverride ?: AlipayConfig.environment
                
                // 更新AlipayConfig环境配置
                AlipayConfig.updateFromPaymentPayload(useEnvironment.value)
                
                // 配置支付宝SDK环境（在PayTask创建之前设置）
                configureAlipaySdkEnvironment(useEnvironment)
                
                // 解析订单信息
                val params = orderInfo.split("&").associate { param ->
                    val parts = param.split("=", limit = 2)
                    // Each &-separated piece splits on the first = only, so "sign=a=b" becomes
                    // sign to "a=b", and a piece without = maps to "". A repeated key keeps its
                    // last value, and an empty orderInfo gives a single "" key. These params are
                    // used only for logging; payV2 receives the original orderInfo unchanged.
                    if (parts.size == 2) {
                        parts[0] to parts[1]
                    } else {
                        parts[0] to ""
                    }
                }
                
                AppLogger.info("解析的支付参数:")
                params.forEach { (key, value) ->
                    if (key in listOf("app_id", "out_trade_no", "total_amount", "subject", "trade_no")) {
                        AppLogger.info("  $key = $value")
                    }
                }
                
                // 记录关键参数
                val importantParams = params.filterKeys { key ->
                    key in listOf("app_id", "out_trade_no", "total_amount", "subject", "trade_no")
                }
                // Keys absent from the order info are logged as "无".
                AppLogger.info("支付宝参数: APP_ID=${importantParams["app_id"] ?: "无"}, " +
                    "订单号=${importantParams["out_trade_no"] ?: "无"}, " +
                    "金额=${importantParams["total_amount"] ?: "无"}")
                
                // 创建PayTask
                val payTask = try {
                    // A construction failure ends the withContext block early with an Error result
                    // instead of reaching the outer catch.
                    PayTask(validActivity)
                } catch (e: Exception) {
                    AppLogger.error(e, "创建PayTask失败")
                    AppLogger.warn("创建支付宝PayTask失败: ${e.message}")
                    AppLogger.warn("异常堆栈: ${e.stackTraceToString()}")
                    return@withContext AlipayResult.Error("创建PayTask失败: ${e.message}")
                }
                
                // 记录PayTask版本
                val sdkVersion = payTask.version
                AppLogger.info("PayTask创建成功，SDK版本: $sdkVersion")
                
                // 调用支付宝SDK
                AppLogger.info("开始调用支付宝SDK...")
                // Wall-clock timestamps around payV2 cover the whole user interaction; a start of
                // 1000 and an end of 46000 log 45000ms.
                val sdkStartTime = System.currentTimeMillis()
                
                // The second argument asks the SDK to show its loading indicator; the returned map
                // carries the resultStatus, memo and result keys that parsePayResult reads.
                val result = payTask.payV2(orderInfo, true)
                
                val sdkEndTime = System.currentTimeMillis()
                val sdkDuration = sdkEndTime - sdkStartTime
                
                AppLogger.info("支付宝SDK调用完成，耗时: ${sdkDuration}ms")
                AppLogger.info("支付宝支付返回结果: $result")
                
                // 如果返回结果为空，记录额外信息
                if (result.isEmpty()) {
                    // An empty map has no resultStatus, so it is returned as an Error here rather
                    // than being parsed into the unknown-code branch.
                    AppLogger.warn("支付宝返回结果为空！")
                    AppLogger.warn("订单信息: $orderInfo")
                    AppLogger.warn("PayTask版本: ${payTask.version}")
                    AppLogger.warn("是否沙箱环境: ${useEnvironment == AlipayConfig.Environment.SANDBOX}")
                    AppLogger.warn("APP_ID: ${AlipayConfig.APP_ID}")
                    AppLogger.warn("支付宝返回结果为空，请检查支付宝SDK配置")
                    return@withContext AlipayResult.Error("支付宝SDK返回空结果")
                }
                
                // 解析支付结果
                parsePayResult(result)
            }
        } catch (e: CancellationException) {
            // Rethrown for the same reason as in the main-dispatcher step, so a cancelled caller
            // is not reported as a payment error.
            AppLogger.debug("支付宝支付被取消: ${e.message}")
            throw e
        } catch (e: Exception) {
            // Any other exception from the IO block, such as one from the AlipayConfig update,
            // payV2 or result parsing, becomes an Error result that carries its message.
            AppLogger.error(e, "支付宝支付异常")
            AppLogger.warn("异常类型: ${e.javaClass.simpleName}")
            AppLogger.warn("异常堆栈: ${e.stackTraceToString()}")
            AppLogger.warn("支付异常详情: ${e.message}")
            return AlipayResult.Error("支付异常: ${e.message}")
        }
    }
}
