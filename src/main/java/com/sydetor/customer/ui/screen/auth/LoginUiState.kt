package com.sydetor.customer.ui.screen.auth

/**
 * Screen state in which every field has a default, so LoginUiState() is the blank form. Password
 * login, registration and the one-click dialog each keep their own code, sent flag, cooldown
 * seconds and loading flags, so each flow's countdown is tracked separately.
 */
data class LoginUiState(
    val phone: String = "",
    val password: String = "",
    val verificationCode: String = "",
    val loginMode: LoginMode = LoginMode.SMS,
    val isLoading: Boolean = false,
    val isCodeLoading: Boolean = false,
    val error: String? = null,
    val isCodeSent: Boolean = false,
    val cooldownSeconds: Int = 0,
    // 号码检测相关
    val detectedPhone: String? = null,
    val phoneDetectionState: DetectionStatus = DetectionStatus.IDLE,
    val showPhoneDetection: Boolean = false,
    // 注册相关状态
    val showRegisterDialog: Boolean = false,
    val registerMode: RegisterMode = RegisterMode.SMS_REGISTER,
    val showOneClickRegisterForm: Boolean = false,
    val registerCode: String = "",
    val registerPassword: String = "",
    val registerConfirmPassword: String = "",
    val registerIsLoading: Boolean = false,
    val registerIsCodeLoading: Boolean = false,
    val registerCodeSent: Boolean = false,
    val registerCooldownSeconds: Int = 0,
    val agreedToTerms: Boolean = false,
    val showPrivacyPolicy: Boolean = false,
    val showUserAgreement: Boolean = false,
    // 一键登录弹窗
    val showOneClickLoginDialog: Boolean = false,
    val oneClickLoginDetectionState: DetectionStatus = DetectionStatus.IDLE,
    val oneClickLoginCode: String = "",
    val oneClickLoginCodeSent: Boolean = false,
    val oneClickLoginCooldownSeconds: Int = 0,
    val oneClickLoginIsCodeLoading: Boolean = false,
    val oneClickLoginIsLoading: Boolean = false,
    // null=未知, true=已注册, false=未注册
    val phoneIsRegistered: Boolean? = null
)
