/*
 * Reduces the WeChat SDK to three calls: an install check, sending an auth request, and routing a
 * callback intent.
 */
package wechat

import android.content.Intent
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler

/**
 * 微信开放平台 SDK（IWXAPI）的封装
 */
interface WeChatApi {
    fun isWXAppInstalled(): Boolean
    fun sendRequest(request: AuthRequest): Boolean
    fun handleIntent(intent: Intent, handler: IWXAPIEventHandler): Boolean
}
