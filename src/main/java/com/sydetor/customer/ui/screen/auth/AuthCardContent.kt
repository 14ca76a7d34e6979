/*
 * Renders the body of a one-tap login card as a function object that the caller invokes with a
 * scope, a composer and a change mask. Every element is emitted inline through calls on the
 * composer. A header with a title and an icon bound to onOneTapLogin always comes first. After it
 * comes one branch picked by state.status, and inside SUCCESS a second branch picked by the
 * nullable state.registered. The constructor callbacks are only handed to child elements and never
 * called here, so every user action flows back out to whoever built the instance. Each
 * node-opening sequence is matched by one later composer.J(), and those must stay balanced in the
 * same nesting order.
 */
package com.sydetor.customer.ui.screen.auth

import R.b1_2
import R.c1_2
import R.v1_2

import V.J4_2
import V.T2_2
import V.U2_2
import V.Y_2
import V.b0_2
import V.m1_2
import V.n7
import V.o3

import Y.x1_2

import androidx.compose.ui.d_2

import com.sydetor.customer.ui.address.ComposeHelpers
import com.sydetor.customer.ui.address.ZeroArgDispatch
import com.sydetor.customer.util.PhoneNumberDetector

import z.W_2

/**
 * Holds one snapshot of the login state plus the callbacks, and reads state afresh on every
 * invoke. onConfirm reaches only the login button, onRetry goes to the buttons of both the FAILED
 * and PERMISSION_DENIED branches, and onPrivacyDetail is used only inside UnregisteredCardContent.
 * onUserAgreementClick and onPrivacyPolicyClick appear in two branches each.
 */
class AuthCardContent(
    @JvmField val state: OneTapLoginState,
    @JvmField val onConfirm: () -> Unit,
    @JvmField val onRetry: () -> Unit,
    @JvmField val onOneTapLogin: () -> Unit,
    @JvmField val onPrivacyDetail: () -> Unit,
    @JvmField val onAgreeChanged: (Boolean) -> Unit,
    @JvmField val onUserAgreementClick: () -> Unit,
    @JvmField val onPrivacyPolicyClick: () -> Unit
) : (z.o_2, Y.k_2, Int) -> Unit {
    /**
     * Emits the whole card on each call. scope is never read, and changed is consulted only for
     * the early skip test below.
     */
    override fun invoke(scope: z.o_2, composer: Y.k_2, changed: Int) {
        // When changed masked with 0x11 equals 16 and composer.v() returns true, the only work
        // done is composer.x(), and state is not even read. For example, changed = 16 passes the
        // mask test, while changed = 17 or changed = 0 fails it and always rebuilds the card.
        if ((changed and 0x11) == 16 && composer.v()) {
            composer.x()
        } else {
            // Every modifier in this method is derived from baseModifier anew rather than chained
            // onto a previous one, so gaps and sizes never accumulate from one element to the
            // next.
            val baseModifier = d_2.a_5
            val fullWidthModifier = androidx.compose.foundation.layout.g_2.e(baseModifier, 1.0f)
            val paddedModifier = androidx.compose.foundation.layout.f_2.i(fullWidthModifier, 24f)
            val columnAlignment = k0.b_2.a_2.g()

            // Outer column node
            val columnPolicy = ComposeHelpers.columnMeasurePolicy(z.d_2.a, columnAlignment, composer, 48)
            // The hash taken from composer.F() before the node is set up is compared with
            // composer.f() further down to decide whether q.m_2.u has to run.
            val columnKeyHash = composer.F()
            val columnLocals = composer.A()
            val columnModifier = androidx.compose.ui.c_2.d(composer, paddedModifier)
            val columnFactory = J0.g_2.a_2.a()
            // If composer.w() returns null, F2.b_2.I() runs and a NullPointerException is thrown,
            // so nothing after this point is emitted. The same guard precedes every node built in
            // this method.
            if (composer.w() == null) {
                F2.b_2.I()
                throw NullPointerException()
            }
            composer.u()
            // The result of composer.m() picks between handing columnFactory to composer.n and
            // calling composer.B(). A true result also forces the q.m_2.u call below regardless of
            // the hash comparison.
            if (composer.m()) {
                composer.n(columnFactory)
            } else {
                composer.B()
            }
            val columnHashSetter = q.m_2.h(composer, columnPolicy, composer, columnLocals)
            // q.m_2.u runs when m() is true or when composer.f() no longer returns the
            // columnKeyHash captured above. For example, a key hash that matches on a later pass
            // with m() false skips it.
            if (composer.m() || composer.f() != columnKeyHash) {
                q.m_2.u(columnKeyHash, columnKeyHash, columnHashSetter, composer)
            }
            // Applies columnModifier as the last setup step. The column stays open until the final
            // composer.J() at the end of the method, so every later element lands inside it.
            x1_2.a(J0.g_2.a_2.d(), composer, columnModifier)

            // Header row: title and action icon
            val headerModifier = androidx.compose.foundation.layout.g_2.e(baseModifier, 1.0f)
            // The header row is built with z.d_2.d() and flag 54, while the inner rows further
            // down use z.d_2.f() with flag 48. Changing one row's arrangement does not touch the
            // others.
            val headerPolicy = z.S_2.a(z.d_2.d(), k0.b_2.a_2.i(), composer, 54)
            val headerKeyHash = composer.F()
            val headerLocals = composer.A()
            val headerNodeModifier = androidx.compose.ui.c_2.d(composer, headerModifier)
            val headerFactory = J0.g_2.a_2.a()
            if (composer.w() == null) {
                F2.b_2.I()
                throw NullPointerException()
            }
            composer.u()
            if (composer.m()) {
                composer.n(headerFactory)
            } else {
                composer.B()
            }
            val headerHashSetter = q.m_2.h(composer, headerPolicy, composer, headerLocals)
            if (composer.m() || composer.f() != headerKeyHash) {
                q.m_2.u(headerKeyHash, headerKeyHash, headerHashSetter, composer)
            }
            x1_2.a(J0.g_2.a_2.d(), composer, headerNodeModifier)
            // rowScope is captured once here and reused for the links rows in both the registered
            // and the PERMISSION_DENIED branches.
            val rowScope = W_2.a
            val titleStyle = ComposeHelpers.themeTextStyle(o3.a, composer)
            n7.b("一键登录", null, 0L, 0L, W0.E_2.a(), 0L, null, null, 0L, 0, false, 0, 0, titleStyle, composer,
                196614, 0, 65502)
            // The header icon receives onOneTapLogin directly, so it is present in every status,
            // including while detection runs and after it failed or was denied.
            T2_2.a(onOneTapLogin, null, false, null, AuthComposableLambdas.headerIcon, composer, 196608, 30)
            // Closes the header row before the status content. Without it, all of the status
            // content would be placed inside the header row instead of the outer column.
            composer.J()

            // spacing (16f) is the gap between major blocks in every branch. The only other gap
            // sizes are 8f, used as smallSpacing or as a literal, and the 4f gap next to the
            // checkbox.
            val spacing = 16f
            z2.g_2.b(composer, androidx.compose.foundation.layout.g_2.g(baseModifier, spacing))
            val status = state.status
            // Each branch opens with composer.L using its own integer key and ends with
            // composer.C(), and all keys in this method differ. A new branch would keep the same
            // pairing with a key not used elsewhere.
            when (status) {
                // Shows J4_2.a sized 48f in the accent color M() from o3.a, then the detecting
                // text at 0.7f alpha. The header icon is the only callback reachable in this
                // state.
                PhoneDetectionStatus.DETECTING -> {
                    composer.L(823824700)
                    val indicatorModifier = androidx.compose.foundation.layout.g_2.o(baseModifier, 48f)
                    J4_2.a(0.0f, 0, 6, 28, o3.a(composer).M(), 0L, composer, indicatorModifier)
                    val detectingStyle = ComposeHelpers.spacerThenTextStyle(baseModifier, spacing, composer, composer)
                    n7.b("正在获取本机手机号...", null, ComposeHelpers.themeColorWithAlpha(0.7f, composer), 0L, null, 0L,
                        null, null, 0L, 0, false, 0, 0, detectingStyle, composer, 6, 0, 65530)
                    composer.C()
                }

                // Shows the icon from b1_2, the detected-number heading and the masked number,
                // then one of three sub-blocks chosen by state.registered.
                PhoneDetectionStatus.SUCCESS -> {
                    composer.L(824830836)
                    U2_2.a(b1_2.a(), null, androidx.compose.foundation.layout.g_2.o(baseModifier, 48f),
                        o3.a(composer).M(), composer, 432, 0)
                    z2.g_2.b(composer, androidx.compose.foundation.layout.g_2.g(baseModifier, spacing))
                    val detectedStyle = o3.b(composer).n()
                    n7.b("检测到本机号码", null, 0L, 0L, W0.E_2.c(), 0L, null, null, 0L, 0, false, 0, 0, detectedStyle,
                        composer, 196614, 0, 65502)
                    val smallSpacing = 8f
                    z2.g_2.b(composer, androidx.compose.foundation.layout.g_2.g(baseModifier, smallSpacing))
                    // A new PhoneNumberDetector is created on each pass through this branch. A
                    // null phoneNumber yields an empty string, so the number's text element is
                    // still emitted, just with no characters.
                    val maskedPhone = state.phoneNumber?.let {
                        PhoneNumberDetector().maskPhoneNumber(it)
                    } ?: ""
                    val phoneStyle = o3.b(composer).i()
                    val phoneWeight = W0.E_2.a()
                    n7.b(maskedPhone, null, o3.a(composer).M(), 0L, phoneWeight, 0L, null, null, 0L, 0, false, 0, 0,
                        phoneStyle, composer, 196608, 0, 65498)
                    z2.g_2.b(composer, androidx.compose.foundation.layout.g_2.g(baseModifier, spacing))
                    // registered is read as three states: null while the account check is pending
                    // (checking text), false for an unregistered number, and true for a registered
                    // one (registered notice).
                    when (state.registered) {
                        null -> {
                            // Builds its own small row holding J4_2.a at 2f and the checking text
                            // at 0.6f alpha, with no callback attached. The row's J() and then the
                            // branch's C() close it, in that order.
                            composer.L(825898073)
                            // Row with a small progress indicator and status text
                            val checkingAlignment = k0.b_2.a_2.i()
                            val checkingPolicy = z.S_2.a(z.d_2.f(), checkingAlignment, composer, 48)
                            val checkingKeyHash = composer.F()
                            val checkingLocals = composer.A()
                            val checkingModifier = androidx.compose.ui.c_2.d(composer, baseModifier)
                            val checkingFactory = J0.g_2.a_2.a()
                            if (composer.w() == null) {
                                F2.b_2.I()
                                throw NullPointerException()
                            }
                            composer.u()
                            if (composer.m()) {
                                composer.n(checkingFactory)
                            } else {
                                composer.B()
                            }
                            val checkingHashSetter = q.m_2.h(composer, checkingPolicy, composer, checkingLocals)
                            if (composer.m() || composer.f() != checkingKeyHash) {
                                q.m_2.u(checkingKeyHash, checkingKeyHash, checkingHashSetter, composer)
                            }
                            x1_2.a(J0.g_2.a_2.d(), composer, checkingModifier)
                            J4_2.a(2f, 0, 390, 26, 0L, 0L, composer,
                                androidx.compose.foundation.layout.g_2.o(baseModifier, spacing))
                            z2.g_2.b(composer, androidx.compose.foundation.layout.g_2.s(baseModifier, smallSpacing))
                            val checkingStyle = o3.b(composer).c()
                            n7.b("正在检查账号状态...", null, ComposeHelpers.themeColorWithAlpha(0.6f, composer), 0L,
                                null, 0L, null, null, 0L, 0, false, 0, 0, checkingStyle, composer, 6, 0, 65530)
                            composer.J()
                            composer.C()
                        }

                        // Renders a full-width V.T_2.b container colored with v() from o3.a and
                        // shaped by F.g_2.a(12f). Its content is UnregisteredCardContent, the only
                        // consumer of onPrivacyDetail, and no login button is emitted in this
                        // case.
                        false -> {
                            composer.L(826965341)
                            val cardModifier = androidx.compose.foundation.layout.g_2.e(baseModifier, 1.0f)
                            val cardContainerColor = o3.a(composer).v()
                            val cardColors = V.Q_2.a(cardContainerColor, composer, 0)
                            V.T_2.b(cardModifier, F.g_2.a(12f), cardColors, null, null,
                                g0.b_2.c(1314947462, UnregisteredCardContent(onPrivacyDetail), composer), composer,
                                196614, 24)
                            composer.C()
                        }

                        // This is the only branch that reaches onConfirm. It shows the registered
                        // notice, the agreement row, the login button and an optional error line,
                        // in that order.
                        true -> {
                            composer.L(830179948)
                            val registeredStyle = o3.b(composer).c()
                            // The notice color comes from a fixed long constant rather than from
                            // o3.a(composer), so it stays the same whatever the theme supplies.
                            n7.b("✓ 账号已注册", null, r0.F_2.c(4283215696L), 0L, W0.E_2.c(), 0L, null, null, 0L, 0,
                                false, 0, 0, registeredStyle, composer, 196998, 0, 65498)
                            val agreementModifier = androidx.fragment.app.d_2.h(baseModifier, spacing, composer,
                                baseModifier, 1.0f)

                            // Agreement row: checkbox and links
                            val agreementAlignment = k0.b_2.a_2.i()
                            val agreementPolicy = z.S_2.a(z.d_2.f(), agreementAlignment, composer, 48)
                            val agreementKeyHash = composer.F()
                            val agreementLocals = composer.A()
                            val agreementNodeModifier = androidx.compose.ui.c_2.d(composer, agreementModifier)
                            val agreementFactory = J0.g_2.a_2.a()
                            if (composer.w() == null) {
                                F2.b_2.I()
                                throw NullPointerException()
                            }
                            composer.u()
                            if (composer.m()) {
                                composer.n(agreementFactory)
                            } else {
                                composer.B()
                            }
                            val agreementHashSetter = q.m_2.h(composer, agreementPolicy, composer, agreementLocals)
                            if (composer.m() || composer.f() != agreementKeyHash) {
                                q.m_2.u(agreementKeyHash, agreementKeyHash, agreementHashSetter, composer)
                            }
                            x1_2.a(J0.g_2.a_2.d(), composer, agreementNodeModifier)
                            // The checkbox shows state.agreementChecked and reports taps through
                            // onAgreeChanged, with no local state of its own. The caller has to
                            // feed the new value back through state before both the box and the
                            // login button change.
                            val agreed = state.agreementChecked
                            val checkedColor = o3.a(composer).M()
                            b0_2.a(agreed, onAgreeChanged, null, false, Y_2.a(checkedColor, 0L, composer, 62), composer,
                                0, 44)
                            z2.g_2.b(composer, androidx.compose.foundation.layout.g_2.s(baseModifier, 4f))

                            // Weighted row holding the agreement texts
                            val linksModifier = rowScope.a(baseModifier, 1.0f, true)
                            val linksAlignment = k0.b_2.a_2.i()
                            val linksPolicy = z.S_2.a(z.d_2.f(), linksAlignment, composer, 48)
                            val linksKeyHash = composer.F()
                            val linksLocals = composer.A()
                            val linksNodeModifier = androidx.compose.ui.c_2.d(composer, linksModifier)
                            val linksFactory = J0.g_2.a_2.a()
                            if (composer.w() == null) {
                                F2.b_2.I()
                                throw NullPointerException()
                            }
                            composer.u()
                            if (composer.m()) {
                                composer.n(linksFactory)
                            } else {
                                composer.B()
                            }
                            val linksHashSetter = q.m_2.h(composer, linksPolicy, composer, linksLocals)
                            if (composer.m() || composer.f() != linksKeyHash) {
                                q.m_2.u(linksKeyHash, linksKeyHash, linksHashSetter, composer)
                            }
                            x1_2.a(J0.g_2.a_2.d(), composer, linksNodeModifier)
                            val readFontSize = d1.q_2.c(11)
                            n7.b("我已阅读并同意", null, ComposeHelpers.themeColorWithAlpha(0.7f, composer), readFontSize,
                                null, 0L, null, null, 0L, 0, false, 0, 0, null, composer, 3078, 0, 131058)
                            val userAgreementFontSize = d1.q_2.c(11)
                            val userAgreementColor = o3.a(composer).M()
                            composer.L(-502325607)
                            // The value read from composer.f() is replaced only when composer.K
                            // reports onUserAgreementClick as changed, or when that value is the
                            // same object as Y.k_2.a_2.a(). In that case a new ZeroArgDispatch is
                            // built and passed to composer.D; otherwise the object read back is
                            // reused as is.
                            val userAgreementChanged = composer.K(onUserAgreementClick)
                            var userAgreementAction = composer.f()
                            if (userAgreementChanged || userAgreementAction === Y.k_2.a_2.a()) {
                                // Each of the four ZeroArgDispatch call sites pairs its own
                                // number, 15 to 18, with its callback. Keep that pairing when
                                // copying or editing these blocks.
                                userAgreementAction = ZeroArgDispatch(15, onUserAgreementClick)
                                composer.D(userAgreementAction)
                            }
                            @Suppress("UNCHECKED_CAST")
                            val userAgreementClick = userAgreementAction as () -> Unit
                            composer.C()
                            n7.b("《用户协议》",
                                androidx.compose.foundation.b_2.c(baseModifier, false, null, userAgreementClick, 7),
                                userAgreementColor, userAgreementFontSize, null, 0L, null, null, 0L, 0, false, 0, 0,
                                null, composer, 3078, 0, 131056)
                            val andFontSize = d1.q_2.c(11)
                            n7.b("和", null, ComposeHelpers.themeColorWithAlpha(0.7f, composer), andFontSize, null, 0L,
                                null, null, 0L, 0, false, 0, 0, null, composer, 3078, 0, 131058)
                            val privacyFontSize = d1.q_2.c(11)
                            val privacyColor = o3.a(composer).M()
                            composer.L(-502301447)
                            // Follows the same reuse rule as the user-agreement action, keyed on
                            // onPrivacyPolicyClick and numbered 16.
                            val privacyChanged = composer.K(onPrivacyPolicyClick)
                            var privacyAction = composer.f()
                            if (privacyChanged || privacyAction === Y.k_2.a_2.a()) {
                                privacyAction = ZeroArgDispatch(16, onPrivacyPolicyClick)
                                composer.D(privacyAction)
                            }
                            @Suppress("UNCHECKED_CAST")
                            val privacyClick = privacyAction as () -> Unit
                            composer.C()
                            n7.b("《隐私政策》",
                                androidx.compose.foundation.b_2.c(baseModifier, false, null, privacyClick, 7),
                                privacyColor, privacyFontSize, null, 0L, null, null, 0L, 0, false, 0, 0, null,
                                composer, 3078, 0, 131056)
                            // Closes the links row and then the agreement row, innermost first.
                            // Both must be closed before the login button so that the button sits
                            // in the outer column.
                            composer.J()
                            composer.J()
                            z2.g_2.b(composer, androidx.compose.foundation.layout.g_2.g(baseModifier, spacing))
                            // Enabled only when not loading and the agreement is ticked. For
                            // example, isLoading=false with agreementChecked=true gives true,
                            // while isLoading=true, or agreementChecked=false, gives false.
                            val loginEnabled = !state.isLoading && state.agreementChecked
                            val buttonModifier = androidx.compose.foundation.layout.g_2.g(
                                androidx.compose.foundation.layout.g_2.e(baseModifier, 1.0f), 50f)
                            val buttonShape = F.g_2.a(25f)
                            val buttonContainerColor = o3.a(composer).M()
                            val buttonColors = V.I_2.a(buttonContainerColor, 0L, 0L, 0L, composer, 14)
                            // LoginButtonContent gets the same state object that this method
                            // reads, under a fixed key that is distinct from the one given to
                            // UnregisteredCardContent.
                            val buttonContent = g0.b_2.c(339436105, LoginButtonContent(state), composer)
                            V.K_2.a(onConfirm, buttonModifier, loginEnabled, buttonShape, buttonColors, null, null,
                                null, null, buttonContent, composer, 805306416, 480)
                            if (state.errorMessage != null) {
                                z2.g_2.b(composer, androidx.compose.foundation.layout.g_2.g(baseModifier, smallSpacing))
                                // errorMessage is read from state a second time here, and the ?:
                                // "" keeps the value non-null for n7.b even though the check above
                                // already excluded null.
                                val errorText = state.errorMessage ?: ""
                                val errorColor = o3.a(composer).u()
                                val errorStyle = o3.b(composer).c()
                                val centerAlign = c1.i_2.a()
                                n7.b(errorText, androidx.compose.foundation.layout.g_2.e(baseModifier, 1.0f),
                                    errorColor, 0L, null, 0L, null, c1.i_2.h(centerAlign), 0L, 0, false, 0, 0,
                                    errorStyle, composer, 48, 0, 65016)
                            }
                            composer.C()
                        }
                    }
                    composer.C()
                }

                // Shows the icon from c1_2 at 0.5f alpha, a heading, and a hint about the SIM card
                // and permissions, then a V.K_2.c button that calls onRetry. No agreement row and
                // no error line appear in this state.
                PhoneDetectionStatus.FAILED -> {
                    composer.L(836171876)
                    U2_2.a(c1_2.a(), null, androidx.compose.foundation.layout.g_2.o(baseModifier, 48f),
                        ComposeHelpers.themeColorWithAlpha(0.5f, composer), composer, 432, 0)
                    n7.b("未能检测到手机号", null, 0L, 0L, null, 0L, null, null, 0L, 0, false, 0, 0,
                        ComposeHelpers.spacerThenTextStyle(baseModifier, spacing, composer, composer), composer, 6, 0,
                        65534)
                    val hintStyle = o3.b(composer).c()
                    n7.b("请确保已插入SIM卡并授权相关权限", null, ComposeHelpers.themeColorWithAlpha(0.6f, composer), 0L,
                        null, 0L, null, null, 0L, 0, false, 0, 0, hintStyle, composer, 6, 0, 65530)
                    V.K_2.c(onRetry, androidx.fragment.app.d_2.h(baseModifier, spacing, composer, baseModifier, 1.0f),
                        false, null, null, null, null, AuthComposableLambdas.retryButtonLabel, composer, 805306416,
                        508)
                    composer.C()
                }

                // Shows an icon in o3.a(composer).u(), the same color the error lines use, then a
                // heading and a centered hint.
                PhoneDetectionStatus.PERMISSION_DENIED -> {
                    composer.L(837937822)
                    U2_2.a(v1_2.a(), null, androidx.compose.foundation.layout.g_2.o(baseModifier, 48f),
                        o3.a(composer).u(), composer, 432, 0)
                    n7.b("需要获取手机号权限", null, 0L, 0L, null, 0L, null, null, 0L, 0, false, 0, 0,
                        ComposeHelpers.spacerThenTextStyle(baseModifier, spacing, composer, composer), composer, 6, 0,
                        65534)
                    val hintStyle = o3.b(composer).c()
                    n7.b("为了使用一键登录，需要获取您的同意", null, ComposeHelpers.themeColorWithAlpha(0.6f, composer),
                        0L, null, 0L, null, m1_2.g(c1.i_2.a), 0L, 0, false, 0, 0, hintStyle, composer, 6, 0, 65018)
                    // The agreement row below repeats the one in the registered branch with
                    // different group keys and ZeroArgDispatch numbers. Editing one copy leaves
                    // the other as it was.
                    val agreementModifier = androidx.fragment.app.d_2.h(baseModifier, spacing, composer, baseModifier,
                        1.0f)

                    // Agreement row: checkbox and links
                    val agreementAlignment = k0.b_2.a_2.i()
                    val agreementPolicy = z.S_2.a(z.d_2.f(), agreementAlignment, composer, 48)
                    val agreementKeyHash = composer.F()
                    val agreementLocals = composer.A()
                    val agreementNodeModifier = androidx.compose.ui.c_2.d(composer, agreementModifier)
                    val agreementFactory = J0.g_2.a_2.a()
                    if (composer.w() == null) {
                        F2.b_2.I()
                        throw NullPointerException()
                    }
                    composer.u()
                    if (composer.m()) {
                        composer.n(agreementFactory)
                    } else {
                        composer.B()
                    }
                    val agreementHashSetter = q.m_2.h(composer, agreementPolicy, composer, agreementLocals)
                    if (composer.m() || composer.f() != agreementKeyHash) {
                        q.m_2.u(agreementKeyHash, agreementKeyHash, agreementHashSetter, composer)
                    }
                    x1_2.a(J0.g_2.a_2.d(), composer, agreementNodeModifier)
                    val agreed = state.agreementChecked
                    val checkedColor = o3.a(composer).M()
                    b0_2.a(agreed, onAgreeChanged, null, false, Y_2.a(checkedColor, 0L, composer, 62), composer, 0, 44)
                    z2.g_2.b(composer, androidx.compose.foundation.layout.g_2.s(baseModifier, 4f))

                    // Weighted row holding the agreement texts
                    val linksModifier = rowScope.a(baseModifier, 1.0f, true)
                    val linksAlignment = k0.b_2.a_2.i()
                    val linksPolicy = z.S_2.a(z.d_2.f(), linksAlignment, composer, 48)
                    val linksKeyHash = composer.F()
                    val linksLocals = composer.A()
                    val linksNodeModifier = androidx.compose.ui.c_2.d(composer, linksModifier)
                    val linksFactory = J0.g_2.a_2.a()
                    if (composer.w() == null) {
                        F2.b_2.I()
                        throw NullPointerException()
                    }
                    composer.u()
                    if (composer.m()) {
                        composer.n(linksFactory)
                    } else {
                        composer.B()
                    }
                    val linksHashSetter = q.m_2.h(composer, linksPolicy, composer, linksLocals)
                    if (composer.m() || composer.f() != linksKeyHash) {
                        q.m_2.u(linksKeyHash, linksKeyHash, linksHashSetter, composer)
                    }
                    x1_2.a(J0.g_2.a_2.d(), composer, linksNodeModifier)
                    val readFontSize = d1.q_2.c(11)
                    n7.b("我已阅读并同意", null, ComposeHelpers.themeColorWithAlpha(0.7f, composer), readFontSize, null,
                        0L, null, null, 0L, 0, false, 0, 0, null, composer, 3078, 0, 131058)
                    val userAgreementFontSize = d1.q_2.c(11)
                    val userAgreementColor = o3.a(composer).M()
                    composer.L(-502063943)
                    val userAgreementChanged = composer.K(onUserAgreementClick)
                    var userAgreementAction = composer.f()
                    if (userAgreementChanged || userAgreementAction === Y.k_2.a_2.a()) {
                        // Numbered 17 here, against 15 for the same callback in the registered
                        // branch.
                        userAgreementAction = ZeroArgDispatch(17, onUserAgreementClick)
                        composer.D(userAgreementAction)
                    }
                    @Suppress("UNCHECKED_CAST")
                    val userAgreementClick = userAgreementAction as () -> Unit
                    composer.C()
                    n7.b("《用户协议》",
                        androidx.compose.foundation.b_2.c(baseModifier, false, null, userAgreementClick, 7),
                        userAgreementColor, userAgreementFontSize, null, 0L, null, null, 0L, 0, false, 0, 0, null,
                        composer, 3078, 0, 131056)
                    val andFontSize = d1.q_2.c(11)
                    n7.b("和", null, ComposeHelpers.themeColorWithAlpha(0.7f, composer), andFontSize, null, 0L, null,
                        null, 0L, 0, false, 0, 0, null, composer, 3078, 0, 131058)
                    val privacyFontSize = d1.q_2.c(11)
                    val privacyColor = o3.a(composer).M()
                    composer.L(-502042599)
                    val privacyChanged = composer.K(onPrivacyPolicyClick)
                    var privacyAction = composer.f()
                    if (privacyChanged || privacyAction === Y.k_2.a_2.a()) {
                        privacyAction = ZeroArgDispatch(18, onPrivacyPolicyClick)
                        composer.D(privacyAction)
                    }
                    @Suppress("UNCHECKED_CAST")
                    val privacyClick = privacyAction as () -> Unit
                    composer.C()
                    n7.b("《隐私政策》",
                        androidx.compose.foundation.b_2.c(baseModifier, false, null, privacyClick, 7),
                        privacyColor, privacyFontSize, null, 0L, null, null, 0L, 0, false, 0, 0, null, composer, 3078,
                        0, 131056)
                    // Closes the links row, then the agreement row, so that the error line and the
                    // button land in the outer column.
                    composer.J()
                    composer.J()
                    // Unlike the registered branch, the optional error line here sits inside its
                    // own L/C pair, and its top gap is a literal 8f, equal to smallSpacing.
                    composer.L(-249957613)
                    if (state.errorMessage != null) {
                        z2.g_2.b(composer, androidx.compose.foundation.layout.g_2.g(baseModifier, 8f))
                        val errorText = state.errorMessage ?: ""
                        val errorColor = o3.a(composer).u()
                        val errorStyle = o3.b(composer).c()
                        val centerAlign = c1.i_2.a()
                        n7.b(errorText, androidx.compose.foundation.layout.g_2.e(baseModifier, 1.0f), errorColor, 0L,
                            null, 0L, null, c1.i_2.h(centerAlign), 0L, 0, false, 0, 0, errorStyle, composer, 48, 0,
                            65016)
                    }
                    composer.C()
                    z2.g_2.b(composer, androidx.compose.foundation.layout.g_2.g(baseModifier, spacing))
                    // This button also calls onRetry, so the caller can tell a retry after failure
                    // from one after denial only through state.status at the time of the tap.
                    V.K_2.a(onRetry, androidx.compose.foundation.layout.g_2.e(baseModifier, 1.0f), false, null, null,
                        null, null, null, null, AuthComposableLambdas.permissionButtonLabel, composer, 805306416, 508)
                    composer.C()
                }

                else -> {
                    // Any other status emits just an empty L/C pair, so only the header appears
                    // inside the outer column.
                    composer.L(842187550)
                    composer.C()
                }
            }
            // Closes the outer column opened at the start. Every branch above must have closed its
            // own rows before reaching this point.
            composer.J()
        }
    }
}
