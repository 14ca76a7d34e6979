/*
 * One test logs a user in with a fixed device position and four orders, and seeds three drivers
 * through the operator endpoint. It checks Home's greeting, nearby driver count and latest orders,
 * then visits each tab and returns to Home. Every step waits for a text that only the expected
 * screen shows.
 */
package com.sydetor.customer.ui.screen.home

import android.Manifest
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ApplicationProvider
import com.sydetor.customer.StandInRule
import com.sydetor.customer.launchLoggedIn
import com.sydetor.customer.waitForText
import org.json.JSONObject
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** After login Home greets the user, lists the latest orders and counts the drivers nearby; the tabs open their screens. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
class HomeJobTest {
    @get:Rule(order = 0)
    val standIn = StandInRule()

    @get:Rule(order = 1)
    val compose = createEmptyComposeRule()

    private fun waitFor(text: String) = compose.waitForText { it == text }

    @Test
    fun homeShowsNameLatestOrdersAndNearbyDriversAndTheTabsOpen() {
        val context = ApplicationProvider.getApplicationContext<android.app.Application>()
        // Location is granted and the position set before launch, so Home's first driver count
        // uses this fix.
        shadowOf(context).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        System.setProperty("sydetor.device.lat", "39.9087")
        System.setProperty("sydetor.device.lng", "116.3975")
        val phone = "13800000109"
        val token = standIn.registeredUserToken(phone)
        // The orders are created in list order, so orders[3] is the newest and orders[0] the
        // oldest.
        val orders = List(4) { standIn.createdOrder(token).getString("order_sn") }
        // two drivers within 10 km of the device, one in Tianjin
        standIn.post("operator/drivers", JSONObject().put("name", "王师傅").put("lat", 39.91).put("lng", 116.40))
        standIn.post("operator/drivers", JSONObject().put("name", "赵师傅").put("lat", 39.95).put("lng", 116.35))
        standIn.post("operator/drivers", JSONObject().put("name", "钱师傅").put("lat", 39.08).put("lng", 117.20))
        compose.launchLoggedIn(standIn, phone, token).use {
            // The greeting ends with 0109, the last four digits of the phone.
            waitFor("你好，用户0109")
            waitFor("2 位")
            // the two latest of the four; 展开 shows the third
            waitFor(orders[3])
            compose.onNodeWithText(orders[2]).assertExists()
            compose.onNodeWithText("展开").performClick()
            waitFor(orders[1])
            // After 展开, three orders show and the oldest still does not.
            compose.onNodeWithText(orders[0]).assertDoesNotExist()

            // Each tab is checked by a text only its screen shows, such as the order search field
            // or 暂无消息.
            compose.onNodeWithText("订单").performClick()
            waitFor("搜索订单号或地址")
            compose.onNodeWithText("消息").performClick()
            waitFor("暂无消息")
            compose.onNodeWithText("我的").performClick()
            waitFor("修改密码")
            compose.onNodeWithText("首页").performClick()
            waitFor("你好，用户0109")
        }
    }
}
