/*
 * Forwards TextToSpeech progress events to TTSManagerImpl. onDone and onError both pass the id to
 * handleUtteranceComplete, which ignores ids other than the current one, so an error moves the
 * queue on just as a finish does.
 */
package com.sydetor.customer.tts

import android.speech.tts.UtteranceProgressListener
import android.util.Log

/**
 * Utterance progress listener
 * Handles TTS event callbacks
 */
class UtteranceListener(
    private val impl: TTSManagerImpl
) : UtteranceProgressListener() {
    
    override fun onStart(utteranceId: String?) {
        Log.d("TTSManagerImpl", "TTS started: $utteranceId")
    }
    
    override fun onDone(utteranceId: String?) {
        Log.d("TTSManagerImpl", "TTS done: $utteranceId")
        impl.handleUtteranceComplete(utteranceId)
    }
    
    override fun onError(utteranceId: String?) {
        Log.e("TTSManagerImpl", "TTS error: $utteranceId")
        impl.handleUtteranceComplete(utteranceId)
    }
}
