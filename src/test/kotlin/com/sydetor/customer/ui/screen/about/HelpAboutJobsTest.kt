/*
 * Three tests log in through launchLoggedIn and walk the help, terms and update pages by clicking
 * texts and waiting for others. The help test goes from the profile tab into a category and an
 * article and back, then opens both agreements from settings. The update tests change what the
 * standIn server reports by posting to operator/version between checks. They read the download
 * requests that Robolectric's DownloadManager shadow records.
 */
package com.sydetor.customer.ui.screen.about

import android.app.DownloadManager
import android.content.Context
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ApplicationProvider
import com.sydetor.customer.StandInRule
import com.sydetor.customer.click
import com.sydetor.customer.launchLoggedIn
import com.sydetor.customer.navigate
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

/**
 * Help center and terms, about / check for update / download, through MainActivity: from
 * the 我的 tab and its settings page. The About page over AboutUsViewModel has no link (the profile
 * menu names no about item), so that test opens its route.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
class HelpAboutJobsTest {
    /**
     * Order 0 makes standIn the outer rule, so its server is up before the compose rule starts.
     */
    @get:Rule(order = 0)
    val standIn = StandInRule()

    @get:Rule(order = 1)
    val compose = createEmptyComposeRule()

    @Test
    fun helpListsCategoriesOpensAnArticleAndTheTermsOpen() {
        compose.launchLoggedIn(standIn, "13800000301").use { app ->
            compose.click("我的")
            compose.click("帮助中心")
            // The test waits for the first category before asserting the other four, so the list
            // has loaded when screenTexts is read.
            compose.waitForText { it == "订单相关" }
            assertTrue(compose.screenTexts().containsAll(listOf("支付相关", "账户相关", "功能使用", "其他问题")))
            compose.click("订单相关")
            compose.click("如何创建运输订单？")
            compose.waitForText { it.startsWith("创建订单步骤") }
            assertTrue("帮助详情" in compose.screenTexts())
            // The back arrow returns from the article to the category list. The dispatcher's back
            // press then leaves the help center, so the 设置 entry can be clicked.
            compose.onNodeWithContentDescription("返回").performClick()
            compose.waitForText { it == "订单相关" }
            app.onActivity { it.onBackPressedDispatcher.onBackPressed() }

            compose.click("设置")
            compose.click("服务协议")
            compose.waitForText { it == "用户协议" }
            compose.onNodeWithText("隐私政策").performClick()
            compose.waitForText { it == "隐私政策" }
        }
    }

    @Test
    fun aboutChecksTheServerVersionAndDownloadsANewerOne() {
        val context = ApplicationProvider.getApplicationContext<Context>()
        // This is set before the app launches, so the permission is already in place when the
        // update download starts.
        shadowOf(context.packageManager).setCanRequestPackageInstalls(true)
        compose.launchLoggedIn(standIn, "13800000302").use { app ->
            compose.click("我的")
            compose.click("关于我们")
            compose.waitForText { it == "检查更新" }
            compose.onNodeWithText("检查更新").performClick()
            compose.waitForText { it == "当前已是最新版本" }

            // Until this post the check reports the installed version as the latest. After it, the
            // server offers version_code 130, and a click on the status text checks again.
            standIn.post("operator/version", JSONObject().put("version_code", 130).put("version_name", "1.3.0"))
            compose.onNodeWithText("当前已是最新版本").performClick()
            compose.waitForText { it == "发现新版本 1.3.0" }
            assertTrue("性能优化" in compose.screenTexts().joinToString())
            compose.onNodeWithText("更新").performClick()
            compose.waitForText { it == "正在下载新版本..." }
            val downloads = shadowOf(context.getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager)
            // The shadow counts enqueued download requests. One so far, from the About page, and a
            // second is expected from the settings path below.
            assertEquals(1, downloads.requestCount)

            // 我的 → 设置 → 关于: the check hands the new version to the app's update prompt
            compose.onNodeWithContentDescription("返回").performClick()
            compose.click("我的")
            compose.click("设置")
            compose.click("关于示例应用")
            compose.click("检查更新")
            compose.waitForText { it == "立即更新" }
            compose.onNodeWithText("立即更新").performClick()
            // The second request comes from the 立即更新 prompt reached through settings. The test
            // allows up to 60 s for it to be enqueued.
            compose.waitUntil(60_000) { downloads.requestCount == 2 }
        }
    }

    @Test
    fun aRecommendedUpdateCanBePutOffAForcedOneCannot() {
        compose.launchLoggedIn(standIn, "13800000303").use { app ->
            standIn.post("operator/version", JSONObject().put("version_code", 130).put("version_name", "1.3.0"))
            // The About page has no link here, so it is opened by its route.
            app.navigate("about")
            compose.waitForText { it == "检查更新" }
            compose.onNodeWithText("检查更新").performClick()
            compose.waitForText { it == "稍后" }
            compose.onNodeWithText("稍后").performClick()
            // 稍后 dismisses the prompt for the newer 1.3.0 (code 130), and the page goes back to
            // showing the installed 1.2.1.
            compose.waitForText { it == "当前版本 1.2.1" }

            // With force true, the prompt for 1.3.1 (code 131) must offer only 立即更新. The absence
            // of 稍后 is what the assertion checks.
            standIn.post("operator/version", JSONObject().put("version_code", 131).put("version_name", "1.3.1").put("force", true))
            compose.onNodeWithText("当前版本 1.2.1").performClick()
            compose.waitForText { it == "立即更新" }
            assertTrue("稍后" !in compose.screenTexts())
        }
    }
}
