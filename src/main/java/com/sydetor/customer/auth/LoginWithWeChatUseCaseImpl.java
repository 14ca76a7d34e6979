/*
 * Implements LoginWithWeChatUseCase with a log tag, the WeChat OAuth access-token and user-info
 * endpoint URLs, and one OkHttpClient per instance, and declares no methods.
 */
package com.sydetor.customer.auth;

import app.auth.LoginWithWeChatUseCase;

import okhttp3.OkHttpClient;

public final class LoginWithWeChatUseCaseImpl implements LoginWithWeChatUseCase {
    private static final String TAG = "LoginWithWeChatUseCase";

    private static final String ACCESS_TOKEN_URL = "https://api.weixin.qq.com/sns/oauth2/access_token";
    private static final String USER_INFO_URL = "https://api.weixin.qq.com/sns/userinfo";

    private final OkHttpClient client = new OkHttpClient();
}
