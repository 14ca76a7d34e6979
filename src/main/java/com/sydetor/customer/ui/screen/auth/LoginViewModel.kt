/*
 * Drives a login screen's state: password and SMS-code login, a WeChat sign-in, and one-click
 * login and registration built on a phone number detected on the device. Every UI event ends in
 * _uiState, a single MutableStateFlow of LoginUiState that the screen reads through uiState, and
 * each change is a copy inside update, so concurrent coroutines don't lose each other's writes.
 * Network work runs through injected use cases in viewModelScope. A successful Result becomes
 * state flags, and a failed Result or a thrown exception becomes the error text. Three independent
 * 60-second tickers, each in its own Job, count down the login, one-click login and register code
 * buttons, while WeChat outcomes arrive asynchronously through the auth manager's authState flow.
 * The phone of the last successful password or SMS login is kept in SharedPreferences and
 * prefilled on start.
 */
package com.sydetor.customer.ui.screen.auth

import android.app.Application
import android.content.Context
import android.util.Log
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import com.sydetor.customer.auth.AuthState
import com.sydetor.customer.auth.WeChatAuthManager
import com.sydetor.customer.util.PhoneNumberDetector
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import app.api.AuthService
import app.auth.CheckPhoneExistsUseCase
import app.auth.LoginWithCodeUseCase
import app.auth.LoginWithPasswordUseCase
import app.auth.LoginWithWeChatUseCase
import app.auth.RegisterUserUseCase
import app.auth.SendRegisterVerificationCodeUseCase
import app.auth.SendVerificationCodeUseCase

/**
 * Hilt supplies every constructor argument. Several of them are internal rather than private, so
 * other code in this module can use them, and performOneClickLogin passes this whole instance to
 * OneClickLoginCoroutine.
 */
@HiltViewModel
class LoginViewModel @Inject constructor(
    application: Application,
    private val sendVerificationCodeUseCase: SendVerificationCodeUseCase,
    private val loginWithPasswordUseCase: LoginWithPasswordUseCase,
    internal val loginWithCodeUseCase: LoginWithCodeUseCase,
    private val loginWithWeChatUseCase: LoginWithWeChatUseCase,
    private val sendRegisterVerificationCodeUseCase: SendRegisterVerificationCodeUseCase,
    internal val registerUserUseCase: RegisterUserUseCase,
    private val checkPhoneExistsUseCase: CheckPhoneExistsUseCase,
    private val weChatAuthManager: WeChatAuthManager,
    internal val phoneNumberDetector: PhoneNumberDetector,
    internal val authRepository: AuthService
) : AndroidViewModel(application) {

    /**
     * Internal, so code elsewhere in the module can write state as well. Inside this class every
     * write goes through update with copy, so fields not named keep their current values.
     */
    internal val _uiState = MutableStateFlow(LoginUiState())
    /**
     * Read-only view for the screen. As with any StateFlow, collectors see the latest
     * LoginUiState, and an equal consecutive value is not emitted again.
     */
    val uiState: StateFlow<LoginUiState> = _uiState.asStateFlow()

    // 登录验证码计时器
    private var cooldownJob: Job? = null
    
    // 一键登录验证码计时器
    private var oneClickLoginCooldownJob: Job? = null

    // 注册验证码计时器
    private var registerCooldownJob: Job? = null
    
    // 微信登录成功回调
    private var weChatLoginSuccess: (() -> Unit)? = null

    // SharedPreferences for storing last logged in phone number
    private val sharedPreferences = application.getSharedPreferences(
        "jpyx_customer_prefs", 
        Context.MODE_PRIVATE
    )
    /**
     * savePhoneNumber writes and loadLastPhoneNumber reads under this same key, and the prefill
     * depends on the two matching.
     */
    private val phoneKey = "last_logged_in_phone"

    init {
        // The manager is initialised with the application before its authState is collected. The
        // collector runs in viewModelScope, so it stops when the view model is cleared, and each
        // emitted state goes to handleWeChatAuthState.
        weChatAuthManager.initialize(application)
        // 监听微信登录状态变化
        weChatAuthManager.authState
            .onEach { authState ->
                handleWeChatAuthState(authState)
            }
            .launchIn(viewModelScope)

        // 加载保存的手机号码
        loadLastPhoneNumber()
    }

    /**
     * 检查手机号码是否已注册
     */
    internal fun checkPhoneRegistrationStatus(phone: String) {
        // isPhoneRegistered has three values: true or false from a successful check, where a
        // success carrying null counts as false, and null when the check fails or throws, meaning
        // unknown. hideOneClickLoginDialog also resets it to null.
        viewModelScope.launch {
            try {
                val result = checkPhoneExistsUseCase(phone)
                if (result.isSuccess) {
                    val isRegistered = result.getOrNull() ?: false
                    _uiState.update { it.copy(isPhoneRegistered = isRegistered) }
                    Log.d("LoginViewModel", "Phone $phone registration status: $isRegistered")
                } else {
                    Log.e("LoginViewModel", "Failed to check phone registration: ${result.exceptionOrNull()?.message}")
                    _uiState.update { it.copy(isPhoneRegistered = null) }
                }
            } catch (e: Exception) {
                Log.e("LoginViewModel", "Error checking phone registration", e)
                // 检查失败时注册状态未知
                _uiState.update { it.copy(isPhoneRegistered = null) }
            }
        }
    }
    
    /**
     * 根据 AuthState 处理微信登录状态
     */
    private fun handleWeChatAuthState(authState: AuthState) {
        when (authState) {
            is AuthState.Pending -> {
                // Pending runs the callback stored by onLoginClick once and then drops it, so a
                // repeated Pending invokes nothing.
                weChatLoginSuccess?.invoke()
                weChatLoginSuccess = null
            }
            is AuthState.Error -> {
                // Error and Cancelled both end loading and set a fixed message; Error also appends
                // the manager's text. Any other AuthState leaves the UI state unchanged.
                _uiState.update { it.copy(isLoading = false, error = "微信登录失败: ${authState.message}") }
            }
            is AuthState.Cancelled -> {
                _uiState.update { it.copy(isLoading = false, error = "微信登录已取消") }
            }
            else -> {}
        }
    }

    /**
     * 验证中国大陆手机号格式
     */
    private fun isValidChinesePhoneNumber(phone: String): Boolean {
        // Accepts exactly eleven digits: a 1, then a digit from 3 to 9, then nine more. For
        // example, 13812345678 passes, 12812345678 fails on the second digit, and 1381234567 fails
        // on length. No trimming happens here, so callers trim first.
        return phone.length == 11 && phone.matches(Regex("^1[3-9]\\d{9}$"))
    }

    /**
     * 加载上次登录的手机号码
     */
    private fun loadLastPhoneNumber() {
        // Only a stored value overwrites phone. If nothing was saved, the default from
        // LoginUiState() stays.
        val lastPhone = sharedPreferences.getString(phoneKey, null)
        if (lastPhone != null) {
            _uiState.update { it.copy(phone = lastPhone) }
        }
    }

    /**
     * 保存手机号码到SharedPreferences
     */
    internal fun savePhoneNumber(phone: String) {
        // apply() updates the in-memory preferences at once and writes to disk in the background.
        // In this class it is called only after a successful password or SMS login.
        sharedPreferences.edit()
            .putString(phoneKey, phone)
            .apply()
    }

    /**
     * 开始倒计时
     */
    private fun startCooldown() {
        // Cancelling the previous job first means only one loop writes codeCountdown at a time.
        // Without it, a second send during a countdown would leave two loops interleaving values.
        cooldownJob?.cancel()
        cooldownJob = viewModelScope.launch {
            // The field shows 60, 59, … 1, each for about a second, and becomes 0 after roughly 60
            // seconds.
            var countdown = 60
            while (countdown > 0) {
                _uiState.update { it.copy(codeCountdown = countdown) }
                delay(1000)
                countdown--
            }
            _uiState.update { it.copy(codeCountdown = 0) }
        }
    }
    
    /**
     * 开始一键登录验证码倒计时
     */
    private fun startOneClickLoginCooldown() {
        // Same 60-to-0 ticker as startCooldown, but on oneClickLoginCountdown with its own Job, so
        // the one-click dialog's countdown runs apart from the main form's.
        oneClickLoginCooldownJob?.cancel()
        oneClickLoginCooldownJob = viewModelScope.launch {
            var countdown = 60
            while (countdown > 0) {
                _uiState.update { it.copy(oneClickLoginCountdown = countdown) }
                delay(1000)
                countdown--
            }
            _uiState.update { it.copy(oneClickLoginCountdown = 0) }
        }
    }

    /**
     * 开始注册验证码倒计时
     */
    private fun startRegisterCooldown() {
        // Same ticker again for registerCountdown. It is cancelled by resetToLoginMode, by a
        // successful submitOneClickRegister and by onCleared.
        registerCooldownJob?.cancel()
        registerCooldownJob = viewModelScope.launch {
            var countdown = 60
            while (countdown > 0) {
                _uiState.update { it.copy(registerCountdown = countdown) }
                delay(1000)
                countdown--
            }
            _uiState.update { it.copy(registerCountdown = 0) }
        }
    }

    // UI 事件处理
    fun onPhoneChange(phone: String) {
        // Every input handler clears error along with its field, so a validation message
        // disappears as soon as the user edits.
        _uiState.update { it.copy(phone = phone, error = null) }
        // 注意：这里不自动保存，只在用户确认登录时才保存
    }

    fun onVerificationCodeChange(code: String) {
        _uiState.update { it.copy(verificationCode = code, error = null) }
    }

    fun onRegisterCodeChange(code: String) {
        _uiState.update { it.copy(registerVerificationCode = code, error = null) }
    }
    
    fun onOneClickLoginCodeChange(code: String) {
        _uiState.update { it.copy(oneClickLoginVerificationCode = code, error = null) }
    }

    fun onRegisterPasswordChange(password: String) {
        _uiState.update { it.copy(registerPassword = password, error = null) }
    }

    fun onRegisterConfirmPasswordChange(password: String) {
        _uiState.update { it.copy(registerConfirmPassword = password, error = null) }
    }

    fun onLoginModeChange(mode: LoginMode) {
        // Each mode clears only the other mode's secret. SMS drops the password; PASSWORD drops
        // the typed code and isCodeSent; the one-click modes keep both. For example, moving from
        // SMS with a code typed to PASSWORD leaves verificationCode empty and isCodeSent false, so
        // back in SMS a fresh code must be requested before onLoginClick accepts one.
        _uiState.update { currentState ->
            currentState.copy(
                password = if (mode == LoginMode.SMS) "" else currentState.password,
                verificationCode = if (mode == LoginMode.PASSWORD) {
                    ""
                } else {
                    currentState.verificationCode
                },
                loginMode = mode,
                isCodeSent = if (mode == LoginMode.PASSWORD) false else currentState.isCodeSent,
                error = null
            )
        }
        
        // 如果不是验证码模式，取消倒计时
        if (mode != LoginMode.SMS) {
            // The ticker is cancelled before codeCountdown is zeroed, so it can't write a later
            // tick over the 0. Leaving SMS therefore ends any running countdown.
            cooldownJob?.cancel()
            _uiState.update { it.copy(isSendingCode = false, codeCountdown = 0) }
        }
    }

    fun onPasswordChange(password: String) {
        _uiState.update { it.copy(password = password, error = null) }
    }

    /**
     * 注册模式选择
     */
    fun selectRegisterMode(mode: RegisterMode) {
        // Choosing any register mode wipes the register form and closes the register dialog, so
        // codes and passwords never carry over between modes. Only ONE_CLICK_REGISTER also starts
        // detection.
        _uiState.update {
            it.copy(
                registerMode = mode,
                error = null,
                // 重置注册表单
                showRegisterDialog = false,
                registerVerificationCode = "",
                registerPassword = "",
                registerConfirmPassword = "",
                isRegistering = false,
                isSendingRegisterCode = false,
                isRegisterCodeSent = false,
                registerCountdown = 0
            )
        }
        
        // 如果选择一键注册，开始检测手机号码
        if (mode == RegisterMode.ONE_CLICK_REGISTER) {
            detectPhoneNumberForRegister()
        }
    }
    
    /**
     * 重新尝试手机号码检测
     */
    fun retryPhoneDetection() {
        // Reruns register detection whatever the current register mode or consent state.
        detectPhoneNumberForRegister()
    }
    
    /**
     * 显示一键登录弹窗
     */
    fun showOneClickLoginDialog() {
        // Detection starts as soon as the dialog opens, with no consent check. The consent check
        // applies at retry, code sending and login.
        _uiState.update {
            it.copy(isShowOneClickLoginDialog = true)
        }
        // 开始检测手机号码（承载在一键登录弹窗中）
        detectPhoneNumberForLogin()
    }
    
    /**
     * 隐藏一键登录弹窗
     */
    fun hideOneClickLoginDialog() {
        // Closing resets every one-click login field and the registration status, but keeps
        // detectedPhone for later one-click actions.
        _uiState.update {
            it.copy(
                error = null,
                isShowOneClickLoginDialog = false,
                oneClickLoginDetectionStatus = DetectionStatus.IDLE,
                oneClickLoginVerificationCode = "",
                oneClickLoginCodeSent = false,
                oneClickLoginCountdown = 0,
                isSendingOneClickLoginCode = false,
                isOneClickLoggingIn = false,
                isPhoneRegistered = null
            )
        }
        // 取消倒计时
        oneClickLoginCooldownJob?.cancel()
    }
    
    /**
     * 重新检测手机号码（用于登录）
     */
    fun retryOneClickLoginPhoneDetection() {
        // 检查用户协议勾选
        if (!_uiState.value.isAgreedToTerms) {
            // The same consent message guards each one-click action and onLoginClick. None of them
            // proceeds while isAgreedToTerms is false.
            _uiState.update {
                it.copy(error = "请先阅读并同意《用户协议》和《隐私政策》")
            }
            return
        }
        detectPhoneNumberForLogin()
    }
    
    /**
     * 获取一键登录验证码
     */
    fun sendOneClickLoginCode() {
        // The code goes to the detected device number, not the typed phone, and uses the same
        // login purpose as sendVerificationCode.
        val detectedPhone = _uiState.value.detectedPhone
        if (detectedPhone == null) {
            _uiState.update {
                it.copy(error = "未检测到手机号")
            }
            return
        }
        
        // 检查用户协议勾选
        if (!_uiState.value.isAgreedToTerms) {
            _uiState.update {
                it.copy(error = "请先阅读并同意《用户协议》和《隐私政策》")
            }
            return
        }
        
        viewModelScope.launch {
            try {
                // 使用detectedPhone来发送验证码
                _uiState.update { 
                    // isSendingOneClickLoginCode is set inside the coroutine and cleared on every
                    // outcome: success, a failed Result or a thrown exception.
                    it.copy(
                        isSendingOneClickLoginCode = true,
                        error = null
                    )
                }
                
                val result = sendVerificationCodeUseCase(detectedPhone, "login")
                if (result.isSuccess) {
                    // The countdown is set to 60 in the same update that marks the code as sent,
                    // so the button locks at once; the ticker then takes over.
                    _uiState.update {
                        it.copy(
                            isSendingOneClickLoginCode = false,
                            oneClickLoginCodeSent = true,
                            oneClickLoginCountdown = 60
                        )
                    }
                    // 开始验证码倒计时
                    startOneClickLoginCooldown()
                } else {
                    // A failed Result shows its exception message, or a fixed text when it has
                    // none. A thrown exception gets the message after a prefix.
                    _uiState.update {
                        it.copy(
                            isSendingOneClickLoginCode = false,
                            error = result.exceptionOrNull()?.message ?: "验证码发送失败"
                        )
                    }
                }
            } catch (e: Exception) {
                _uiState.update {
                    it.copy(
                        isSendingOneClickLoginCode = false,
                        error = "验证码发送失败: ${e.message}"
                    )
                }
            }
        }
    }
    
    /**
     * 执行一键登录
     */
    fun performOneClickLogin(onSuccess: () -> Unit) {
        // The guards match sendOneClickLoginCode: no detected phone or no consent sets an error
        // and returns without launching anything.
        val detectedPhone = _uiState.value.detectedPhone
        if (detectedPhone == null) {
            _uiState.update {
                it.copy(error = "未检测到手机号")
            }
            return
        }
        
        // 检查用户协议勾选
        if (!_uiState.value.isAgreedToTerms) {
            _uiState.update {
                it.copy(error = "请先阅读并同意《用户协议》和《隐私政策》")
            }
            return
        }
        
        // After the guards, everything is delegated to OneClickLoginCoroutine, built from this
        // view model, the detected phone and the caller's onSuccess. It is invoked inside
        // viewModelScope, so its work ends if the view model is cleared.
        viewModelScope.launch {
            // The SIM number is the one the carrier vouches for: no code is asked; the server
            // logs the number in (registering it when new) and returns its tokens.
            OneClickLoginCoroutine(this@LoginViewModel, detectedPhone, onSuccess)()
        }
    }
    
    /**
     * 提交一键注册表单
     */
    fun submitOneClickRegister(onSuccess: () -> Unit) {
        // 使用检测到的手机号
        val detectedPhone = _uiState.value.detectedPhone
        // Checks run in a fixed order and stop at the first failure: detected phone, consent,
        // non-blank code, a password of at least six characters, then a matching confirmation. For
        // example, code 123456 with password abc12 stops at the length check, even if the
        // confirmation also differs.
        if (detectedPhone == null) {
            _uiState.update { it.copy(error = "未检测到手机号") }
            return
        }
        
        // 检查用户协议勾选
        if (!_uiState.value.isAgreedToTerms) {
            _uiState.update { it.copy(error = "请先阅读并同意《用户协议》和《隐私政策》") }
            return
        }
        
        // 验证验证码
        val verificationCode = _uiState.value.registerVerificationCode.trim()
        if (verificationCode.isEmpty()) {
            _uiState.update { it.copy(error = "请输入验证码") }
            return
        }
        
        // 验证密码
        val password = _uiState.value.registerPassword
        val confirmPassword = _uiState.value.registerConfirmPassword
        
        // Length counts the untrimmed password, so spaces count toward the six characters.
        if (password.length < 6) {
            _uiState.update { it.copy(error = "密码至少需要6个字符") }
            return
        }
        
        if (password != confirmPassword) {
            _uiState.update { it.copy(error = "两次密码输入不一致") }
            return
        }
        
        viewModelScope.launch {
            try {
                // Registration uses the detected phone, not the typed one, and only the trimmed
                // code.
                val result = registerUserUseCase(
                    phone = detectedPhone,
                    verificationCode = verificationCode,
                    password = password
                )
                
                if (result.isSuccess) {
                    // 注册成功，隐藏弹窗并回调
                    _uiState.update {
                        // On success the dialogs close, the detected phone and register detection
                        // status reset, and consent is cleared. The next one-click action must
                        // therefore detect and agree again. onSuccess runs after this update.
                        it.copy(
                            isShowOneClickLoginDialog = false,
                            showRegisterDialog = false,
                            registerCountdown = 0,
                            detectedPhone = null,
                            detectionStatus = DetectionStatus.IDLE,
                            isAgreedToTerms = false,
                            error = null
                        )
                    }
                    // Cancelled so the ticker cannot write over the zeroed registerCountdown.
                    registerCooldownJob?.cancel()
                    onSuccess()
                } else {
                    _uiState.update {
                        it.copy(error = result.exceptionOrNull()?.message ?: "注册失败")
                    }
                }
            } catch (e: Exception) {
                _uiState.update {
                    it.copy(error = "注册失败: ${e.message}")
                }
            }
        }
    }
    
    /**
     * 权限结果处理
     */
    fun onPermissionResult(granted: Boolean) {
        // Routing depends on which flow is open. The one-click login dialog wins when it is
        // showing. Otherwise a grant restarts register detection only in ONE_CLICK_REGISTER mode,
        // and a denial always sets the register-side status.
        Log.d("LoginViewModel", "onPermissionResult: granted=$granted, showOneClickLoginDialog=${_uiState.value.isShowOneClickLoginDialog}, registerMode=${_uiState.value.registerMode}")
        if (granted) {
            when {
                _uiState.value.isShowOneClickLoginDialog -> {
                    // 一键登录权限授权成功，继续检测手机号
                    detectPhoneNumberForLogin(forceDetect = true)
                }
                _uiState.value.registerMode == RegisterMode.ONE_CLICK_REGISTER -> {
                    // 一键注册权限授权成功，继续检测手机号
                    detectPhoneNumberForRegister()
                }
            }
        } else {
            when {
                _uiState.value.isShowOneClickLoginDialog -> {
                    // 一键登录权限被拒绝
                    Log.d("LoginViewModel", "Permission denied for one-click login")
                    _uiState.update {
                        it.copy(
                            oneClickLoginDetectionStatus = DetectionStatus.PERMISSION_DENIED
                        )
                    }
                }
                else -> {
                    // 一键注册权限被拒绝
                    Log.d("LoginViewModel", "Permission denied for one-click register")
                    _uiState.update {
                        it.copy(
                            detectionStatus = DetectionStatus.PERMISSION_DENIED
                        )
                    }
                }
            }
        }
    }
    
    /**
     * 显示注册选项
     */
    fun showRegisterOptions() {
        _uiState.update {
            it.copy(
                showRegisterOptions = true
            )
        }
    }
    
    /**
     * 隐藏注册选项
     */
    fun hideRegisterOptions() {
        _uiState.update {
            it.copy(
                showRegisterOptions = false
            )
        }
    }
    
    /**
     * 开始手机号码检测（一键登录）
     */
    private fun detectPhoneNumberForLogin(forceDetect: Boolean = false) {
        // Status moves to DETECTING first, then to exactly one of SUCCESS, PERMISSION_DENIED or
        // FAILED. A returned number wins even if hasPermission is false. A missing number counts
        // as a denial only when permission is lacking, and any thrown exception becomes FAILED.
        viewModelScope.launch {
            _uiState.update { 
                it.copy(
                    oneClickLoginDetectionStatus = DetectionStatus.DETECTING
                )
            }
            
            try {
                val result = phoneNumberDetector.detectPhoneNumber(getApplication())
                
                if (result.phoneNumber != null) {
                    // detectedPhone is shared with the register flow, so a login detection also
                    // replaces the number that one-click register would use.
                    _uiState.update {
                        it.copy(
                            detectedPhone = result.phoneNumber,
                            oneClickLoginDetectionStatus = DetectionStatus.SUCCESS
                        )
                    }
                } else if (!result.hasPermission) {
                    _uiState.update {
                        it.copy(oneClickLoginDetectionStatus = DetectionStatus.PERMISSION_DENIED)
                    }
                } else {
                    _uiState.update {
                        it.copy(oneClickLoginDetectionStatus = DetectionStatus.FAILED)
                    }
                }
            } catch (e: Exception) {
                Log.e("LoginViewModel", "Phone detection error", e)
                _uiState.update {
                    it.copy(oneClickLoginDetectionStatus = DetectionStatus.FAILED)
                }
            }
        }
    }
    
    /**
     * 开始手机号码检测（一键注册）
     */
    private fun detectPhoneNumberForRegister() {
        // Mirrors detectPhoneNumberForLogin but writes detectionStatus, the register-side status,
        // and on success also copies the number into phone.
        viewModelScope.launch {
            _uiState.update { 
                it.copy(
                    detectionStatus = DetectionStatus.DETECTING
                )
            }
            
            try {
                val result = phoneNumberDetector.detectPhoneNumber(getApplication())
                
                if (result.phoneNumber != null) {
                    _uiState.update {
                        it.copy(
                            detectedPhone = result.phoneNumber,
                            detectionStatus = DetectionStatus.SUCCESS,
                            phone = result.phoneNumber   // 同时填入检测到的手机号
                        )
                    }
                } else if (!result.hasPermission) {
                    _uiState.update {
                        it.copy(detectionStatus = DetectionStatus.PERMISSION_DENIED)
                    }
                } else {
                    _uiState.update {
                        it.copy(detectionStatus = DetectionStatus.FAILED)
                    }
                }
            } catch (e: Exception) {
                Log.e("LoginViewModel", "Phone detection error", e)
                _uiState.update {
                    it.copy(detectionStatus = DetectionStatus.FAILED)
                }
            }
        }
    }

    /**
     * 一键注册验证码获取
     */
    fun oneClickRegister(onSuccess: () -> Unit) {
        val detectedPhone = _uiState.value.detectedPhone
        if (detectedPhone == null) {
            _uiState.update { it.copy(error = "未检测到手机号") }
            return
        }
        
        // 检查用户协议勾选
        if (!_uiState.value.isAgreedToTerms) {
            _uiState.update { it.copy(error = "请先阅读并同意《用户协议》和《隐私政策》") }
            return
        }
        
        // Sends a register-purpose code to the detected phone. On success the register dialog
        // opens, and submitOneClickRegister later collects the code and passwords there.
        viewModelScope.launch {
            try {
                // 获取注册验证码
                _uiState.update { it.copy(isSendingRegisterCode = true, error = null) }
                
                val result = sendRegisterVerificationCodeUseCase(detectedPhone)
                
                if (result.isSuccess) {
                    // phone is set to the detected number as well, and registerCountdown starts at
                    // 60 before the ticker takes over.
                    _uiState.update {
                        it.copy(
                            isSendingRegisterCode = false,
                            phone = detectedPhone,
                            showRegisterDialog = true,
                            isRegisterCodeSent = true,
                            registerCountdown = 60
                        )
                    }
                    // 开始验证码倒计时
                    startRegisterCooldown()
                } else {
                    val errorMessage = result.exceptionOrNull()?.message ?: "验证码发送失败"
                    _uiState.update {
                        it.copy(
                            isSendingRegisterCode = false,
                            error = errorMessage
                        )
                    }
                }
            } catch (e: Exception) {
                _uiState.update {
                    it.copy(
                        isSendingRegisterCode = false,
                        error = "一键注册验证码发送失败: ${e.message}"
                    )
                }
            }
        }
    }

    /**
     * 重置为登录模式
     */
    fun resetToLoginMode() {
        // Returns the register side to its defaults: options hidden, mode back to SMS_REGISTER,
        // detected phone and detection status cleared, and the whole form wiped. One-click login
        // fields are left as they are.
        _uiState.update {
            it.copy(
                showRegisterOptions = false,
                registerMode = RegisterMode.SMS_REGISTER,
                detectedPhone = null,
                detectionStatus = DetectionStatus.IDLE,
                
                // 重置注册相关字段
                showRegisterDialog = false,
                registerVerificationCode = "",
                registerPassword = "",
                registerConfirmPassword = "",
                isRegistering = false,
                isSendingRegisterCode = false,
                isRegisterCodeSent = false,
                registerCountdown = 0,
                
                // 清除错误状态
                error = null
            )
        }
        // 取消计时器
        registerCooldownJob?.cancel()
    }

    /**
     * Behaves exactly like calling sendVerificationCode.
     */
    fun onGetCodeClick() {
        sendVerificationCode()
    }
    
    /**
     * 显示/隐藏用户协议弹窗
     */
    fun showUserAgreement() {
        _uiState.update { it.copy(showUserAgreementDialog = true) }
    }
    
    fun hideUserAgreement() {
        _uiState.update { it.copy(showUserAgreementDialog = false) }
    }
    
    /**
     * 显示/隐藏隐私政策弹窗
     */
    fun showPrivacyPolicy() {
        _uiState.update { it.copy(showPrivacyPolicyDialog = true) }
    }
    
    fun hidePrivacyPolicy() {
        _uiState.update { it.copy(showPrivacyPolicyDialog = false) }
    }
    
    /**
     * 切换用户协议勾选状态
     */
    fun onAgreeToTermsChange(agreed: Boolean) {
        // Toggling consent clears any error, including the consent message itself.
        _uiState.update { it.copy(isAgreedToTerms = agreed, error = null) }
    }

    /**
     * Only the request starts here; the result comes back through the authState flow collected in
     * init. isLoading is not set on this path.
     */
    fun startWeChatLogin(context: android.content.Context) {
        _uiState.update { it.copy(error = null) }
        
        // 检查微信是否安装
        if (!weChatAuthManager.isWeChatInstalled()) {
            _uiState.update { 
                    it.copy(
                    error = "请先安装微信应用"
                )
            }
            return
        }
        
        weChatAuthManager.requestAuth(context)
    }

    override fun onCleared() {
        // Cancels the login and register tickers. viewModelScope is also cancelled as part of
        // clearing, which ends the other coroutines launched here.
        super.onCleared()
        cooldownJob?.cancel()
        registerCooldownJob?.cancel()
    }

    fun sendVerificationCode() {
        // Only leading and trailing whitespace is trimmed. For example, 138 1234 5678 with inner
        // spaces is thirteen characters and gets the invalid-number error. Empty and invalid input
        // set an error without launching anything.
        val phone = _uiState.value.phone.trim()
        
        if (phone.isEmpty()) {
            _uiState.update { it.copy(error = "请输入手机号") }
            return
        }
        
        if (isValidChinesePhoneNumber(phone)) {
            viewModelScope.launch {
                try {
                    _uiState.update { it.copy(isSendingCode = true, error = null) }
                    
                    // The login purpose string is also used by sendOneClickLoginCode; register
                    // codes go through a separate use case.
                    val result = sendVerificationCodeUseCase(phone, "login")
                    if (result.isSuccess) {
                        // onLoginClick requires isCodeSent in SMS mode. It stays true until the
                        // mode changes to PASSWORD.
                        _uiState.update {
                            it.copy(
                                isSendingCode = false,
                                isCodeSent = true
                            )
                        }
                        // 开始倒计时
                        startCooldown()
                    } else {
                        val errorMessage = result.exceptionOrNull()?.message ?: "验证码发送失败"
                        _uiState.update {
                            it.copy(
                                isSendingCode = false,
                                error = errorMessage
                            )
                        }
                    }
                } catch (e: Exception) {
                    _uiState.update {
                        it.copy(
                            isSendingCode = false,
                            error = "验证码发送失败: ${e.message}"
                        )
                    }
                }
            }
        } else {
            _uiState.update { 
                it.copy(
                    error = "请输入正确的手机号"
                )
            }
        }
    }

    /**
     * 处理登录逻辑
     */
    fun onLoginClick(onSuccess: () -> Unit) {
        // 保存登录成功回调
        weChatLoginSuccess = onSuccess
        
        // 检查用户协议勾选状态
        if (!_uiState.value.isAgreedToTerms) {
            // The callback was stored for the WeChat path before this check, so it stays stored
            // even when consent is missing and the click stops here.
            _uiState.update {
                it.copy(error = "请先阅读并同意《用户协议》和《隐私政策》")
            }
            return
        }
        
        // The phone checks run before isLoading is set, so their early returns need no cleanup.
        viewModelScope.launch {
            val phone = _uiState.value.phone.trim()
            
            if (phone.isEmpty()) {
                _uiState.update { it.copy(error = "请输入手机号") }
                return@launch
            }
            
            if (!isValidChinesePhoneNumber(phone)) {
                _uiState.update { it.copy(error = "请输入正确的手机号") }
                return@launch
            }
            
            // 清除之前的错误并开始登录
            _uiState.update { 
                it.copy(
                    isLoading = true,
                    error = null
                )
            }
            
            // Every return@launch below sits inside the try, so finally still runs and clears
            // isLoading. For example, an empty password in PASSWORD mode sets the error, and the
            // spinner still stops.
            try {
                val loginMode = _uiState.value.loginMode
                val result = when (loginMode) {
                    LoginMode.PASSWORD -> {
                        // 密码登录
                        val password = _uiState.value.password

                        if (password.isEmpty()) {
                            _uiState.update { it.copy(error = "请输入密码") }
                            return@launch
                        }
                        loginWithPasswordUseCase(phone, password)
                    }
                    LoginMode.SMS -> {
                        // SMS验证码登录
                        val code = _uiState.value.verificationCode.trim()
            
                        // SMS login first needs a code to have been sent in this mode, then a
                        // non-blank code.
                        if (!_uiState.value.isCodeSent) {
                            _uiState.update { it.copy(error = "请先获取验证码") }
                            return@launch
                        }
            
                        if (code.isEmpty()) {
                            _uiState.update { it.copy(error = "请输入验证码") }
                            return@launch
                        }
                        loginWithCodeUseCase(phone, code)
                    }
                    // The when covers every LoginMode. The one-click modes are rejected here
                    // because they go through their own methods.
                    LoginMode.ONE_CLICK_LOGIN, LoginMode.ONE_CLICK_REGISTER -> {
                        // 一键登录或注册模式不走常规登录流程
                        _uiState.update { it.copy(error = "一键操作模式不适用于常规登录") }
                        return@launch
                    }
                }
                
                // 检查登录结果并直接调用成功回调
                if (result.isSuccess) {
                    // 调用成功回调
                    savePhoneNumber(phone)
                    // The phone is saved before onSuccess runs, and finally clears isLoading only
                    // after onSuccess returns.
                    onSuccess()
                    Log.d("LoginViewModel", "${if (loginMode == LoginMode.PASSWORD) "Password" else "SMS"} login successful for $phone")
                } else {
                    // 处理登录失败的情况
                    val errorMessage = result.exceptionOrNull()?.message ?: "登录失败"
                    _uiState.update {
                        it.copy(error = errorMessage)
                    }
                    Log.w("LoginViewModel", "${if (loginMode == LoginMode.PASSWORD) "Password" else "SMS"} login failed for $phone")
                }
                
            } catch (e: Exception) {
                // Thrown errors are logged and shown after a prefix, unlike failed Results, which
                // show their own message or the fallback.
                Log.e("LoginViewModel", "Login error", e)
                _uiState.update {
                    it.copy(error = "登录失败: ${e.message}")
                }
            } finally {
                _uiState.update { it.copy(isLoading = false) }
            }
        }
    }
}
