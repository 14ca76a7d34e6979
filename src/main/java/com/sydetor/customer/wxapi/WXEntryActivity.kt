/*
 * Activity that the WeChat SDK opens to deliver login and share results back to the app. onCreate
 * builds and registers the IWXAPI, gives the injected WeChatAuthManager to
 * WeChatAuthResponseHandler, and then passes the launching intent to handleIntent; onNewIntent
 * does the same for later intents. The SDK parses each intent and calls back onReq or onResp.
 * onResp routes login results to the auth manager as a code, a cancel or a failure, and shows
 * share results as a Toast. The activity finishes after every callback, on a null intent, or when
 * parsing throws.
 */
package com.sydetor.customer.wxapi

import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.widget.Toast
import androidx.activity.ComponentActivity
import app.auth.WeChatAuthResponseHandler
import com.sydetor.customer.auth.WeChatAuthManager
import com.tencent.mm.opensdk.constants.ConstantsAPI
import com.tencent.mm.opensdk.modelbase.BaseReq
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.modelmsg.SendAuth
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

@AndroidEntryPoint
class WXEntryActivity : Hilt_WXEntryActivity(), IWXAPIEventHandler {

    companion object {
        private const val TAG = "WXEntryActivity"
    }

    @Inject
    lateinit var weChatAuthManager: WeChatAuthManager

    /**
     * Assigned in onCreate before the first handleIntent call; onNewIntent relies on onCreate
     * having already run.
     */
    private lateinit var wxAPI: IWXAPI

    override fun onCreate(savedInstanceState: Bundle?) {
        // super.onCreate must run first, because Hilt injects weChatAuthManager there and the
        // lines below use it.
        super.onCreate(savedInstanceState)
        Log.d(TAG, "onCreate")

        // The same app id is used to create the API and to register it.
        wxAPI = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", false)
        wxAPI.registerApp("YOUR_WECHAT_APP_ID")

        // 设置认证管理器到响应处理器
        WeChatAuthResponseHandler.setAuthManager(weChatAuthManager)

        handleIntent(intent)
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        Log.d(TAG, "onNewIntent")
        // Replaces the stored intent so that later reads of intent return this newer one.
        setIntent(intent)
        handleIntent(intent)
    }

    /**
     * 处理传入的Intent
     */
    private fun handleIntent(intent: Intent?) {
        // With no intent there is nothing to dispatch, so the activity closes.
        if (intent == null) {
            Log.w(TAG, "Null intent received")
            finish()
            return
        }

        try {
            Log.d(TAG, "Handling intent: ${intent.action}")
            // The SDK reads the intent and calls back onReq or onResp on this activity.
            wxAPI.handleIntent(intent, this)
        } catch (e: Exception) {
            Log.e(TAG, "Error handling intent", e)
            // Parse errors close the activity without any callback to the auth manager.
            finish()
        }
    }

    // IWXAPIEventHandler 实现
    override fun onReq(req: BaseReq?) {
        Log.d(TAG, "onReq: ${req?.type}")
        // Incoming requests are only logged and not handled.
        finish()
    }

    override fun onResp(resp: BaseResp?) {
        Log.d(TAG, "onResp: type=${resp?.type}, errCode=${resp?.errCode}, errStr=${resp?.errStr}")

        // A null resp has a null type, so it falls through to the else branch.
        when (resp?.type) {
            ConstantsAPI.COMMAND_SENDAUTH -> {
                // The as? cast gives null if the object is not a SendAuth.Resp, and
                // handleAuthResponse's null check then catches it.
                handleAuthResponse(resp as? SendAuth.Resp)
            }
            ConstantsAPI.COMMAND_SENDMESSAGE_TO_WX -> {
                handleShareResponse(resp)
            }
            else -> {
                Log.w(TAG, "Unknown response type: ${resp?.type}")
            }
        }

        // Runs for every response, including unknown and null ones.
        finish()
    }

    /**
     * 处理登录授权响应
     */
    private fun handleAuthResponse(resp: SendAuth.Resp?) {
        Log.d(TAG, "handleAuthResponse: errCode=${resp?.errCode}, code=${resp?.code}")

        // A null response is only logged, and the auth manager gets no callback.
        if (resp == null) {
            Log.e(TAG, "Auth response is null")
            return
        }

        when (resp.errCode) {
            BaseResp.ErrCode.ERR_OK -> {
                val code = resp.code
                Log.i(TAG, "微信登录成功, code: $code")

                // A null or empty code counts as a failure: for example, ERR_OK with code "" calls
                // onAuthFailed("授权码为空").
                if (!code.isNullOrEmpty()) {
                    // 通过回调返回授权码
                    weChatAuthManager.onAuthCodeReceived(code)
                } else {
                    weChatAuthManager.onAuthFailed("授权码为空")
                }
            }
            BaseResp.ErrCode.ERR_USER_CANCEL -> {
                Log.i(TAG, "用户取消登录")
                weChatAuthManager.onAuthCancelled()
            }
            BaseResp.ErrCode.ERR_AUTH_DENIED -> {
                Log.w(TAG, "登录授权被拒绝")
                weChatAuthManager.onAuthFailed("授权被拒绝")
            }
            else -> {
                Log.e(TAG, "登录失败: ${resp.errCode}, ${resp.errStr}")
                // If errStr is null, the text falls back to "未知错误".
                weChatAuthManager.onAuthFailed("登录失败: ${resp.errStr ?: "未知错误"}")
            }
        }
    }

    /**
     * 处理分享响应
     */
    private fun handleShareResponse(resp: BaseResp) {
        // Each known errCode maps to a fixed message; any other code uses errStr, or "未知错误" when
        // errStr is null.
        val message = when (resp.errCode) {
            BaseResp.ErrCode.ERR_OK -> {
                Log.i(TAG, "分享成功")
                "分享成功"
            }
            BaseResp.ErrCode.ERR_USER_CANCEL -> {
                Log.i(TAG, "用户取消分享")
                "已取消分享"
            }
            BaseResp.ErrCode.ERR_AUTH_DENIED -> {
                Log.w(TAG, "分享被拒绝")
                "分享被拒绝"
            }
            BaseResp.ErrCode.ERR_SENT_FAILED -> {
                Log.e(TAG, "分享发送失败")
                "分享失败"
            }
            else -> {
                Log.w(TAG, "分享失败，错误码: ${resp.errCode}, 错误信息: ${resp.errStr}")
                "分享失败: ${resp.errStr ?: "未知错误"}"
            }
        }

        // 显示Toast提示
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show()

        // 记录结果
        Log.d(TAG, "Share result: $message")
    }
}
