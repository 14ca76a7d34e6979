/*
 * Builds the transient, duck-allowed focus request: createBuilder, then configureBuilder, then
 * build; abandonAudioFocusRequest later releases that request.
 */
package audio

import android.media.AudioFocusRequest
import android.media.AudioManager

/**
 * 音频焦点请求（API 26+）：短暂获取，允许其他声音压低音量，与旧接口的 AUDIOFOCUS_GAIN_TRANSIENT_MAY_DUCK 相同。
 */
object AudioFocusCompat {
    fun createBuilder(): AudioFocusRequest.Builder =
        AudioFocusRequest.Builder(AudioManager.AUDIOFOCUS_GAIN_TRANSIENT_MAY_DUCK)

    /**
     * Keeps playback going at lowered volume instead of pausing.
     */
    fun configureBuilder(builder: AudioFocusRequest.Builder): AudioFocusRequest.Builder =
        builder.setWillPauseWhenDucked(false)

    fun abandonAudioFocusRequest(audioManager: AudioManager, request: AudioFocusRequest): Int =
        audioManager.abandonAudioFocusRequest(request)
}
