package com.sydetor.customer.data

import androidx.test.core.app.ApplicationProvider
import app.data.AuthenticationStatus
import com.sydetor.customer.CustomerApplication
import com.sydetor.customer.DaggerCustomerApplication_HiltComponents_SingletonC
import config.ServerConfig
import java.net.URL
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.json.JSONObject
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stub.server.StandInServer

/**
 * J03/J07 rules in AuthRepositoryImpl against the stand-in server: register sends phone, code and
 * password each in its own field; a login counts as done only on the server's success code, and
 * then the session (access and refresh token) is stored.
 */
@RunWith(RobolectricTestRunner::class)
class AuthRulesTest {
    companion object {
        private lateinit var server: StandInServer

        @BeforeClass
        @JvmStatic
        fun startServer() {
            server = StandInServer.start(0, 0)
            System.setProperty("sydetor.server.host", "127.0.0.1")
            System.setProperty("sydetor.server.port", server.httpPort().toString())
            System.setProperty("sydetor.mqtt.port", server.mqttPort().toString())
        }

        @AfterClass
        @JvmStatic
        fun stopServer() = server.stop()
    }

    /** The app's own singleton graph, as CustomerApplication builds it. */
    private val graph = ApplicationProvider.getApplicationContext<CustomerApplication>().generatedComponent()
        as DaggerCustomerApplication_HiltComponents_SingletonC.SingletonCImpl
    private val authRepository = graph.authRepositoryImplProvider.get()
    private val tokenManager = graph.tokenManagerProvider.get()

    /** The code the stand-in server last sent to the phone (its operator interface). */
    private fun lastCode(phone: String): String =
        JSONObject(URL("${ServerConfig.baseUrl}operator/codes/$phone").readText()).getJSONObject("data").getString("code")

    @Test
    fun registerSendsPasswordAndCodeInTheirOwnFields() = runBlocking {
        val phone = "13900000001"
        assertTrue(graph.bindSendRegisterVerificationCodeUseCaseProvider.get().sendRegisterVerificationCode(phone).isSuccess)

        val registered = graph.bindRegisterUserUseCaseProvider.get().registerUser(phone, "secret123", lastCode(phone))

        assertTrue(registered.exceptionOrNull()?.message, registered.isSuccess)
        // The password the server stored is the one given, not the code.
        assertTrue(graph.bindLoginWithPasswordUseCaseProvider.get().loginWithPassword(phone, "secret123").isSuccess)
    }

    @Test
    fun loginSucceedsOnlyOnTheServersSuccessCodeAndThenStoresTheSession() = runBlocking {
        val phone = "13900000002"
        authRepository.sendVerificationCode(phone, "register")
        authRepository.register(phone, "secret123", lastCode(phone))
        tokenManager.clearTokens()

        val refused = authRepository.loginWithPassword(phone, "wrong-password")
        assertTrue(refused.isFailure)
        assertEquals("手机号或密码错误", refused.exceptionOrNull()?.message)
        assertNull(tokenManager.authToken.first())

        val user = authRepository.loginWithPassword(phone, "secret123").getOrThrow()
        assertEquals(phone, user.phone)
        assertNotNull(tokenManager.authToken.first())
        assertNotNull(tokenManager.refreshToken.first())
        assertEquals(AuthenticationStatus.AUTHENTICATED, tokenManager.authenticationStatus.value)
    }
}
