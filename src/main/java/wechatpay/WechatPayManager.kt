/*
 * Picks a WeChat app id, registers the WeChat SDK with it, and suspends a payment until the WeChat
 * result callback arrives. The app id comes from the server payment config when one is available,
 * and from the built-in constant otherwise. initialize must run first, since startPayment resumes
 * with an error while no API exists. The server config is cached in a companion field shared by
 * all instances, and startPayment reads it again when the request carries no appId. startPayment
 * stores its continuation's resume in the static payCallback; onResult maps WeChat's error code to
 * a PayResult, invokes that callback and clears it.
 */
package wechatpay

import android.content.Context
import android.util.Log
import com.sydetor.customer.data.remote.api.CustomerApiService
import com.sydetor.customer.data.remote.dto.PaymentConfigDto
import com.tencent.mm.opensdk.modelpay.PayReq
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.resume

/**
 * 微信支付管理器
 * 负责初始化微信SDK、发起支付请求
 * 配置优先级：后端服务器配置 > BuildConfig配置（开发环境）
 *
 * 回调结果通过 [onResult] 静态方法传递给当前等待的支付协程。
 */
class WechatPayManager(
    private val context: Context,
    private val apiService: CustomerApiService? = null
) {
    
    /**
     * Stays null until initialize creates an API; isWxAppInstalled and startPayment treat null as
     * not ready.
     */
    private var wxAPI: IWXAPI? = null
    
    companion object {
        private const val TAG = "WechatPayManager"

        /** 本地默认的微信 AppId（BuildConfig配置） */
        private const val WX_APP_ID = "YOUR_WECHAT_APP_ID"

        /** 缓存的支付配置（避免重复请求） */
        @Volatile
        @JvmStatic
        var cachedPaymentConfig: PaymentConfigDto? = null
            /**
             * Only fetchPaymentConfig sets this, and only after a successful response, so after a
             * failure it stays null and the next call asks the server again.
             */
            private set

        /** 当前等待的支付回调 */
        @Volatile
        private var payCallback: ((PayResult) -> Unit)? = null

        /**
         * 微信支付回调结果处理
         * @param errCode 微信返回的错误码（0=成功, -1=失败, -2=取消）
         * @param errStr 错误描述
         */
        fun onResult(errCode: Int, errStr: String?) {
            Log.i(TAG, "Wechat pay result: errCode=$errCode, errStr=${errStr ?: "null"}")
            // Example: errCode -2 gives Cancelled, errCode 5 gives an Error ending in 5, and -1
            // with a null errStr gives an Error using the 未知错误 text.
            val result = when (errCode) {
                0 -> PayResult.Success()
                -2 -> PayResult.Cancelled()
                -1 -> PayResult.Error("支付失败: ${errStr ?: "未知错误"}")
                else -> PayResult.Error("未知错误: $errCode")
            }
            // Clearing after invoking means a repeated callback finds null and does nothing, so
            // this path resumes a stored continuation at most once.
            payCallback?.invoke(result)
            payCallback = null
        }
    }
    
    /**
     * 从服务器获取支付配置
     */
    private suspend fun fetchPaymentConfig(): PaymentConfigDto? {
        // 使用缓存
        cachedPaymentConfig?.let { 
            Log.d(TAG, "使用缓存的支付配置")
            return it 
        }
        
        // Any exception other than cancellation, such as a network error, yields null, so initialize falls back to
        // WX_APP_ID.
        return try {
            // Without an apiService every call returns null, so initialize falls back to WX_APP_ID
            // unless another instance already filled the shared cache.
            if (apiService == null) {
                Log.w(TAG, "API服务未注入，无法从服务器获取配置")
                return null
            }
            
            Log.d(TAG, "从服务器获取支付配置...")
            val response = apiService.getPaymentConfig()
            
            if (response.isSuccessful()) {
                val body = response.body()
                // Success needs a successful HTTP response plus a body whose code is the string
                // "0" and whose data is non-null; anything else logs and returns null without
                // caching.
                if (body?.code == "0" && body.data != null) {
                    cachedPaymentConfig = body.data
                    Log.i(TAG, "成功从服务器获取支付配置")
                    body.data
                } else {
                    Log.w(TAG, "服务器返回失败: ${body?.message}")
                    null
                }
            } else {
                Log.w(TAG, "获取支付配置失败: HTTP ${response.code()}")
                null
            }
        } catch (e: CancellationException) {
            // Rethrowing keeps coroutine cancellation propagating instead of turning it into a
            // null config.
            throw e
        } catch (e: Exception) {
            Log.e(TAG, "获取支付配置异常", e)
            null
        }
    }

    /**
     * 初始化微信SDK
     * 优先使用服务器配置，失败时使用BuildConfig配置（开发模式）
     *
     * @return 是否完成初始化
     */
    suspend fun initialize(): Boolean {
        return try {
            // 尝试从服务器获取配置
            val paymentConfig = fetchPaymentConfig()
            val appId = paymentConfig?.wechat?.appId

            // A blank server appId is treated like a missing one and drops through to the built-in
            // constant.
            if (appId != null && !appId.isBlank()) {
                // 使用服务器配置初始化
                Log.i(TAG, "使用服务器配置初始化微信SDK: appId=${appId.take(8)}...")
                wxAPI = WXAPIFactory.createWXAPI(context, appId, false)
                wxAPI?.registerApp(appId)
                Log.i(TAG, "微信SDK注册完成（开发模式：跳过签名验证）")
                true
            } else {
                // 服务器配置失败，回退到BuildConfig
                Log.w(TAG, "服务器配置不可用，使用BuildConfig配置")
                if (!WX_APP_ID.isBlank()) {
                    wxAPI = WXAPIFactory.createWXAPI(context, WX_APP_ID, false)
                    wxAPI?.registerApp(WX_APP_ID)
                    Log.i(TAG, "使用BuildConfig配置初始化微信SDK（开发模式）")
                    true
                } else {
                    Log.e(TAG, "无法初始化微信SDK：服务器配置和BuildConfig配置都不可用")
                    false
                }
            }
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            Log.e(TAG, "初始化微信SDK失败", e)
            // 即使有异常，也尝试使用BuildConfig配置
            if (!WX_APP_ID.isBlank()) {
                wxAPI = WXAPIFactory.createWXAPI(context, WX_APP_ID, false)
                wxAPI?.registerApp(WX_APP_ID)
                Log.w(TAG, "初始化异常，使用BuildConfig配置（开发模式）", e)
                true
            } else {
                false
            }
        }
    }
    
    /**
     * 检查是否安装了微信客户端
     */
    fun isWxAppInstalled(): Boolean {
        return wxAPI?.isWXAppInstalled ?: false
    }
    
    /**
     * 发起微信支付
     * 支付结果通过 [onResult] 静态回调返回
     *
     * @param request 支付请求参数
     * @return 用户支付结束后的结果
     */
    suspend fun startPayment(request: WechatPayRequest): PayResult = suspendCancellableCoroutine { cont ->
        if (wxAPI == null) {
            // Resuming and returning right away gives the caller an Error without ever waiting for
            // onResult.
            cont.resume(PayResult.Error("微信SDK未初始化，请先调用initialize()"))
            return@suspendCancellableCoroutine
        }
        
        // 验证appId
        // 优先使用 request.appId
        // 回退：服务器配置的 appId → WX_APP_ID
        val effectiveAppId = if (!request.appId.isBlank()) {
            request.appId
        } else {
            val serverAppId = cachedPaymentConfig?.wechat?.appId
            if (serverAppId.isNullOrEmpty() || serverAppId.isBlank()) {
                WX_APP_ID.takeIf { !it.isBlank() }.orEmpty()
            } else {
                serverAppId
            }
        }
        if (effectiveAppId.isBlank()) {
            cont.resume(PayResult.Error("未配置微信 AppId，无法发起支付"))
            return@suspendCancellableCoroutine
        }
        
        // 检查微信是否安装
        val isWxInstalled = wxAPI?.isWXAppInstalled ?: false
        Log.d(TAG, "检查微信安装状态: wxAPI=${wxAPI != null}, isWXAppInstalled=$isWxInstalled")
        
        if (!isWxInstalled) {
            // This value only feeds the log line; the returned error is the same whatever it is.
            val wxSdkVersion = wxAPI?.wxAppSupportAPI ?: 0
            Log.w(TAG, "微信未安装或版本不支持，wxSdkVersion=$wxSdkVersion")
            cont.resume(PayResult.Error("未安装微信或微信版本过低，请安装最新版微信客户端"))
            return@suspendCancellableCoroutine
        }
        
        Log.d(TAG, "微信已安装，准备发起支付")
        
        // 注册全局回调（支付结束后由 onResult 触发）
        payCallback = { result -> cont.resume(result) }
        
        // 构造 PayReq
        val payReq = PayReq().apply {
            this@apply.appId = effectiveAppId
            partnerId = request.partnerId
            prepayId = request.prepayId
            packageValue = request.packageValue
            // signType is fixed here rather than taken from the request.
            signType = "RSA"
            nonceStr = request.nonceStr
            timeStamp = request.timeStamp
            sign = request.sign
            extData = request.extData
        }
        
        // SDK返回 true 仅代表「请求已交给微信处理」，支付结果需等待回调
        val sent = wxAPI?.sendReq(payReq) ?: false
        // When sendReq returns true, nothing resumes here; the coroutine stays suspended until
        // onResult runs or the caller is cancelled.
        if (!sent) {
            cont.resume(PayResult.Error("调起微信支付失败"))
        }
    }
}
