package com.sydetor.customer.ui.screen.order

import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.test.onNodeWithTag
import androidx.compose.ui.test.performTouchInput
import androidx.compose.ui.unit.dp
import com.sydetor.customer.appGraph
import org.robolectric.Robolectric
import com.sydetor.customer.StandInRule
import com.sydetor.customer.waitWhileTheAppRuns
import com.sydetor.customer.launchLoggedIn
import com.sydetor.customer.waitForText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.performSemanticsAction
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.hasScrollToNodeAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isEnabled
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.performScrollToNode
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performClick
import android.net.Uri
import androidx.compose.runtime.mutableStateOf
import androidx.test.core.app.ApplicationProvider
import app.data.SavedFormData
import com.alipay.sdk.app.PayTask
import com.sydetor.customer.data.local.FormDataManager
import com.sydetor.customer.data.local.TokenManager
import com.sydetor.customer.domain.model.AdditionalFeeType
import com.sydetor.customer.domain.model.CreateAdditionalFeeRequest
import java.io.File
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.json.JSONArray
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper

/** The order list, the order detail with extra fees and cancel, and waiting for a driver after paying, through MainActivity against the stand-in server. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
class OrderJobsTest {
    @get:Rule(order = 0)
    val standIn = StandInRule()

    @get:Rule(order = 1)
    val app = createEmptyComposeRule()

    private val server get() = standIn.server
    private lateinit var token: String
    private val context get() = ApplicationProvider.getApplicationContext<android.app.Application>()

    @Before
    fun start() {
        token = standIn.registeredUserToken("13912345678")
    }

    /** Starts the app with the user's session stored and consent given, on Home. */
    private fun fromTheStart(block: () -> Unit) = app.launchLoggedIn(standIn, "13912345678", token).use { block() }

    /** The user's signed-in GET: the answer's data. */
    private fun data(path: String) = standIn.get(path, token).getJSONObject("data")

    private fun orderNumber(id: String) = data("api/v1/orders/$id").getString("order_number")

    private fun createOrder(cargo: String): String = standIn.createdOrder(token, cargo).getString("order_id")

    /** From the start, the orders tab lists the orders by status; a search that matched nothing, cleared, brings them back; a cancelled one opens its detail. */
    @Test
    fun ordersListByTabAndOpenByStatus() {
        val pending = orderNumber(createOrder("家具"))
        val cancelledId = createOrder("电器")
        standIn.post("api/v1/orders/$cancelledId/cancel", JSONObject().put("reason", "不需要了"), token)
        val cancelled = orderNumber(cancelledId)
        fromTheStart {
            app.onNodeWithText("订单").performClick()
            app.waitForText { it.contains(pending) }
            app.onNodeWithText(cancelled, substring = true).assertDoesNotExist()
            app.onNode(hasSetTextAction()).performTextInput("无此订单")
            app.waitForText { it == "暂无进行中的订单" }
            app.onNodeWithContentDescription("清除").performClick()
            app.waitForText { it.contains(pending) }
            app.onNodeWithText("已取消").performClick()
            app.waitForText { it.contains(cancelled) }
            app.onNodeWithText(pending, substring = true).assertDoesNotExist()
            app.onNodeWithText(cancelled, substring = true).performClick()
            app.waitForText { it == "订单进度" }
            app.onNodeWithText(cancelled, substring = true).assertExists()
        }
    }

    /** From the orders tab 查看详情 opens the order with its progress, cargo remark and sizes, payer, payment and price breakdown; it takes an extra fee and is cancelled. */
    @Test
    fun orderDetailShowsProgressAndBreakdownTakesAnExtraFeeAndCancels() {
        val id = standIn.post("api/v1/orders", JSONObject()
            .put("OriginAddress", "北京市朝阳区望京SOHO").put("OriginLat", 39.996).put("OriginLng", 116.48)
            .put("DestinationAddress", "北京市海淀区中关村").put("DestinationLat", 39.98).put("DestinationLng", 116.31)
            .put("PickupContactName", "张三").put("PickupContactPhone", "13900000001")
            .put("DeliveryContactName", "李四").put("DeliveryContactPhone", "13900000002").put("VehicleTypeId", 1)
            .put("Items", JSONArray().put(JSONObject().put("name", "家具").put("weight_kg", 100).put("volume_m3", 1).put("quantity", 1)
                .put("remarks", "易碎轻放").put("max_length_cm", 12000).put("max_width_cm", 8000).put("max_height_cm", 5000))), token)
            .getJSONObject("data").getString("order_id")
        fromTheStart {
            app.onNodeWithText("订单").performClick()
            app.waitForText { it.contains(orderNumber(id)) }
            app.onNodeWithContentDescription("更多选项").performClick()
            app.onNodeWithText("查看详情").performClick()
            app.waitForText { it == "订单进度" }
            app.onNodeWithText("下单").assertExists()
            scrollTo("100.0 kg").assertExists()
            app.onNodeWithText("1.0 m³").assertExists()
            scrollTo("货物备注")
            app.onNodeWithText("易碎轻放").assertExists()
            app.onNodeWithText("120.00").assertExists()
            scrollTo("支付方")
            app.onNodeWithText("发货人付").assertExists()
            scrollTo("支付信息")
            scrollTo("点击查看明细").performClick()
            app.waitForText { it == "基础费用" }
            app.onNode(SemanticsMatcher.keyIsDefined(SemanticsActions.Dismiss)).performSemanticsAction(SemanticsActions.Dismiss)
            app.waitForIdle()

            scrollTo("添加额外费用").performClick()
            app.waitForText { it == "等候费" }
            app.onNodeWithText("等候费").performClick()
            app.onNodeWithText("提交额外费用").performScrollTo().performClick()
            eventually { data("api/v1/customer/orders/$id/additional-fees").optJSONArray("fees")?.length() == 1 }
            val fee = data("api/v1/customer/orders/$id/additional-fees").getJSONArray("fees").getJSONObject(0)
            assertEquals("WAITING" to 20.0, fee.getString("fee_type") to fee.getDouble("fee_amount"))
            app.waitForText { it.contains("等候费") }

            scrollTo("取消订单").performClick()
            app.onNodeWithText("确认取消").performClick()
            eventually { data("api/v1/orders/$id").getString("status") == "cancelled" }
            app.waitForText { it == "已取消" }
        }
    }

    /** The order detail's extra-fee rule: an extra fee whose photo can't be uploaded is not sent without it; the sheet says why. */
    @Test
    fun anExtraFeeWhosePhotoFailsToUploadIsNotSentWithoutIt() {
        // A photo taken for the fee, gone from the cache before the upload.
        val photo = Uri.fromFile(File(context.cacheDir, "fee_photo_gone.jpg"))
        val sent = mutableListOf<CreateAdditionalFeeRequest>()
        val note = mutableStateOf("")
        val submit = CoroutineScope(Dispatchers.IO).launch {
            additionalFeeSubmitter(TokenManager.getInstance(context), context, mutableStateOf(listOf(photo)), { sent += it },
                AdditionalFeeType.WAITING, 20.0, mutableStateOf(true), mutableStateOf("等候费"), mutableStateOf(""), note)
        }
        eventually { submit.isCompleted }
        assertEquals(emptyList<CreateAdditionalFeeRequest>(), sent)
        assertTrue(note.value, note.value.startsWith("图片上传失败"))
    }

    /** Waits for the server to show [condition], running the app's main-thread work meanwhile. */
    private fun eventually(condition: () -> Boolean) = app.waitWhileTheAppRuns(0, condition = condition)

    private fun scrollTo(text: String): androidx.compose.ui.test.SemanticsNodeInteraction {
        app.onAllNodes(hasScrollToNodeAction()).onFirst().performScrollToNode(hasText(text))
        return app.onNodeWithText(text)
    }

    /** The order detail's cancel rule: once the driver is loading, the server refuses the cancel and the detail shows its message. */
    @Test
    fun cancellingAnOrderTheDriverIsLoadingShowsTheServersMessage() {
        val id = createOrder("家具")
        standIn.post("operator/orders/$id/accept", JSONObject().put("name", "王师傅"))
        fromTheStart {
            // Home's latest orders open the detail whatever the status.
            app.waitForText { it.contains(orderNumber(id)) }
            app.onNodeWithText(orderNumber(id), substring = true).performClick()
            app.waitForText { it == "订单进度" }
            // the driver starts loading while the page is open
            standIn.post("operator/orders/$id/status", JSONObject().put("status", "loading_started"))
            scrollTo("取消订单").performClick()
            app.onNodeWithText("确认取消").performClick()
            app.waitForText { it.contains("司机已开始装货，无法取消订单") }
        }
        assertEquals("loading_started", data("api/v1/orders/$id").getString("status"))
    }

    /** A prepaid shipment, once paid, waits for a driver; it takes an added price (the server's new total shows), then moves on when a driver accepts. */
    @Test
    fun aPaidShipmentWaitsForADriverTakesAnAddedPriceThenTheDriverAccepts() {
        // The form's saved draft, as the form leaves it: addresses, contacts, cargo, paid by the shipper up front.
        runBlocking {
            FormDataManager(context).saveFormData(SavedFormData("北京市朝阳区望京SOHO", 39.996, 116.48, "张三", "13900000001",
                "北京市海淀区中关村", 39.98, 116.31, "李四", "13900000002", cargoName = "家具", cargoWeight = "100"))
        }
        PayTask.setPaidForTests(true)
        fromTheStart {
            app.onNodeWithText("快速下单").performClick()
            waitFor("支付并叫车")
            app.onNodeWithText("支付并叫车").performClick()
            app.waitWhileTheAppRuns(500) {
                app.onAllNodes(hasText("确认支付") and isEnabled()).fetchSemanticsNodes().isNotEmpty()
            }
            app.onNodeWithText("确认支付").performClick()
            // The cashier said paid; the server learns it from its payment channel.
            val payments = { data("api/v1/payment/list?page=1&pageSize=20").getJSONArray("list") }
            eventually { payments().length() == 1 }
            server.markPaymentPaid(payments().getJSONObject(0).getLong("paymentId"))
            waitFor("查看订单")
            app.onNodeWithText("查看订单").performScrollTo().performClick()

            waitFor("当前运费")
            val id = payments().getJSONObject(0).getString("businessId")
            val before = data("api/v1/orders/$id").getDouble("total_price")
            app.onNodeWithText("加价").performClick()
            app.onNodeWithText("+10.0").performClick()
            app.onNodeWithText("选择").performClick()
            // Money is in cents: 61.52 + 10.0 is 71.52000000000001 as a double, the server's total 71.52.
            eventually { Math.abs(data("api/v1/orders/$id").getDouble("total_price") - (before + 10.0)) < 0.005 }
            waitFor(String.format("当前运费：¥%.2f", before + 10.0))

            standIn.post("operator/orders/$id/accept", JSONObject().put("name", "王师傅"))
            ShadowLooper.idleMainLooper(11, TimeUnit.SECONDS)
            waitFor("已接单，正在赶来")
            app.onNodeWithText("司机 王师傅", substring = true).assertExists()
            app.onNodeWithText("跟踪订单").assertExists()
        }
    }

    /** The order screen's drag rule: a dragged handle follows the finger, each move adding its step to where the last one left it. */
    @Test
    fun aDraggedHandleFollowsTheFingerAcrossMoves() {
        val offsets = mutableListOf<Float>()
        Robolectric.buildActivity(ComponentActivity::class.java).setup().get().setContent {
            Box(Modifier.size(300.dp).testTag("handle").pointerInput(Unit, DragOffsetLambda(40f, 1000f) { offsets += it }))
        }
        app.onNodeWithTag("handle").performTouchInput { down(center); repeat(3) { moveBy(Offset(50f, 0f)) }; up() }
        assertEquals(50f, offsets.last() - offsets[offsets.size - 2])
    }

    /** The orders list's failure rule: orders the server refuses to list (an expired login) are an error, not an empty list. */
    @Test
    fun ordersThatFailToLoadAreAnErrorNotNoOrders() {
        runBlocking { TokenManager.getInstance(context).saveToken("expired") }
        val list = appGraph.run { OrderListViewModel(orderRepositoryImplProvider.get(), orderWebSocketListenerProvider.get(),
            provideWebSocketManagerProvider.get(), tokenManagerProvider.get()) }
        eventually { !list.uiState.value.isLoading }
        assertEquals("登录已过期，请重新登录", list.uiState.value.errorMessage)
    }

    /** Waits for [text] on screen, letting the app's main-thread work and its delays run meanwhile. */
    private fun waitFor(text: String) = app.waitForText(clockStepMillis = 500) { text in it }

    @After
    fun unpaid() = PayTask.setPaidForTests(false)
}
