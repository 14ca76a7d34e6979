/*
 * Backs WeChatApi with a single IWXAPI built from the given context, and each method passes
 * straight through to the SDK and returns its Boolean.
 */
package wechat

import android.content.Context
import android.content.Intent
import com.sydetor.customer.auth.WeChatAuthManager
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler
import com.tencent.mm.opensdk.openapi.WXAPIFactory

/**
 * 基于微信 SDK 的实现：以 WeChatAuthManager.APP_ID 注册应用。
 */
class WeChatApiImpl(context: Context) : WeChatApi {
    /**
     * Registration runs in the constructor, so the app id is registered before any request or
     * intent reaches the api.
     */
    private val api: IWXAPI = WXAPIFactory.createWXAPI(context, WeChatAuthManager.APP_ID, false).apply {
        registerApp(WeChatAuthManager.APP_ID)
    }

    override fun isWXAppInstalled(): Boolean = api.isWXAppInstalled

    override fun sendRequest(request: AuthRequest): Boolean = api.sendReq(request)

    override fun handleIntent(intent: Intent, handler: IWXAPIEventHandler): Boolean =
        api.handleIntent(intent, handler)
}
