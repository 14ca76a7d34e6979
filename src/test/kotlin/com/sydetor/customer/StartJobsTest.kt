package com.sydetor.customer

import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performSemanticsAction
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import com.sydetor.customer.data.local.TokenManager
import com.sydetor.customer.domain.preferences.UserPreferences
import java.security.Permission
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The privacy consent gate and the splash restoring the session, through MainActivity. */
@RunWith(RobolectricTestRunner::class)
class StartJobsTest {
    /**
     * The lower order makes this rule the outer one, so the server and its system properties are
     * set before the compose rule and the activity start, and it stops only after they finish.
     */
    @get:Rule(order = 0)
    val standIn = StandInRule()

    @get:Rule(order = 1)
    val compose = createEmptyComposeRule()

    private val context get() = ApplicationProvider.getApplicationContext<android.app.Application>()

    /**
     * Runs before each test, so each test starts with no consent given and no stored session.
     */
    @Before
    fun freshInstall() = runBlocking {
        UserPreferences(context).clearAll()
        TokenManager(context).clearTokens()
    }

    @Test
    fun acceptingConsentLeadsThroughSplashToLogin() {
        ActivityScenario.launch(MainActivity::class.java).use {
            compose.waitForText { it == "同意并继续" }
            // Opening the policy and finding its title checks the link before consent is given.
            compose.onNodeWithText("查看《隐私政策》").performClick()
            compose.onNodeWithText("隐私政策").assertExists()
            compose.onNodeWithText("同意并继续").performClick()
            compose.waitForText { it == "欢迎登录" }
            assertTrue(runBlocking { UserPreferences(context).isPrivacyPolicyAccepted().first() })
        }
    }

    @Test
    fun decliningConsentEndsTheApp() {
        val exits = ExitTrap()
        ActivityScenario.launch(MainActivity::class.java).use { scenario ->
            compose.waitForText { it == "不同意并退出" }
            // The click action runs directly (not through a pointer-input coroutine), so the trapped exit
            // comes back here rather than to the composition's exception handler.
            exits.trapping { compose.onNodeWithText("不同意并退出").performSemanticsAction(SemanticsActions.OnClick) }
            // 0 is the status the app passed to System.exit, kept by checkExit before it threw.
            assertEquals(0, exits.status)
            scenario.onActivity { assertTrue(it.isFinishing) }
            assertTrue(!runBlocking { UserPreferences(context).isPrivacyPolicyAccepted().first() })
        }
    }

    @Test
    fun storedSessionOpensHome() {
        compose.launchLoggedIn(standIn, "13800000001").use {
            compose.waitForText { it == "首页" }
        }
    }

    @Test
    fun expiredSessionLeadsToLogin() {
        runBlocking {
            UserPreferences(context).acceptPrivacyPolicy()
            // An expiry one second in the past marks the stored token as expired, so the splash
            // must lead to login even though the user is registered on the server.
            TokenManager(context).saveToken(standIn.registeredUserToken("13800000002"), expiresAt = System.currentTimeMillis() - 1_000)
        }
        ActivityScenario.launch(MainActivity::class.java).use {
            compose.waitForText { it == "欢迎登录" }
        }
    }

    /** Stands in for the process end: System.exit throws instead, and its status is kept. */
    private class ExitTrap : SecurityManager() {
        var status: Int? = null

        override fun checkExit(status: Int) {
            this.status = status
            // Throwing here stops System.exit from ending the JVM; trapping catches it.
            throw SecurityException("exit $status")
        }

        /**
         * All other permission checks pass, so installing this manager blocks only exit.
         */
        override fun checkPermission(perm: Permission) = Unit
        override fun checkPermission(perm: Permission, context: Any?) = Unit

        fun trapping(block: () -> Unit) {
            val previous = System.getSecurityManager()
            System.setSecurityManager(this)
            try {
                block()
            } catch (e: SecurityException) {
                // the app ended here
            } finally {
                // Restoring in finally puts the earlier manager back even if block throws
                // something other than SecurityException.
                System.setSecurityManager(previous)
            }
        }
    }
}
