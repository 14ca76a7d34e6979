package com.sydetor.customer

import android.app.Activity
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import androidx.activity.OnBackPressedDispatcher
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isRoot
import androidx.compose.ui.test.junit4.ComposeTestRule
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.navigation.NavController
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import com.hivemq.client.mqtt.MqttClient
import com.hivemq.client.mqtt.mqtt3.Mqtt3AsyncClient
import com.sydetor.customer.data.local.TokenManager
import com.sydetor.customer.domain.preferences.UserPreferences
import java.io.File
import java.net.HttpURLConnection
import java.net.URL
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.runBlocking
import org.json.JSONArray
import org.json.JSONObject
import org.junit.rules.ExternalResource
import org.robolectric.shadows.ShadowLooper
import stub.server.StandInServer

/** The stand-in server and broker on free ports, with the app's server setting pointed at them. */
class StandInRule : ExternalResource() {
    lateinit var server: StandInServer
    private val watchers = mutableListOf<Mqtt3AsyncClient>()

    override fun before() {
        server = StandInServer.start(0, 0)
        System.setProperty("sydetor.server.host", "127.0.0.1")
        System.setProperty("sydetor.server.port", server.httpPort().toString())
        System.setProperty("sydetor.mqtt.port", server.mqttPort().toString())
    }

    override fun after() {
        watchers.forEach { it.disconnect() }
        server.stop()
    }

    /** POSTs [body] (JSON, or bytes of [type]) to the stand-in (as a test's outside party, or the user with [token]) and returns its answer. */
    fun post(path: String, body: Any, token: String? = null, type: String = "application/json"): JSONObject {
        val conn = URL("http://127.0.0.1:${server.httpPort()}/$path").openConnection() as HttpURLConnection
        conn.requestMethod = "POST"
        token?.let { conn.setRequestProperty("Authorization", "Bearer $it") }
        conn.doOutput = true
        conn.setRequestProperty("Content-Type", type)
        conn.outputStream.use { it.write(body as? ByteArray ?: body.toString().toByteArray()) }
        return JSONObject(conn.inputStream.bufferedReader().readText())
    }

    /** GETs [path] from the stand-in (as the user with [token], if given) and returns its answer. */
    fun get(path: String, token: String? = null): JSONObject {
        val conn = URL("http://127.0.0.1:${server.httpPort()}/$path").openConnection() as HttpURLConnection
        token?.let { conn.setRequestProperty("Authorization", "Bearer $it") }
        return JSONObject(conn.inputStream.bufferedReader().readText())
    }

    /** Registers [phone] with a code read from the operator side and returns the access token. */
    fun registeredUserToken(phone: String, password: String = "secret123"): String {
        post("api/v1/auth/send-code", JSONObject().put("phone_number", phone).put("usage", "register").put("user_type", 1))
        val code = get("operator/codes/$phone").let { it.optJSONObject("data") ?: it }.getString("code")
        val data = post("api/v1/auth/register-with-code", JSONObject().put("phone_number", phone).put("code", code).put("password", password)).getJSONObject("data")
        return data.getJSONObject("tokenDetails").getString("accessToken")
    }

    /** The user's new order from 望京SOHO to 中关村 carrying [cargo] (100 kg, one piece): the answer's data (order_id, order_sn). */
    fun createdOrder(token: String, cargo: String = "家具"): JSONObject = post("api/v1/orders", JSONObject()
        .put("OriginAddress", "北京市朝阳区望京SOHO").put("OriginLat", 39.996).put("OriginLng", 116.48)
        .put("DestinationAddress", "北京市海淀区中关村").put("DestinationLat", 39.98).put("DestinationLng", 116.31)
        .put("PickupContactName", "张三").put("PickupContactPhone", "13900000001")
        .put("DeliveryContactName", "李四").put("DeliveryContactPhone", "13900000002").put("VehicleTypeId", 1)
        .put("Items", JSONArray().put(JSONObject().put("name", cargo).put("weight_kg", 100).put("volume_m3", 1).put("quantity", 1))), token)
        .getJSONObject("data")

    /**
     * Counts down once the app, as [customerId], says on the broker that it is online: it has sent
     * its subscriptions by then, so what is published next reaches it. Call before the app connects.
     */
    fun appOnline(customerId: Long, token: String): CountDownLatch {
        val online = CountDownLatch(1)
        val watcher = MqttClient.builder().useMqttVersion3().identifier("test-watcher")
            .serverHost("127.0.0.1").serverPort(server.mqttPort()).buildAsync().also { watchers += it }
        watcher.connectWith().simpleAuth().username("watcher").password(token.toByteArray()).applySimpleAuth().send().get()
        watcher.subscribeWith().topicFilter("customer/$customerId/status").callback { publish ->
            if (String(publish.payloadAsBytes).contains("online")) online.countDown()
        }.send().get()
        return online
    }
}

/** The app's own singleton graph, as CustomerApplication builds it. */
val appGraph get() = ApplicationProvider.getApplicationContext<CustomerApplication>().generatedComponent()
    as DaggerCustomerApplication_HiltComponents_SingletonC.SingletonCImpl

/** Registers [phone] on the stand-in (unless its [token] is given), stores its session with consent given, and opens the app on Home. */
fun ComposeTestRule.launchLoggedIn(standIn: StandInRule, phone: String, token: String = standIn.registeredUserToken(phone)): ActivityScenario<MainActivity> {
    val context = ApplicationProvider.getApplicationContext<Context>()
    runBlocking {
        UserPreferences(context).acceptPrivacyPolicy()
        TokenManager(context).saveToken(token)
    }
    return ActivityScenario.launch(MainActivity::class.java).also { waitForText { it == "首页" } }
}

/** Every text on the Compose screens shown now, in tree order. */
fun ComposeTestRule.screenTexts(): List<String> {
    val texts = mutableListOf<String>()
    fun walk(node: SemanticsNode) {
        node.config.getOrNull(SemanticsProperties.Text)?.forEach { texts += it.text }
        node.config.getOrNull(SemanticsProperties.EditableText)?.let { texts += it.text }
        node.children.forEach(::walk)
    }
    onAllNodes(isRoot(), useUnmergedTree = true).fetchSemanticsNodes(atLeastOneRootRequired = false).forEach(::walk)
    return texts
}

/**
 * Waits until [condition] holds, moving the main looper's clock on by [clockStepMillis] between
 * checks, so the app's delays, debounces and timers run meanwhile (0 runs only what is due).
 */
fun ComposeTestRule.waitWhileTheAppRuns(clockStepMillis: Long, timeoutMillis: Long = 60_000, condition: () -> Boolean) =
    waitUntil(timeoutMillis) {
        ShadowLooper.idleMainLooper(clockStepMillis, TimeUnit.MILLISECONDS)
        condition()
    }

/** Waits until some text on screen satisfies [predicate], with the app's clock moving by [clockStepMillis] if given. */
fun ComposeTestRule.waitForText(timeoutMillis: Long = 60_000, clockStepMillis: Long? = null, predicate: (String) -> Boolean) =
    try {
        waitUntil(timeoutMillis) {
            clockStepMillis?.let { ShadowLooper.idleMainLooper(it, TimeUnit.MILLISECONDS) }
            screenTexts().any(predicate)
        }
    } catch (e: androidx.compose.ui.test.ComposeTimeoutException) {
        throw AssertionError("no such text on screen: ${screenTexts()}", e)
    }

/** Waits for [text], then taps the clickable node that holds it (scrolled into view where it can be). */
fun ComposeTestRule.click(text: String) {
    waitForText { it == text }
    val node = onNode(hasText(text) and hasClickAction())
    runCatching { node.performScrollTo() }
    node.performClick()
}

/** Draws the activity's window into a PNG file (needs @GraphicsMode(NATIVE)). */
fun Activity.screenshot(file: File) {
    val view = window.decorView
    val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
    view.draw(Canvas(bitmap))
    file.parentFile?.mkdirs()
    file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
}

/**
 * Navigates the app's NavController to [route]. It is found through the back callbacks the
 * NavHosts register on the activity (a depth-limited walk of their fields); the outer one is
 * the graph that holds the route.
 */
fun ActivityScenario<MainActivity>.navigate(route: String) = onActivity { activity ->
    val field = OnBackPressedDispatcher::class.java.getDeclaredField("onBackPressedCallbacks").apply { isAccessible = true }
    val found = mutableSetOf<NavController>()
    fun walk(o: Any?, depth: Int) {
        if (o == null || depth > 4 || o is String || o.javaClass.isPrimitive) return
        if (o is NavController) { found += o; return }
        generateSequence<Class<*>>(o.javaClass) { it.superclass }.takeWhile { it != Any::class.java }
            .flatMap { it.declaredFields.asSequence() }
            .filter { !java.lang.reflect.Modifier.isStatic(it.modifiers) && !it.type.isPrimitive }
            .forEach { f -> runCatching { f.isAccessible = true; walk(f.get(o), depth + 1) } }
    }
    (field.get(activity.onBackPressedDispatcher) as Iterable<*>).forEach { walk(it, 0) }
    found.first { it.graph.findNode(route) != null }.navigate(route)
}
