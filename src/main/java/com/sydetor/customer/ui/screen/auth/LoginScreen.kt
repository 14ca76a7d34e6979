/*
 * Draws the login page from LoginViewModel's uiState: a password or SMS form, terms agreement, and
 * dialogs for one-click login, register options and the two policy texts, each shown by its own
 * flag. All input and clicks go to view-model methods, and success callbacks are passed into those
 * calls rather than run here. Requests for phone permissions go through one launcher shared by two
 * effects, and the result returns to onPermissionResult. CodeField, TermsRow and PolicyDialog are
 * internal, so other screens in this package, such as the forgot-password form, reuse them.
 */
package com.sydetor.customer.ui.screen.auth

import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.Card
import androidx.compose.material3.Checkbox
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import app.refund.ui.UserAgreementContent

/** The screen state as the pieces of this package read it. */
internal fun State<LoginUiState>.readUiState(): LoginUiState = value

/**
 * Login by password or SMS code, with the one-click (SIM number) dialog and WeChat below.
 * [onLoginSuccess] runs once the token is stored; [navigateToWelcome] opens the forgot-password page.
 */
@Composable
fun LoginScreen(
    viewModel: LoginViewModel,
    navigateToRegister: () -> Unit,
    onLoginSuccess: () -> Unit,
    navigateToWelcome: () -> Unit,
) {
    // The State object itself is kept, not just its value, because the permission effects and
    // MessageTextContent take it.
    val state = viewModel.uiState.collectAsState()
    val uiState = state.readUiState()
    val context = LocalContext.current
    // The result counts as granted only when every requested permission was granted, so one denial
    // makes it false; an empty result map counts as granted, since all over nothing is true.
    val permissionLauncher = rememberLauncherForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) {
        viewModel.onPermissionResult(it.values.all { granted -> granted })
    }
    // Both effects share this one launcher, so whichever of them requests, the answer reaches
    // onPermissionResult.
    PhonePermissionFallbackEffect(context, permissionLauncher, state)
    PhonePermissionEffect(context, permissionLauncher, state)

    Surface(modifier = Modifier.fillMaxSize(), color = MaterialTheme.colorScheme.background) {
        Column(
            modifier = Modifier.fillMaxSize().verticalScroll(rememberScrollState()).padding(24.dp),
            verticalArrangement = Arrangement.spacedBy(12.dp),
        ) {
            Spacer(Modifier.height(24.dp))
            Text("欢迎登录", style = MaterialTheme.typography.headlineMedium, fontWeight = FontWeight.Bold)
            // While the one-click register form is active, it replaces the whole login form, tabs
            // and buttons included.
            if (uiState.showRegisterDialog) {
                Card(shape = RoundedCornerShape(12.dp)) { OneClickRegisterForm(uiState, viewModel) }
            } else {
                // LoginMethodCardContent returns a ColumnScope block called with the card's scope,
                // and choosing a tab goes to onLoginModeChange.
                Card(shape = RoundedCornerShape(12.dp)) { LoginMethodCardContent(uiState, viewModel::onLoginModeChange)(this) }
                // The phone field is shown in both modes; only the second field changes with
                // loginMode.
                OutlinedTextField(
                    value = uiState.phone,
                    onValueChange = viewModel::onPhoneChange,
                    label = { Text("手机号") },
                    singleLine = true,
                    keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Phone),
                    modifier = Modifier.fillMaxWidth(),
                )
                // PASSWORD shows the password field; every other mode, SMS included, falls through
                // to the code field.
                if (uiState.loginMode == LoginMode.PASSWORD) {
                    OutlinedTextField(
                        value = uiState.password,
                        onValueChange = viewModel::onPasswordChange,
                        label = { Text("密码") },
                        singleLine = true,
                        visualTransformation = PasswordVisualTransformation(),
                        keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Password),
                        modifier = Modifier.fillMaxWidth(),
                    )
                } else {
                    // Here only isSendingCode disables the send button; CodeField adds the
                    // countdown check itself.
                    CodeField(
                        code = uiState.verificationCode,
                        onCodeChange = viewModel::onVerificationCodeChange,
                        isCodeSent = uiState.isCodeSent,
                        countdown = uiState.codeCountdown,
                        enabled = !uiState.isSendingCode,
                        onGetCode = viewModel::onGetCodeClick,
                    )
                }
                TermsRow(uiState.isAgreedToTerms, viewModel::onAgreeToTermsChange, viewModel::showUserAgreement, viewModel::showPrivacyPolicy)
                // MessageTextContent receives the State rather than a value and is called with the
                // column scope.
                MessageTextContent(state)(this)
                // The button is gated only by isLoading, and onLoginSuccess is handed to
                // onLoginClick instead of being called here.
                Button(
                    onClick = { viewModel.onLoginClick(onLoginSuccess) },
                    enabled = !uiState.isLoading,
                    modifier = Modifier.fillMaxWidth(),
                ) { Text(if (uiState.isLoading) "登录中..." else "登录") }
                Row(modifier = Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.SpaceBetween) {
                    TextButton(onClick = viewModel::showRegisterOptions) { Text("注册账号") }
                    TextButton(onClick = navigateToWelcome) { Text("忘记密码") }
                }
                Row(modifier = Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.SpaceEvenly) {
                    TextButton(onClick = viewModel::showOneClickLoginDialog) { Text("本机号码一键登录") }
                    TextButton(onClick = { viewModel.startWeChatLogin(context) }) { Text("微信登录") }
                }
            }
        }
    }

    // The options dialog hides once the one-click register form is active, even if
    // showRegisterOptions is still set, so the two never show together.
    if (uiState.showRegisterOptions && !uiState.showRegisterDialog) {
        RegisterOptionsDialog(uiState, viewModel, navigateToRegister)
    }
    // Each dialog has its own flag; the policy dialogs can also open from the TermsRow inside the
    // one-click dialogs.
    if (uiState.isShowOneClickLoginDialog) {
        OneClickLoginDialog(uiState, viewModel, onLoginSuccess)
    }
    if (uiState.showUserAgreementDialog) {
        // UserAgreementContent returns a ColumnScope block, and its close callback is the same
        // hide call as this dialog's dismiss.
        PolicyDialog(viewModel::hideUserAgreement) { UserAgreementContent(0xFF1E88E5, 0xFF42A5F5, viewModel::hideUserAgreement)(this) }
    }
    if (uiState.showPrivacyPolicyDialog) {
        // PrivacyPolicyCard2 takes the whole view model and is called with the dialog card's
        // column scope.
        PolicyDialog(viewModel::hidePrivacyPolicy) { PrivacyPolicyCard2(viewModel)(this) }
    }
}

/** The SIM number found on this phone, logged in with one tap once the terms are agreed. */
@Composable
private fun OneClickLoginDialog(uiState: LoginUiState, viewModel: LoginViewModel, onLoginSuccess: () -> Unit) {
    // This dialog reads oneClickLoginDetectionStatus, while the register dialog reads the separate
    // detectionStatus. IDLE and DETECTING both fall to else: a waiting text and no confirm button.
    val status = uiState.oneClickLoginDetectionStatus
    AlertDialog(
        onDismissRequest = viewModel::hideOneClickLoginDialog,
        title = { Text("一键登录") },
        text = {
            Column(verticalArrangement = Arrangement.spacedBy(8.dp)) {
                when (status) {
                    DetectionStatus.SUCCESS -> {
                        Text("检测到本机号码")
                        // A missing detected number is masked as an empty string rather than
                        // failing.
                        Text(
                            viewModel.phoneNumberDetector.maskPhoneNumber(uiState.detectedPhone ?: ""),
                            style = MaterialTheme.typography.titleLarge,
                        )
                    }
                    DetectionStatus.FAILED -> Text("未能检测到手机号，请确保已插入SIM卡并授权相关权限")
                    DetectionStatus.PERMISSION_DENIED -> Text("需要获取手机号权限，为了使用一键登录，需要获取您的同意")
                    else -> Text("正在获取本机手机号...")
                }
                TermsRow(uiState.isAgreedToTerms, viewModel::onAgreeToTermsChange, viewModel::showUserAgreement, viewModel::showPrivacyPolicy)
                // The same error field the form reads also shows inside this dialog.
                uiState.error?.let { Text(it, color = MaterialTheme.colorScheme.error, style = MaterialTheme.typography.bodySmall) }
            }
        },
        confirmButton = {
            when (status) {
                // The button is disabled while isOneClickLoggingIn, so a second tap cannot start
                // another login.
                DetectionStatus.SUCCESS -> TextButton(
                    onClick = { viewModel.performOneClickLogin(onLoginSuccess) },
                    enabled = !uiState.isOneClickLoggingIn,
                ) { Text("一键登录") }
                // Both failure states offer the same retry call.
                DetectionStatus.FAILED, DetectionStatus.PERMISSION_DENIED ->
                    TextButton(onClick = viewModel::retryOneClickLoginPhoneDetection) { Text("重新检测") }
                else -> Unit
            }
        },
        dismissButton = { TextButton(onClick = viewModel::hideOneClickLoginDialog) { Text("取消") } },
    )
}

/**
 * 注册方式: one-click (the SIM number gets a register code; then code and password) or the
 * register page. Once the account exists the login form is back, with the number filled in.
 */
@Composable
private fun RegisterOptionsDialog(uiState: LoginUiState, viewModel: LoginViewModel, navigateToRegister: () -> Unit) {
    // Until ONE_CLICK_REGISTER is chosen, the dialog only lists the two methods; after that it
    // shows detection progress.
    val oneClick = uiState.registerMode == RegisterMode.ONE_CLICK_REGISTER
    // Dismiss and 取消 both call resetToLoginMode.
    AlertDialog(
        onDismissRequest = viewModel::resetToLoginMode,
        title = { Text(if (oneClick) "一键注册" else "选择注册方式") },
        text = {
            Column(verticalArrangement = Arrangement.spacedBy(8.dp)) {
                when {
                    // RegistrationMethodContent returns a composable that is called at once; the
                    // manual choice hides the options first, then navigates.
                    !oneClick -> RegistrationMethodContent(
                        { viewModel.selectRegisterMode(RegisterMode.ONE_CLICK_REGISTER) },
                        { viewModel.hideRegisterOptions(); navigateToRegister() },
                    )()
                    uiState.detectionStatus == DetectionStatus.SUCCESS -> {
                        Text("检测到本机号码")
                        Text(viewModel.phoneNumberDetector.maskPhoneNumber(uiState.detectedPhone ?: ""), style = MaterialTheme.typography.titleLarge)
                        TermsRow(uiState.isAgreedToTerms, viewModel::onAgreeToTermsChange, viewModel::showUserAgreement, viewModel::showPrivacyPolicy)
                    }
                    uiState.detectionStatus == DetectionStatus.FAILED -> Text("未能检测到手机号，请确保已插入SIM卡并授权相关权限")
                    uiState.detectionStatus == DetectionStatus.PERMISSION_DENIED -> Text("需要获取手机号权限，为了使用一键注册，需要获取您的同意")
                    else -> Text("正在获取本机手机号...")
                }
                uiState.error?.let { Text(it, color = MaterialTheme.colorScheme.error, style = MaterialTheme.typography.bodySmall) }
            }
        },
        confirmButton = {
            when {
                // In method-choice mode there is no confirm button, only 取消.
                !oneClick -> Unit
                // The callback passed is empty. This dialog gives way to the form once
                // showRegisterDialog turns on, because of the check at the call site.
                uiState.detectionStatus == DetectionStatus.SUCCESS ->
                    TextButton(onClick = { viewModel.oneClickRegister {} }, enabled = !uiState.isSendingRegisterCode) { Text("获取验证码") }
                // The register flow retries with retryPhoneDetection, not the one-click login
                // retry.
                uiState.detectionStatus == DetectionStatus.FAILED || uiState.detectionStatus == DetectionStatus.PERMISSION_DENIED ->
                    TextButton(onClick = viewModel::retryPhoneDetection) { Text("重新检测") }
                else -> Unit
            }
        },
        dismissButton = { TextButton(onClick = viewModel::resetToLoginMode) { Text("取消") } },
    )
}

/** The one-click register form, once the code went to the SIM number: code and password. */
@Composable
private fun OneClickRegisterForm(uiState: LoginUiState, viewModel: LoginViewModel) =
    Column(Modifier.padding(16.dp), verticalArrangement = Arrangement.spacedBy(8.dp)) {
        Text("一键注册", style = MaterialTheme.typography.titleMedium, fontWeight = FontWeight.Bold)
        // Shows uiState.phone masked, while the dialogs mask detectedPhone.
        Text(viewModel.phoneNumberDetector.maskPhoneNumber(uiState.phone), style = MaterialTheme.typography.titleLarge)
        // Resend repeats oneClickRegister with an empty callback, the same call as the dialog's
        // first send.
        CodeField(
            code = uiState.registerVerificationCode,
            onCodeChange = viewModel::onRegisterCodeChange,
            isCodeSent = uiState.isRegisterCodeSent,
            countdown = uiState.registerCountdown,
            enabled = !uiState.isSendingRegisterCode,
            onGetCode = { viewModel.oneClickRegister {} },
        )
        OutlinedTextField(uiState.registerPassword, viewModel::onRegisterPasswordChange, label = { Text("设置密码") },
            singleLine = true, visualTransformation = PasswordVisualTransformation(), modifier = Modifier.fillMaxWidth())
        OutlinedTextField(uiState.registerConfirmPassword, viewModel::onRegisterConfirmPasswordChange, label = { Text("确认密码") },
            singleLine = true, visualTransformation = PasswordVisualTransformation(), modifier = Modifier.fillMaxWidth())
        uiState.error?.let { Text(it, color = MaterialTheme.colorScheme.error, style = MaterialTheme.typography.bodySmall) }
        // resetToLoginMode is the success callback and also backs 取消. This button has no enabled
        // condition, so the sending flags do not gate it.
        Button(onClick = { viewModel.submitOneClickRegister(viewModel::resetToLoginMode) }, modifier = Modifier.fillMaxWidth()) { Text("注册") }
        TextButton(onClick = viewModel::resetToLoginMode) { Text("取消") }
    }

/** The one-click card of [RegistrationMethodContent]. */
@Composable
fun OneClickRegisterCard() = RegisterOptionCard("本机号码一键注册", "自动识别本机号码，验证后设置密码")

/** The manual card of [RegistrationMethodContent]: the register page. */
@Composable
fun ManualRegisterCard() = RegisterOptionCard("手机号注册", "输入手机号、验证码和密码")

/**
 * Title over description, shared by the two method cards.
 */
@Composable
private fun RegisterOptionCard(title: String, description: String) = Column(Modifier.padding(16.dp)) {
    Text(title, style = MaterialTheme.typography.titleMedium, fontWeight = FontWeight.Bold)
    Text(description, style = MaterialTheme.typography.bodySmall)
}

/** One of the password / SMS tabs of [LoginMethodCardContent]. */
@Composable
fun LoginModeTab(text: String, isSelected: Boolean, onClick: () -> Unit, modifier: Modifier = Modifier) {
    // Selection shows only as bold primary text versus normal muted text; the button itself looks
    // the same.
    TextButton(onClick = onClick, modifier = modifier) {
        Text(
            text,
            fontWeight = if (isSelected) FontWeight.Bold else FontWeight.Normal,
            color = if (isSelected) MaterialTheme.colorScheme.primary else MaterialTheme.colorScheme.onSurfaceVariant,
        )
    }
}

/** A code field with its send button: the seconds left while the resend waits. */
@Composable
internal fun CodeField(
    code: String,
    onCodeChange: (String) -> Unit,
    isCodeSent: Boolean,
    countdown: Int,
    enabled: Boolean,
    onGetCode: () -> Unit,
) {
    // The text field takes the remaining width through weight, and the button keeps its natural
    // size.
    Row(verticalAlignment = Alignment.CenterVertically, horizontalArrangement = Arrangement.spacedBy(8.dp)) {
        OutlinedTextField(
            value = code,
            onValueChange = onCodeChange,
            label = { Text("验证码") },
            singleLine = true,
            keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number),
            modifier = Modifier.weight(1f),
        )
        // The button is enabled only when the caller allows it and countdown is 0, so countdown 42
        // keeps it off whatever enabled says. Before the first send its label is 获取验证码; after
        // that, ResendCodeButton(countdown) supplies the content.
        TextButton(
            onClick = onGetCode,
            enabled = enabled && countdown == 0,
            content = if (isCodeSent) ResendCodeButton(countdown).content else ({ Text("获取验证码") }),
        )
    }
}

/** The terms check box; the two titles open the texts. */
@Composable
internal fun TermsRow(agreed: Boolean, onAgreedChange: (Boolean) -> Unit, onUserAgreement: () -> Unit, onPrivacyPolicy: () -> Unit) {
    Row(verticalAlignment = Alignment.CenterVertically) {
        // The caller owns the checked state; the box only reports the new value through
        // onAgreedChange.
        Checkbox(checked = agreed, onCheckedChange = onAgreedChange)
        Text("我已阅读并同意", style = MaterialTheme.typography.bodySmall)
        TextButton(onClick = onUserAgreement) { Text("《用户协议》", style = MaterialTheme.typography.bodySmall) }
        Text("和", style = MaterialTheme.typography.bodySmall)
        TextButton(onClick = onPrivacyPolicy) { Text("《隐私政策》", style = MaterialTheme.typography.bodySmall) }
    }
}

/** A terms text full-screen over the form. */
@Composable
internal fun PolicyDialog(onDismiss: () -> Unit, content: @Composable androidx.compose.foundation.layout.ColumnScope.() -> Unit) {
    // Turning off usePlatformDefaultWidth lets the card take 92% of the width and 85% of the
    // height instead of the platform dialog width.
    Dialog(onDismissRequest = onDismiss, properties = DialogProperties(usePlatformDefaultWidth = false)) {
        Card(modifier = Modifier.fillMaxWidth(0.92f).fillMaxHeight(0.85f), shape = RoundedCornerShape(16.dp), content = content)
    }
}
