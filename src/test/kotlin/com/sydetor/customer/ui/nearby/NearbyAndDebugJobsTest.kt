/*
 * Two Robolectric tests drive the app against the server that the standIn rule serves. The map
 * test seeds three drivers and fixes the device position through system properties. It then
 * follows Home's click to the activity that click starts and polls that activity's map until
 * markers appear. The debug test reaches the WebSocket page by route and checks its states. It
 * then launches DebugActivity on its own, waits for the MQTT state and runs its checks from the
 * screen.
 */
package com.sydetor.customer.ui.nearby

import android.Manifest
import android.app.Application
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import com.baidu.mapapi.map.Marker
import com.sydetor.customer.StandInRule
import com.sydetor.customer.debug.DebugActivity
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
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper

/** The nearby drivers map from Home; the debug screens (no screen of the app leads to them). */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
class NearbyAndDebugJobsTest {
    /**
     * Order 0 makes standIn the outer rule, so its server is set up before the compose rule and
     * before any activity launches.
     */
    @get:Rule(order = 0)
    val standIn = StandInRule()

    @get:Rule(order = 1)
    val compose = createEmptyComposeRule()

    @Test
    fun homeOpensTheMapOfDriversWithinFiveKilometres() {
        // the device stands in Shanghai: the map asks around its fix, 0.6 km and 6 km off there, one at Tiananmen
        System.setProperty("sydetor.device.lat", "31.23"); System.setProperty("sydetor.device.lng", "121.47")
        // The grant is made before launch, together with the position properties, so both are in
        // place when the map first asks for a fix.
        shadowOf(ApplicationProvider.getApplicationContext<Application>()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        // Distances from 31.23, 121.47: this driver is 0.005° north and 0.003° east, about 0.56 km
        // and 0.29 km, so about 0.6 km. The next is 0.05° and 0.03° off, about 5.6 km and 2.9 km,
        // so about 6.3 km. The last is over 1000 km away. Only the first lies within 5 km.
        standIn.post("operator/drivers", JSONObject().put("name", "王师傅").put("lat", 31.235).put("lng", 121.473))
        standIn.post("operator/drivers", JSONObject().put("name", "赵师傅").put("lat", 31.28).put("lng", 121.50))
        standIn.post("operator/drivers", JSONObject().put("name", "钱师傅").put("lat", 39.91).put("lng", 116.40))
        try {
            compose.launchLoggedIn(standIn, "13800000341").use {
                compose.onNodeWithText("附近司机").performClick()
                // Robolectric records the started intent instead of showing the activity, so the
                // test checks the intent's target class and then builds the activity from that
                // same intent.
                val intent = shadowOf(ApplicationProvider.getApplicationContext<Application>()).nextStartedActivity
                assertEquals(NearbyDriversMapActivity::class.java.name, intent.component?.className)
                // setup() runs the activity through create, start and resume. The map view is then
                // found by walking the decor view, and !! fails the test if there is none.
                val map = Robolectric.buildActivity(NearbyDriversMapActivity::class.java, intent).setup().get()
                    .window.decorView.let { findMapView(it) }!!.map
                // Markers arrive asynchronously. The loop idles the main looper and sleeps 50 ms
                // until the map has an overlay or 10 s have passed. Past the deadline, the
                // assertion below reports whatever the map holds.
                val deadline = System.currentTimeMillis() + 10_000
                while (map.overlays.isEmpty() && System.currentTimeMillis() < deadline) {
                    ShadowLooper.idleMainLooper()
                    Thread.sleep(50)
                }
                // Every overlay is cast to Marker, so any other overlay type fails here. Exactly
                // one title, the driver within 5 km, must be on the map.
                assertEquals(listOf("王师傅"), map.overlays.map { (it as Marker).title })
            }
        } finally {
            // The properties are cleared in finally so the Shanghai fix does not carry into later
            // tests in the same JVM, even when an assertion fails.
            System.clearProperty("sydetor.device.lat"); System.clearProperty("sydetor.device.lng")
        }
    }

    @Test
    fun debugScreensShowTheConnectionStates() {
        compose.launchLoggedIn(standIn, "13800000361").use { app ->
            app.navigate("debug")
            compose.waitForText { it == "WebSocket调试" }
            compose.waitForText { it == "❌ 已断开" }
            assertTrue("WebSocket 已禁用" in compose.screenTexts())

            // DebugActivity is launched as a separate activity. The empty compose rule reads its
            // screen as well, and the MQTT state must show CONNECTED before the checks are run.
            ActivityScenario.launch(DebugActivity::class.java).use {
                compose.waitForText { it == "MQTT: CONNECTED" }
                compose.onNodeWithText("运行所有测试").performClick()
                compose.onNodeWithText("测试报告").performClick()
                compose.waitForText { it.startsWith("✅ MQTT连接") }
            }
        }
    }

    /**
     * The search is depth-first. It returns the first MapView in child order, or null when the
     * tree has none.
     */
    private fun findMapView(view: android.view.View): com.baidu.mapapi.map.MapView? = when (view) {
        is com.baidu.mapapi.map.MapView -> view
        is android.view.ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { findMapView(view.getChildAt(it)) }
        else -> null
    }
}
