package com.sydetor.customer.data

import app.data.AuthenticationStatus
import com.sydetor.customer.StandInRule
import com.sydetor.customer.appGraph
import com.sydetor.customer.service.MqttConnectionState
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * Login and register rules in AuthRepositoryImpl against the stand-in server: register sends phone, code and
 * password each in its own field; a login counts as done only on the server's success code, and
 * then the session (access and refresh token) is stored; logout closes the MQTT connection the login opened.
 */
@RunWith(RobolectricTestRunner::class)
class AuthRulesTest {
    @get:Rule
    val standIn = StandInRule()

    private val graph = appGraph
    private val authRepository by lazy { graph.authRepositoryImplProvider.get() }
    private val tokenManager = graph.tokenManagerProvider.get()

    /** The code the stand-in server last sent to the phone (its operator interface). */
    private fun lastCode(phone: String): String =
        standIn.get("operator/codes/$phone").getJSONObject("data").getString("code")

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

    @Test
    fun logoutClosesTheMqttConnectionTheLoginOpened() = runBlocking {
        val phone = "13900000003"
        standIn.registeredUserToken(phone)
        val mqtt = graph.provideHiveMqttCustomerServiceProvider.get()
        authRepository.loginWithPassword(phone, "secret123").getOrThrow()
        withTimeout(30_000) { mqtt.connectionState.first { it == MqttConnectionState.CONNECTED } }

        assertTrue(authRepository.logout().isSuccess)
        assertEquals(MqttConnectionState.DISCONNECTED, mqtt.connectionState.value)
    }
}
