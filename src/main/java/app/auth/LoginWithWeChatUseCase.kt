package app.auth

/** WeChat login; LoginViewModel only holds it, the WeChat exchange runs in WeChatAuthManager. */
interface LoginWithWeChatUseCase
