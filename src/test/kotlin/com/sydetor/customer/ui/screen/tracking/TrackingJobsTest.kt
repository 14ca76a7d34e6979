package com.sydetor.customer.ui.screen.tracking

import android.content.Intent
import android.location.Location
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.test.hasScrollToNodeAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.performScrollToNode
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTouchInput
import androidx.compose.ui.test.swipeLeft
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import com.baidu.mapapi.map.BaiduMap
import com.baidu.mapapi.map.MapView
import com.baidu.mapapi.map.Marker
import com.sydetor.customer.MainActivity
import com.sydetor.customer.StandInRule
import com.sydetor.customer.appGraph
import com.sydetor.customer.waitWhileTheAppRuns
import com.sydetor.customer.data.local.TokenManager
import com.sydetor.customer.launchLoggedIn
import com.sydetor.customer.screenTexts
import com.sydetor.customer.waitForText
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeoutOrNull
import java.time.OffsetDateTime
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** Live tracking and the order photos from the start, against the stand-in server and its operator. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
class TrackingJobsTest {
    @get:Rule(order = 0)
    val standIn = StandInRule()

    @get:Rule(order = 1)
    val app = createEmptyComposeRule()

    private lateinit var token: String
    private val context get() = ApplicationProvider.getApplicationContext<android.app.Application>()

    @Before
    fun start() {
        token = standIn.registeredUserToken("13912340018")
    }

    /** The user's signed-in GET: the answer's data. */
    private fun data(path: String) = standIn.get(path, token).getJSONObject("data")

    /** An order from 望京 to 中关村 that the operator's driver 王师傅 has accepted. */
    private fun acceptedOrder(): String =
        standIn.createdOrder(token).getString("order_id").also { standIn.post("operator/orders/$it/accept", JSONObject().put("name", "王师傅")) }

    private fun fromTheStart(block: (ActivityScenario<MainActivity>) -> Unit) =
        app.launchLoggedIn(standIn, "13912340018", token).use(block)

    private fun View.find(type: Class<*>): View? =
        if (type.isInstance(this)) this else (this as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { g.getChildAt(it).find(type) } }

    private fun driverMarker(scenario: ActivityScenario<MainActivity>): Marker? {
        var marker: Marker? = null
        scenario.onActivity { marker = (it.window.decorView.find(TrackingMapView::class.java) as? TrackingMapView)?.driverMarker }
        return marker
    }

    /** Waits for [condition], letting the app's timers (the 10 s location poll) run meanwhile. */
    private fun eventually(condition: () -> Boolean) = app.waitWhileTheAppRuns(1_000, condition = condition)

    @Test
    fun trackingScreenFollowsTheDriverTheOperatorMoves() {
        val id = acceptedOrder()
        val driver = data("api/v1/customer/tracking/orders/$id/driver/location").getJSONObject("current_location")
        fromTheStart { scenario ->
            val number = data("api/v1/orders/$id").getString("order_number")
            app.onNodeWithText("订单").performClick()
            app.waitForText { it.contains(number) }
            app.onNodeWithText(number, substring = true).performClick()
            app.waitForText { it == "订单跟踪" }
            app.waitForText { it == "王师傅" }
            eventually { driverMarker(scenario)?.position?.latitude == driver.getDouble("latitude") }
            // the page shows the distance and the time to the pickup; the header, the MQTT channel's state
            app.waitForText(clockStepMillis = 1_000) { it.startsWith("2.8 km · ") && it.endsWith("分钟") }
            app.waitForText { it == "实时更新" }

            standIn.post("operator/orders/$id/move", JSONObject().put("to", "pickup").put("steps", 5))
            eventually { driverMarker(scenario)?.position?.let { it.latitude == 39.996 && it.longitude == 116.48 } == true }
            // at the pickup: the distance left and the time to it follow
            app.waitForText(clockStepMillis = 1_000) { it == "0.0 km · 1 分钟" }
        }
    }

    /** The trajectory page (TrajectoryViewActivity; nothing in the app starts it yet) shows the points the driver passed and the distance they make. */
    @Test
    fun trajectoryShowsThePointsTheDriverPassed() {
        val id = acceptedOrder()
        standIn.post("operator/orders/$id/move", JSONObject().put("to", "pickup").put("steps", 4))
        val trajectory = data("api/v1/customer/tracking/orders/$id/trajectory")
        val count = trajectory.getInt("points_count")
        val points = trajectory.getJSONArray("points")
        val speed = points.getJSONObject(points.length() - 1).getDouble("speed")
        // the trip the driver drove, point to point, in km
        val driven = (1 until points.length()).sumOf { i ->
            val (a, b) = points.getJSONObject(i - 1) to points.getJSONObject(i)
            FloatArray(1).also { Location.distanceBetween(a.getDouble("latitude"), a.getDouble("longitude"), b.getDouble("latitude"), b.getDouble("longitude"), it) }[0] / 1000.0
        }
        runBlocking { TokenManager(context).saveToken(token) }
        val intent = Intent(context, TrajectoryViewActivity::class.java).putExtra("order_id", id)
        ActivityScenario.launch<TrajectoryViewActivity>(intent).use {
            app.waitForText { it.startsWith("共 $count 个轨迹点") }
            // the stats line shows that trip in 公里
            val stats = app.screenTexts().first { it.startsWith("共 $count 个轨迹点") }
            assertEquals(stats, driven, Regex("([\\d.]+) 公里").find(stats)!!.groupValues[1].toDouble(), 0.02)
            // the last point is the pickup the driver drove to
            app.onNodeWithText("39.996000, 116.480000", substring = true).assertExists()
            // with the speed of the move's last step (distance over time), not a fixed one
            val texts = app.screenTexts()
            val shown = texts[texts.indexOfFirst { "39.996000, 116.480000" in it } + 1].removePrefix("速度: ").removeSuffix(" km/h").toDouble()
            assertEquals(speed, shown, 0.1)
        }
        assert(count >= 5) { count }
        assert(speed > 0 && speed != 40.0) { speed }
    }

    /** On the trajectory page, 播放 plays the trip on the map: a vehicle marker travels to the trip's last point. */
    @Test
    fun trajectoryPlayMovesTheVehicleAlongTheMap() {
        val id = acceptedOrder()
        standIn.post("operator/orders/$id/move", JSONObject().put("to", "pickup").put("steps", 4))
        val points = data("api/v1/customer/tracking/orders/$id/trajectory").getJSONArray("points")
        val last = points.getJSONObject(points.length() - 1)
        runBlocking { TokenManager(context).saveToken(token) }
        val intent = Intent(context, TrajectoryViewActivity::class.java).putExtra("order_id", id)
        ActivityScenario.launch<TrajectoryViewActivity>(intent).use { scenario ->
            app.waitForText { it.startsWith("共 ") }
            fun markers(): List<Marker> {
                var map: BaiduMap? = null
                scenario.onActivity { map = (it.window.decorView.find(MapView::class.java) as MapView).map }
                return map!!.overlays.filterIsInstance<Marker>()
            }
            assertEquals(2, markers().size)
            app.onNodeWithText("播放").performClick()
            // the start and end pins, and the vehicle on the trip's last point
            app.waitWhileTheAppRuns(100, 10_000) {
                markers().size == 3 && markers().count { it.position.latitude == last.getDouble("latitude") && it.position.longitude == last.getDouble("longitude") } == 2
            }
        }
    }

    /** Each trajectory point keeps the moment the server gives it, with the server's zone. */
    @Test
    fun trajectoryPointsKeepTheirTimes() {
        val id = acceptedOrder()
        standIn.post("operator/orders/$id/move", JSONObject().put("to", "pickup").put("steps", 2))
        val points = data("api/v1/customer/tracking/orders/$id/trajectory").getJSONArray("points")
        val last = OffsetDateTime.parse(points.getJSONObject(points.length() - 1).getString("timestamp")).toInstant().toEpochMilli()
        runBlocking { TokenManager(context).saveToken(token) }
        val trajectory = runBlocking { appGraph.trajectoryRepositoryProvider.get().getOrderTrajectory(id) }.getOrThrow()
        assertEquals(last, trajectory.trackPoints.last().locTime)
    }

    /** With the trace client released, the trajectory queries that go to Baidu Trace fail at once instead of waiting for good. */
    @Test
    fun trajectoryQueriesFailOnceTheTraceClientIsReleased() {
        val id = acceptedOrder()
        runBlocking { TokenManager(context).saveToken(token) }
        val repository = appGraph.trajectoryRepositoryProvider.get()
        repository.release()
        // the server has no points in the first seconds of 1970, so the whole-track query falls back to Baidu Trace; the paged one always asks it
        assertEquals("无法获取轨迹数据", runBlocking { withTimeoutOrNull(10_000) { repository.getOrderTrajectory(id, 1_000L, 2_000L) } }?.exceptionOrNull()?.message)
        assertEquals("查询轨迹失败: 鹰眼服务未初始化", runBlocking { withTimeoutOrNull(10_000) { repository.getOrderTrajectoryPaged(id) } }?.exceptionOrNull()?.message)
    }

    @Test
    fun photoTheDriverAttachedShowsOnThePhotoScreen() {
        val id = acceptedOrder()
        standIn.post("operator/orders/$id/photos?type=loading&description=%E5%B7%B2%E8%A3%85%E8%BD%A6", byteArrayOf(-1, -40, -1, -32, 0, 16), type = "image/jpeg")
        standIn.post("operator/orders/$id/exceptions", JSONObject().put("exception_type", "cargo_damage").put("description", "外箱破损"))
        fromTheStart {
            val number = data("api/v1/orders/$id").getString("order_number")
            app.waitForText { it.contains(number) }
            app.onNodeWithText(number, substring = true).performClick()
            app.waitForText { it == "订单进度" }
            app.onAllNodes(hasScrollToNodeAction()).onFirst().performScrollToNode(hasText("查看订单照片"))
            app.onNodeWithText("查看订单照片").performClick()
            app.waitForText { it.startsWith("订单号：") }
            app.waitForText { it == "装货照片（1张）" }
            // the viewer: the photo full screen with its type and the driver's note
            app.onNodeWithContentDescription("已装车").performClick()
            app.waitForText { it == "装货照片" }
            app.onNodeWithText("1 / 1").assertExists()
            // a tap closes the viewer; the pager's second page shows the exception the driver reported
            app.onNodeWithContentDescription("订单照片").performClick()
            app.onNodeWithContentDescription("已装车").performTouchInput { swipeLeft() }
            app.waitForText { it == "外箱破损" }
            // the bar's share opens the sheet for all photos
            app.onNodeWithContentDescription("分享全部照片").performClick()
            app.waitForText { it == "分享全部照片 (1张)" }
            app.onNodeWithText("微信好友").assertExists()
        }
        assertEquals(1, data("api/v1/customer/tracking/orders/$id/photos").getJSONArray("photos").length())
    }
}
