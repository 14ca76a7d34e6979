/*
 * Tests address picking against the server behind standIn: the address-selection screen with its
 * ViewModel, and the address-picker ViewModel that saves to the address book. Each test builds its
 * repositories on Retrofit clients pointed at that server, which send the saved token as a bearer
 * header; the tests do not use the app graph. start registers a user, stores the token, grants
 * location permissions and sets the system properties for the device position. The tests then wait
 * on ViewModel state or screen nodes while the app's coroutines run, and check the address handed
 * back, the map state or the saved record.
 */
package com.sydetor.customer.shipment

import android.Manifest
import android.app.Application
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasImeAction
import androidx.compose.ui.text.input.ImeAction
import com.sydetor.customer.waitWhileTheAppRuns
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextReplacement
import androidx.test.core.app.ApplicationProvider
import com.baidu.mapapi.map.MapView
import com.baidu.mapapi.model.LatLng
import com.sydetor.customer.StandInRule
import com.sydetor.customer.data.api.AddressApiService
import com.sydetor.customer.data.api.RegionApiService
import com.sydetor.customer.data.api.UserApiService
import com.sydetor.customer.data.local.TokenManager
import com.sydetor.customer.data.model.AddressWithContact
import com.sydetor.customer.data.repository.AddressRepositoryImpl
import com.sydetor.customer.data.repository.RegionRepositoryImpl
import com.sydetor.customer.data.repository.UserRepositoryImpl
import com.sydetor.customer.service.LocationService
import com.sydetor.customer.service.UserLocationManager
import com.sydetor.customer.ui.screen.address.HuoLaLaStyleAddressScreen
import com.sydetor.customer.ui.screen.address.AddressSelectionViewModel
import com.sydetor.customer.ui.screen.address.RouteEndpoint
import com.sydetor.customer.ui.screen.shipment.AddressPickerViewModel
import kotlinx.coroutines.runBlocking
import okhttp3.OkHttpClient
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/** The address page finds a place by search through the Baidu stand-in and hands it back. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
class AddressPickTest {
    /**
     * Order 0 starts the server before the compose rule.
     */
    @get:Rule(order = 0)
    val standIn = StandInRule()

    @get:Rule(order = 1)
    val compose = createComposeRule()

    /**
     * Set in start and read by the interceptor at request time, so it is filled before any call.
     */
    private lateinit var token: String
    /**
     * A getter, so each use asks the provider again.
     */
    private val context get() = ApplicationProvider.getApplicationContext<Application>()

    @Before
    fun start() {
        token = standIn.registeredUserToken("13800138020")
        runBlocking { TokenManager(context).saveToken(token) }
        // Location permissions are granted in advance, so the location code can report the device
        // position without a prompt.
        shadowOf(context).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        // The device stands at 天安门广场 (other tests move it).
        System.setProperty("sydetor.device.lat", "39.909187")
        System.setProperty("sydetor.device.lng", "116.403963")
    }

    /**
     * Each call builds a new Retrofit and OkHttp client; every API service gets its own, and all
     * send the same bearer token.
     */
    private fun retrofit() = Retrofit.Builder().baseUrl("http://127.0.0.1:${standIn.server.httpPort()}/")
        .client(OkHttpClient.Builder().addInterceptor { it.proceed(it.request().newBuilder().header("Authorization", "Bearer $token").build()) }.build())
        .addConverterFactory(GsonConverterFactory.create()).build()

    /**
     * The screen's ViewModel is built on repositories over those clients and a location manager
     * over the real LocationService.
     */
    private fun addressSelection() = AddressSelectionViewModel(
        AddressRepositoryImpl(context, retrofit().create(AddressApiService::class.java)),
        UserRepositoryImpl(retrofit().create(UserApiService::class.java), TokenManager(context), context),
        UserLocationManager(context, LocationService(context)),
    )

    @Test
    fun placeFoundBySearchIsHandedBackWithItsPositionAndTheUsersPhone() {
        val viewModel = addressSelection()
        var picked: AddressWithContact? = null
        // The confirm callback records the address handed back; the other callback does nothing.
        compose.setContent { HuoLaLaStyleAddressScreen(RouteEndpoint.ORIGIN, null, { picked = it }, {}, viewModel) }

        // The pin's place, once named, opens the search panel (which re-searches that name 100 ms on).
        val named = hasClickAction() and androidx.compose.ui.test.hasText("东长安街", substring = true)
        // Waits until the pin's resolved place appears as a clickable node containing the expected
        // street name, which takes the reverse lookup of the device position.
        compose.waitWhileTheAppRuns(50) { compose.onAllNodes(named).fetchSemanticsNodes().isNotEmpty() }
        compose.onNode(named).performClick()
        // Moves the test clock past the delayed re-search, so it has run before the new query is
        // typed and cannot replace it.
        compose.mainClock.advanceTimeBy(150)
        compose.onNode(hasSetTextAction()).performTextReplacement("国贸")
        // Allows up to 60 seconds for the suggestion to come back from the search.
        compose.waitUntil(60_000) { compose.onAllNodes(androidx.compose.ui.test.hasText("国贸大厦")).fetchSemanticsNodes().isNotEmpty() }
        compose.onNodeWithText("国贸大厦").performClick()
        // Once a suggestion is picked, the field with the Search IME action leaves the screen.
        compose.waitWhileTheAppRuns(50) { compose.onAllNodes(hasImeAction(ImeAction.Search)).fetchSemanticsNodes().isEmpty() }
        // Confirms only after the contact phone has loaded, so the address handed back carries it.
        compose.waitUntil(60_000) { viewModel.uiState.value.contactPhone.isNotEmpty() }
        // The tap on 装 hands the address back through the callback.
        compose.onNodeWithText("装").performClick()

        val address = picked!!
        assertTrue(address.address, address.address.startsWith("国贸大厦"))
        // The coordinates must be the searched place's, to a millionth of a degree, not the pin's
        // starting point.
        assertEquals(39.915590, address.latitude, 1e-6)
        assertEquals(116.466560, address.longitude, 1e-6)
        assertEquals("13800138020", address.contactPhone)
    }

    /** A map tap after a searched place moves the pick: confirm hands back the tapped point, not the searched one. */
    @Test
    fun aMapTapAfterASearchedPlaceIsWhatConfirmHandsBack() {
        val viewModel = addressSelection()
        val searched = "国贸大厦 北京市朝阳区建国门外大街1号"
        // A search result is set first, then a map tap elsewhere.
        viewModel.onAddressSelectedFromSearch(AddressWithContact(address = searched, latitude = 39.915590, longitude = 116.466560, contactPhone = ""))
        viewModel.onMapLocationSelected(LatLng(39.902580, 116.328690))
        // Waits for the tap's reverse lookup to replace the searched address text; confirming
        // earlier could race it.
        compose.waitWhileTheAppRuns(50) { viewModel.uiState.value.selectedAddress.let { it != null && it != searched } }
        var picked: AddressWithContact? = null
        // picked is read right after this call, so the callback is expected to run before
        // confirmAddress returns.
        viewModel.confirmAddress(false) { picked = it }
        assertEquals(39.902580, picked!!.latitude, 1e-6)
        assertEquals(116.328690, picked!!.longitude, 1e-6)
    }

    /** A tap on the map moves the pick there; the map stays at the zoom it had. */
    @Test
    fun aMapTapMovesThePickAtTheSameZoom() {
        val viewModel = addressSelection()
        var root: View? = null
        // Captures the Compose host view, so the view tree can be searched for the map.
        compose.setContent { root = LocalView.current; HuoLaLaStyleAddressScreen(RouteEndpoint.ORIGIN, null, {}, {}, viewModel) }
        compose.waitWhileTheAppRuns(50) { compose.onAllNodes(androidx.compose.ui.test.hasText("东长安街", substring = true)).fetchSemanticsNodes().isNotEmpty() }
        // Depth-first search down the view tree for the first MapView.
        fun View.mapView(): MapView? = this as? MapView ?: (this as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { g.getChildAt(it).mapView() } }
        val map = root!!.rootView.mapView()!!.map
        // Zoom is recorded before the tap, for the comparison after it.
        val zoom = map.mapStatus.zoom
        val point = LatLng(39.915590, 116.466560)
        // The tap is sent to the map on the UI thread.
        compose.runOnUiThread { map.performClick(point) }
        // An identity check: waits until the map's target is this very LatLng object, the sign
        // that the tap was turned into a move to it.
        compose.waitWhileTheAppRuns(0) { map.mapStatus.target === point }
        // Zero tolerance: the zoom must be exactly what it was.
        assertEquals(zoom, map.mapStatus.zoom, 0f)
    }

    /** A map pick, then the district and street changed by hand: the book stores what the fields say. */
    @Test
    fun fieldsEditedAfterAMapPickAreWhatIsSaved() {
        val viewModel = AddressPickerViewModel(
            AddressRepositoryImpl(context, retrofit().create(AddressApiService::class.java)),
            RegionRepositoryImpl(retrofit().create(RegionApiService::class.java)),
        )
        // Provinces must be loaded before a map pick can be matched to a region.
        compose.waitWhileTheAppRuns(50) { viewModel.uiState.value.provinces.isNotEmpty() }
        // A map pick whose address names 天河区; the ViewModel is expected to set the province, city
        // and district from it.
        viewModel.onMapLocationSelected(23.1389, 113.3305, "广东省广州市天河区天河路208号")
        compose.waitWhileTheAppRuns(50) { viewModel.uiState.value.selectedDistrict?.name == "天河区" }
        // The district is replaced by hand with 越秀区 from the loaded list; first throws if that
        // district is absent.
        viewModel.onDistrictSelected(viewModel.uiState.value.districts.first { it.name == "越秀区" })
        viewModel.updateStreetAddress("北京路1号")
        viewModel.updateContactName("张三")
        viewModel.updateContactPhone("13900000001")
        viewModel.saveToAddressBook()
        // operationComplete marks the end of the save.
        compose.waitWhileTheAppRuns(50) { viewModel.uiState.value.operationComplete }

        // Reads the first entry of this user's address book from the server.
        val saved = standIn.get("api/v1/customer/addresses", token).getJSONArray("data").getJSONObject(0)
        // The full address is built from the fields: the province and city kept from the map pick,
        // the district chosen by hand and the typed street.
        assertEquals("广东省广州市越秀区北京路1号", saved.getString("full_address"))
        assertEquals("越秀区", saved.getString("district"))
    }
}
