/*
 * Holds process-wide Alipay settings: the active environment and an app ID for sandbox and for
 * production. The gateway URL and the effective APP_ID are worked out from these on every read.
 * Server replies and payment payloads switch the environment through resolveEnvironment, which
 * maps loose strings onto the enum. The mutable fields are @Volatile so other threads see the
 * latest write, and updateFromServer writes the environment and app ID together under a lock on
 * the object.
 */
package com.sydetor.customer.payment.alipay

/**
 * 支付宝配置类
 */
object AlipayConfig {
    // 支付宝开放平台配置
    const val APP_SCHEME = "jpyxcustomer"
    const val SANDBOX_GATEWAY = "https://openapi-sandbox.dl.alipaydev.com/gateway.do"
    private const val PRODUCTION_GATEWAY = "https://openapi.alipay.com/gateway.do"
    private const val DEFAULT_SANDBOX_APP_ID = "YOUR_SANDBOX_APP_ID"

    enum class Environment(val value: String, val displayName: String) {
        SANDBOX("sandbox", "沙箱"),
        PRODUCTION("production", "生产")
    }

    @Volatile
    private var currentEnvironment: Environment = Environment.PRODUCTION

    @Volatile
    private var sandboxAppId: String = DEFAULT_SANDBOX_APP_ID

    @Volatile
    private var productionAppId: String = ""

    val IS_SANDBOX: Boolean
        get() = currentEnvironment == Environment.SANDBOX

    val environment: Environment
        get() = currentEnvironment

    val gatewayUrl: String
        get() = if (IS_SANDBOX) SANDBOX_GATEWAY else PRODUCTION_GATEWAY

    val APP_ID: String
        get() = if (IS_SANDBOX) {
            // A blank stored sandbox ID falls back to the default constant.
            sandboxAppId.ifBlank { DEFAULT_SANDBOX_APP_ID }
        } else {
            // Production starts with an empty ID and then reuses the sandbox ID; sandboxAppId is
            // only ever assigned non-blank values.
            productionAppId.ifBlank { sandboxAppId }
        }

    fun environmentDisplayName(): String = currentEnvironment.displayName

    fun resolveEnvironment(value: String?): Environment? {
        // Input is trimmed and lowercased first, so " Staging " gives SANDBOX and "PROD" gives
        // PRODUCTION; null or unrecognised text gives null.
        return when (value?.trim()?.lowercase()) {
            Environment.SANDBOX.value, "test", "staging" -> Environment.SANDBOX
            Environment.PRODUCTION.value, "prod", "production" -> Environment.PRODUCTION
            else -> null
        }
    }

    fun updateFromPaymentPayload(value: String?) {
        // Null or unrecognised values leave the environment as it was, and app IDs are never
        // touched here.
        resolveEnvironment(value)?.let { currentEnvironment = it }
    }

    fun updateFromServer(appId: String?, environment: String?, usesSandbox: Boolean? = null) {
        // An explicit environment string wins over usesSandbox, and with neither the current
        // environment is kept; e.g. environment="test" with usesSandbox=false resolves to SANDBOX.
        val resolvedEnvironment = resolveEnvironment(environment)
            ?: (if (usesSandbox == true) {
                Environment.SANDBOX
            } else if (usesSandbox == false) {
                Environment.PRODUCTION
            } else {
                currentEnvironment
            })

        synchronized(this) {
            currentEnvironment = resolvedEnvironment
            // A null or blank appId keeps both stored IDs, and a non-blank one is stored only
            // under the environment just resolved.
            if (!appId.isNullOrBlank()) {
                if (resolvedEnvironment == Environment.SANDBOX) {
                    sandboxAppId = appId
                } else {
                    productionAppId = appId
                }
            }
        }
    }

    // 支付渠道类型
    enum class PaymentType {
        PREPAY,  // 预付费
        POSTPAY, // 后付费
        ONSITE
    }

    // 支付结果状态码
    object ResultCode {
        const val SUCCESS = "9000"     // 支付成功
        const val PROCESSING = "8000"  // 支付结果确认中
        const val FAILED = "4000"      // 支付失败
        const val CANCELLED = "6001"   // 用户取消
        const val NET_ERROR = "6002"   // 网络连接错误
        const val UNKNOWN = "6004"     // 支付结果未知
    }
}
