package com.sydetor.customer.shipment

import android.Manifest
import android.app.Application
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.test.core.app.ApplicationProvider
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.sydetor.customer.data.api.AddressApiService
import com.sydetor.customer.data.api.UserApiService
import com.sydetor.customer.data.local.TokenManager
import com.sydetor.customer.data.model.AddressWithContact
import com.sydetor.customer.data.repository.AddressRepositoryImpl
import com.sydetor.customer.data.repository.UserRepositoryImpl
import com.sydetor.customer.service.LocationService
import com.sydetor.customer.service.UserLocationManager
import com.sydetor.customer.ui.screen.address.AddressScreen
import com.sydetor.customer.ui.screen.address.AddressSelectionViewModel
import com.sydetor.customer.ui.screen.address.RouteEndpoint
import kotlinx.coroutines.runBlocking
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.junit.After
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
import stub.server.StandInServer

/** J11: the address page finds a place by search through the Baidu stand-in and hands it back. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
class AddressPickTest {
    @get:Rule
    val compose = createComposeRule()

    private lateinit var server: StandInServer
    private lateinit var token: String
    private val http = OkHttpClient()
    private val context get() = ApplicationProvider.getApplicationContext<Application>()

    @Before
    fun start() {
        server = StandInServer.start(0, 0)
        System.setProperty("sydetor.server.host", "127.0.0.1")
        System.setProperty("sydetor.server.port", server.httpPort().toString())
        val phone = "13800138020"
        call("api/v1/auth/send-code", mapOf("phone_number" to phone, "usage" to "register"))
        val code = Gson().fromJson(http.newCall(Request.Builder().url(url("operator/codes/$phone")).build()).execute().body!!.string(), JsonObject::class.java)
            .getAsJsonObject("data").get("code").asString
        token = call("api/v1/auth/register-with-code", mapOf("phone_number" to phone, "code" to code, "password" to "secret123"))
            .getAsJsonObject("tokenDetails").get("accessToken").asString
        runBlocking { TokenManager(context).saveToken(token) }
        shadowOf(context).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
    }

    @After
    fun stop() = server.stop()

    private fun url(path: String) = "http://127.0.0.1:${server.httpPort()}/$path"

    private fun call(path: String, body: Any): JsonObject {
        val text = http.newCall(Request.Builder().url(url(path)).post(Gson().toJson(body).toRequestBody("application/json".toMediaType())).build()).execute().body!!.string()
        return Gson().fromJson(text, JsonObject::class.java).get("data")?.takeIf { it.isJsonObject }?.asJsonObject ?: JsonObject()
    }

    private fun retrofit() = Retrofit.Builder().baseUrl(url(""))
        .client(OkHttpClient.Builder().addInterceptor { it.proceed(it.request().newBuilder().header("Authorization", "Bearer $token").build()) }.build())
        .addConverterFactory(GsonConverterFactory.create()).build()

    @Test
    fun placeFoundBySearchIsHandedBackWithItsPositionAndTheUsersPhone() {
        val viewModel = AddressSelectionViewModel(
            AddressRepositoryImpl(context, retrofit().create(AddressApiService::class.java)),
            UserRepositoryImpl(retrofit().create(UserApiService::class.java), TokenManager(context), context),
            UserLocationManager(context, LocationService(context)),
        )
        var picked: AddressWithContact? = null
        compose.setContent { AddressScreen(RouteEndpoint.ORIGIN, { picked = it }, {}, viewModel) }

        compose.onAllNodes(hasClickAction())[1].performClick()
        compose.onNode(hasSetTextAction()).performTextInput("国贸")
        compose.waitUntil(60_000) { compose.onAllNodes(androidx.compose.ui.test.hasText("国贸大厦")).fetchSemanticsNodes().isNotEmpty() }
        compose.onNodeWithText("国贸大厦").performClick()
        compose.waitUntil(60_000) { viewModel.uiState.value.contactPhone.isNotEmpty() }
        compose.onNodeWithText("装").performClick()

        val address = picked!!
        assertTrue(address.address, address.address.startsWith("国贸大厦"))
        assertEquals(39.915590, address.latitude, 1e-6)
        assertEquals(116.466560, address.longitude, 1e-6)
        assertEquals("13800138020", address.contactPhone)
    }
}
