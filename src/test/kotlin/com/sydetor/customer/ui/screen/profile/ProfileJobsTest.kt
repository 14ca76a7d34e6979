package com.sydetor.customer.ui.screen.profile

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.speech.tts.TextToSpeech
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.assertIsOff
import androidx.compose.ui.test.assertIsOn
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasAnyAncestor
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isDialog
import androidx.compose.ui.test.isSelectable
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performSemanticsAction
import androidx.compose.ui.test.performTextReplacement
import androidx.core.view.WindowInsetsControllerCompat
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import com.sydetor.customer.MainActivity
import com.sydetor.customer.StandInRule
import com.sydetor.customer.click
import com.sydetor.customer.data.local.TokenManager
import com.sydetor.customer.repository.TTSSettingsRepository
import com.sydetor.customer.launchLoggedIn
import com.sydetor.customer.waitForText
import java.io.File
import kotlinx.coroutines.runBlocking
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowTextToSpeech
import org.robolectric.util.ReflectionHelpers

/** Through MainActivity: the 我的 tab (profile, password, settings, notifications, voice), its settings pages and their rules, against the stand-in server. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
class ProfileJobsTest {
    @get:Rule(order = 0)
    val standIn = StandInRule()

    /**
     * Sets no content itself; the tests' launched MainActivity supplies the hierarchy it finds.
     */
    @get:Rule(order = 1)
    val compose = createEmptyComposeRule()

    private val context get() = ApplicationProvider.getApplicationContext<android.app.Application>()

    /** Registers [phone], stores its session and opens the app on the 我的 tab. */
    private fun openProfile(phone: String, login: Boolean = true): ActivityScenario<MainActivity> =
        (if (login) compose.launchLoggedIn(standIn, phone) else ActivityScenario.launch(MainActivity::class.java)).also {
            // The bottom tab must be on screen before it can be clicked.
            compose.waitForText { it == "我的" }
            compose.onNodeWithText("我的").performClick()
            // 修改密码 appearing shows the 我的 page has loaded.
            compose.waitForText { it == "修改密码" }
        }

    private fun profileOnServer(phone: String): JSONObject {
        // Logs in afresh on each call, so every poll gets its own token; secret123 is the password
        // these tests' accounts log in with.
        val token = standIn.post("api/v1/auth/login", JSONObject().put("phone_number", phone).put("password", "secret123"))
            .getJSONObject("data").getJSONObject("tokenDetails").getString("accessToken")
        return standIn.get("api/v1/users/me", token).getJSONObject("data")
    }

    @Test
    fun editedNicknameAndAvatarShowAfterReopening() {
        openProfile("13800000251").use { scenario ->
            compose.waitForText { it == "用户0251" }
            compose.click("设置")
            compose.click("个人资料")
            compose.waitForText { it == "13800000251" }
            // Matches the one field carrying both the current nickname and its 昵称 label, and
            // replaces its whole text.
            compose.onNode(hasText("用户0251") and hasText("昵称")).performTextReplacement("小王")
            compose.onNodeWithContentDescription("更换头像").performClick()
            compose.click("从相册选择")
            // Writes 64 bytes, 0 through 63, to the file the gallery's answer will point at.
            val picked = File(context.cacheDir, "picked.jpg").apply { writeBytes(ByteArray(64) { it.toByte() }) }
            scenario.onActivity {
                // Robolectric records the activity started for a result; the test checks it is a
                // GET_CONTENT request and answers it with RESULT_OK and the file's URI.
                val request = shadowOf(it).nextStartedActivityForResult
                assertEquals(Intent.ACTION_GET_CONTENT, request.intent.action)
                shadowOf(it).receiveResult(request.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(picked)))
            }
            // The avatar reaches the server as soon as it is picked, before 保存 is pressed.
            compose.waitUntil(60_000) { profileOnServer("13800000251").optString("avatar_url").startsWith("http") }
            // Several nodes can read 保存; the first clickable one is pressed.
            compose.onAllNodes(hasText("保存") and hasClickAction())[0].performClick()
            compose.waitUntil(60_000) { profileOnServer("13800000251").optString("nickname") == "小王" }
            // Two steps back: profile page to settings, then settings to 我的.
            repeat(2) { scenario.onActivity { it.onBackPressedDispatcher.onBackPressed() } }
            compose.waitForText { it == "修改密码" }
            compose.waitForText { it == "小王" }
        }
        // A second launch on the stored session shows that the nickname and avatar outlived the
        // first activity.
        openProfile("13800000251", login = false).use {
            compose.waitForText { it == "小王" }
            compose.onNodeWithContentDescription("头像").assertExists()
        }
    }

    @Test
    fun wrongOldPasswordIsRefusedWithTheServersMessageThenTheNewOneLogsIn() {
        openProfile("13800000261").use {
            compose.click("修改密码")
            compose.waitForText { it == "确认修改" }
            compose.onNodeWithText("当前密码").performTextReplacement("wrong123")
            compose.onNodeWithText("新密码").performTextReplacement("newpass456")
            compose.onNodeWithText("确认新密码").performTextReplacement("newpass456")
            compose.click("确认修改")
            // The message joins the screen's own prefix with the server's text.
            compose.waitForText { it == "修改失败: 修改密码失败：原密码错误" }
            compose.onNodeWithText("当前密码").performTextReplacement("secret123")
            compose.click("确认修改")
            compose.waitForText { it == "密码修改成功" }
        }
        val answer = standIn.post("api/v1/auth/login", JSONObject().put("phone_number", "13800000261").put("password", "newpass456"))
        // The server answers code "0" when the new password logs in.
        assertEquals("0", answer.getString("code"))
    }

    @Test
    fun logoutFromSettingsEndsOnLoginWithoutTheSession() {
        openProfile("13800000271").use {
            // Captured before logout, so the server can be asked afterwards whether this token
            // still works.
            val token = runBlocking { TokenManager(context).getValidToken() }!!
            compose.click("设置")
            compose.click("退出登录")
            compose.waitUntil(60_000) { compose.onAllNodes(hasText("确认退出") and hasClickAction()).fetchSemanticsNodes().isNotEmpty() }
            compose.onNode(hasText("确认退出") and hasClickAction()).performClick()
            compose.waitForText { it == "欢迎登录" }
            compose.waitUntil(60_000) { runBlocking { TokenManager(context).getValidToken() } == null }
            // The GET throws once the server rejects the token, and runCatching turns that into
            // the wait's condition.
            compose.waitUntil(60_000) { runCatching { standIn.get("api/v1/users/me", token) }.isFailure } // the server ended the session
        }
    }

    @Test
    fun logoutFromSettingsWhileTheServerIsUnreachableStillEndsTheSession() {
        openProfile("13800000272").use {
            compose.click("设置")
            compose.click("退出登录")
            compose.waitUntil(60_000) { compose.onAllNodes(hasText("确认退出") and hasClickAction()).fetchSemanticsNodes().isNotEmpty() }
            // Stopped before confirming, so the logout call can't reach the server; the local
            // token must still be cleared and the login page shown.
            standIn.server.stop() // the phone is offline
            compose.onNode(hasText("确认退出") and hasClickAction()).performClick()
            compose.waitForText { it == "欢迎登录" }
            compose.waitUntil(60_000) { runBlocking { TokenManager(context).getValidToken() } == null }
        }
    }

    /** Whether the app's theme is dark now (the theme makes the status bar's icons light on dark). */
    private fun ActivityScenario<MainActivity>.dark(): Boolean {
        var dark = false
        // onActivity runs the block on the main thread before returning, so dark is set by the
        // time it is read; light status-bar icons (false here) are taken to mean a dark theme.
        onActivity { dark = !WindowInsetsControllerCompat(it.window, it.window.decorView).isAppearanceLightStatusBars }
        return dark
    }

    @Test
    fun settingsAndNotificationSwitchesPersistAcrossRestart() {
        openProfile("13800000281").use { app ->
            compose.click("设置")
            compose.waitForText { it == "短信通知" }
            // A fresh account starts in the light theme.
            assertFalse(app.dark())
            compose.onNodeWithText("深色模式").assertIsOff().performClick()
            // The theme change shows on the window asynchronously, so it is polled.
            compose.waitUntil(60_000) { app.dark() }
            compose.onNodeWithText("短信通知").assertIsOff().performClick()
            // Wrapping the assertion in runCatching turns a switch that hasn't flipped yet into
            // false, so the wait retries.
            compose.waitUntil(60_000) { runCatching { compose.onNodeWithText("短信通知").assertIsOn() }.isSuccess }
            compose.click("通知管理")
            compose.waitForText { it == "聊天消息" }
            compose.onNodeWithText("启用免打扰").assertExists()
            compose.onNodeWithText("聊天消息").assertIsOn().performClick()
            compose.waitUntil(60_000) { runCatching { compose.onNodeWithText("聊天消息").assertIsOff() }.isSuccess }
        }
        // A new launch on the stored session: dark mode, the chat switch and the SMS switch must
        // all read as they were left.
        openProfile("13800000281", login = false).use { scenario ->
            assertTrue(scenario.dark())
            compose.click("通知管理")
            compose.waitForText { it == "聊天消息" }
            compose.waitUntil(60_000) { runCatching { compose.onNodeWithText("聊天消息").assertIsOff() }.isSuccess }
            // Back from 通知管理 to 我的, where 设置 is.
            scenario.onActivity { it.onBackPressedDispatcher.onBackPressed() }
            compose.click("设置")
            compose.waitForText { it == "短信通知" }
            compose.waitUntil(60_000) { runCatching { compose.onNodeWithText("短信通知").assertIsOn() }.isSuccess }
        }
    }

    @Test
    fun privacySwitchMovesTheScoreAndLoginHistoryShowsItsPage() {
        openProfile("13800000282").use { scenario ->
            compose.click("隐私设置")
            compose.waitForText { it == "隐私评分 65" }
            // Turning background location tracking off raises the score from 65 to 70.
            compose.onNodeWithText("后台位置追踪").assertIsOn().performClick()
            compose.waitForText { it == "隐私评分 70" }
            scenario.onActivity { it.onBackPressedDispatcher.onBackPressed() }
            compose.click("设置")
            compose.click("登录记录")
            // 锁屏通知 is the text expected on the login history page.
            compose.waitForText { it == "锁屏通知" }
        }
    }

    @Test
    fun phoneVisibilityChangesOnlyWhenConfirmed() {
        openProfile("13800000283").use {
            compose.click("隐私设置")
            compose.waitForText { it == "仅联系人可见" }
            compose.click("手机号可见性")
            compose.onAllNodes(isSelectable() and hasAnyAncestor(isDialog()))[2].performClick() // 隐藏
            // Cancelling drops the choice: the value and the score stay as they were.
            compose.click("取消")
            compose.waitForText { it == "仅联系人可见" }
            compose.onNodeWithText("隐私评分 65").assertExists()
            compose.click("手机号可见性")
            compose.onAllNodes(isSelectable() and hasAnyAncestor(isDialog()))[2].performClick()
            // Confirming the same choice sets 完全隐藏 and raises the score to 70.
            compose.click("确定")
            compose.waitForText { it == "完全隐藏" }
            compose.onNodeWithText("隐私评分 70").assertExists()
        }
    }

    @Test
    fun voiceTestSpeaksItsLineAtTheChosenRate() {
        // Saved before launch: rate 1.2, with the other two parameters at 1.0.
        runBlocking { TTSSettingsRepository(context).updateSpeechParameters(1.2f, 1.0f, 1.0f) } // saved earlier
        openProfile("13800000291").use {
            val engine = ShadowTextToSpeech.getLastTextToSpeechInstance()
            // The shadow engine never reports ready by itself, so its init listener is called with
            // SUCCESS by hand.
            shadowOf(engine).onInitListener.onInit(TextToSpeech.SUCCESS)
            // the engine has the saved rate from the start, before 语音设置 is opened
            compose.waitUntil(60_000) { ReflectionHelpers.getField<Bundle>(engine, "mParams").getInt(TextToSpeech.Engine.KEY_PARAM_RATE) == 120 }
            compose.click("语音设置")
            compose.waitForText { it == "语速: 1.2x" }
            // The first node with a SetProgress action is taken as the rate slider and set to 1.5.
            compose.onAllNodes(SemanticsMatcher.keyIsDefined(SemanticsActions.SetProgress))[0]
                .performSemanticsAction(SemanticsActions.SetProgress) { it(1.5f) }
            compose.waitForText { it == "语速: 1.5x" }
            compose.click("播放测试语音")
            compose.waitUntil(60_000) { "这是语音播报测试，当前设置已生效。" in shadowOf(engine).spokenTextList }
            val params: Bundle = ReflectionHelpers.getField(engine, "mParams")
            // 1.5 times 100 is 150, so the test line was spoken at the new rate.
            assertEquals(150, params.getInt(TextToSpeech.Engine.KEY_PARAM_RATE))
        }
    }
}
