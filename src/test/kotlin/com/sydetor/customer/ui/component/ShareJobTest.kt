package com.sydetor.customer.ui.component

import android.app.Application
import android.content.Intent
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isEnabled
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performSemanticsAction
import androidx.test.core.app.ApplicationProvider
import com.sydetor.customer.StandInRule
import com.sydetor.customer.launchLoggedIn
import com.sydetor.customer.screenTexts
import com.sydetor.customer.waitForText
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast

/** From the tracking screen an order is shared by the link the server makes; without WeChat the system share sheet takes it. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
class ShareJobTest {
    @get:Rule(order = 0)
    val standIn = StandInRule()

    @get:Rule(order = 1)
    val compose = createEmptyComposeRule()

    @Test
    fun trackingShareMakesTheServersLinkAndHandsItToTheSystemSheet() {
        val phone = "13800000351"
        val token = standIn.registeredUserToken(phone)
        val id = standIn.createdOrder(token, cargo = "钢琴").getString("order_id")
        standIn.post("operator/orders/$id/accept", JSONObject().put("name", "王师傅"))

        val number = standIn.get("api/v1/orders/$id", token).getJSONObject("data").getString("order_number")
        compose.launchLoggedIn(standIn, phone, token).use {
            compose.onNodeWithText("订单").performClick()
            compose.waitForText { it.contains(number) }
            compose.onNodeWithText(number, substring = true).performClick()
            compose.waitForText { it == "订单跟踪" }
            compose.waitForText { it == "王师傅" }
            val base = "http://127.0.0.1:${standIn.server.httpPort()}/share/"
            val weChat = hasText("微信好友") and hasClickAction() and isEnabled()
            fun ready() = compose.screenTexts().any { it.startsWith(base) } && compose.onAllNodes(weChat).fetchSemanticsNodes().isNotEmpty()
            // The test's composition resumes the sheet's request on a worker thread, where a device
            // resumes it on the main thread. An answer that lands while the sheet's window is still
            // composing its content for the first time is missed, wholly or in part (link shown,
            // buttons still off), which a loaded machine now and then makes happen. A reopened
            // sheet asks again.
            for (attempt in 1..5) {
                compose.onNodeWithContentDescription("分享").performClick()
                compose.waitForText { it == "分享订单跟踪" }
                if (runCatching { compose.waitUntil(20_000) { ready() } }.isSuccess || attempt == 5) break
                compose.onNodeWithContentDescription("Drag handle").performSemanticsAction(SemanticsActions.Dismiss)
                compose.waitUntil(20_000) { "分享订单跟踪" !in compose.screenTexts() }
            }
            val link = compose.screenTexts().first { it.startsWith(base) }

            compose.onNode(weChat).performClick()
            assertEquals("未检测到微信，使用系统分享", ShadowToast.getTextOfLatestToast())
            val chooser = shadowOf(ApplicationProvider.getApplicationContext<Application>()).nextStartedActivity
            assertEquals(Intent.ACTION_CHOOSER, chooser.action)
            @Suppress("DEPRECATION")
            val shared = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
            assertTrue(shared.getStringExtra(Intent.EXTRA_TEXT)!!.contains(link))
        }
    }
}
