package com.sydetor.customer.ui.screen.home

import android.Manifest
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import com.sydetor.customer.MainActivity
import com.sydetor.customer.data.local.TokenManager
import com.sydetor.customer.domain.preferences.UserPreferences
import java.net.HttpURLConnection
import java.net.URL
import kotlinx.coroutines.runBlocking
import org.json.JSONObject
import org.junit.After
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import stub.server.StandInServer

/** J09: after login Home greets the user, lists the latest orders and counts the drivers nearby; the tabs open their screens. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
class HomeJobTest {
    @get:Rule
    val compose = createEmptyComposeRule()

    private val server = StandInServer.start(0, 0).also {
        System.setProperty("sydetor.server.host", "127.0.0.1")
        System.setProperty("sydetor.server.port", it.httpPort().toString())
        System.setProperty("sydetor.mqtt.port", it.mqttPort().toString())
    }

    @After
    fun stop() = server.stop()

    private fun call(path: String, body: JSONObject? = null, token: String? = null): JSONObject {
        val conn = URL("http://127.0.0.1:${server.httpPort()}/$path").openConnection() as HttpURLConnection
        token?.let { conn.setRequestProperty("Authorization", "Bearer $it") }
        if (body != null) {
            conn.requestMethod = "POST"
            conn.doOutput = true
            conn.setRequestProperty("Content-Type", "application/json")
            conn.outputStream.use { it.write(body.toString().toByteArray()) }
        }
        val json = JSONObject(conn.inputStream.bufferedReader().readText())
        return json.optJSONObject("data") ?: json
    }

    private fun order(token: String, to: String) = call("api/v1/orders", JSONObject()
        .put("OriginAddress", "天安门广场").put("OriginLat", 39.9087).put("OriginLng", 116.3975)
        .put("DestinationAddress", to).put("DestinationLat", 39.9219).put("DestinationLng", 116.4431)
        .put("PickupContactName", "张三").put("PickupContactPhone", "13900000001")
        .put("DeliveryContactName", "李四").put("DeliveryContactPhone", "13900000002").put("VehicleTypeId", 1)
        .put("Items", org.json.JSONArray().put(JSONObject().put("name", "家具").put("weight_kg", 100).put("volume_m3", 1).put("quantity", 1))), token).getString("order_sn")

    private fun waitFor(text: String) = compose.waitUntil(60_000) {
        compose.onAllNodes(hasText(text), useUnmergedTree = true).fetchSemanticsNodes().isNotEmpty()
    }

    @Test
    fun homeShowsNameLatestOrdersAndNearbyDriversAndTheTabsOpen() {
        val context = ApplicationProvider.getApplicationContext<android.app.Application>()
        shadowOf(context).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        System.setProperty("sydetor.device.lat", "39.9087")
        System.setProperty("sydetor.device.lng", "116.3975")
        val phone = "13800000109"
        call("api/v1/auth/send-code", JSONObject().put("phone_number", phone).put("usage", "register"))
        val code = call("operator/codes/$phone").getString("code")
        val token = call("api/v1/auth/register-with-code", JSONObject().put("phone_number", phone).put("code", code).put("password", "secret123"))
            .getJSONObject("tokenDetails").getString("accessToken")
        val orders = listOf("东直门", "西单", "国贸", "望京").map { order(token, it) }
        // two drivers within 10 km of the device, one in Tianjin
        call("operator/drivers", JSONObject().put("name", "王师傅").put("lat", 39.91).put("lng", 116.40))
        call("operator/drivers", JSONObject().put("name", "赵师傅").put("lat", 39.95).put("lng", 116.35))
        call("operator/drivers", JSONObject().put("name", "钱师傅").put("lat", 39.08).put("lng", 117.20))
        runBlocking {
            UserPreferences(context).acceptPrivacyPolicy()
            TokenManager(context).saveToken(token)
        }
        ActivityScenario.launch(MainActivity::class.java).use {
            waitFor("你好，用户0109")
            waitFor("2 位")
            // the three latest of the four
            waitFor(orders[3])
            compose.onNodeWithText(orders[2]).assertExists()
            compose.onNodeWithText(orders[1]).assertExists()
            compose.onNodeWithText(orders[0]).assertDoesNotExist()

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
