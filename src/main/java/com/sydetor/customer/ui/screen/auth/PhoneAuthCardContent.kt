/*
 * Renders a phone-number sign-up card whose content depends on state.detectionState: a loading
 * message, a detected-number form, a detection-failed row, a permission request, or nothing for
 * any other value. One LoginUiState is read during each pass and never written, and user input
 * leaves through the constructor callbacks; the only local state is the two password-visibility
 * flags kept in composer slots. Inside the detected-number case the card splits again: when a code
 * has been sent it shows code and password fields with send and submit buttons, otherwise the
 * terms row, any error, a send-code button and a manual-register button. Every composer.L(key) is
 * closed by composer.C() and every composer.u() by composer.J() in nesting order, so any edit must
 * keep these pairs balanced inside the same branch.
 */
package com.sydetor.customer.ui.screen.auth

import G.f0_2

import R.b1_2
import R.c1_2
import R.v1_2

import V.F4_2
import V.J4_2
import V.U2_2
import V.X_2
import V.Y_2
import V.a7
import V.b0_2
import V.n7
import V.o3
import V.v4_2

import Y.p0_2
import Y.v0_2
import Y.x1_2

import androidx.compose.ui.d_2

import com.sydetor.customer.ui.address.ComposeHelpers
import com.sydetor.customer.ui.address.IndexedAction
import com.sydetor.customer.util.PhoneNumberDetector

import z.V_2
import z.W_2

/**
 * Holds the state and eleven callbacks; most callbacks go to the controls unchanged, while the two
 * link callbacks are wrapped in cached IndexedAction objects before use.
 */
internal class PhoneAuthCardContent(
    private val state: LoginUiState,
    private val onRegisterCodeChange: (String) -> Unit,
    private val onRegisterPasswordChange: (String) -> Unit,
    private val onRegisterConfirmPasswordChange: (String) -> Unit,
    private val onSendCode: () -> Unit,
    private val onManualRegister: () -> Unit,
    private val onSubmit: () -> Unit,
    private val onAgreedChange: (Boolean) -> Unit,
    private val onUserAgreementClick: () -> Unit,
    private val onPrivacyPolicyClick: () -> Unit,
    private val onRetry: () -> Unit,
    private val onRequestPermission: () -> Unit
) : (z.o_2, Y.k_2, Int) -> Unit {

    /**
     * Needed because values read back from composer slots are cast to p0_2<Boolean> for the
     * visibility flags and to () -> Unit for the link actions.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(scope: z.o_2, composer: Y.k_2, changed: Int) {
        // 无需重组时跳过
        if ((changed and 0x11) == 16 && composer.v()) {
            // Reached only when changed has bit 0x10 set and bit 0x01 clear and composer.v() is
            // true: 0x10 masks to 16 and can take this path, while 0x11 masks to 17 and always
            // renders; the scope parameter is not read on either path.
            composer.x()
        } else {
            // This base modifier is the starting point for every child below; each child builds
            // its own chain from it.
            val modifier = d_2.a_5
            val fillWidth = androidx.compose.foundation.layout.g_2.f(modifier)
            val largeSpace = 24f
            // largeSpace (24) is used here around the whole column and again later for the submit
            // button shape.
            val paddedModifier = androidx.compose.foundation.layout.f_2.i(fillWidth, largeSpace)
            val columnAlignment = k0.b_2.a_2.g()
            // Layout setup reads the policy, the hash, the locals and the materialized modifier
            // before composer.u(); the same sequence repeats for each nested row below.
            val columnPolicy = ComposeHelpers.columnMeasurePolicy(z.d_2.a, columnAlignment, composer, 48)
            val columnHash = F2.b_2.F(composer)
            val columnLocals: v0_2 = composer.A()
            val columnModifier = androidx.compose.ui.c_2.d(composer, paddedModifier)
            val columnFactory = J0.g_2.a_2.a()
            if (composer.w() == null) {
                F2.b_2.I()
            }
            // Opens the outer column; its matching composer.J() is the final call of the render
            // path after the when, so every branch is laid out inside this column.
            composer.u()
            // composer.m() chooses between n(columnFactory) and B(); every row below repeats this
            // same choice.
            if (composer.m()) {
                composer.n(columnFactory)
            } else {
                composer.B()
            }
            val columnSetHash = q.m_2.h(composer, columnPolicy, composer, columnLocals)
            // The hash update runs when composer.m() is true or when the slot value differs from
            // the hash read before the column was opened.
            if (composer.m() || composer.f() != columnHash) {
                q.m_2.u(columnHash, columnHash, columnSetHash, composer)
            }
            x1_2.a(J0.g_2.a_2.d(), composer, columnModifier)
            // Four values of detectionState are handled explicitly; any other value falls through
            // to the else branch, which renders nothing inside the column.
            when (state.detectionState) {
                // 检测中显示加载动画
                DetectionStatus.DETECTING -> {
                    // Every branch opens with its own constant key and closes it with composer.C()
                    // as its last call, and no two branches share a key.
                    composer.L(-925051751)
                    val loadingModifier = androidx.compose.foundation.layout.g_2.o(modifier, 32f)
                    // The indicator is sized by a 32 modifier and tinted with
                    // ComposeHelpers.primaryColor.
                    J4_2.a(0.0F, 0, 6, 28, ComposeHelpers.primaryColor(o3.a, composer), 0L, composer, loadingModifier)
                    val loadingStyle = ComposeHelpers.bodyTextStyle(modifier, 16f, composer, composer)
                    // The message reads "Getting this device's phone number..." at body size 16
                    // and 0.7 of the on-surface color.
                    n7.b(
                        "正在获取本机手机号...", null, ComposeHelpers.onSurfaceAlpha(0.7F, composer), 0L, null, 0L,
                        null, null, 0L, 0, false, 0, 0, loadingStyle, composer, 6, 0, 65530
                    )
                    composer.C()
                }
                // 已检测到手机号 - 编辑式注册表单
                DetectionStatus.SUCCESS -> {
                    // Shows a 48-sized icon, the title "Detected this device's number" and the
                    // masked number, then a 20 gap, and only after that the form or the terms
                    // block.
                    composer.L(-924018862)
                    // Phone icon and number display
                    U2_2.a(
                        b1_2.a(), null, androidx.compose.foundation.layout.g_2.o(modifier, 48f),
                        ComposeHelpers.primaryColor(o3.a, composer), composer, 432, 0
                    )
                    val mediumSpace = 16f
                    z2.g_2.b(composer, androidx.compose.foundation.layout.g_2.g(modifier, mediumSpace))
                    val titleStyle = o3.b(composer).n()
                    n7.b(
                        "检测到本机号码", null, 0L, 0L, W0.E_2.c(), 0L, null, null, 0L, 0, false, 0, 0, titleStyle,
                        composer, 196614, 0, 65502
                    )
                    val smallSpace = 8f
                    z2.g_2.b(composer, androidx.compose.foundation.layout.g_2.g(modifier, smallSpace))
                    // A null detectedPhone gives an empty line instead of skipping the text, and a
                    // new PhoneNumberDetector is built on every pass.
                    val maskedPhone = state.detectedPhone?.let { PhoneNumberDetector().maskPhoneNumber(it) } ?: ""
                    val phoneStyle = o3.b(composer).i()
                    val phoneWeight = W0.E_2.a_2.a()
                    n7.b(
                        maskedPhone, null, o3.a(composer).M(), 0L, phoneWeight, 0L, null, null, 0L, 0, false, 0, 0,
                        phoneStyle, composer, 196608, 0, 65498
                    )
                    z2.g_2.b(composer, androidx.compose.foundation.layout.g_2.g(modifier, 20f))

                    // 注册表单
                    if (state.isCodeSent && state.isRegisterCodeSent) {
                        // Both flags must be true to show the form; for example, isCodeSent true
                        // with isRegisterCodeSent false still takes the else branch with the terms
                        // row and send button.
                        composer.L(-923052995)
                        val hintStyle = o3.b(composer).c()
                        // The hint reads "The code has been sent to the number above; enter it and
                        // set a password".
                        n7.b(
                            "验证码已发送到上述号码，请输入验证码并设置密码", null,
                            ComposeHelpers.onSurfaceAlpha(0.7F, composer), 0L, null, 0L, null, null, 0L, 0, false, 0,
                            0, hintStyle, composer, 6, 0, 65530
                        )
                        z2.g_2.b(composer, androidx.compose.foundation.layout.g_2.g(modifier, mediumSpace))

                        // 验证码输入框
                        val registerCode = state.registerCode
                        val codeModifier = androidx.compose.foundation.layout.g_2.f(modifier)
                        // The code field passes X0.w_2.a_2.a() in this position, while the two
                        // password fields pass X0.w_2.f().
                        val codeKeyboard = f0_2(0, null, X0.w_2.a_2.a(), X0.q_2.d(), null, null, 115)
                        val formSpace = 12f
                        val codeShape = F.g_2.a(formSpace)
                        // Only the tenth and eleventh color arguments are set, to the primary
                        // color and r0.D_2.k(..., 0.3F); the same set is built again for each
                        // password field.
                        val codeColors: a7 = v4_2.c(
                            0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, o3.a(composer).M(),
                            r0.D_2.k(r0.D_2.a_2.a(), 0.3F), 0L, 0L, 0L, 0L, composer, 2147477503
                        )
                        // The text comes only from state.registerCode and each edit goes to
                        // onRegisterCodeChange, so this class keeps no copy of what was typed.
                        F4_2.b(
                            registerCode, onRegisterCodeChange, codeModifier, false, false, null,
                            PhoneAuthComposables.codeLabel, null, PhoneAuthComposables.codePlaceholder, null, false,
                            null, codeKeyboard, null, true, 0, 0, codeShape, codeColors, composer, 102236544,
                            12779520, 1932984
                        )
                        z2.g_2.b(composer, androidx.compose.foundation.layout.g_2.g(modifier, formSpace))

                        // 密码输入框
                        composer.L(108818335)
                        // The flag lives in a composer slot; on the first pass the slot holds the
                        // empty marker, so a holder is made from F2.b_2.L(false) and stored, and
                        // later passes read back the same holder.
                        var passwordVisibleState = composer.f()
                        if (passwordVisibleState == Y.k_2.a_2.a()) {
                            passwordVisibleState = F2.b_2.L(false)
                            composer.D(passwordVisibleState)
                        }
                        val passwordVisible = passwordVisibleState as p0_2<Boolean>
                        composer.C()
                        val registerPassword = state.registerPassword
                        // When the flag is true the transformation comes from X0.U_2.a_2.b(); when
                        // it is false a new X0.F_2(0) is used, so the field starts in the false
                        // state.
                        val passwordTransformation: X0.U_2 = if (passwordVisible.value) {
                            X0.U_2.a_2.b()
                        } else {
                            X0.F_2(0)
                        }
                        val passwordModifier = androidx.compose.foundation.layout.g_2.f(modifier)
                        // Same options as the code field apart from the X0.w_2.f() argument.
                        val passwordKeyboard = f0_2(0, null, X0.w_2.f(), X0.q_2.d(), null, null, 115)
                        val passwordShape = F.g_2.a(formSpace)
                        val passwordColors: a7 = v4_2.c(
                            0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, o3.a(composer).M(),
                            r0.D_2.k(r0.D_2.a_2.a(), 0.3F), 0L, 0L, 0L, 0L, composer, 2147477503
                        )
                        // The icon lambda captures the same holder used to choose
                        // passwordTransformation, so the icon and the field read a single flag.
                        val passwordToggle = g0.b_2.c(1536145723, PasswordVisibilityIcon(passwordVisible), composer)
                        F4_2.b(
                            registerPassword, onRegisterPasswordChange, passwordModifier, false, false, null,
                            PhoneAuthComposables.passwordLabel, null, PhoneAuthComposables.passwordPlaceholder,
                            passwordToggle, false, passwordTransformation, passwordKeyboard, null, true, 0, 0,
                            passwordShape, passwordColors, composer, 907542912, 12779520, 1916088
                        )
                        z2.g_2.b(composer, androidx.compose.foundation.layout.g_2.g(modifier, formSpace))

                        // 确认密码输入框
                        composer.L(108887903)
                        // The confirm field keeps its own slot under a separate group key, so its
                        // flag is independent of the password field's flag.
                        var confirmVisibleState = composer.f()
                        if (confirmVisibleState == Y.k_2.a_2.a()) {
                            confirmVisibleState = F2.b_2.L(false)
                            composer.D(confirmVisibleState)
                        }
                        val confirmVisible = confirmVisibleState as p0_2<Boolean>
                        composer.C()
                        val registerConfirmPassword = state.registerConfirmPassword
                        val confirmTransformation: X0.U_2 = if (confirmVisible.value) {
                            X0.U_2.a_2.b()
                        } else {
                            X0.F_2(0)
                        }
                        val confirmModifier = androidx.compose.foundation.layout.g_2.f(modifier)
                        // Differs from passwordKeyboard only in the fourth argument, X0.q_2.b()
                        // here against X0.q_2.d() there.
                        val confirmKeyboard = f0_2(0, null, X0.w_2.f(), X0.q_2.b(), null, null, 115)
                        val confirmShape = F.g_2.a(formSpace)
                        val confirmColors: a7 = v4_2.c(
                            0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, o3.a(composer).M(),
                            r0.D_2.k(r0.D_2.a_2.a(), 0.3F), 0L, 0L, 0L, 0L, composer, 2147477503
                        )
                        val confirmToggle = g0.b_2.c(1767814234, ConfirmPasswordVisibilityIcon(confirmVisible), composer)
                        F4_2.b(
                            registerConfirmPassword, onRegisterConfirmPasswordChange, confirmModifier, false, false,
                            null, PhoneAuthComposables.confirmPasswordLabel, null,
                            PhoneAuthComposables.confirmPasswordPlaceholder, confirmToggle, false,
                            confirmTransformation, confirmKeyboard, null, true, 0, 0, confirmShape, confirmColors,
                            composer, 907542912, 12779520, 1916088
                        )
                        z2.g_2.b(composer, androidx.compose.foundation.layout.g_2.g(modifier, formSpace))

                        // Row holding the send-code and submit buttons; it is opened below and
                        // closed at the composer.J() after the submit button.
                        val buttonRowModifier = androidx.compose.foundation.layout.g_2.f(modifier)
                        val buttonRowAlignment = k0.b_2.a_2.i()
                        val buttonRowPolicy = z.S_2.a(z.d_2.f(), buttonRowAlignment, composer, 48)
                        val buttonRowHash = F2.b_2.F(composer)
                        val buttonRowLocals: v0_2 = composer.A()
                        val buttonRowMaterialized = androidx.compose.ui.c_2.d(composer, buttonRowModifier)
                        val buttonRowFactory = J0.g_2.a_2.a()
                        if (composer.w() == null) {
                            F2.b_2.I()
                        }
                        composer.u()
                        if (composer.m()) {
                            composer.n(buttonRowFactory)
                        } else {
                            composer.B()
                        }
                        val buttonRowSetHash = q.m_2.h(composer, buttonRowPolicy, composer, buttonRowLocals)
                        if (composer.m() || composer.f() != buttonRowHash) {
                            q.m_2.u(buttonRowHash, buttonRowHash, buttonRowSetHash, composer)
                        }
                        x1_2.a(J0.g_2.a_2.d(), composer, buttonRowMaterialized)
                        val rowScope = W_2.a

                        // 获取验证码按钮
                        val canSendCode = state.countdown == 0 && !state.isCodeLoading
                        // CountdownCodeButtonLabel receives the whole state, so its text is
                        // derived from state each pass.
                        V.K_2.d(
                            onSendCode, V_2.b(rowScope, modifier, 1.0F), canSendCode, null, null, null, null,
                            g0.b_2.c(-243657240, CountdownCodeButtonLabel(state), composer), composer, 805306368, 504
                        )
                        // The 8 gap separates the two buttons inside the row.
                        z2.g_2.b(composer, androidx.compose.foundation.layout.g_2.s(modifier, smallSpace))

                        // 提交按钮
                        val canSubmit = !state.isRegisterIsLoading
                        // The submit button passes 1.2 where the send button passes 1.0 in the
                        // same V_2.b call, for a 1.2 to 1.0 split between them.
                        val submitModifier = V_2.b(rowScope, modifier, 1.2F)
                        val submitShape = F.g_2.a(largeSpace)
                        val submitColors = V.I_2.a(o3.a(composer).M(), 0L, 0L, 0L, composer, 14)
                        val submitLabel = g0.b_2.c(2022550421, SubmitButtonLabel(state), composer)
                        V.K_2.a(
                            onSubmit, submitModifier, canSubmit, submitShape, submitColors, null, null, null, null,
                            submitLabel, composer, 805306368, 480
                        )
                        // Closes the button row before the error text, which places the error
                        // below the row inside the outer column.
                        composer.J()

                        // 错误提示
                        if (state.error != null) {
                            z2.g_2.b(composer, androidx.compose.foundation.layout.g_2.g(modifier, smallSpace))
                            val errorText = state.error ?: ""
                            val errorColor = o3.a(composer).u()
                            val errorStyle = o3.b(composer).c()
                            val errorAlign = c1.i_2.f()
                            n7.b(
                                errorText, androidx.compose.foundation.layout.g_2.f(modifier), errorColor, 0L, null,
                                0L, null, c1.i_2.h(errorAlign), 0L, 0, false, 0, 0, errorStyle, composer, 48, 0,
                                65016
                            )
                        }
                        // Closes group -923052995 opened at the start of the form branch.
                        composer.C()
                    }
                    // 尚未发送验证码时显示协议文本和发送按钮
                    else {
                        // Terms block: a checkbox with linked text, any error, a send-code button
                        // and a manual-register button.
                        composer.L(-914232596)
                        // Full-width row padded with 0 and smallSpace (8); it contains the
                        // checkbox and a nested text row.
                        val agreementModifier = androidx.compose.foundation.layout.f_2.k(
                            androidx.compose.foundation.layout.g_2.f(modifier), 0.0F, smallSpace, 1
                        )
                        val agreementAlignment = k0.b_2.a_2.i()
                        val agreementPolicy = z.S_2.a(z.d_2.f(), agreementAlignment, composer, 48)
                        val agreementHash = F2.b_2.F(composer)
                        val agreementLocals: v0_2 = composer.A()
                        val agreementMaterialized = androidx.compose.ui.c_2.d(composer, agreementModifier)
                        val agreementFactory = J0.g_2.a_2.a()
                        if (composer.w() == null) {
                            F2.b_2.I()
                        }
                        composer.u()
                        if (composer.m()) {
                            composer.n(agreementFactory)
                        } else {
                            composer.B()
                        }
                        val agreementSetHash = q.m_2.h(composer, agreementPolicy, composer, agreementLocals)
                        if (composer.m() || composer.f() != agreementHash) {
                            q.m_2.u(agreementHash, agreementHash, agreementSetHash, composer)
                        }
                        x1_2.a(J0.g_2.a_2.d(), composer, agreementMaterialized)
                        val rowScope = W_2.a
                        val agreed = state.isAgreedToTerms
                        val checkboxColors: X_2 = Y_2.a(o3.a(composer).M(), 0L, composer, 62)
                        // The checkbox reads isAgreedToTerms and reports changes through
                        // onAgreedChange; the send-code button below does not read this flag.
                        b0_2.a(agreed, onAgreedChange, null, false, checkboxColors, composer, 0, 44)
                        z2.g_2.b(composer, androidx.compose.foundation.layout.g_2.s(modifier, 4f))

                        // The nested text row takes 1.0 in V_2.b, so it sits after the checkbox
                        // and the 4 gap.
                        val textRowModifier = V_2.b(rowScope, modifier, 1.0F)
                        val textRowAlignment = k0.b_2.a_2.i()
                        val textRowPolicy = z.S_2.a(z.d_2.f(), textRowAlignment, composer, 48)
                        val textRowHash = F2.b_2.F(composer)
                        val textRowLocals: v0_2 = composer.A()
                        val textRowMaterialized = androidx.compose.ui.c_2.d(composer, textRowModifier)
                        val textRowFactory = J0.g_2.a_2.a()
                        if (composer.w() == null) {
                            F2.b_2.I()
                        }
                        composer.u()
                        if (composer.m()) {
                            composer.n(textRowFactory)
                        } else {
                            composer.B()
                        }
                        val textRowSetHash = q.m_2.h(composer, textRowPolicy, composer, textRowLocals)
                        if (composer.m() || composer.f() != textRowHash) {
                            q.m_2.u(textRowHash, textRowHash, textRowSetHash, composer)
                        }
                        x1_2.a(J0.g_2.a_2.d(), composer, textRowMaterialized)

                        val introSize = d1.q_2.c(12)
                        n7.b(
                            "我已阅读并同意", null, ComposeHelpers.onSurfaceAlpha(0.7F, composer), introSize, null,
                            0L, null, null, 0L, 0, false, 0, 0, null, composer, 3078, 0, 131058
                        )

                        val userAgreementSize = d1.q_2.c(12)
                        val userAgreementColor = o3.a(composer).M()
                        composer.L(224965844)
                        // The cached action is rebuilt when composer.K returns true for the
                        // callback or when the slot still holds the empty marker; otherwise the
                        // stored IndexedAction from an earlier pass is reused.
                        val userAgreementChanged = composer.K(onUserAgreementClick)
                        var userAgreementAction = composer.f()
                        if (userAgreementChanged || userAgreementAction == Y.k_2.a_2.a()) {
                            // Index 19 belongs to the user agreement link and 20 to the privacy
                            // link, so the two stored actions stay distinct.
                            userAgreementAction = IndexedAction(19, onUserAgreementClick)
                            composer.D(userAgreementAction)
                        }
                        val userAgreementClick = userAgreementAction as () -> Unit
                        composer.C()
                        // The text is made clickable through b_2.c using the cached action and
                        // drawn in the primary color.
                        n7.b(
                            "《用户协议》",
                            androidx.compose.foundation.b_2.c(modifier, false, null, userAgreementClick, 7),
                            userAgreementColor, userAgreementSize, null, 0L, null, null, 0L, 0, false, 0, 0, null,
                            composer, 3078, 0, 131056
                        )

                        val andSize = d1.q_2.c(12)
                        n7.b(
                            "和", null, ComposeHelpers.onSurfaceAlpha(0.7F, composer), andSize, null, 0L, null, null,
                            0L, 0, false, 0, 0, null, composer, 3078, 0, 131058
                        )

                        val privacySize = d1.q_2.c(12)
                        val privacyColor = o3.a(composer).M()
                        composer.L(224985844)
                        // Same caching as for the user agreement link, with its own group key and
                        // index 20.
                        val privacyChanged = composer.K(onPrivacyPolicyClick)
                        var privacyAction = composer.f()
                        if (privacyChanged || privacyAction == Y.k_2.a_2.a()) {
                            privacyAction = IndexedAction(20, onPrivacyPolicyClick)
                            composer.D(privacyAction)
                        }
                        val privacyClick = privacyAction as () -> Unit
                        composer.C()
                        n7.b(
                            "《隐私政策》",
                            androidx.compose.foundation.b_2.c(modifier, false, null, privacyClick, 7),
                            privacyColor, privacySize, null, 0L, null, null, 0L, 0, false, 0, 0, null, composer,
                            3078, 0, 131056
                        )
                        // The first J() closes the inner text row and the second closes the
                        // agreement row, so their order must match the opening order.
                        composer.J()
                        composer.J()

                        // 错误提示
                        composer.L(109126760)
                        if (state.error != null) {
                            val errorText = state.error ?: ""
                            val errorColor = o3.a(composer).u()
                            val errorStyle = o3.b(composer).c()
                            // This error is centered with c1.i_2.a_2.a() and padded like the
                            // agreement row, unlike the c1.i_2.f() alignment used under the form.
                            val errorAlign = c1.i_2.a_2.a()
                            n7.b(
                                errorText,
                                androidx.compose.foundation.layout.f_2.k(
                                    androidx.compose.foundation.layout.g_2.f(modifier), 0.0F, smallSpace, 1
                                ),
                                errorColor, 0L, null, 0L, null, c1.i_2.h(errorAlign), 0L, 0, false, 0, 0,
                                errorStyle, composer, 48, 0, 65016
                            )
                        }
                        composer.C()

                        // Reads only isCodeLoading; unlike canSendCode, the countdown is ignored,
                        // so countdown 30 with no loading still enables this button.
                        val canRequestCode = !state.isCodeLoading
                        val sendModifier = androidx.compose.foundation.layout.g_2.g(
                            androidx.compose.foundation.layout.g_2.f(modifier), 50f
                        )
                        val sendShape = F.g_2.a(25f)
                        val sendColors = V.I_2.a(o3.a(composer).M(), 0L, 0L, 0L, composer, 14)
                        // SendCodeButtonLabel gets the whole state so the label can change with
                        // it.
                        V.K_2.a(
                            onSendCode, sendModifier, canRequestCode, sendShape, sendColors, null, null, null, null,
                            g0.b_2.c(1844668496, SendCodeButtonLabel(state), composer), composer, 805306416, 480
                        )
                        // A 12 gap sits above the manual-register action, which calls
                        // onManualRegister.
                        z2.g_2.b(composer, androidx.compose.foundation.layout.g_2.g(modifier, 12f))
                        V.K_2.d(
                            onManualRegister, androidx.compose.foundation.layout.g_2.f(modifier), false, null, null,
                            null, null, PhoneAuthComposables.manualRegisterTextContent, composer, 805306416, 508
                        )
                        // Closes group -914232596 of the terms block; the next C() closes the
                        // detected-number group.
                        composer.C()
                    }
                    composer.C()
                }
                // 检测失败
                DetectionStatus.FAILED -> {
                    // Failure view: a 32-sized icon tinted at 0.5, the message "Couldn't detect
                    // the phone number" at size 16, then a row with retry and manual-register
                    // buttons.
                    composer.L(-908991953)
                    // Error icon
                    val failedIcon = c1_2.a()
                    val failedIconModifier = androidx.compose.foundation.layout.g_2.o(modifier, 32f)
                    U2_2.a(
                        failedIcon, null, failedIconModifier, r0.D_2.k(o3.a(composer).G(), 0.5F), composer, 432, 0
                    )
                    val mediumSpace = 16f
                    n7.b(
                        "未能检测到手机号", null, 0L, 0L, null, 0L, null, null, 0L, 0, false, 0, 0,
                        ComposeHelpers.bodyTextStyle(modifier, mediumSpace, composer, composer), composer, 6, 0,
                        65534
                    )
                    z2.g_2.b(composer, androidx.compose.foundation.layout.g_2.g(modifier, mediumSpace))
                    // This row is materialized from the bare modifier with flag 0, unlike the
                    // success rows, which start from a g_2.f copy.
                    val failedRowPolicy = z.S_2.a(z.d_2.f(), k0.b_2.a_2.l(), composer, 0)
                    val failedRowHash = F2.b_2.F(composer)
                    val failedRowLocals: v0_2 = composer.A()
                    val failedRowMaterialized = androidx.compose.ui.c_2.d(composer, modifier)
                    val failedRowFactory = J0.g_2.a_2.a()
                    if (composer.w() == null) {
                        F2.b_2.I()
                    }
                    composer.u()
                    if (composer.m()) {
                        composer.n(failedRowFactory)
                    } else {
                        composer.B()
                    }
                    val failedRowSetHash = q.m_2.h(composer, failedRowPolicy, composer, failedRowLocals)
                    if (composer.m() || composer.f() != failedRowHash) {
                        q.m_2.u(failedRowHash, failedRowHash, failedRowSetHash, composer)
                    }
                    x1_2.a(J0.g_2.a_2.d(), composer, failedRowMaterialized)
                    val rowScope = W_2.a
                    // The retry and manual-register buttons each pass 1.0 to V_2.b, for an even
                    // split with an 8 gap between them.
                    val retryModifier = V_2.b(rowScope, modifier, 1.0F)
                    V.K_2.c(
                        onRetry, retryModifier, false, null, null, null, null,
                        PhoneAuthComposables.retryButtonContent, composer, 805306368, 508
                    )
                    z2.g_2.b(composer, androidx.compose.foundation.layout.g_2.s(modifier, 8f))
                    V.K_2.a(
                        onManualRegister, V_2.b(rowScope, modifier, 1.0F), false, null, null, null, null, null,
                        null, PhoneAuthComposables.manualRegisterButtonContent, composer, 805306368, 508
                    )
                    // Closes the retry row, then the branch group.
                    composer.J()
                    composer.C()
                }
                // 权限未授予
                DetectionStatus.PERMISSION_DENIED -> {
                    // Permission view: icon with accentColor, the title "Phone number permission
                    // required", a hint, and a row with request and manual-register buttons.
                    composer.L(-907419602)
                    // Permission icon
                    U2_2.a(
                        v1_2.a(), null, androidx.compose.foundation.layout.g_2.o(modifier, 32f),
                        ComposeHelpers.accentColor(o3.a, composer), composer, 432, 0
                    )
                    val mediumSpace = 16f
                    n7.b(
                        "需要获取手机号权限", null, 0L, 0L, null, 0L, null, null, 0L, 0, false, 0, 0,
                        ComposeHelpers.bodyTextStyle(modifier, mediumSpace, composer, composer), composer, 6, 0,
                        65534
                    )
                    val smallSpace = 8f
                    z2.g_2.b(composer, androidx.compose.foundation.layout.g_2.g(modifier, smallSpace))
                    val hintStyle = o3.b(composer).c()
                    val hintColor = ComposeHelpers.onSurfaceAlpha(0.6F, composer)
                    // The hint reads "To use one-tap sign-up we need your consent", at 0.6 of the
                    // on-surface color and centered.
                    n7.b(
                        "为了使用一键注册，需要获取您的同意", null, hintColor, 0L, null, 0L, null,
                        c1.i_2.h(c1.i_2.a_2.a()), 0L, 0, false, 0, 0, hintStyle, composer, 6, 0, 65018
                    )
                    z2.g_2.b(composer, androidx.compose.foundation.layout.g_2.g(modifier, mediumSpace))
                    // Same row setup as the failure branch, built from the bare modifier with flag
                    // 0.
                    val permissionRowPolicy = z.S_2.a(z.d_2.f(), k0.b_2.a_2.l(), composer, 0)
                    val permissionRowHash = F2.b_2.F(composer)
                    val permissionRowLocals: v0_2 = composer.A()
                    val permissionRowMaterialized = androidx.compose.ui.c_2.d(composer, modifier)
                    val permissionRowFactory = J0.g_2.a_2.a()
                    if (composer.w() == null) {
                        F2.b_2.I()
                    }
                    composer.u()
                    if (composer.m()) {
                        composer.n(permissionRowFactory)
                    } else {
                        composer.B()
                    }
                    val permissionRowSetHash = q.m_2.h(composer, permissionRowPolicy, composer, permissionRowLocals)
                    if (composer.m() || composer.f() != permissionRowHash) {
                        q.m_2.u(permissionRowHash, permissionRowHash, permissionRowSetHash, composer)
                    }
                    x1_2.a(J0.g_2.a_2.d(), composer, permissionRowMaterialized)
                    val rowScope = W_2.a
                    val requestModifier = V_2.b(rowScope, modifier, 1.0F)
                    // onRequestPermission is the only path from this card to a permission request;
                    // the result reaches the card only through a later detectionState.
                    V.K_2.a(
                        onRequestPermission, requestModifier, false, null, null, null, null, null, null,
                        PhoneAuthComposables.requestPermissionButtonContent, composer, 805306368, 508
                    )
                    z2.g_2.b(composer, androidx.compose.foundation.layout.g_2.s(modifier, smallSpace))
                    V.K_2.c(
                        onManualRegister, V_2.b(rowScope, modifier, 1.0F), false, null, null, null, null,
                        PhoneAuthComposables.manualRegisterOutlinedContent, composer, 805306368, 508
                    )
                    // Closes the permission row, then the branch group.
                    composer.J()
                    composer.C()
                }
                else -> {
                    // Any other detectionState gets an empty keyed group, so the column contains
                    // nothing from the when.
                    composer.L(-905894743)
                    composer.C()
                }
            }
            // Closes the outer column opened before the when; it runs after every branch.
            composer.J()
        }
    }
}
