/*
 * Receives WeChat SDK callbacks and routes login-authorization results to one process-wide
 * WeChatAuthManager. onResp keeps only SendAuth responses of type 1 and copies their fields into a
 * WeChatAuthResponse. handleAuthResponse then maps the error code to exactly one manager callback.
 * setAuthManager must run before a response arrives, and each later call replaces the earlier
 * manager.
 */
package app.auth

import android.util.Log
import com.sydetor.customer.auth.WeChatAuthManager
import com.tencent.mm.opensdk.modelbase.BaseReq
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.modelmsg.SendAuth
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler
import wechat.WeChatAuthResponse

/**
 * 微信授权响应处理器
 */
object WeChatAuthResponseHandler : IWXAPIEventHandler {
    private const val TAG = "WXEntryActivityHandler"
    
    // 响应类型常量
    private const val TYPE_AUTH_RESPONSE = 1
    
    /**
     * Null until setAuthManager runs; in that case every ?. callback below is skipped, and the
     * outcome is only logged.
     */
    private var authManager: WeChatAuthManager? = null
    
    /**
     * 设置授权管理器
     */
    @JvmStatic
    fun setAuthManager(manager: WeChatAuthManager) {
        authManager = manager
    }
    
    override fun onReq(req: BaseReq?) {}

    /**
     * 微信回调：登录授权的结果交给 handleAuthResponse
     */
    override fun onResp(resp: BaseResp?) {
        // Other response kinds, and any SendAuth.Resp whose type is not 1, are ignored.
        if (resp is SendAuth.Resp && resp.type == TYPE_AUTH_RESPONSE) {
            handleAuthResponse(WeChatAuthResponse(resp.errCode, resp.code, resp.state, resp.errStr))
        }
    }

    /**
     * 处理授权响应
     */
    private fun handleAuthResponse(resp: WeChatAuthResponse) {
        val errCode = resp.errCode
        
        // 错误码：0 成功，-2 用户取消，-4 授权被拒绝
        when (errCode) {
            0 -> {
                val code = resp.code
                Log.i(TAG, "Auth success, code received")
                
                // A success error code with a null or empty authorization code is still reported
                // as a failure.
                if (code.isNullOrEmpty()) {
                    authManager?.onAuthFailed("授权码为空")
                    return
                }
                
                // 校验 state，不一致时拒绝授权码
                if (resp.state != "wechat_login") {
                    Log.w(TAG, "State mismatch: ${resp.state}")
                    authManager?.onAuthFailed("授权状态校验失败")
                    return
                }
                
                authManager?.onAuthCodeReceived(code)
            }
            -2 -> {
                Log.i(TAG, "Auth cancelled by user")
                authManager?.onAuthCancelled()
            }
            -4 -> {
                Log.w(TAG, "Auth denied")
                authManager?.onAuthFailed("授权被拒绝")
            }
            else -> {
                Log.e(TAG, "Auth error: ${resp.errCode}, ${resp.errStr}")
                // A null errStr falls back to the unknown-error text, e.g. error code -3 with no
                // message.
                authManager?.onAuthFailed("授权失败: ${resp.errStr ?: "未知错误"}")
            }
        }
    }
}
