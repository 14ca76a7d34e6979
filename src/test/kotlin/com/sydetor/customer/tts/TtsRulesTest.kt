package com.sydetor.customer.tts

import android.os.Looper
import android.speech.tts.TextToSpeech
import androidx.test.core.app.ApplicationProvider
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowTextToSpeech
import tts.NotificationType
import tts.SpeechPriority
import tts.TtsManager
import tts.TtsSettings

/** The rules every voice line (order status, negotiation, payments) goes through before it is spoken. */
@RunWith(RobolectricTestRunner::class)
class TtsRulesTest {
    private val tts: TtsManager = TTSManagerImpl(ApplicationProvider.getApplicationContext())
    private val engine: TextToSpeech = ShadowTextToSpeech.getLastTextToSpeechInstance()

    init {
        shadowOf(engine).onInitListener.onInit(TextToSpeech.SUCCESS)
    }

    @Test
    fun waitingLinesAreSpokenByPriority() = runBlocking {
        tts.speak("第一条", SpeechPriority.NORMAL)
        // The engine reports the line done only when the main looper runs, so it is still playing here.
        awaitSpoken(1, runMainLooper = false)
        // While the first line plays, a low and an urgent line wait; the urgent one goes first.
        tts.speak("低优先级", SpeechPriority.LOW)
        tts.speak("紧急", SpeechPriority.URGENT)
        awaitSpoken(3)
        assertEquals(listOf("第一条", "紧急", "低优先级"), spoken())
    }

    @Test
    fun aFullQueueDropsALowLineNotTheUrgentOne() = runBlocking {
        tts.speak("第一条", SpeechPriority.NORMAL)
        awaitSpoken(1, runMainLooper = false)
        // While the first line plays, an urgent line and 50 low ones wait; the queue holds 50.
        tts.speak("紧急", SpeechPriority.URGENT)
        repeat(50) { tts.speak("低优先级$it", SpeechPriority.LOW) }
        awaitSpoken(2)
        assertEquals("紧急", spoken()[1])
    }

    @Test
    fun switchedOffScenarioOrQuietHoursSilenceTheLine() = runBlocking {
        tts.updateSettings(TtsSettings(ttsEnabled = false))
        tts.speak("关闭时", SpeechPriority.HIGH)

        // NORMAL lines are order-status updates; that scenario is switched off, negotiation (HIGH) is not.
        tts.updateSettings(TtsSettings(enabledScenarios = NotificationType.values().toSet() - NotificationType.ORDER_STATUS_UPDATE))
        tts.speak("订单状态", SpeechPriority.NORMAL)
        tts.speak("议价", SpeechPriority.HIGH)
        awaitSpoken(1)

        // Quiet hours around now (they may wrap past midnight) hold every line back.
        val format = SimpleDateFormat("HH:mm", Locale.getDefault())
        val now = System.currentTimeMillis()
        tts.updateSettings(TtsSettings(quietHoursEnabled = true,
            quietHoursStart = format.format(Date(now - 3_600_000)), quietHoursEnd = format.format(Date(now + 3_600_000))))
        tts.speak("免打扰", SpeechPriority.URGENT)
        idle()
        assertEquals(listOf("议价"), spoken())
    }

    private fun spoken(): List<String> = shadowOf(engine).spokenTextList

    private fun idle() {
        repeat(20) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(10) }
    }

    private fun awaitSpoken(count: Int, runMainLooper: Boolean = true) {
        val deadline = System.currentTimeMillis() + 10_000
        while (spoken().size < count) {
            assertTrue("spoken so far: ${spoken()}", System.currentTimeMillis() < deadline)
            if (runMainLooper) shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }
}
