/*
 * Drives WeChat login: requestAuth creates the API if needed, checks that WeChat is installed and
 * sends an auth request, while handleIntent hands the callback intent to
 * WeChatAuthResponseHandler. Results are published on authState, which the on* callbacks set to
 * CodeReceived, Cancelled or Error and which resetAuthState returns to Idle. initialize or
 * requestAuth must run before handleIntent.
 */
package com.sydetor.customer.auth

import app.auth.WeChatAuthResponseHandler
import wechat.AuthRequest
import wechat.WeChatApi
import wechat.WeChatApiImpl

import android.content.Context
import android.content.Intent
import android.util.Log

import javax.inject.Inject
import javax.inject.Singleton

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

/**
 * 微信授权管理器
 */
@Singleton
class WeChatAuthManager @Inject constructor() {

    companion object {
        private const val TAG = "WeChatAuthManager"

        // 微信开放平台 AppID（需要替换为实际值）
        const val APP_ID = "wxYOUR_APP_ID_HERE"

        // 微信开放平台 AppSecret
        const val APP_SECRET = "YOUR_APP_SECRET_HERE"

        // 登录 state 参数
        const val STATE_LOGIN = "wechat_login"
    }

    /**
     * lateinit: reading it before initialize throws, so isWeChatInstalled checks isInitialized
     * first.
     */
    private lateinit var api: WeChatApi

    /**
     * StateFlow skips a value equal to the current one: if two requestAuth calls in a row both
     * fail because WeChat is missing, both set the same Error, and collectors see it only once
     * unless resetAuthState runs in between.
     */
    private val _authState = MutableStateFlow<AuthState>(AuthState.Idle)
    val authState: StateFlow<AuthState> = _authState.asStateFlow()

    /**
     * 初始化微信 SDK
     */
    fun initialize(context: Context) {
        val applicationContext = context.applicationContext

        api = WeChatApiImpl(applicationContext)

        Log.i(TAG, "WeChat SDK initialized, registered: ${api.isWXAppInstalled()}")
    }

    /**
     * 检查微信是否已安装
     */
    fun isWeChatInstalled(): Boolean {
        // Returns false, rather than throwing, when api has not been created yet.
        return ::api.isInitialized && api.isWXAppInstalled()
    }

    /**
     * 发起微信授权
     */
    fun requestAuth(context: Context) {
        if (!::api.isInitialized) initialize(context)

        if (!isWeChatInstalled()) {
            Log.w(TAG, "WeChat is not installed")
            _authState.value = AuthState.Error("微信未安装")
            return
        }

        val req = AuthRequest().apply {
            configureScope()
            configureState()
        }

        val sent = api.sendRequest(req)
        Log.d(TAG, "Auth request sent: $sent")

        // A successful send leaves authState unchanged; only a refused send sets Error.
        if (!sent) {
            _authState.value = AuthState.Error("发起微信认证失败")
        }
    }

    /**
     * 处理微信授权回调 Intent
     */
    fun handleIntent(intent: Intent) {
        api.handleIntent(intent, WeChatAuthResponseHandler)
    }

    /**
     * 微信返回 auth code 后调用
     */
    fun onAuthCodeReceived(code: String) {
        Log.i(TAG, "Auth code received")
        _authState.value = AuthState.CodeReceived(code)
    }

    /**
     * 授权被用户取消
     */
    fun onAuthCancelled() {
        Log.i(TAG, "Auth cancelled")
        _authState.value = AuthState.Cancelled
    }

    /**
     * 授权失败
     */
    fun onAuthFailed(message: String) {
        Log.e(TAG, "Auth failed: $message")
        _authState.value = AuthState.Error(message)
    }

    /**
     * 重置授权状态
     */
    fun resetAuthState() {
        _authState.value = AuthState.Idle
    }
}
