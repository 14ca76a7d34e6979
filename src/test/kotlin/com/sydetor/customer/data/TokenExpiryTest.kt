/*
 * Checks how the token manager from appGraph treats a saved access token by its exp claim. login
 * gets real tokens from the server behind standIn. withExp rewrites only the payload's exp, so
 * that same token looks expired, and expOf reads exp back to judge a renewed token. Each test
 * saves tokens through tokenManager and then calls getValidToken, and compares the answer with the
 * authToken flow and authenticationStatus. The third test clears stored tokens first, so that no
 * refresh token left in storage can renew the expired one.
 */
package com.sydetor.customer.data

import android.util.Base64
import app.data.AuthenticationStatus
import com.sydetor.customer.StandInRule
import com.sydetor.customer.appGraph
import com.sydetor.customer.data.model.OneClickLoginRequest
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * Whether a stored session is still good is read from the JWT's `exp`; an expired token is
 * refreshed at the stand-in server with the saved refresh token, or the session ends.
 */
@RunWith(RobolectricTestRunner::class)
class TokenExpiryTest {
    /**
     * Runs the server that the login and refresh calls reach; as a rule it is up before each test
     * body.
     */
    @get:Rule
    val standIn = StandInRule()

    private val graph = appGraph
    /**
     * Taken once per test instance; all three tests go through this manager.
     */
    private val tokenManager = graph.tokenManagerProvider.get()

    /** Logs a new number in at the stand-in server; returns its access and refresh tokens. */
    private fun login(phone: String): Pair<String, String> = runBlocking {
        // A one-click login by phone number; the non-null assertions below fail the test at once
        // if the body, its data or the token details are missing.
        val response = graph.provideAuthApiServiceProvider.get().oneClickLogin(OneClickLoginRequest(phone))
        val tokens = response.body()!!.data!!.tokenDetails!!
        tokens.accessToken!! to tokens.refreshToken!!
    }

    /** The same token with its `exp` moved to [expSeconds] (the signature is not checked on the device). */
    private fun withExp(token: String, expSeconds: Long): String {
        // A JWT has three dot-separated Base64url segments; destructuring throws if fewer than
        // three come back from split.
        val (header, payload, signature) = token.split(".")
        // Only the payload is decoded and its exp replaced; header and signature are kept as they
        // were, so the token no longer matches its signature.
        val claims = JSONObject(String(Base64.decode(payload, Base64.URL_SAFE))).put("exp", expSeconds)
        // Re-encoded without padding or line wrapping, the form JWT segments use; without NO_WRAP,
        // encodeToString would end the segment with a newline.
        val flags = Base64.URL_SAFE or Base64.NO_PADDING or Base64.NO_WRAP
        return listOf(header, Base64.encodeToString(claims.toString().toByteArray(), flags), signature).joinToString(".")
    }

    /**
     * Reads exp, in seconds, from the payload segment.
     */
    private fun expOf(token: String): Long =
        JSONObject(String(Base64.decode(token.split(".")[1], Base64.URL_SAFE))).getLong("exp")

    @Test
    fun unexpiredTokenIsUsedAsItIs() = runBlocking {
        val (access, _) = login("13800000001")
        tokenManager.saveToken(access)

        // A freshly issued, unexpired token comes back unchanged, and its claims carry the phone
        // number the login used.
        assertEquals(access, tokenManager.getValidToken())
        assertTrue(tokenManager.isTokenValid())
        assertEquals(AuthenticationStatus.AUTHENTICATED, tokenManager.authenticationStatus.value)
        assertEquals("13800000001", tokenManager.getUserInfoFromToken()?.phoneNumber)
    }

    @Test
    fun expiredTokenIsRefreshedWithTheSavedRefreshToken() = runBlocking {
        val (access, refresh) = login("13800000002")
        // exp is set 60 seconds in the past: with the clock at 1,000,000 s it becomes 999,940, so
        // the token counts as expired.
        val expired = withExp(access, System.currentTimeMillis() / 1000 - 60)
        tokenManager.saveToken(expired)
        tokenManager.saveRefreshToken(refresh)

        // With a refresh token saved, this call is expected to reach the server and return a new
        // access token.
        val renewed = tokenManager.getValidToken()

        assertNotNull(renewed)
        assertNotEquals(expired, renewed)
        // exp is in seconds, so it is scaled to milliseconds before it is compared with the clock.
        assertTrue(expOf(renewed!!) * 1000 > System.currentTimeMillis())
        // The renewed token is also the one now stored and emitted by authToken.
        assertEquals(renewed, tokenManager.authToken.first())
        assertEquals(AuthenticationStatus.AUTHENTICATED, tokenManager.authenticationStatus.value)
    }

    @Test
    fun expiredTokenWithoutRefreshTokenEndsTheSession() = runBlocking {
        val (access, _) = login("13800000003")
        // Removes whatever earlier tests saved, so no refresh token remains.
        tokenManager.clearTokens()
        tokenManager.saveToken(withExp(access, System.currentTimeMillis() / 1000 - 60))

        // With no refresh token, the expired token yields null, the stored token is dropped and
        // the status falls to unauthenticated.
        assertNull(tokenManager.getValidToken())
        assertNull(tokenManager.authToken.first())
        assertEquals(AuthenticationStatus.UNAUTHENTICATED, tokenManager.authenticationStatus.value)
    }
}
