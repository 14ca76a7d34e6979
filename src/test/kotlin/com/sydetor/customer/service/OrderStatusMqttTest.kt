package com.sydetor.customer.service

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Looper
import android.speech.tts.TextToSpeech
import androidx.test.core.app.ApplicationProvider
import com.google.gson.Gson
import app.order.ui.DriverAcceptedEvent
import com.google.gson.JsonObject
import com.hivemq.client.mqtt.MqttClient
import com.sydetor.customer.CustomerApplication
import com.sydetor.customer.data.local.TokenManager
import java.util.Collections
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowTextToSpeech
import stub.server.StandInServer

/**
 * J32: the driver accepts an order (the stand-in's operator interface), the backend publishes the
 * order status on the broker, and the app's MQTT client hands it on as a flow message, an in-app
 * broadcast, a spoken line and the driver-accepted popup's event.
 */
@RunWith(RobolectricTestRunner::class)
class OrderStatusMqttTest {
    private val context: Context = ApplicationProvider.getApplicationContext()
    private val gson = Gson()
    private val http = OkHttpClient()
    private lateinit var server: StandInServer
    private lateinit var mqtt: HiveMqttCustomerService

    @Before
    fun startServer() {
        server = StandInServer.start(0, 0)
        System.setProperty("sydetor.server.host", "127.0.0.1")
        System.setProperty("sydetor.server.port", server.httpPort().toString())
        System.setProperty("sydetor.mqtt.port", server.mqttPort().toString())
    }

    @After
    fun stopServer() {
        if (::mqtt.isInitialized) mqtt.disconnect()
        server.stop()
        listOf("sydetor.server.host", "sydetor.server.port", "sydetor.mqtt.port").forEach(System::clearProperty)
    }

    @Test
    fun acceptedOrderReachesFlowBroadcastAndVoice() = runBlocking {
        // A customer with a session, as after login.
        val phone = "13800138000"
        post("api/v1/auth/send-code", null, mapOf("phone_number" to phone, "usage" to "register"))
        val code = get("operator/codes/$phone").getAsJsonObject("data").get("code").asString
        val session = post("api/v1/auth/register-with-code", null, mapOf("phone_number" to phone, "code" to code, "password" to "secret1"))
            .getAsJsonObject("data")
        val token = session.getAsJsonObject("tokenDetails").get("accessToken").asString
        val tokenManager = TokenManager(context)
        tokenManager.saveToken(token)
        val customerId = tokenManager.getUserInfoFromToken()!!.userId

        // The app reports itself online once its topics are subscribed: that is when the driver may act.
        val online = CompletableDeferred<Unit>()
        val watcher = MqttClient.builder().useMqttVersion3().identifier("test-watcher")
            .serverHost("127.0.0.1").serverPort(server.mqttPort()).buildAsync()
        watcher.connectWith().simpleAuth().username("watcher").password(token.toByteArray()).applySimpleAuth().send().get()
        watcher.subscribeWith().topicFilter("customer/$customerId/status").callback { publish ->
            if (String(publish.payloadAsBytes).contains("online")) online.complete(Unit)
        }.send().get()

        // The app's own MQTT client, as its Hilt graph builds it (with the speech engine and the
        // driver-accepted event manager it was given).
        mqtt = (context as CustomerApplication).hiveMqttCustomerService
        val driverAccepted = mqtt.globalDriverAcceptedEventManager
        // The device's speech engine finishes binding.
        shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance()).onInitListener.onInit(TextToSpeech.SUCCESS)

        val flowMessages = Collections.synchronizedList(mutableListOf<HiveMqttCustomerService.OrderStatusMessage>())
        val collector = CoroutineScope(Dispatchers.IO)
        collector.launch { mqtt.orderStatusMessages.collect { flowMessages += it } }
        val popups = Collections.synchronizedList(mutableListOf<DriverAcceptedEvent>())
        collector.launch { driverAccepted.driverAcceptedEvent.collect { popups += it } }
        val broadcasts = mutableListOf<Intent>()
        context.registerReceiver(object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) { broadcasts += intent }
        }, IntentFilter("com.sydetor.customer.ORDER_STATUS_UPDATE"), Context.RECEIVER_NOT_EXPORTED)

        mqtt.connect()
        awaitTrue("MQTT connected and subscribed") { online.isCompleted }
        assertEquals(MqttConnectionState.CONNECTED, mqtt.connectionState.value)

        val order = post("api/v1/orders", token, mapOf(
            "OriginAddress" to "北京市朝阳区建国路88号", "OriginLat" to 39.9087, "OriginLng" to 116.4605,
            "DestinationAddress" to "北京市海淀区中关村大街1号", "DestinationLat" to 39.9834, "DestinationLng" to 116.3162,
            "PickupContactName" to "王先生", "PickupContactPhone" to "13800138001",
            "DeliveryContactName" to "李女士", "DeliveryContactPhone" to "13800138002",
            "Items" to listOf(mapOf("name" to "家具", "weight_kg" to 200, "volume_m3" to 1.5, "quantity" to 1))
        )).getAsJsonObject("data")
        val orderId = order.get("order_id").asString
        val orderNumber = order.get("order_sn").asString
        post("operator/orders/$orderId/accept", null, mapOf("name" to "张师傅", "phone" to "13900139000", "plate" to "京A12345"))

        awaitTrue("flow, broadcast and voice") {
            flowMessages.isNotEmpty() && broadcasts.isNotEmpty() && spoken().isNotEmpty() && popups.isNotEmpty()
        }
        val message = flowMessages.single()
        assertEquals(orderId, message.order_id)
        assertEquals("accepted", message.status)
        assertEquals(orderId, broadcasts.single().getStringExtra("order_id"))
        assertEquals("accepted", broadcasts.single().getStringExtra("status"))
        assertEquals(listOf("您的订单尾号${orderNumber.takeLast(4)}已被张师傅接单，车牌号京A12345"), spoken())
        // The driver-accepted popup gets the driver, with the phone number masked.
        val popup = popups.single()
        assertEquals(orderId, popup.orderId)
        assertEquals("张师傅", popup.driverName)
        assertEquals("京A12345", popup.plateNumber)
        assertEquals("139****9000", popup.driverPhoneMasked)
        collector.cancel()
        watcher.disconnect()
        Unit
    }

    private fun spoken(): List<String> {
        val engine: TextToSpeech = ShadowTextToSpeech.getLastTextToSpeechInstance() ?: return emptyList()
        return shadowOf(engine).spokenTextList
    }

    private fun awaitTrue(what: String, condition: suspend () -> Boolean) = runBlocking {
        val deadline = System.currentTimeMillis() + 20_000
        while (true) {
            shadowOf(Looper.getMainLooper()).idle()
            if (condition()) return@runBlocking
            assertTrue("timed out waiting for $what", System.currentTimeMillis() < deadline)
            Thread.sleep(50)
        }
    }

    private fun get(path: String): JsonObject = call(Request.Builder().url(url(path)).build())

    private fun post(path: String, token: String?, body: Map<String, Any>): JsonObject {
        val request = Request.Builder().url(url(path))
            .post(gson.toJson(body).toRequestBody("application/json".toMediaType()))
        if (token != null) request.header("Authorization", "Bearer $token")
        return call(request.build())
    }

    private fun url(path: String) = "http://127.0.0.1:${server.httpPort()}/$path"

    private fun call(request: Request): JsonObject = http.newCall(request).execute().use { response ->
        val text = response.body!!.string()
        assertTrue("${request.url}: $text", response.isSuccessful)
        gson.fromJson(text, JsonObject::class.java)
    }
}
