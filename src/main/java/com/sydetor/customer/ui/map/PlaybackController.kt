/*
 * Steps through a list of trajectory points one at a time on a coroutine and publishes the current
 * point, the progress fraction and a playing flag as StateFlows, calling optional listeners as it
 * goes. startPlayback launches the loop in the supplied scope from currentIndex. pausePlayback
 * cancels the loop but keeps the index, stopPlayback also rewinds it, and seekTo moves the index
 * that the loop reads. currentIndex and playbackSpeed are plain fields that the loop reads on
 * every step, so a change takes effect at the next point.
 */
package com.sydetor.customer.ui.map

import com.sydetor.customer.data.model.TrajectoryPoint
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

/**
 * 轨迹回放控制器
 */
class PlaybackController(
    private val trajectoryPoints: List<TrajectoryPoint>,
    private val scope: CoroutineScope
) {
    /**
     * Set true when a loop starts and checked by the loop on every step; pause, stop and reaching
     * the end set it false.
     */
    private val _isPlaying = MutableStateFlow(false)
    val isPlaying: StateFlow<Boolean> = _isPlaying.asStateFlow()
    
    /**
     * During the loop this is index / size, so it stays below 1 until the end sets it to 1; seekTo
     * stores its argument as given.
     */
    private val _playbackProgress = MutableStateFlow(0f)
    val playbackProgress: StateFlow<Float> = _playbackProgress.asStateFlow()
    
    private val _currentPosition = MutableStateFlow<TrajectoryPoint?>(null)
    val currentPosition: StateFlow<TrajectoryPoint?> = _currentPosition.asStateFlow()
    
    /**
     * startPlayback returns early while this job is active, so only one loop runs at a time.
     */
    private var playbackJob: Job? = null
    private var playbackSpeed = 1.0f
    /**
     * Index of the next point to show; pause keeps it, stop resets it to 0 and seekTo moves it.
     */
    private var currentIndex = 0
    private var onPositionUpdate: ((TrajectoryPoint) -> Unit)? = null
    private var onPlaybackComplete: (() -> Unit)? = null
    
    fun startPlayback() {
        if (trajectoryPoints.isEmpty()) return
        if (playbackJob?.isActive == true) return
        
        _isPlaying.value = true
        playbackJob = scope.launch {
            // A cancel from pausePlayback normally lands inside delay, before currentIndex++, so
            // the next start shows the same point again.
            while (currentIndex < trajectoryPoints.size && _isPlaying.value) {
                val point = trajectoryPoints[currentIndex]
                _currentPosition.value = point
                onPositionUpdate?.invoke(point)
                
                // 更新进度
                _playbackProgress.value = currentIndex.toFloat() / trajectoryPoints.size
                
                // 根据播放速度调整延迟
                val delay = (100 / playbackSpeed).toLong()
                // The step is 100 ms divided by the speed: speed 2 gives 50 ms, and the lower
                // bound 0.1 gives 1000 ms.
                delay(delay)
                
                currentIndex++
            }
            
            if (currentIndex >= trajectoryPoints.size) {
                _isPlaying.value = false
                _playbackProgress.value = 1f
                onPlaybackComplete?.invoke()
            }
        }
    }
    
    fun pausePlayback() {
        _isPlaying.value = false
        playbackJob?.cancel()
        playbackJob = null
    }
    
    fun stopPlayback() {
        pausePlayback()
        currentIndex = 0
        _playbackProgress.value = 0f
        _currentPosition.value = null
    }
    
    // 仅在处于播放状态但任务不再运行时重新启动
    fun resumePlayback() {
        if (_isPlaying.value) {
            if (playbackJob?.isActive == true) return
            startPlayback()
        }
    }
    
    fun setPlaybackSpeed(speed: Float) {
        // The 0.1–10 range keeps each step between 10 ms and 1000 ms; the loop reads it on every
        // step.
        playbackSpeed = speed.coerceIn(0.1f, 10f)
    }
    
    fun seekTo(progress: Float) {
        // With 10 points, progress 0.55 gives index 5, and progress 1 gives 10, which is clamped
        // to 9; an empty list gives 0 and no point is shown.
        val targetIndex = (trajectoryPoints.size * progress).toInt()
            .coerceIn(0, maxOf(trajectoryPoints.size - 1, 0))
        // A loop that is running increments this index after its current delay, so it carries on
        // from the point after the one sought.
        currentIndex = targetIndex
        _playbackProgress.value = progress
        
        if (trajectoryPoints.isNotEmpty() && targetIndex < trajectoryPoints.size) {
            val point = trajectoryPoints[targetIndex]
            _currentPosition.value = point
            onPositionUpdate?.invoke(point)
        }
    }
    
    fun setOnPositionUpdate(listener: (TrajectoryPoint) -> Unit) {
        onPositionUpdate = listener
    }
    
    fun setOnPlaybackComplete(listener: () -> Unit) {
        onPlaybackComplete = listener
    }
    
    fun release() {
        pausePlayback()
        onPositionUpdate = null
        onPlaybackComplete = null
    }
}
