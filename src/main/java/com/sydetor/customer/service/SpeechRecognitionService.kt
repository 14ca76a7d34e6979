/*
 * Builds and runs Android speech recognition for spoken Chinese address input, as a singleton that
 * holds only the application context. createSpeechRecognitionIntent supplies the request settings.
 * startContinuousRecognition checks isSpeechRecognitionAvailable, drives a SpeechRecognizer with
 * that intent, and turns each listener callback into a SpeechRecognitionResult emitted on a Flow.
 * processAddressRecognitionResult cleans recognized text afterwards and keeps no state.
 */
package com.sydetor.customer.service

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.speech.RecognitionListener
import android.speech.RecognizerIntent
import android.speech.SpeechRecognizer
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow

@Singleton
class SpeechRecognitionService @Inject constructor(
    @ApplicationContext private val context: Context
) {
    
    /**
     * 创建语音识别Intent
     */
    fun createSpeechRecognitionIntent(): Intent {
        // Up to five candidate transcriptions are requested in Mandarin. With partial results on,
        // the recognizer may report interim text before the final list; that text reaches
        // onPartialResults below.
        return Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH).apply {
            putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM)
            putExtra(RecognizerIntent.EXTRA_LANGUAGE, "zh-CN") // 中文识别
            putExtra(RecognizerIntent.EXTRA_PROMPT, "请说出地址信息")
            putExtra(RecognizerIntent.EXTRA_MAX_RESULTS, 5)
            putExtra("calling_package", context.packageName)
            
            // 启用部分结果回调（实时显示识别过程）
            putExtra(RecognizerIntent.EXTRA_PARTIAL_RESULTS, true)
        }
    }
    
    /**
     * 检查语音识别是否可用
     */
    fun isSpeechRecognitionAvailable(): Boolean {
        return try {
            val isAvailable = SpeechRecognizer.isRecognitionAvailable(context)
            val packageManager = context.packageManager
            val activities = packageManager.queryIntentActivities(
                Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH),
                0
            )
            // Either check alone is enough: an installed recognition service or any activity that
            // resolves ACTION_RECOGNIZE_SPEECH makes this true.
            isAvailable || activities.isNotEmpty()
        } catch (e: Exception) {
            true // 出错时视为可用
        }
    }
    
    /**
     * 处理地址语音识别结果
     * 优化地址格式
     */
    fun processAddressRecognitionResult(text: String): String {
        // Only two of these replacements change the text: every "小区" is deleted and "大夏" becomes
        // "大厦", while the rest map a string to itself. For example "阳光小区大夏3号楼" becomes "阳光大夏3号楼"
        // and then "阳光大厦3号楼", and surrounding whitespace is then trimmed.
        return text
            .replace("小区", "")
            .replace("大厦", "大厦")
            .replace("大夏", "大厦")
            .replace("号楼", "号楼")
            .replace("栋", "栋")
            .replace("单元", "单元")
            .replace("室", "室")
            .replace("县", "县")
            .replace("市", "市")
            .replace("区", "区")
            .replace("街道", "街道")
            .replace("路", "路")
            .replace("街", "街")
            .replace("巷", "巷")
            .replace("弄", "弄")
            .replace("号", "号")
            .trim()
    }
    
    /**
     * 开始持续语音识别（实时识别）
     */
    fun startContinuousRecognition(): Flow<SpeechRecognitionResult> = callbackFlow {
        // On an unsupported device the flow ends at once with an exception, so collectors see a
        // failure rather than an Error result, and no recognizer is created.
        if (!isSpeechRecognitionAvailable()) {
            close(Exception("设备不支持语音识别"))
            return@callbackFlow
        }
        
        val speechRecognizer = SpeechRecognizer.createSpeechRecognizer(context)
        
        // Every callback forwards through trySend, which never suspends the recognizer's callback;
        // if the flow buffer is full or closed, that event is dropped.
        val recognitionListener = object : RecognitionListener {
            override fun onReadyForSpeech(params: Bundle?) {
                // 开始录音
                trySend(SpeechRecognitionResult.Ready)
            }
            
            override fun onBeginningOfSpeech() {
                // 检测到语音开始
                trySend(SpeechRecognitionResult.SpeechStarted)
            }
            
            override fun onRmsChanged(rmsdB: Float) {
                // 音量变化（可用于显示录音状态）
                trySend(SpeechRecognitionResult.VolumeChanged(rmsdB))
            }
            
            override fun onBufferReceived(buffer: ByteArray?) {
                // 接收到音频缓冲
            }
            
            override fun onEndOfSpeech() {
                // 语音结束
                trySend(SpeechRecognitionResult.SpeechEnded)
            }
            
            override fun onError(error: Int) {
                // Error codes become readable messages sent as ordinary results; the flow is not
                // closed here, so collection continues until the collector cancels.
                val errorMessage = when (error) {
                    SpeechRecognizer.ERROR_AUDIO -> "音频错误"
                    SpeechRecognizer.ERROR_CLIENT -> "客户端错误"
                    SpeechRecognizer.ERROR_INSUFFICIENT_PERMISSIONS -> "权限不足"
                    SpeechRecognizer.ERROR_NETWORK -> "网络错误"
                    SpeechRecognizer.ERROR_NETWORK_TIMEOUT -> "网络超时"
                    SpeechRecognizer.ERROR_NO_MATCH -> "未识别到语音"
                    SpeechRecognizer.ERROR_RECOGNIZER_BUSY -> "识别服务忙"
                    SpeechRecognizer.ERROR_SERVER -> "服务器错误"
                    SpeechRecognizer.ERROR_SPEECH_TIMEOUT -> "语音超时"
                    else -> "未知错误"
                }
                trySend(SpeechRecognitionResult.Error(errorMessage))
            }
            
            override fun onResults(results: Bundle?) {
                // 最终识别结果
                val resultList = results?.getStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION)
                val confidenceScores = results?.getFloatArray(SpeechRecognizer.CONFIDENCE_SCORES)
                
                if (resultList != null && resultList.isNotEmpty()) {
                    val bestResult = resultList[0]
                    // Candidates and scores are parallel, and the first entry is taken as best.
                    // With results ["北京市朝阳区"] and no score array, this sends Success("北京市朝阳区", 0f,
                    // list).
                    val confidence = confidenceScores?.get(0) ?: 0f
                    trySend(SpeechRecognitionResult.Success(bestResult, confidence, resultList))
                } else {
                    trySend(SpeechRecognitionResult.Error("未能识别语音内容"))
                }
            }
            
            override fun onPartialResults(partialResults: Bundle?) {
                // 部分识别结果（实时显示）
                val resultList = partialResults?.getStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION)
                if (resultList != null && resultList.isNotEmpty()) {
                    // Only the top interim hypothesis is forwarded; a missing or empty list sends
                    // nothing.
                    trySend(SpeechRecognitionResult.Partial(resultList[0]))
                }
            }
            
            override fun onEvent(eventType: Int, params: Bundle?) {
                // 其他事件
            }
        }
        
        speechRecognizer.setRecognitionListener(recognitionListener)
        // The listener is attached before listening starts, so the earliest callbacks such as
        // onReadyForSpeech have a receiver.
        speechRecognizer.startListening(createSpeechRecognitionIntent())
        
        // Results and errors alike leave the flow open. Only cancellation of the collector or a
        // close runs this block, which destroys the recognizer.
        awaitClose {
            speechRecognizer.destroy()
        }
    }
}
