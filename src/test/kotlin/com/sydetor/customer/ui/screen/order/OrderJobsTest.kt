package com.sydetor.customer.ui.screen.order

import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.hasScrollToNodeAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onRoot
import androidx.compose.ui.test.performScrollToNode
import androidx.compose.ui.test.printToLog
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ApplicationProvider
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.sydetor.customer.data.local.TokenManager
import com.sydetor.customer.data.remote.api.CustomerApiService
import com.sydetor.customer.data.api.DriverApiService
import com.sydetor.customer.data.repository.DriverRepository
import com.sydetor.customer.data.repository.OrderRepositoryImpl
import com.sydetor.customer.repository.ChatRepository
import com.sydetor.customer.ui.components.global.GlobalDriverAcceptedEventManager
import com.sydetor.customer.ui.viewmodel.CallingDriverViewModel
import com.sydetor.customer.data.websocket.MessageDeduplicator
import com.sydetor.customer.data.websocket.OrderWebSocketListener
import com.sydetor.customer.service.WebSocketManager
import kotlinx.coroutines.runBlocking
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import stub.server.StandInServer

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
class OrderJobsTest {
    @get:Rule
    val rule = createComposeRule()

    private lateinit var server: StandInServer
    private val http = OkHttpClient()
    private val gson = Gson()
    private lateinit var token: String

    @Before
    fun start() {
        server = StandInServer.start(0, 0)
        val phone = "13912345678"
        call("POST", "api/v1/auth/send-code", mapOf("phone_number" to phone, "usage" to "register"))
        val code = call("GET", "operator/codes/$phone").get("code").asString
        val auth = call("POST", "api/v1/auth/register-with-code", mapOf("phone_number" to phone, "code" to code, "password" to "secret123"))
        token = auth.getAsJsonObject("tokenDetails").get("accessToken").asString
    }

    @After
    fun stop() = server.stop()

    private fun call(method: String, path: String, body: Any? = null): JsonObject {
        val req = Request.Builder().url("http://127.0.0.1:${server.httpPort()}/$path")
        if (::token.isInitialized) req.header("Authorization", "Bearer $token")
        req.method(method, body?.let { gson.toJson(it).toRequestBody("application/json".toMediaType()) })
        val text = http.newCall(req.build()).execute().body!!.string()
        val json = gson.fromJson(text, JsonObject::class.java)
        check(!json.has("code") || json.get("code").asString == "0") { "$path: $text" }
        val data = json.get("data")
        return if (json.has("code")) (if (data != null && data.isJsonObject) data.asJsonObject else JsonObject()) else json
    }

    private fun createOrder(cargo: String): String =
        call("POST", "api/v1/orders", mapOf(
            "OriginAddress" to "北京市朝阳区望京SOHO", "OriginLat" to 39.996, "OriginLng" to 116.48,
            "DestinationAddress" to "北京市海淀区中关村", "DestinationLat" to 39.98, "DestinationLng" to 116.31,
            "PickupContactName" to "张三", "PickupContactPhone" to "13900000001",
            "DeliveryContactName" to "李四", "DeliveryContactPhone" to "13900000002",
            "Items" to listOf(mapOf("name" to cargo, "weight_kg" to 100, "volume_m3" to 1, "quantity" to 1)), "VehicleTypeId" to 1,
        )).get("order_id").asString

    private fun api(): CustomerApiService = retrofit().create(CustomerApiService::class.java)

    private fun retrofit(): Retrofit =
        Retrofit.Builder()
            .baseUrl("http://127.0.0.1:${server.httpPort()}/")
            .client(OkHttpClient.Builder().addInterceptor { chain ->
                chain.proceed(chain.request().newBuilder().header("Authorization", "Bearer $token").build())
            }.build())
            .addConverterFactory(GsonConverterFactory.create())
            .build()

    @Test
    fun ordersListByTabAndOpenByStatus() {
        val pending = createOrder("家具")
        val cancelled = createOrder("电器")
        call("POST", "api/v1/orders/$cancelled/cancel", mapOf("reason" to "不需要了"))
        val context = ApplicationProvider.getApplicationContext<android.app.Application>()
        val tokenManager = TokenManager(context)
        runBlocking { tokenManager.saveToken(token) }
        val viewModel = OrderListViewModel(
            OrderRepositoryImpl(api()),
            OrderWebSocketListener(com.sydetor.customer.data.websocket.WebSocketManager(gson), MessageDeduplicator(), gson),
            WebSocketManager(context, tokenManager),
            tokenManager,
        )
        val opened = mutableListOf<String>()
        rule.setContent {
            drawOrderListScreen(viewModel, { opened += "order:$it" }, { opened += "detail:$it" }, { opened += "track:$it" }, { _, _, _ -> }, {})
        }
        rule.waitUntil(10_000) { rule.onAllNodes(androidx.compose.ui.test.hasText("家具", substring = true)).fetchSemanticsNodes().isNotEmpty() }
        rule.onNodeWithText("电器", substring = true).assertDoesNotExist()
        rule.onNodeWithText("家具", substring = true).performClick()
        rule.onNodeWithText("已取消").performClick()
        rule.onNodeWithText("电器", substring = true).assertExists()
        rule.onNodeWithText("电器", substring = true).performClick()
        assertEquals(listOf("order:$pending", "detail:$cancelled"), opened)
    }

    /** Waits for the server to show [condition], running the app's main-thread work meanwhile. */
    private fun eventually(condition: () -> Boolean) =
        rule.waitUntil(10_000) {
            ShadowLooper.idleMainLooper()
            condition()
        }

    private fun scrollTo(text: String): androidx.compose.ui.test.SemanticsNodeInteraction {
        rule.onAllNodes(hasScrollToNodeAction()).onFirst().performScrollToNode(hasText(text))
        return rule.onNodeWithText(text)
    }

    @Test
    fun orderDetailShowsProgressAndBreakdownTakesAnExtraFeeAndCancels() {
        val id = createOrder("家具")
        val viewModel = OrderDetailViewModel(OrderRepositoryImpl(api()))
        rule.setContent { OrderDetailScreen(id, {}, {}, { _, _, _ -> }, {}, {}, viewModel = viewModel) }
        rule.waitUntil(10_000) { rule.onAllNodesWithText("订单进度").fetchSemanticsNodes().isNotEmpty() }
        rule.onNodeWithText("下单").assertExists()
        scrollTo("点击查看明细").performClick()
        rule.waitUntil(10_000) { rule.onAllNodesWithText("基础费用").fetchSemanticsNodes().isNotEmpty() }
        rule.onNodeWithText("关闭").performClick()

        scrollTo("添加额外费用").performClick()
        rule.waitUntil(10_000) { rule.onAllNodesWithText("等候费").fetchSemanticsNodes().isNotEmpty() }
        rule.onNodeWithText("等候费").performClick()
        rule.onNodeWithText("提交额外费用").performScrollTo().performClick()
        eventually { call("GET", "api/v1/customer/orders/$id/additional-fees").getAsJsonArray("fees")?.size() == 1 }
        rule.waitUntil(10_000) { rule.onAllNodesWithText("等候费", substring = true).fetchSemanticsNodes().isNotEmpty() }

        rule.onNodeWithText("取消订单").performClick()
        rule.onNodeWithText("确认取消").performClick()
        eventually { call("GET", "api/v1/orders/$id").get("status").asString == "cancelled" }
        rule.waitUntil(10_000) { rule.onAllNodesWithText("已取消").fetchSemanticsNodes().isNotEmpty() }
    }

    @Test
    fun cancellingAnOrderTheDriverIsLoadingShowsTheServersMessage() {
        val id = createOrder("家具")
        val viewModel = OrderDetailViewModel(OrderRepositoryImpl(api()))
        rule.setContent { OrderDetailScreen(id, {}, {}, { _, _, _ -> }, {}, {}, viewModel = viewModel) }
        rule.waitUntil(10_000) { rule.onAllNodesWithText("取消订单").fetchSemanticsNodes().isNotEmpty() }
        call("POST", "operator/orders/$id/accept", mapOf("name" to "王师傅"))
        call("POST", "operator/orders/$id/status", mapOf("status" to "loading_started"))
        rule.onNodeWithText("取消订单").performClick()
        rule.onNodeWithText("确认取消").performClick()
        rule.waitUntil(10_000) { rule.onAllNodesWithText("司机已开始装货，无法取消订单", substring = true).fetchSemanticsNodes().isNotEmpty() }
        assertEquals("loading_started", call("GET", "api/v1/orders/$id").get("status").asString)
    }

    @Test
    fun waitingOrderTakesAnAddedPriceThenTheDriverAccepts() {
        val id = createOrder("家具")
        val context = ApplicationProvider.getApplicationContext<android.app.Application>()
        val tokenManager = TokenManager(context)
        val socket = WebSocketManager(context, tokenManager)
        val viewModel = CallingDriverViewModel(
            OrderRepositoryImpl(api()),
            socket,
            ChatRepository(socket),
            DriverRepository(retrofit().create(DriverApiService::class.java)),
            GlobalDriverAcceptedEventManager(),
            api(),
        )
        rule.setContent { CallingDriverScreen(id, {}, {}, {}, viewModel) }
        rule.waitUntil(10_000) { rule.onAllNodesWithText("当前运费", substring = true).fetchSemanticsNodes().isNotEmpty() }
        val before = call("GET", "api/v1/orders/$id").get("total_price").asDouble
        rule.onNodeWithText("加价").performClick()
        rule.onNodeWithText("+10.0").performClick()
        rule.onNodeWithText("选择").performClick()
        eventually { call("GET", "api/v1/orders/$id").get("total_price").asDouble == before + 10.0 }
        rule.waitUntil(10_000) { rule.onAllNodesWithText(String.format("当前运费：¥%.2f", before + 10.0)).fetchSemanticsNodes().isNotEmpty() }

        call("POST", "operator/orders/$id/accept", mapOf("name" to "王师傅"))
        ShadowLooper.idleMainLooper(11, java.util.concurrent.TimeUnit.SECONDS)
        eventually { rule.onAllNodesWithText("跟踪订单").fetchSemanticsNodes().isNotEmpty() }
        rule.onNodeWithText("司机已接单").assertExists()
    }
}
