/*
 * Holds the login screen's inputs, flags and counters as one immutable snapshot: the phone,
 * password and code entries, the chosen login mode, progress and error values, and separate field
 * groups for phone detection, registration and the one-click login dialog. Its defaults describe
 * an empty screen in SMS mode with nothing loading, no code sent and no dialog shown.
 */
package com.sydetor.customer.ui.screen.auth

/**
 * Every field has a default, so copy() changes only the fields it names; for example,
 * copy(isLoading = true) keeps the phone and password. The generated equals compares all fields,
 * so any changed value gives an unequal state.
 */
data class LoginUiState(
    val phone: String = "",
    val password: String = "",
    val verificationCode: String = "",
    val loginMode: LoginMode = LoginMode.SMS,
    val isLoading: Boolean = false,
    val isSendingCode: Boolean = false,
    val error: String? = null,
    val isCodeSent: Boolean = false,
    val codeCountdown: Int = 0,
    // 号码检测相关
    val detectedPhone: String? = null,
    val detectionStatus: DetectionStatus = DetectionStatus.IDLE,
    val showPhoneDetection: Boolean = false,
    // 注册相关状态
    val showRegisterDialog: Boolean = false,
    val showRegisterOptions: Boolean = false,
    val registerMode: RegisterMode = RegisterMode.SMS_REGISTER,
    val showOneClickRegisterForm: Boolean = false,
    val registerVerificationCode: String = "",
    val registerPassword: String = "",
    val registerConfirmPassword: String = "",
    val isRegistering: Boolean = false,
    val isSendingRegisterCode: Boolean = false,
    val isRegisterCodeSent: Boolean = false,
    val registerCountdown: Int = 0,
    val isAgreedToTerms: Boolean = false,
    val showPrivacyPolicyDialog: Boolean = false,
    val showUserAgreementDialog: Boolean = false,
    // 一键登录弹窗
    val isShowOneClickLoginDialog: Boolean = false,
    val oneClickLoginDetectionStatus: DetectionStatus = DetectionStatus.IDLE,
    val oneClickLoginVerificationCode: String = "",
    val oneClickLoginCodeSent: Boolean = false,
    val oneClickLoginCountdown: Int = 0,
    val isSendingOneClickLoginCode: Boolean = false,
    val isOneClickLoggingIn: Boolean = false,
    // null=未知, true=已注册, false=未注册
    val isPhoneRegistered: Boolean? = null
)
