/*
 * Drives MainActivity under Robolectric through an order's life as the customer sees it. The
 * server behind standIn plays the operator and the driver, and the app answers with a popup,
 * spoken lines from the shadowed TextToSpeech and system notifications. spoken and chatTap read
 * those side effects back from the Robolectric shadows. Later launches replay the saved
 * notification intents to check where a tap leads. The second test skips the UI and calls the
 * calling-driver ViewModel directly, to check one rule of the driver-accepted event.
 */
package com.sydetor.customer.service

import android.app.NotificationManager
import android.speech.tts.TextToSpeech
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import com.sydetor.customer.MainActivity
import com.sydetor.customer.StandInRule
import com.sydetor.customer.appGraph
import com.sydetor.customer.data.local.TokenManager
import com.sydetor.customer.domain.preferences.UserPreferences
import com.sydetor.customer.waitForText
import java.util.concurrent.TimeUnit
import com.sydetor.customer.ui.viewmodel.CallingDriverViewModel
import com.sydetor.customer.ui.viewmodel.NotifyDriverAcceptedCoroutine
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.json.JSONObject
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowNotificationManager
import org.robolectric.shadows.ShadowTextToSpeech

/**
 * Order-status notifications through MainActivity: with the app on Home the driver accepts an order (the stand-in's
 * operator side); the global popup shows the driver, the line is spoken and the popup's button
 * opens the order's tracking; the completed delivery is spoken and the order list has it done; a
 * notification's tap opens the page it names.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
class OrderStatusJobTest {
    /**
     * Order 0 starts the server before the compose rule (order 1), so it is up before any activity
     * launches.
     */
    @get:Rule(order = 0)
    val standIn = StandInRule()

    @get:Rule(order = 1)
    val compose = createEmptyComposeRule()

    /**
     * Reads what the latest TextToSpeech instance was asked to say; empty while no instance
     * exists.
     */
    private fun spoken(): List<String> =
        ShadowTextToSpeech.getLastTextToSpeechInstance()?.let { shadowOf(it).spokenTextList } ?: emptyList()

    /**
     * The intent behind the latest notification whose navigation_target is chat, or null while
     * none has been posted.
     */
    private fun chatTap(notifications: ShadowNotificationManager) = notifications.allNotifications
        .map { shadowOf(it.contentIntent).savedIntent }.lastOrNull { it.getStringExtra("navigation_target") == "chat" }

    @Test
    fun driverAcceptsThenDelivers() {
        val context = ApplicationProvider.getApplicationContext<android.app.Application>()
        // The token and the privacy consent are stored before the launch, and the token's claims
        // supply the customer id for the online check.
        val token = standIn.registeredUserToken("13800000320")
        val customerId = runBlocking {
            UserPreferences(context).acceptPrivacyPolicy()
            TokenManager(context).run { saveToken(token); getUserInfoFromToken()!!.userId }
        }
        val order = standIn.createdOrder(token)
        val orderId = order.getString("order_id")
        val orderNumber = order.getString("order_sn")
        // Awaited, with a 20-second limit, once Home shows, so that operator events are sent only
        // after the app is online as this customer.
        val online = standIn.appOnline(customerId, token)

        val notifications = shadowOf(context.getSystemService(NotificationManager::class.java))
        ActivityScenario.launch(MainActivity::class.java).use { scenario ->
            compose.waitForText { it == "首页" }
            assertTrue("app online on MQTT", online.await(20, TimeUnit.SECONDS))
            // Started by hand because the test stores the token directly instead of logging in.
            appGraph.provideOrderStatusServiceProvider.get().startListening() // as a login starts it
            // The device's speech engine finishes binding.
            shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance()).onInitListener.onInit(TextToSpeech.SUCCESS)

            // The operator side accepts the order with a driver's name, phone and plate; the popup
            // must then show the masked phone, the plate, the vehicle and both addresses.
            standIn.post("operator/orders/$orderId/accept", JSONObject().put("name", "张师傅").put("phone", "13900139000").put("plate", "京A12345"))
            compose.waitForText { it == "张师傅" }
            compose.onNodeWithText("司机已接单").assertExists()
            compose.onNodeWithText("京A12345 · 小面包车 · 139****9000").assertExists()
            compose.onNodeWithText("发货：北京市朝阳区望京SOHO").assertExists()
            compose.onNodeWithText("收货：北京市海淀区中关村").assertExists()
            // The fare is read back from the server and formatted to two decimals, so the popup
            // must show the server's total price.
            val price = standIn.get("api/v1/orders/$orderId", token).getJSONObject("data").getDouble("total_price")
            compose.onNodeWithText("运费 ¥%.2f".format(price)).assertExists()
            // Speech can lag behind the popup, so the line is awaited for up to 60 seconds; it
            // quotes the order number's last four characters.
            compose.waitUntil(60_000) { "您的订单尾号${orderNumber.takeLast(4)}已被张师傅接单，车牌号京A12345" in spoken() }

            // The popup's button leads to the order tracking page.
            compose.onNodeWithText("我知道了，查看订单").performClick()
            compose.waitForText { it == "订单跟踪" }

            standIn.post("operator/orders/$orderId/status", JSONObject().put("status", "completed"))
            compose.waitUntil(60_000) { "您的订单尾号${orderNumber.takeLast(4)}已完成签收" in spoken() }

            // Back from tracking, then into the order list's completed tab, where the delivered
            // order's number must appear.
            scenario.onActivity { it.onBackPressedDispatcher.onBackPressed() }
            compose.onNodeWithText("订单").performClick()
            compose.onNodeWithText("已完成").performClick()
            compose.waitForText { it == orderNumber }

            // The driver writes: the chat notification is posted.
            standIn.post("operator/orders/$orderId/chat", JSONObject().put("content", "货已送到，请查收"))
            compose.waitUntil(60_000) { chatTap(notifications) != null }
        }
        // Its tap opens the app on the conversations.
        val tap = chatTap(notifications)!!
        // A fresh launch with that intent must land on this order's conversation in the message
        // centre.
        ActivityScenario.launch<MainActivity>(tap).use {
            compose.waitForText { it == "订单：$orderNumber" }
            compose.onNodeWithText("消息中心").assertExists()
        }
        // The status notification's tap opens that order.
        val statusTap = notifications.allNotifications.first { it.extras.getString("android.title") == "订单已接单" }
        assertTrue("订单号: $orderNumber" in statusTap.extras.getCharSequence("android.text").toString())
        // Its saved tap intent opens that order's detail, recognised by its order-number line.
        ActivityScenario.launch<MainActivity>(shadowOf(statusTap.contentIntent).savedIntent).use {
            compose.waitForText { it == "订单号：$orderNumber" }
        }
    }

    /** The driver-accepted popup's arrival rule: a driver's distance with no arrival estimate gives no arrival minutes. */
    @Test
    fun aDriversDistanceIsNotShownAsArrivalMinutes() {
        // Built from the graph's providers, so the ViewModel runs without any screen.
        val calling = appGraph.run { CallingDriverViewModel(orderRepositoryImplProvider.get(), provideWebSocketManagerProvider.get(),
            chatRepositoryProvider.get(), driverRepositoryProvider.get(), globalDriverAcceptedEventManagerProvider.get(), provideCustomerApiServiceProvider.get()) }
        val event = runBlocking {
            // Started undispatched, so it is already collecting when the event is sent below; an
            // event emitted before collection began could be missed, leaving first waiting.
            val popup = async(start = CoroutineStart.UNDISPATCHED) { calling.globalDriverAcceptedEventManager.driverAcceptedEvent.first() }
            calling.NotifyDriverAcceptedCoroutine("7", "张师傅", "13900139000", "小面包车", "京A12345", driverDistance = 1200,
                pickupAddress = "北京市朝阳区望京SOHO", deliveryAddress = "北京市海淀区中关村", estimatedPrice = 61.5)
            popup.await()
        }
        // A distance of 1200 with no arrival estimate must leave the arrival minutes null rather
        // than turn the distance into minutes.
        assertNull(event.estimatedArrivalMinutes)
    }
}
