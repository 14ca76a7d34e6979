package com.sydetor.customer.ui.component

import android.app.Application
import android.content.Intent
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ApplicationProvider
import com.sydetor.customer.StandInRule
import com.sydetor.customer.screenTexts
import com.sydetor.customer.ui.screen.about.launchLoggedIn
import com.sydetor.customer.waitForText
import org.json.JSONArray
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

/** J35: from the tracking screen an order is shared by the link the server makes; without WeChat the system share sheet takes it. */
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
        val id = standIn.post("api/v1/orders", JSONObject()
            .put("OriginAddress", "北京市朝阳区望京SOHO").put("OriginLat", 39.996).put("OriginLng", 116.48)
            .put("DestinationAddress", "北京市海淀区中关村").put("DestinationLat", 39.98).put("DestinationLng", 116.31)
            .put("PickupContactName", "张三").put("PickupContactPhone", "13900000001")
            .put("DeliveryContactName", "李四").put("DeliveryContactPhone", "13900000002").put("VehicleTypeId", 1)
            .put("Items", JSONArray().put(JSONObject().put("name", "钢琴").put("weight_kg", 100).put("volume_m3", 1).put("quantity", 1))), token)
            .getJSONObject("data").getString("order_id")
        standIn.post("operator/orders/$id/accept", JSONObject().put("name", "王师傅"))

        compose.launchLoggedIn(standIn, phone, token).use {
            compose.onNodeWithText("订单").performClick()
            compose.waitForText { it.contains("钢琴") }
            compose.onNodeWithText("钢琴", substring = true).performClick()
            compose.waitForText { it == "订单跟踪" }
            compose.waitForText { it == "王师傅" }
            compose.onNodeWithContentDescription("分享").performClick()
            compose.waitForText { it == "分享订单跟踪" }
            val base = "http://127.0.0.1:${standIn.server.httpPort()}/share/"
            compose.waitForText(30_000) { it.startsWith(base) }
            val link = compose.screenTexts().first { it.startsWith(base) }

            compose.onNodeWithText("微信好友").performClick()
            assertEquals("未检测到微信，使用系统分享", ShadowToast.getTextOfLatestToast())
            val chooser = shadowOf(ApplicationProvider.getApplicationContext<Application>()).nextStartedActivity
            assertEquals(Intent.ACTION_CHOOSER, chooser.action)
            @Suppress("DEPRECATION")
            val shared = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
            assertTrue(shared.getStringExtra(Intent.EXTRA_TEXT)!!.contains(link))
        }
    }
}
