/*
 * Tests start MainActivity at its login page and run each entry path against the standIn server:
 * password, SMS code, SIM one-click, WeChat, registration and password reset. They then read the
 * outcome from the screen and from the stored token. The server is also queried directly:
 * operator/codes gives the code it sent, check-phone tells whether a number exists, and a direct
 * login tells whether a password works. Small helpers find fields by label, click the first
 * clickable match and tick the first toggleable. One test builds LoginViewModel from the app graph
 * instead of the UI.
 */
package com.sydetor.customer.ui.screen.auth

import android.Manifest
import android.content.Context
import android.content.pm.PackageInfo
import android.telephony.TelephonyManager
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isToggleable
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextReplacement
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import com.sydetor.customer.MainActivity
import com.sydetor.customer.StandInRule
import com.sydetor.customer.appGraph
import com.sydetor.customer.data.local.TokenManager
import com.sydetor.customer.domain.preferences.UserPreferences
import com.sydetor.customer.screenTexts
import com.sydetor.customer.waitForText
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** Login, registration and password reset from the start (consent given): MainActivity's login page against the stand-in server. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
class AuthJobsTest {
    /**
     * Order 0 makes standIn the outer rule, so its server is up before the compose rule and the
     * activity.
     */
    @get:Rule(order = 0)
    val standIn = StandInRule()

    @get:Rule(order = 1)
    val compose = createEmptyComposeRule()

    private val context get() = ApplicationProvider.getApplicationContext<android.app.Application>()
    /**
     * Each read takes the first value of authToken from a new TokenManager. Assertions therefore
     * see the token stored at that moment, or null when there is none.
     */
    private val token get() = runBlocking { TokenManager(context).authToken.first() }

    /**
     * This runs after the rules are set up. Accepting the privacy policy and clearing tokens makes
     * every test open on the login page, not the consent prompt or Home.
     */
    @Before
    fun consentGiven() = runBlocking {
        UserPreferences(context).acceptPrivacyPolicy()
        TokenManager(context).clearTokens()
    }

    /**
     * The code is read from the server's operator endpoint. Any failure of the call or the lookup
     * surfaces as an exception, which is why the waits below wrap it in runCatching until a code
     * has been sent.
     */
    private fun code(phone: String) = standIn.get("operator/codes/$phone").getJSONObject("data").getString("code")
    private fun exists(phone: String) = standIn.post("api/v1/customer/auth/check-phone", JSONObject().put("phone", phone)).getJSONObject("data").getBoolean("exists")
    /**
     * The result is true only when the login post returns without throwing. The call uses
     * user_type 1 with the phone as identifier.
     */
    private fun passwordWorks(phone: String, password: String) = runCatching {
        standIn.post("api/v1/auth/login", JSONObject().put("identifier", phone).put("password", password).put("user_type", 1))
    }.isSuccess

    /**
     * The field is found by its label text, and performTextReplacement overwrites anything already
     * typed.
     */
    private fun type(label: String, text: String) = compose.onNode(hasSetTextAction() and hasText(label)).performTextReplacement(text)
    /**
     * Several nodes can carry the same text. The matcher requires a click action and takes the
     * first match in tree order.
     */
    private fun click(text: String) = compose.onAllNodes(hasText(text) and hasClickAction()).onFirst().performClick()
    /**
     * The first toggleable node is the terms agreement.
     * loginRefusedWithoutTermsThenWithTheServersMessage shows login being refused until it is
     * ticked.
     */
    private fun agree() = compose.onAllNodes(isToggleable()).onFirst().performClick()
    /**
     * This waits up to 20 s for a text equal to the given one, not merely containing it.
     */
    private fun waitFor(text: String) = compose.waitForText(20_000) { it == text }

    /** Launches the app and waits for the login page. */
    private fun atLogin(block: () -> Unit) = ActivityScenario.launch(MainActivity::class.java).use {
        waitFor("欢迎登录")
        block()
    }

    @Test
    fun loginByPasswordOpensHome() {
        standIn.registeredUserToken("13800000301", "secret123")
        atLogin {
            click("密码登录")
            type("手机号", "13800000301")
            type("密码", "secret123")
            agree()
            click("登录")
            waitFor("首页")
            assertNotNull(token)
        }
    }

    @Test
    fun loginBySmsCodeOpensHome() {
        standIn.registeredUserToken("13800000401")
        atLogin {
            type("手机号", "13800000401")
            click("获取验证码")
            // The code is sent asynchronously, so the test polls the operator endpoint for up to
            // 60 s before reading it.
            compose.waitUntil(60_000) { runCatching { code("13800000401") }.isSuccess }
            type("验证码", code("13800000401"))
            agree()
            click("登录")
            waitFor("首页")
            assertNotNull(token)
        }
    }

    /** The SIM number (Robolectric's TelephonyManager) is logged in without a code; a new number is registered. */
    @Test
    fun oneClickLoginUsesTheSimNumber() {
        shadowOf(context).grantPermissions(Manifest.permission.READ_PHONE_NUMBERS, Manifest.permission.READ_PHONE_STATE)
        // The number is given as "+86 138 0000 0501" but must surface as 13800000501. The masked
        // 138****0501 keeps the first three and last four digits, and exists() is asked with the
        // plain 11 digits.
        shadowOf(context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager).setLine1Number("+86 138 0000 0501")
        atLogin {
            agree()
            click("本机号码一键登录")
            waitFor("138****0501")
            // hasText matches the exact text here, so this finds the 一键登录 button and not 本机号码一键登录.
            compose.onAllNodes(hasText("一键登录") and hasClickAction()).onFirst().performClick()
            waitFor("首页")
            assertNotNull(token)
            // The number was never registered beforehand, so exists() being true shows the
            // one-click login registered it.
            assertTrue(exists("13800000501"))
        }
    }

    /** Register by the SIM number: the code goes to it, then code and password; the login form gets the number. */
    @Test
    fun oneClickRegisterUsesTheSimNumber() {
        shadowOf(context).grantPermissions(Manifest.permission.READ_PHONE_NUMBERS, Manifest.permission.READ_PHONE_STATE)
        shadowOf(context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager).setLine1Number("13800000502")
        atLogin {
            click("密码登录")
            agree()
            click("注册账号")
            click("本机号码一键注册")
            waitFor("138****0502")
            click("获取验证码")
            waitFor("设置密码")
            type("验证码", code("13800000502"))
            type("设置密码", "secret123")
            type("确认密码", "secret123")
            click("注册")
            // The form is left once 设置密码 disappears. The number then shows on the login form.
            compose.waitUntil(60_000) { "设置密码" !in compose.screenTexts() }
            assertTrue("13800000502" in compose.screenTexts())
            assertTrue(passwordWorks("13800000502", "secret123"))
            // Registration alone stores no token, so nobody is logged in.
            assertNull(token)
        }
    }

    /** The served WeChat SDK finds no WeChat app here: the app says so, and nobody is logged in. */
    @Test
    fun weChatLoginWithoutTheWeChatAppAsksToInstallIt() = atLogin {
        click("微信登录")
        waitFor("请先安装微信应用")
        assertTrue("欢迎登录" in compose.screenTexts())
        assertNull(token)
    }

    /** With a WeChat package on the device the auth request goes out to it. */
    @Test
    fun weChatLoginWithTheWeChatAppSendsTheAuthRequest() {
        // An installed package with this name makes WeChat detectable. The auth request then
        // starts an activity in that package instead of showing the install hint.
        shadowOf(context.packageManager).installPackage(PackageInfo().apply { packageName = "com.tencent.mm" })
        atLogin {
            click("微信登录")
            // peekNextStartedActivity leaves the intent in place, and nextStartedActivity below
            // consumes it.
            compose.waitUntil(20_000) { shadowOf(context).peekNextStartedActivity() != null }
            assertEquals("com.tencent.mm", shadowOf(context).nextStartedActivity.component?.packageName)
            assertFalse("请先安装微信应用" in compose.screenTexts())
        }
    }

    @Test
    fun registerWithTheCodeSentReturnsToLogin() = atLogin {
        click("注册账号")
        click("手机号注册")
        waitFor("确认密码")
        type("手机号", "13800000701")
        click("获取验证码")
        compose.waitUntil(60_000) { runCatching { code("13800000701") }.isSuccess }
        type("验证码", code("13800000701"))
        type("密码", "secret123")
        type("确认密码", "secret123")
        agree()
        click("注册")
        waitFor("欢迎登录")
        assertTrue(passwordWorks("13800000701", "secret123"))
    }

    /** LoginViewModel's register step: with the code sent, the number registers and then logs in with its new password. */
    @Test
    fun registerThenLogsInWithTheNewPassword() = runBlocking {
        // The model gets the same use cases and managers the app graph provides to the app.
        val g = appGraph
        // The register code is sent first, so code() finds one for this number.
        assertTrue(g.bindSendRegisterVerificationCodeUseCaseProvider.get().sendRegisterVerificationCode("13800000702").isSuccess)
        val model = LoginViewModel(context, g.bindSendVerificationCodeUseCaseProvider.get(), g.bindLoginWithPasswordUseCaseProvider.get(),
            g.bindLoginWithCodeUseCaseProvider.get(), g.bindLoginWithWeChatUseCaseProvider.get(), g.bindSendRegisterVerificationCodeUseCaseProvider.get(),
            g.bindRegisterUserUseCaseProvider.get(), g.bindCheckPhoneExistsUseCaseProvider.get(), g.weChatAuthManagerProvider.get(),
            g.providePhoneNumberDetectorProvider.get(), g.authRepositoryImplProvider.get())
        var loggedIn = false
        // RegisterCoroutine is built with the model, phone, password, received code and a callback
        // that sets loggedIn, then invoked at once.
        RegisterCoroutine(model, "13800000702", "secret123", code("13800000702")) { loggedIn = true }()
        // Idling the main looper runs the work posted to it before the assertions read the result.
        shadowOf(android.os.Looper.getMainLooper()).idle()
        // The ui state's error is used as the failure message, so a refused registration shows
        // why.
        assertTrue(model.uiState.value.error, loggedIn)
        assertNotNull(token)
    }

    @Test
    fun resetPasswordByCode() {
        standIn.registeredUserToken("13800000801", "oldpass1")
        atLogin {
            click("忘记密码")
            type("手机号", "13800000801")
            click("获取验证码")
            // 新密码 appears once the code step is reached.
            waitFor("新密码")
            type("验证码", code("13800000801"))
            type("新密码", "newpass1")
            type("确认新密码", "newpass1")
            click("确定")
            waitFor("去登录")
            click("去登录")
            waitFor("欢迎登录")
            assertTrue(passwordWorks("13800000801", "newpass1"))
            // The new password works and the old one no longer does.
            assertFalse(passwordWorks("13800000801", "oldpass1"))
        }
    }

    /** Back from the code step to correct the number, asking again within the 60 s says how long to wait. */
    @Test
    fun resetCodeAskedAgainTooSoonSaysHowLongToWait() {
        standIn.registeredUserToken("13800000802")
        atLogin {
            click("忘记密码")
            type("手机号", "13800000802")
            click("获取验证码")
            waitFor("新密码")
            // The back arrow returns to the phone step. A code for a corrected number asked for
            // within 60 s of the first is refused with the remaining wait.
            compose.onNodeWithContentDescription("返回").performClick()
            type("手机号", "13800000803")
            click("获取验证码")
            // The predicate matches texts of the form 请N秒后再获取验证码, whatever N is.
            compose.waitForText(20_000) { it.startsWith("请") && it.endsWith("秒后再获取验证码") }
        }
    }

    /** Nothing goes out before the terms are agreed; then a wrong password shows the server's message. */
    @Test
    fun loginRefusedWithoutTermsThenWithTheServersMessage() {
        standIn.registeredUserToken("13800000901", "secret123")
        atLogin {
            click("密码登录")
            type("手机号", "13800000901")
            type("密码", "wrong123")
            click("登录")
            waitFor("请先阅读并同意《用户协议》和《隐私政策》")
            agree()
            click("登录")
            waitFor("手机号或密码错误")
            assertNull(token)
        }
    }

    /** A code the server never sent is refused with its message; asking again for a code waits 60 s. */
    @Test
    fun wrongSmsCodeRefused() {
        standIn.registeredUserToken("13800000902")
        atLogin {
            type("手机号", "13800000902")
            click("获取验证码")
            // This waits for the countdown, such as "59s": dropLast gives "59", which lies in
            // 1..60. A bare "s" gives null and fails the check.
            compose.waitForText { it.endsWith("s") && it.dropLast(1).toIntOrNull() in 1..60 }
            // The chosen code always differs from the one the server sent: 111111 when the real
            // code is 000000, otherwise 000000.
            val wrong = if (code("13800000902") == "000000") "111111" else "000000"
            type("验证码", wrong)
            agree()
            click("登录")
            waitFor("验证码错误，请重新输入")
            assertNull(token)
        }
    }

    /** Registering a number the server knows shows the app's own wording of the server's refusal. */
    @Test
    fun registeringAKnownNumberIsRefused() {
        standIn.registeredUserToken("13800000903")
        atLogin {
            click("注册账号")
            click("手机号注册")
            waitFor("确认密码")
            type("手机号", "13800000903")
            click("获取验证码")
            compose.waitUntil(60_000) { runCatching { code("13800000903") }.isSuccess }
            type("验证码", code("13800000903"))
            type("密码", "secret123")
            type("确认密码", "secret123")
            agree()
            click("注册")
            waitFor("该手机号已注册，请直接登录")
            // The app stays on the registration form instead of returning to the login page.
            assertEquals(false, "欢迎登录" in compose.screenTexts())
        }
    }
}
