/*
 * Extends the SDK's SendAuth request with two setters that fill its scope and state before
 * WeChatApi.sendRequest sends it.
 */
package wechat

import com.sydetor.customer.auth.WeChatAuthManager
import com.tencent.mm.opensdk.modelmsg.SendAuth

/**
 * 微信登录授权请求
 */
class AuthRequest : SendAuth.Req() {
    /** 获取用户信息的授权作用域 */
    fun configureScope() {
        scope = "snsapi_userinfo"
    }

    /** 回调时校验的 state */
    fun configureState() {
        state = WeChatAuthManager.STATE_LOGIN
    }
}
