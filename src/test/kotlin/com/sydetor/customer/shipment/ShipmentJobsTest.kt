package com.sydetor.customer.shipment

import android.Manifest
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.SemanticsMatcher
import android.content.Intent
import androidx.compose.ui.test.SemanticsNodeInteraction
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasScrollToNodeAction
import androidx.compose.ui.test.hasImeAction
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isEnabled
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performScrollToNode
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performTextReplacement
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import com.sydetor.customer.MainActivity
import com.sydetor.customer.StandInRule
import com.sydetor.customer.navigate
import com.sydetor.customer.waitForText
import com.sydetor.customer.waitWhileTheAppRuns
import com.sydetor.customer.data.local.FormDataManager
import com.sydetor.customer.data.local.TokenManager
import com.sydetor.customer.domain.preferences.UserPreferences
import com.sydetor.customer.screenTexts
import com.sydetor.customer.ui.screen.shipment.localTimeText
import java.time.LocalDate
import java.time.ZoneId
import kotlinx.coroutines.runBlocking
import org.json.JSONArray
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * Creating a shipment, picking its addresses and pricing it through MainActivity: Home's quick order opens the form, addresses come from
 * the address pages (search through the Baidu stand-in, the map pin at the device's position),
 * the pickup time from the date/time picker, the price is the stand-in's, and the submitted order
 * (to be paid on delivery by the receiver) is on the server.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
class ShipmentJobsTest {
    @get:Rule(order = 0)
    val standIn = StandInRule()

    @get:Rule(order = 1)
    val compose = createEmptyComposeRule()

    private val context get() = ApplicationProvider.getApplicationContext<android.app.Application>()
    private lateinit var token: String

    @Before
    fun loggedInAtZhongguancun() {
        shadowOf(context).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        System.setProperty("sydetor.device.lat", "39.98359")
        System.setProperty("sydetor.device.lng", "116.32254")
        token = standIn.registeredUserToken(PHONE)
        runBlocking {
            UserPreferences(context).acceptPrivacyPolicy()
            TokenManager(context).saveToken(token)
            FormDataManager(context).clearFormData()
        }
    }

    /** The stand-in's quote for Guomao -> Zhongguancun: [pieces] of [kg] each. */
    private fun quote(serviceType: String, kg: Int, pieces: Int = 1, scheduledTime: String? = null): String {
        val data = standIn.post("api/v1/public/price/calculate-v2", JSONObject()
            .put("origin_lat", 39.915590).put("origin_lng", 116.466560).put("destination_lat", 39.983590).put("destination_lng", 116.322540)
            .put("service_type", serviceType).putOpt("scheduled_time", scheduledTime)
            .put("items", JSONArray().put(JSONObject().put("weight_kg", kg).put("volume_m3", 0.01).put("quantity", pieces))), token).getJSONObject("data")
        return "¥" + String.format("%.2f", data.getDouble("final_price"))
    }

    private fun openForm() {
        waitFor { it == "快速下单" }
        compose.onNodeWithText("快速下单").performClick()
        waitFor { it == "发布货运订单" }
    }

    /** On an address page: search [query], take [place] and confirm with [confirm] (装/卸). */
    private fun pickBySearch(row: String, query: String, place: String, confirm: String) {
        compose.onNodeWithText(row).performScrollTo().performClick()
        // The page first puts its pin on the device's position and names it.
        waitFor { it.contains("中关村大街27号") }
        // The named place opens the search panel, which re-searches that place's name 100 ms on.
        compose.onNode(hasClickAction() and hasText("中关村大街27号", substring = true)).performClick()
        compose.mainClock.advanceTimeBy(150)
        compose.onNode(hasSetTextAction()).performTextReplacement(query)
        waitFor { it == place }
        compose.onNodeWithText(place).performClick()
        // The pick closes the panel 100 ms on.
        compose.waitWhileTheAppRuns(50) { compose.onAllNodes(hasImeAction(ImeAction.Search)).fetchSemanticsNodes().isEmpty() }
        confirmPick(confirm)
    }

    /** Confirms the page's place: the origin's contact is the user, the destination's is typed. */
    private fun confirmPick(confirm: String) {
        // Confirm is enabled once the pin's place is named (a debounced reverse geocode).
        compose.waitWhileTheAppRuns(50) {
            compose.onAllNodes(hasText(confirm) and isEnabled()).fetchSemanticsNodes().isNotEmpty()
        }
        if (confirm == "装") {
            waitFor { it == PHONE }
        } else {
            waitFor { it.contains("中关村大街27号") }
            compose.onAllNodes(hasSetTextAction())[2].performTextInput("李四")
            compose.onAllNodes(hasSetTextAction())[3].performTextInput(RECEIVER)
        }
        compose.onNodeWithText(confirm).performClick()
        waitFor { it == "发布货运订单" }
    }

    /** Waits for a text, letting the main looper's clock run (the screens debounce with delay()). */
    private fun waitFor(predicate: (String) -> Boolean) = compose.waitForText(clockStepMillis = 50, predicate = predicate)

    /** The form is a lazy list: an item off screen is composed once the list scrolls to it. */
    private fun scrollTo(matcher: SemanticsMatcher) = compose.onNode(hasScrollToNodeAction()).performScrollToNode(matcher)

    private fun field(label: String): SemanticsNodeInteraction = (hasSetTextAction() and hasText(label)).let { scrollTo(it); compose.onNode(it) }

    @Test
    fun searchedOriginAndTheMapPinsDestinationLandInTheForm() {
        ActivityScenario.launch(MainActivity::class.java).use {
            openForm()
            pickBySearch("点击选择发货地址", "国贸", "国贸大厦", "装")
            waitFor { it.startsWith("国贸大厦") }
            // The destination through the address_selection route: its page opens with its pin on
            // the device's position, named by the stand-in.
            it.navigate("address_selection/DESTINATION")
            confirmPick("卸")
            waitFor { it.contains("中关村大街27号") }
            assertTrue(compose.screenTexts().toString(), compose.screenTexts().none { it == "点击选择发货地址" || it == "点击选择收货地址" })

            // The address_map route opens the map picker.
            it.navigate("address_map")
            var opened: Intent? = null
            compose.waitUntil(60_000) { opened = shadowOf(context).nextStartedActivity; opened != null }
            Robolectric.buildActivity(com.sydetor.customer.ui.map.MapPickerActivity::class.java, opened).setup()
            waitFor { it == "选择地址" }
        }
    }

    @Test
    fun quickOrderIsPricedSubmittedAndStoredOnTheServer() {
        ActivityScenario.launch(MainActivity::class.java).use {
            openForm()
            // 预约提货: the time comes from the date/time picker (准时, tomorrow 10:00).
            compose.onNodeWithText("预约提货").performClick()
            waitFor { it == "选择时间" }
            compose.onNodeWithText("准时").performClick()
            compose.onNodeWithText("明天").performClick()
            val wheels = compose.onAllNodes(hasScrollToNodeAction())
            val count = wheels.fetchSemanticsNodes().size
            wheels[count - 2].performScrollToNode(hasText("10时"))
            compose.onNodeWithText("10时").performClick()
            wheels[count - 1].performScrollToNode(hasText("00分"))
            compose.onNodeWithText("00分").performClick()
            compose.onNodeWithText("确定").performClick()
            val pickup = LocalDate.now().plusDays(1).atTime(10, 0).atZone(ZoneId.systemDefault()).toInstant().toString()
            waitFor { it == localTimeText(pickup) }
            pickBySearch("点击选择发货地址", "国贸", "国贸大厦", "装")
            // The origin lands once it is geocoded; the form's own check then wants the destination.
            waitFor { it.startsWith("国贸大厦") }
            // The form's own check: no destination, no order.
            compose.onNodeWithText("支付并叫车").performClick()
            waitFor { it == "请选择收货地址" }
            assertEquals(0, standIn.get("api/v1/orders", token).getJSONObject("data").optJSONArray("orders")?.length() ?: 0)

            pickBySearch("点击选择收货地址", "中关村", "中关村大厦", "卸")
            field("货物名称").performTextInput("家具")
            field("重量 (kg)").performTextInput("300")
            scrollTo(hasText("专车直达"))
            compose.onNodeWithText("专车直达").performClick()
            val price = quote("FTL", 300, scheduledTime = pickup)
            waitFor { it == price }
            // 收货人到付: the payer is confirmed in 选择到付方式, and the order goes on to tracking, not to payment.
            compose.onAllNodes(SemanticsMatcher.expectValue(SemanticsProperties.Role, Role.RadioButton))[0].performClick()
            compose.onNodeWithText("支付并叫车").performClick()
            waitFor { it == "选择到付方式" }
            compose.onNodeWithText("确认").performClick()
            waitFor { it == "订单跟踪" }

            val end = System.currentTimeMillis() + 15_000
            var orders = JSONArray()
            while (orders.length() == 0 && System.currentTimeMillis() < end) {
                compose.waitForIdle()
                orders = standIn.get("api/v1/orders", token).getJSONObject("data").optJSONArray("orders") ?: JSONArray()
            }
            val order = standIn.get("api/v1/orders/" + orders.getJSONObject(0).get("id"), token).getJSONObject("data")
            assertTrue(order.getString("pickup_address").startsWith("国贸大厦"))
            assertTrue(order.getString("delivery_address").startsWith("中关村大厦"))
            assertEquals("RECEIVER", order.getString("payment_payer"))
            assertEquals("POSTPAID", order.getString("payment_mode"))
            assertEquals("FTL", order.getString("service_type"))
            assertEquals(pickup, order.getJSONObject("scheduled_pickup_time").getString("Time"))
            assertEquals(RECEIVER, order.getString("delivery_contact_phone"))
            assertEquals("家具", order.getJSONArray("cargo_info").getJSONObject(0).getString("name"))
            assertEquals(price, "¥" + String.format("%.2f", order.getDouble("total_price")))

            // The order left its addresses in the address book (the origin's, whose contact is the
            // unnamed user, the server refuses) and took its draft with it: the next quick order
            // opens blank.
            val book = standIn.get("api/v1/customer/addresses", token).getJSONArray("data")
            assertEquals(book.toString(), "李四", book.optJSONObject(0)?.optString("contact_name"))
            assertEquals(false, runBlocking { FormDataManager(context).hasSavedFormData() })
            it.onActivity { activity -> activity.onBackPressedDispatcher.onBackPressed() }
            openForm()
            waitFor { it == "点击选择收货地址" }
            assertTrue(compose.screenTexts().toString(), compose.screenTexts().none { it.startsWith("国贸大厦") || it == "家具" })
        }
    }

    @Test
    fun thePriceFollowsWeightAndVehicleAsTheServerComputesIt() {
        ActivityScenario.launch(MainActivity::class.java).use {
            openForm()
            pickBySearch("点击选择发货地址", "国贸", "国贸大厦", "装")
            compose.onNodeWithText("点击选择收货地址").performClick()
            confirmPick("卸")
            field("重量 (kg)").performTextInput("100")
            // Both options are priced: the chosen one (拼车) and the other for comparison.
            val (ltl100, ftl100) = quote("LTL", 100) to quote("FTL", 100)
            scrollTo(hasText("专车直达"))
            waitFor { it == ltl100 }
            waitFor { it == ftl100 }

            field("重量 (kg)").performTextReplacement("2500")
            val (ltl2500, ftl2500) = quote("LTL", 2500) to quote("FTL", 2500)
            scrollTo(hasText("专车直达"))
            waitFor { it == ltl2500 }
            compose.onNodeWithText("专车直达").performClick()
            scrollTo(hasText("预估总价"))
            // The estimate is now the van's, and 拼车 shows its price for comparison.
            compose.waitWhileTheAppRuns(50) {
                compose.screenTexts().let { it[it.indexOf("预估总价") + 1] == ftl2500 }
            }
            scrollTo(hasText("经济拼车"))
            waitFor { it == ltl2500 }
        }
    }

    private companion object {
        const val PHONE = "13800000141"
        const val RECEIVER = "13900000002"
    }
}
