/*
 * Speaks queued text one item at a time through Android's system TextToSpeech engine. speak and
 * speakWithCallback filter each request against the current settings, and enqueueItem stores it in
 * a priority queue; processNextItem polls one item under a lock, marks isProcessing, and sends it
 * over a channel to a single IO coroutine that takes audio focus and starts the utterance. The
 * engine reports the finish through UtteranceListener into handleUtteranceComplete, which clears
 * the in-flight state, runs the item's callback and launches the next poll, so only one utterance
 * is active at a time. Audio focus changes and the pause, resume and stop calls change the same
 * isPaused, isProcessing and current-item fields that the processor reads.
 */
package com.sydetor.customer.tts

import android.content.Context
import android.media.AudioAttributes
import android.media.AudioFocusRequest
import android.media.AudioManager
import android.os.Build
import android.os.Bundle
import android.speech.tts.TextToSpeech
import android.util.Log

import dagger.hilt.android.qualifiers.ApplicationContext

import queue.QueueComparator

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import java.util.concurrent.PriorityBlockingQueue

import javax.inject.Singleton

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

import audio.AudioFocusCompat

import tts.NotificationType
import speech.QueueItem
import tts.SpeechPriority
import tts.TtsManager
import tts.TtsSettings

/**
 * TTS manager implementation
 * 
 * - Uses Android system TextToSpeech
 * - Priority queue for speech items
 * - Coroutine channel for sequential processing
 * - Audio focus management
 * - Scenario-based filtering
 */
@Singleton
class TTSManagerImpl(
    @ApplicationContext private val context: Context
) : TtsManager {
    
    /**
     * QUEUE_CAPACITY is the initial size of the PriorityBlockingQueue, which does not bound it;
     * enqueueItem enforces the limit itself, and UTTERANCE_PREFIX starts every utterance id.
     */
    companion object {
        private const val TAG = "TTSManagerImpl"
        private const val UTTERANCE_PREFIX = "jpyx_customer_tts_"
        private const val QUEUE_CAPACITY = 50
    }
    
    // Settings
    private val _settings = MutableStateFlow(TtsSettings())
    /**
     * Internal code reads _settings.value at the moment of each call, so a change affects the next
     * speak check and the volume of the next utterance.
     */
    val settings: StateFlow<TtsSettings> = _settings.asStateFlow()
    
    // Priority queue for speech items
    private val ttsQueue = PriorityBlockingQueue<QueueItem>(
        QUEUE_CAPACITY,
        QueueComparator(3)
    )
    
    // Coroutine channel for sequential processing
    private val processingChannel = Channel<QueueItem>(Channel.UNLIMITED)
    
    // Coroutine scope for processing
    private val scope = CoroutineScope(Dispatchers.IO + SupervisorJob())
    
    // System TTS engine
    private var systemTTS: TextToSpeech? = null
    /**
     * Set only by the engine's init callback on success; until then processItem drops whatever
     * item reaches it.
     */
    private var isSystemTTSInitialized = false
    
    // Audio focus
    private val audioManager = context.getSystemService(Context.AUDIO_SERVICE) as AudioManager
    private var audioFocusRequest: AudioFocusRequest? = null
    /**
     * Tracks whether focus is held, so requestAudioFocus does not request it twice and
     * releaseAudioFocus does nothing when focus is not held.
     */
    private var hasAudioFocus = false
    /**
     * Used both to request and to abandon focus below Android O, where the same listener instance
     * identifies the request being abandoned.
     */
    private val audioFocusChangeListener = AudioManager.OnAudioFocusChangeListener { focusChange ->
        handleAudioFocusChange(focusChange)
    }
    
    // State
    @Volatile
    private var isProcessing = false
    private var isPaused = false
    private var currentItem: QueueItem? = null
    /**
     * handleUtteranceComplete acts only when a callback's id equals this value, so a late callback
     * for an utterance that was stopped or put back on the queue is ignored.
     */
    private var currentUtteranceId: String? = null
    
    /**
     * Engine creation is asynchronous, but the processor starts at once, so items that arrive
     * before the init callback succeeds are dropped, not held.
     */
    init {
        initializeSystemTTS()
        startQueueProcessor()
    }
    
    /**
     * Initialize system TextToSpeech engine
     */
    private fun initializeSystemTTS() {
        Log.d(TAG, "Initializing system TTS")
        
        // The callback runs later on another thread after the engine finishes binding; a status
        // other than SUCCESS leaves the engine unusable for the life of this instance.
        systemTTS = TextToSpeech(context) { status ->
            if (status == TextToSpeech.SUCCESS) {
                // Set language to Chinese
                val result = systemTTS?.setLanguage(Locale.CHINESE)
                
                // For example, a device without Chinese voice data returns LANG_MISSING_DATA, and
                // the engine then uses the device's default locale instead.
                if (result == TextToSpeech.LANG_MISSING_DATA || 
                    result == TextToSpeech.LANG_NOT_SUPPORTED) {
                    Log.w(TAG, "Chinese not supported, using default language")
                    systemTTS?.setLanguage(Locale.getDefault())
                }
                
                // Set utterance progress listener
                systemTTS?.setOnUtteranceProgressListener(
                    UtteranceListener(this)
                )
                
                // Apply settings
                val settings = _settings.value
                systemTTS?.setSpeechRate(settings.speechRate)
                systemTTS?.setPitch(settings.pitch)
                
                // Set last, so a processItem that sees the flag also finds the listener attached
                // and the settings applied.
                isSystemTTSInitialized = true
                Log.d(TAG, "System TTS initialized successfully")
            } else {
                Log.e(TAG, "Failed to initialize system TTS")
            }
        }
    }
    
    /**
     * Update settings
     */
    override fun updateSettings(settings: TtsSettings) {
        Log.d(TAG, "Updating TTS settings: $settings")
        // Rate and pitch go to the engine here, while volume is read for each utterance; if the
        // engine is not ready yet, its init callback reads this new value.
        _settings.value = settings
        
        // Update system TTS settings
        systemTTS?.setSpeechRate(settings.speechRate)
        systemTTS?.setPitch(settings.pitch)
    }
    
    /**
     * Queue text for speaking with a completion callback
     */
    suspend fun speakWithCallback(text: String, onComplete: () -> Unit) {
        // When disabled, the callback runs at once so the caller does not wait. This path skips
        // the quiet-hours and scenario checks and always uses NORMAL priority; onComplete runs
        // only from handleUtteranceComplete, so an item dropped in processItem or cleared from the
        // queue never calls it.
        if (!isEnabled()) {
            onComplete()
            return
        }
        
        // Add to queue with normal priority
        val item = QueueItem(
            text = text,
            priority = SpeechPriority.NORMAL,
            scenario = NotificationType.SYSTEM_NOTIFICATION,
            onComplete = onComplete
        )
        
        enqueueItem(item)
    }
    
    /**
     * Queue text for speaking
     */
    override suspend fun speak(text: String, priority: SpeechPriority) {
        // The checks run in order: enabled, then quiet hours, then scenario; the first that fails
        // drops the text and logs a message.
        if (!isEnabled()) {
            Log.d(TAG, "TTS is disabled, skipping: $text")
            return
        }
        
        // Check quiet hours
        if (isInQuietHours()) {
            Log.d(TAG, "In quiet hours, skipping: $text")
            return
        }
        
        // Map priority to scenario
        val scenario = getScenarioFromPriority(priority)
        
        // Check if scenario is enabled
        if (!isScenarioEnabled(scenario)) {
            Log.d(TAG, "Scenario $scenario is disabled, skipping: $text")
            return
        }
        
        // Add to queue
        val item = QueueItem(
            text = text,
            priority = priority,
            scenario = scenario
        )
        
        enqueueItem(item)
    }
    
    /**
     * Check if TTS is enabled
     */
    override fun isEnabled(): Boolean = _settings.value.enabled
    
    /**
     * Map speech priority to notification scenario
     */
    private fun getScenarioFromPriority(priority: SpeechPriority): NotificationType {
        // For example, HIGH maps to NEGOTIATION, so HIGH speech is dropped unless NEGOTIATION is
        // in enabledScenarios.
        return when (priority) {
            SpeechPriority.URGENT -> NotificationType.EXCEPTION
            SpeechPriority.HIGH -> NotificationType.NEGOTIATION
            SpeechPriority.NORMAL -> NotificationType.ORDER_STATUS_UPDATE
            SpeechPriority.LOW -> NotificationType.SYSTEM_NOTIFICATION
        }
    }
    
    /**
     * Check if scenario is enabled
     */
    override fun isScenarioEnabled(scenario: NotificationType): Boolean {
        return _settings.value.enabledScenarios.contains(scenario)
    }
    
    /**
     * Add item to queue
     */
    private suspend fun enqueueItem(item: QueueItem) {
        // Check queue capacity
        if (ttsQueue.size >= QUEUE_CAPACITY) {
            // Removes the item ordered last by QueueComparator. After the offer below, the queue
            // holds at most QUEUE_CAPACITY items.
            ttsQueue.maxWithOrNull(ttsQueue.comparator())?.let { ttsQueue.remove(it) } // Remove lowest priority
            Log.w(TAG, "TTS queue full, removed lowest priority item")
        }
        
        // Offering to a PriorityBlockingQueue never fails, because the queue grows past its
        // initial capacity.
        ttsQueue.offer(item)
        Log.d(TAG, "Enqueued TTS item: ${item.text} (priority: ${item.priority})")
        
        // Trigger processing if not already processing
        if (!isProcessing) {
            // This unlocked check only avoids needless calls; processNextItem checks the flag
            // again under the lock.
            processNextItem()
        }
    }
    
    /**
     * Process next item in queue
     */
    private suspend fun processNextItem() {
        // Checking the flags, polling and setting isProcessing inside one lock on this means
        // concurrent callers hand at most one item to the channel; the returns leave
        // processNextItem without polling.
        val item = synchronized(this) {
            if (isPaused || isProcessing) {
                return
            }
            
            val next = ttsQueue.poll() ?: return
            
            isProcessing = true
            next
        }
        // The channel is unlimited, so send does not suspend while the channel is open.
        processingChannel.send(item)
    }
    
    /**
     * Start queue processor
     */
    private fun startQueueProcessor() {
        // The only consumer of the channel, so utterances start in the order they were sent. The
        // catch keeps the loop alive after an error; after scope.cancel, receive throws a
        // CancellationException, which is logged, and isActive then ends the loop.
        scope.launch {
            while (isActive) {
                try {
                    val item = processingChannel.receive()
                    
                    // An item already handed over when pause began is returned to ttsQueue here.
                    if (isPaused) {
                        ttsQueue.offer(item)
                        // Clearing the flag lets resumeSpeaking start this item again.
                        isProcessing = false
                        continue
                    }
                    
                    processItem(item)
                } catch (e: Exception) {
                    Log.e(TAG, "Error processing TTS queue", e)
                }
            }
        }
    }
    
    /**
     * Process individual speech item
     */
    private suspend fun processItem(item: QueueItem) {
        // The next queued item starts only on a later enqueue, completion or resume, because this
        // path launches no further poll.
        if (!isSystemTTSInitialized) {
            Log.w(TAG, "TTS not initialized, skipping: ${item.text}")
            isProcessing = false
            return
        }
        
        // Request audio focus
        if (!requestAudioFocus()) {
            Log.w(TAG, "Failed to get audio focus, skipping: ${item.text}")
            isProcessing = false
            return
        }
        
        // Generate utterance ID
        val utteranceId = "${UTTERANCE_PREFIX}${System.currentTimeMillis()}"
        // Set before speak so a completion callback that arrives quickly still matches the current
        // id.
        currentUtteranceId = utteranceId
        currentItem = item
        
        // Configure TTS parameters
        val params = Bundle().apply {
            putString(TextToSpeech.Engine.KEY_PARAM_UTTERANCE_ID, utteranceId)
            putFloat(TextToSpeech.Engine.KEY_PARAM_VOLUME, _settings.value.volume)
        }
        
        Log.d(TAG, "Speaking: ${item.text}")
        
        // QUEUE_FLUSH drops anything the engine still holds, because this class keeps the order in
        // its own queue. If the engine was released, the result is null and the failure path below
        // runs.
        val result = systemTTS?.speak(
            item.text,
            TextToSpeech.QUEUE_FLUSH,
            params,
            utteranceId
        )
        
        if (result != TextToSpeech.SUCCESS) {
            Log.e(TAG, "Failed to speak: ${item.text}")
            // Reusing the completion path resets the state, releases focus, runs the callback and
            // moves on to the next item.
            handleUtteranceComplete(utteranceId)
        }
    }
    
    /**
     * Handle utterance completion
     */
    internal fun handleUtteranceComplete(utteranceId: String?) {
        if (utteranceId == currentUtteranceId) {
            currentUtteranceId = null
            val finished = currentItem
            currentItem = null
            // All the flags are cleared before the callback and the next poll, so processNextItem
            // can start another item.
            isProcessing = false
            
            // Release audio focus
            if (!isPaused) {
                // While paused, focus is left as it is; pauseSpeaking has already released it.
                releaseAudioFocus()
            }
            
            finished?.onComplete?.invoke()
            
            // Process next item
            scope.launch {
                processNextItem()
            }
        }
    }
    
    /**
     * Request audio focus
     */
    private fun requestAudioFocus(): Boolean {
        // Focus is released after each utterance unless paused, so each item usually makes a new
        // request.
        if (hasAudioFocus) {
            return true
        }
        
        val result: Int
        
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val audioAttributes = AudioAttributes.Builder()
                .setUsage(AudioAttributes.USAGE_MEDIA)
                .setContentType(AudioAttributes.CONTENT_TYPE_SPEECH)
                .build()
            
            // The request is stored so that releaseAudioFocus can abandon the same request object
            // later.
            audioFocusRequest = AudioFocusCompat.configureBuilder(
                AudioFocusCompat.createBuilder()
                    .setAudioAttributes(audioAttributes)
            )
                .setOnAudioFocusChangeListener { focusChange -> handleAudioFocusChange(focusChange) }
                .build()
            
            result = audioManager.requestAudioFocus(audioFocusRequest!!)
        } else {
            result = audioManager.requestAudioFocus(
                audioFocusChangeListener,
                AudioManager.STREAM_MUSIC,
                AudioManager.AUDIOFOCUS_GAIN_TRANSIENT_MAY_DUCK
            )
        }
        
        // Any result other than GRANTED, such as a delayed grant, counts as no focus, and
        // processItem drops the item.
        hasAudioFocus = result == AudioManager.AUDIOFOCUS_REQUEST_GRANTED
        return hasAudioFocus
    }
    
    /**
     * Release audio focus
     */
    private fun releaseAudioFocus() {
        if (!hasAudioFocus) {
            return
        }
        
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            audioFocusRequest?.let { request ->
                AudioFocusCompat.abandonAudioFocusRequest(audioManager, request)
            }
        } else {
            audioManager.abandonAudioFocus(audioFocusChangeListener)
        }
        
        hasAudioFocus = false
    }
    
    /**
     * Handle audio focus change
     */
    private fun handleAudioFocusChange(focusChange: Int) {
        // GAIN resumes the queue, LOSS stops the utterance and clears the queue, a transient loss
        // pauses and puts the current item back, and a duckable loss leaves the speech playing.
        when (focusChange) {
            AudioManager.AUDIOFOCUS_GAIN -> {
                Log.d(TAG, "Audio focus gained")
                resumeSpeaking()
            }
            AudioManager.AUDIOFOCUS_LOSS -> {
                Log.d(TAG, "Audio focus lost")
                stopSpeaking()
            }
            AudioManager.AUDIOFOCUS_LOSS_TRANSIENT -> {
                Log.d(TAG, "Audio focus lost transient")
                isPaused = true
                // The stopped utterance reports no completion, so its item goes back to the queue
                // and resume starts it again.
                currentUtteranceId = null
                currentItem?.let { ttsQueue.offer(it) }
                currentItem = null
                isProcessing = false
                systemTTS?.stop()
            }
            AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK -> {
                Log.d(TAG, "Audio focus lost transient can duck")
            }
        }
    }
    
    /**
     * Check if in quiet hours
     */
    private fun isInQuietHours(): Boolean {
        val settings = _settings.value
        if (!settings.quietHoursEnabled) {
            return false
        }
        
        // The current time is formatted to HH:mm and parsed again in isTimeInRange, so it shares
        // the same date as the parsed start and end.
        val calendar = Calendar.getInstance()
        val currentTime = SimpleDateFormat("HH:mm", Locale.getDefault()).format(calendar.time)
        
        return isTimeInRange(currentTime, settings.quietHoursStart, settings.quietHoursEnd)
    }
    
    /**
     * Check if time is in range
     */
    private fun isTimeInRange(time: String, start: String, end: String): Boolean {
        try {
            val format = SimpleDateFormat("HH:mm", Locale.getDefault())
            // A value that cannot be parsed gives false, so malformed quiet-hours settings never
            // block speech.
            val current = format.parse(time)?.time ?: return false
            val startTime = format.parse(start)?.time ?: return false
            val endTime = format.parse(end)?.time ?: return false
            
            // Both ends are inclusive. With start 22:00 and end 07:00, the start is later, so the
            // range wraps past midnight: 23:30 and 06:00 fall inside it and 12:00 does not. With
            // start equal to end, only that one minute counts.
            return if (startTime <= endTime) {
                current in startTime..endTime
            } else {
                current >= startTime || current <= endTime
            }
        } catch (e: Exception) {
            Log.e(TAG, "Error parsing time", e)
            return false
        }
    }
    
    /**
     * Pause speaking
     */
    fun pauseSpeaking() {
        Log.d(TAG, "Pausing TTS")
        // While set, processNextItem starts nothing and the processor returns items it receives to
        // the queue.
        isPaused = true
        // Unlike a transient focus loss, this leaves currentItem, currentUtteranceId and
        // isProcessing unchanged and does not put the item back on the queue.
        systemTTS?.stop()
        releaseAudioFocus()
    }
    
    /**
     * Resume speaking
     */
    fun resumeSpeaking() {
        Log.d(TAG, "Resuming TTS")
        isPaused = false
        // processNextItem still starts nothing while isProcessing remains true.
        if (ttsQueue.isNotEmpty()) {
            scope.launch {
                processNextItem()
            }
        }
    }
    
    /**
     * Stop speaking
     */
    fun stopSpeaking() {
        Log.d(TAG, "Stopping TTS")
        // Clearing the id makes handleUtteranceComplete ignore any late callback for the stopped
        // utterance.
        currentUtteranceId = null
        systemTTS?.stop()
        // Queued items are dropped without running their onComplete callbacks.
        ttsQueue.clear()
        isProcessing = false
        releaseAudioFocus()
    }
    
    /**
     * Clear queue
     */
    fun clearQueue() {
        Log.d(TAG, "Clearing TTS queue")
        // Only the waiting items are removed; the utterance in progress continues, and its
        // completion finds nothing to poll.
        ttsQueue.clear()
    }
    
    /**
     * Release resources
     */
    fun release() {
        Log.d(TAG, "Releasing TTS resources")
        // The scope is cancelled first so no processor or launched poll runs on the shut-down
        // engine; initializeSystemTTS runs only from init, so the instance cannot speak again.
        scope.cancel()
        systemTTS?.shutdown()
        systemTTS = null
        releaseAudioFocus()
    }
}
