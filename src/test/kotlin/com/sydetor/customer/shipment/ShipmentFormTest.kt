/*
 * Exercises the shipment form's ViewModel and its helpers against the server behind standIn. The
 * price estimate must equal the server's own quote, and the created order must carry the form's
 * values. Addresses the map cannot place must still get a short form, overlapping address searches
 * must keep their answers apart, and the map picker must return the point under its pin. viewModel
 * wires CreateShipmentViewModel by hand from repositories on Retrofit clients that add the test's
 * bearer token. Tests poll state with until, which steps the main looper between checks; start
 * clears the saved form data, so no draft carries over between tests.
 */
package com.sydetor.customer.shipment

import android.app.Application
import android.view.View
import android.view.ViewGroup
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import com.baidu.mapapi.map.MapStatusUpdateFactory
import com.baidu.mapapi.map.MapView
import com.baidu.mapapi.model.LatLng
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.sydetor.customer.StandInRule
import com.sydetor.customer.data.api.AddressApiService
import com.sydetor.customer.data.api.UserApiService
import com.sydetor.customer.data.local.FormDataManager
import com.sydetor.customer.data.local.TokenManager
import com.sydetor.customer.data.model.AddressWithContact
import com.sydetor.customer.data.remote.api.CustomerApiService
import com.sydetor.customer.data.repository.AddressRepositoryImpl
import com.sydetor.customer.data.repository.PriceRepositoryImpl
import com.sydetor.customer.data.repository.ShipmentRepositoryImpl
import com.sydetor.customer.data.repository.UserRepositoryImpl
import com.sydetor.customer.data.service.BaiduAddressSearchServiceImpl
import com.sydetor.customer.domain.usecase.CalculatePriceV2UseCase
import com.sydetor.customer.domain.usecase.shipment.CreateOrderIntentUseCase
import com.sydetor.customer.domain.usecase.shipment.CreateShipmentUseCase
import com.sydetor.customer.domain.usecase.shipment.GetOrderIntentStatusUseCase
import com.sydetor.customer.payment.PaymentManager
import com.sydetor.customer.payment.alipay.AlipayManager
import com.sydetor.customer.service.LocationService
import com.sydetor.customer.service.UserLocationManager
import com.sydetor.customer.ui.component.MapPickerDialog
import com.sydetor.customer.ui.screen.shipment.CreateShipmentViewModel
import com.sydetor.customer.waitForText
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.runBlocking
import okhttp3.OkHttpClient
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import com.sydetor.customer.tts.TTSManagerImpl

/** Price estimate and shipment creation on the form's ViewModel: the price the server computes, then the order it stores; the address search and the map picker that feed the form. */
@RunWith(RobolectricTestRunner::class)
class ShipmentFormTest {
    /**
     * Order 0 starts the server before the compose rule.
     */
    @get:Rule(order = 0)
    val standIn = StandInRule()

    @get:Rule(order = 1)
    val compose = createEmptyComposeRule()

    /**
     * Set in start and read by the interceptor at request time.
     */
    private lateinit var token: String
    private val context get() = ApplicationProvider.getApplicationContext<Application>()

    @Before
    fun start() {
        token = standIn.registeredUserToken(PHONE)
        runBlocking {
            TokenManager(context).saveToken(token)
            // Clears the draft kept by FormDataManager, so each test starts from an empty form.
            FormDataManager(context).clearFormData()
        }
    }

    /** The answer's data, read as Gson reads it. */
    private fun JSONObject.data() = Gson().fromJson(getJSONObject("data").toString(), JsonObject::class.java)

    /**
     * Each call builds a new Retrofit and client, each attaching the bearer token.
     */
    private fun retrofit() = Retrofit.Builder().baseUrl("http://127.0.0.1:${standIn.server.httpPort()}/")
        .client(OkHttpClient.Builder().addInterceptor { it.proceed(it.request().newBuilder().header("Authorization", "Bearer $token").build()) }.build())
        .addConverterFactory(GsonConverterFactory.create()).build()

    /**
     * The ViewModel gets real repositories, use cases and services, with the local server at the
     * network end, so the price and the order go through the calls the form makes.
     */
    private fun viewModel(): CreateShipmentViewModel {
        val api = retrofit().create(CustomerApiService::class.java)
        val shipments = ShipmentRepositoryImpl(api)
        return CreateShipmentViewModel(
            CreateShipmentUseCase(shipments), CreateOrderIntentUseCase(shipments), GetOrderIntentStatusUseCase(shipments),
            CalculatePriceV2UseCase(PriceRepositoryImpl(api)),
            UserRepositoryImpl(retrofit().create(UserApiService::class.java), TokenManager(context), context),
            AddressRepositoryImpl(context, retrofit().create(AddressApiService::class.java)),
            BaiduAddressSearchServiceImpl(context), TokenManager(context),
            UserLocationManager(context, LocationService(context)), FormDataManager(context),
            TTSManagerImpl(context), PaymentManager(context, AlipayManager(), api),
        )
    }

    /**
     * Set by a test to describe the form state; until appends it to the timeout message, so a
     * failure shows what the form held.
     */
    private var lastState: () -> String = { "" }

    /**
     * Polls for up to 15 seconds, running 50 ms of the main looper and sleeping 20 ms between
     * checks; on timeout check throws IllegalStateException naming what was awaited, followed by
     * the last state.
     */
    private fun until(what: String, condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 15_000
        while (!condition()) {
            check(System.currentTimeMillis() < end) { "timed out waiting for $what" + lastState() }
            ShadowLooper.idleMainLooper(50, java.util.concurrent.TimeUnit.MILLISECONDS)
            Thread.sleep(20)
        }
    }

    @Test
    fun priceIsTheServersAndTheSubmittedOrderCarriesTheForm() {
        val vm = viewModel()
        lastState = { vm.formState.value.toString() }
        // The origin carries the user's phone and the destination carries none.
        vm.onOriginAddressWithContactSelected(AddressWithContact(address = "国贸大厦 北京市朝阳区建国门外大街1号", latitude = 39.915590, longitude = 116.466560, contactPhone = PHONE))
        vm.onDestinationAddressWithContactSelected(AddressWithContact(address = "中关村大厦 北京市海淀区中关村大街27号", latitude = 39.983590, longitude = 116.322540, contactPhone = ""))
        vm.onCargoNameChanged("家具")
        // 800 is the weight typed into the form for a quantity of 2.
        vm.onCargoWeightChanged("800")
        vm.onCargoQuantityChanged("2")
        vm.onServiceTypeChanged("FTL")
        // The ViewModel computes the estimate from the form's inputs; this waits until one is set.
        until("price") { vm.formState.value.estimatedPrice != null }
        // The same route is priced at the server directly, with the weight per item: 800 kg over 2
        // items is sent as 400 kg each.
        val quote = standIn.post("api/v1/public/price/calculate-v2", JSONObject(mapOf(
            "origin_lat" to 39.915590, "origin_lng" to 116.466560, "destination_lat" to 39.983590, "destination_lng" to 116.322540,
            "service_type" to "FTL", "items" to listOf(mapOf("weight_kg" to 400, "volume_m3" to 0.01, "quantity" to 2)))), token).data()
        // The form's estimate must equal the server's final_price within 0.001.
        assertEquals(quote.get("final_price").asDouble, vm.formState.value.estimatedPrice!!, 0.001)

        vm.onPaymentPayerChanged("RECEIVER")
        vm.createShipment()
        // Waits for either outcome, so an error ends the wait at once and the next line reports
        // it.
        until("order") { vm.formState.value.orderCreatedSuccessfully || vm.formState.value.orderCreationError != null }
        assertEquals(null, vm.formState.value.orderCreationError)
        // The order id from the form state fetches the stored order.
        val order = standIn.get("api/v1/orders/" + vm.formState.value.createdOrderId, token).data()
        assertTrue(order.get("pickup_address").asString.startsWith("国贸大厦"))
        assertEquals("FTL", order.get("service_type").asString)
        assertEquals("RECEIVER", order.get("payment_payer").asString)
        // The destination was given an empty phone, yet the order's delivery contact phone is the
        // test user's.
        assertEquals(PHONE, order.get("delivery_contact_phone").asString)
        val cargo = order.getAsJsonArray("cargo_info")[0].asJsonObject
        assertEquals("家具", cargo.get("name").asString)
        // Cargo weight is stored per item, 400, not the 800 typed.
        assertEquals(400.0, cargo.get("weight").asDouble, 0.001)
        // The order's total is the estimate the form showed.
        assertEquals(vm.formState.value.estimatedPrice!!, order.get("total_price").asDouble, 0.001)
    }

    /** An address the map search can't place is still shortened locally for the order, at both ends. */
    @Test
    fun addressesTheMapCannotPlaceAreShortenedLocally() {
        val vm = viewModel()
        lastState = { vm.formState.value.toString() }
        vm.onOriginAddressWithContactSelected(AddressWithContact(address = "甲省乙市丙区丁路8号", latitude = 39.915590, longitude = 116.466560, contactPhone = PHONE))
        vm.onDestinationAddressWithContactSelected(AddressWithContact(address = "戊省己市庚区辛路9号", latitude = 39.983590, longitude = 116.322540, contactPhone = ""))
        // Waits until both display texts are set, a sign that both selections have been handled.
        until("addresses") { vm.formState.value.originAddressDisplay.isNotEmpty() && vm.formState.value.destinationAddressDisplay.isNotEmpty() }
        // lets the form's saves finish: one left pending on the main looper would hold the form's DataStore for the next test
        val settled = System.currentTimeMillis() + 1_000
        // until serves here as a plain one-second wait that keeps the main looper running.
        until("the form's saves") { System.currentTimeMillis() > settled }
        // Shortening drops the province, keeps the city without 市, and joins the district and the
        // road without its number with dashes: 甲省乙市丙区丁路8号 becomes 乙-丙区-丁路.
        assertEquals("乙-丙区-丁路", vm.formState.value.originAddressSimplified)
        assertEquals("己-庚区-辛路", vm.formState.value.destinationAddressSimplified)
    }

    /** Address searches that overlap on the form's search service each get their own answer, also when an earlier one is cancelled. */
    @Test
    fun overlappingAddressSearchesEachGetTheirOwnAnswer() {
        // One search service carries all four searches, to show that their answers do not cross.
        val search = BaiduAddressSearchServiceImpl(context)
        // Main.immediate starts each async at once on the test thread until it suspends, so all
        // four requests are in flight before the cancel.
        val scope = CoroutineScope(Dispatchers.Main.immediate)
        val geocoded = scope.async { search.geocodeAddress("国贸大厦") }
        val reversed = scope.async { search.reverseGeocode(39.983590, 116.322540) }
        // the user types on: the first suggestion search is dropped for the next one
        val first = scope.async { search.searchAddressSuggestions("国贸", null, 5) }
        val next = scope.async { search.searchAddressSuggestions("中关村", null, 5) }
        // Cancelled after the next search has started, when a late answer to it could be taken for
        // the next one's.
        first.cancel()
        // The cancelled search is left out of the wait.
        until("the answers") { geocoded.isCompleted && reversed.isCompleted && next.isCompleted }
        // single throws unless geocoding returns exactly one result.
        assertEquals(116.466560, runBlocking { geocoded.await() }.single().longitude, 0.0001)
        assertTrue(runBlocking { reversed.await() }!!.fullAddress.contains("中关村"))
        // Only the second query's suggestion comes back, with nothing from the cancelled search.
        assertEquals(listOf("中关村大厦"), runBlocking { next.await() }.map { it.title })
    }

    /** On the form's map picker, the point the user drags under the centre pin is what confirm hands back. */
    @Test
    fun mapPickerConfirmsThePointDraggedUnderThePin() {
        var picked: Pair<Double, Double>? = null
        // Depth-first search down the view tree for the first MapView.
        fun View.map(): MapView? = this as? MapView ?: (this as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { g.getChildAt(it).map() } }
        ActivityScenario.launch(ComponentActivity::class.java).use { scenario ->
            scenario.onActivity { it.setContent { MapPickerDialog(onLocationSelected = { lat, lng, _ -> picked = lat to lng }) } }
            compose.waitForIdle()
            // the drag: the map comes to rest with 中关村大厦 under the pin
            scenario.onActivity { it.window.decorView.map()!!.map.setMapStatus(MapStatusUpdateFactory.newLatLngZoom(LatLng(39.983590, 116.322540), 16f)) }
            // Waits up to 15 seconds, stepping the clock 50 ms at a time, for the reverse lookup
            // of the new centre to show the expected street name.
            compose.waitForText(15_000, clockStepMillis = 50) { it.contains("中关村大街") }
            compose.onNodeWithText("确认选择").performClick()
        }
        // Read after the scenario closes; the pair must equal, exactly, the centre the map was
        // moved to.
        assertEquals(39.983590 to 116.322540, picked)
    }

    /**
     * PHONE is shared by the registration in start and by the form's origin contact.
     */
    private companion object {
        const val PHONE = "13800138030"
    }
}
