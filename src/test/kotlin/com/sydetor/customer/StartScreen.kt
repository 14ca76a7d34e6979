package com.sydetor.customer

import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import com.sydetor.customer.domain.preferences.UserPreferences
import java.io.File
import kotlinx.coroutines.runBlocking
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/**
 * The README's start command, not a test (surefire runs it only when named: -Dtest=StartScreen).
 * Starts the stand-in server and broker, then the app (MainActivity under Robolectric, a phone
 * screen), waits until the first screen past the splash is up, writes it to
 * build/app/target/start-screen.png and prints the texts on it. With -Dstart.consented=true the
 * privacy consent counts as given earlier, so it shows the screen Splash leads to.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w393dp-h851dp-xxhdpi")
class StartScreen {
    @get:Rule(order = 0)
    val standIn = StandInRule()

    @get:Rule(order = 1)
    val compose = createEmptyComposeRule()

    @Test
    fun show() {
        if (System.getProperty("start.consented") == "true") {
            runBlocking { UserPreferences(ApplicationProvider.getApplicationContext()).acceptPrivacyPolicy() }
        }
        ActivityScenario.launch(MainActivity::class.java).use { scenario ->
            compose.waitUntil(60_000) { compose.screenTexts().let { it.isNotEmpty() && "智慧物流，优选配送" !in it } }
            compose.waitForIdle()
            val png = File("target/start-screen.png").absoluteFile
            scenario.onActivity { it.screenshot(png) }
            println("stand-in server: http://127.0.0.1:${standIn.server.httpPort()}/  mqtt port ${standIn.server.mqttPort()}")
            println("screenshot: $png")
            println("texts on screen:")
            compose.screenTexts().forEach { println("  $it") }
        }
    }
}
