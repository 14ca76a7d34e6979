/*
 * Each test registers a user, creates an order and has the operator accept it for 王师傅. The user is
 * logged in through the app's repository so MainActivity opens at Home. Driver messages and offers
 * are posted through operator endpoints, and results are checked both on screen and through the
 * customer API. The live test waits for the app to be online on MQTT before the driver writes. The
 * report test also writes the session into this test's DataStore file before launch.
 */
package com.sydetor.customer.ui.screen.chat

import androidx.compose.ui.test.hasAnySibling
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.assertIsEnabled
import androidx.compose.ui.test.assertIsNotEnabled
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onLast
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performTextReplacement
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import com.sydetor.customer.MainActivity
import com.sydetor.customer.StandInRule
import com.sydetor.customer.appGraph
import com.sydetor.customer.data.local.TokenManager
import com.sydetor.customer.domain.preferences.UserPreferences
import com.sydetor.customer.waitForText
import com.sydetor.customer.screenTexts
import androidx.datastore.preferences.core.PreferenceDataStoreFactory
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.stringPreferencesKey
import java.io.File
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.runBlocking
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** Chat with the driver of an accepted order, live over MQTT, with the unread counts; report the driver. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
class ChatJobTest {
    @get:Rule(order = 0)
    val standIn = StandInRule()

    @get:Rule(order = 1)
    val compose = createEmptyComposeRule()

    /** A user logged in through the app's own repository, with an order the driver 王师傅 has accepted. */
    private fun loggedInWithAcceptedOrder(phone: String): Pair<String, String> {
        // The returned token is used for the test's own API calls. The app's session comes from
        // the repository login below.
        val token = standIn.registeredUserToken(phone)
        val number = standIn.createdOrder(token).getString("order_sn")
        // The operator accepts the order as 王师傅, giving the order a driver to chat with.
        standIn.post("operator/orders/$number/accept", JSONObject().put("name", "王师傅"))
        runBlocking {
            UserPreferences(ApplicationProvider.getApplicationContext()).acceptPrivacyPolicy()
            // Logging in with secret123 requires registeredUserToken's account to accept that
            // password. getOrThrow fails the setup if the login is refused.
            appGraph.authRepositoryImplProvider.get().loginWithPassword(phone, "secret123").getOrThrow()
        }
        return token to number
    }

    private fun openDriverChat(lastMessage: String = "我到装货地了") {
        compose.onNodeWithText("消息").performClick()
        compose.waitForText { it == lastMessage }
        compose.onNodeWithText(lastMessage).performClick()
        // the chat has loaded its conversation once the message shows there (the list is gone)
        compose.waitUntil(60_000) { compose.screenTexts().let { "与司机聊天" in it && lastMessage in it && "消息中心" !in it } }
    }

    /**
     * The send button is taken as the last clickable node that has the text field as a sibling.
     */
    private fun sendButton() = compose.onAllNodes(hasClickAction() and hasAnySibling(hasSetTextAction())).onLast()

    @Test
    fun driversMessageArrivesLiveWithItsUnreadCountAndTheReplyReachesTheServer() {
        val (token, number) = loggedInWithAcceptedOrder("13800000121")
        // The user id comes from the session stored by the repository login. !! fails the test if
        // no session is stored.
        val customerId = runBlocking { TokenManager(ApplicationProvider.getApplicationContext()).getUserInfoFromToken()!!.userId }
        // The returned waiter is awaited for up to 60 s before any driver message is posted, so
        // the app is connected to MQTT when the messages go out.
        val online = standIn.appOnline(customerId, token)
        ActivityScenario.launch(MainActivity::class.java).use {
            compose.waitForText { it == "首页" }
            assertTrue("app online on MQTT", online.await(60, TimeUnit.SECONDS))

            standIn.post("operator/orders/$number/chat", JSONObject().put("content", "我到装货地了"))
            // the tab's badge counts it live, and the driver's next message, written the moment it shows 1
            compose.waitForText { it == "1" }
            standIn.post("operator/orders/$number/chat", JSONObject().put("content", "请问有电梯吗？"))
            // The badge rises to 2 with the second message, and the chat is opened on that latest
            // one.
            compose.waitForText { it == "2" }
            openDriverChat("请问有电梯吗？")
            compose.onNodeWithText("订单号：$number").assertExists()

            // a blank message can't be sent
            sendButton().assertIsNotEnabled()
            // Only spaces keeps the button disabled. The replacement below then puts real text in
            // the field.
            compose.onNode(hasSetTextAction()).performTextInput("   ")
            sendButton().assertIsNotEnabled()
            compose.onNode(hasSetTextAction()).performTextReplacement("好的，马上下来")
            sendButton().assertIsEnabled().performClick()
            compose.waitForText { it == "好的，马上下来" }

            // The test takes the first conversation in the customer's list and fetches its
            // messages with the same token.
            val conversation = standIn.get("api/v1/customer/chat/conversations", token).getJSONArray("data").getJSONObject(0)
            val messages = standIn.get("api/v1/customer/chat/conversations/${conversation.getString("id")}/messages", token).getJSONArray("data")
            // The server must hold both driver messages and then the customer's reply, in that
            // order.
            assertEquals(listOf("driver" to "我到装货地了", "driver" to "请问有电梯吗？", "customer" to "好的，马上下来"),
                (0 until messages.length()).map { messages.getJSONObject(it).let { m -> m.getString("sender_type") to m.getString("content") } })
        }
    }

    /**
     * The report reads the session from the DataStore file under filesDir. Robolectric keeps the
     * JVM's first DataStore (and its file) while filesDir is new for each test, so the session is
     * put in this test's file too, where a device has its only one.
     */
    private fun sessionFileHere(token: String) = runBlocking {
        val context = ApplicationProvider.getApplicationContext<android.app.Application>()
        val file = File(context.filesDir, "datastore/auth_prefs.preferences_pb")
        // The file is written only when absent, so an existing session file is left as it is. The
        // token goes under the key auth_token.
        if (!file.exists()) PreferenceDataStoreFactory.create(produceFile = { file }).edit { it[stringPreferencesKey("auth_token")] = token }
    }

    @Test
    fun aReportAboutTheDriverIsStoredByTheServer() {
        val (token, number) = loggedInWithAcceptedOrder("13800000122")
        // This must run before launch, so the report finds the session in this test's file.
        sessionFileHere(token)
        // The message is posted before launch without waiting for MQTT. The chat list therefore
        // shows it once the app loads it from the server.
        standIn.post("operator/orders/$number/chat", JSONObject().put("content", "我到装货地了"))
        ActivityScenario.launch(MainActivity::class.java).use {
            compose.waitForText { it == "首页" }
            openDriverChat()
            compose.onNodeWithContentDescription("举报").performClick()
            compose.waitForText { it == "欺诈行为" }
            compose.onNodeWithText("欺诈行为").performClick()
            compose.onNodeWithText("下一步").performClick()
            compose.waitForText { it == "举报主题" }
            compose.onNode(hasSetTextAction() and hasText("举报主题")).performTextInput("多收运费")
            compose.onNodeWithText("提交举报").performClick()
            compose.waitForText { it == "确定" }
            // The newest report is taken as the first entry, and its order number, reason,
            // description and reported type are checked.
            val report = standIn.get("operator/reports").getJSONArray("data").getJSONObject(0)
            assertEquals(number, report.getString("order_number"))
            assertEquals("欺诈行为", report.getString("reason"))
            assertTrue(report.getString("description").startsWith("多收运费"))
            assertEquals("driver", report.getString("reported_type"))
        }
    }

    /** The driver's offer shows in the chat; accepted and settled, it becomes the order's price. */
    @Test
    fun anAcceptedOfferFromTheDriverBecomesTheOrdersPrice() {
        val (token, number) = loggedInWithAcceptedOrder("13800000123")
        // The original price is read before the offer, for the 原价 line shown alongside it.
        val original = standIn.get("api/v1/orders/$number", token).getJSONObject("data").getDouble("total_price")
        standIn.post("operator/orders/$number/offers", JSONObject().put("price", 88))
        ActivityScenario.launch(MainActivity::class.java).use {
            compose.waitForText { it == "首页" }
            openDriverChat("司机报价 ¥88.00")
            compose.waitForText { it == "王师傅报价 ¥88.00" }
            // For example, an original of 120.5 formats as 原价 ¥120.50. The offer of 88 shows as
            // ¥88.00.
            compose.onNodeWithText("原价 ¥%.2f".format(original)).assertExists()
            compose.onNodeWithText("接受报价").performClick()
            compose.waitForText { it == "确认成交" }
            compose.onNodeWithText("确认成交").performClick()
            compose.waitForText { it == "已按 ¥88.00 成交" }
            // After the deal is settled, the server's total_price must be 88 to within 0.001.
            assertEquals(88.0, standIn.get("api/v1/orders/$number", token).getJSONObject("data").getDouble("total_price"), 0.001)
        }
    }
}
