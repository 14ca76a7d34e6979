/*
 * Loads an order's track points from the repository and exposes them to the UI in a single
 * StateFlow of TrajectoryUiState, together with statistics computed from those points. There are
 * two loading paths: a paged load that can append pages, and a whole-order load with an optional
 * time range. After every successful load, a PlaybackController is rebuilt over the points. Its
 * isPlaying and playbackProgress flows are then mirrored into the UI state by collector jobs,
 * which are cancelled whenever the controller is replaced. The UI's playback commands are
 * forwarded to the current controller and do nothing while none exists.
 */
package com.sydetor.customer.ui.viewmodel

import android.util.Log
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.sydetor.customer.data.model.TrajectoryPoint
import com.sydetor.customer.data.model.TrajectoryStats
import com.sydetor.customer.data.repository.TrajectoryRepository
import com.sydetor.customer.ui.map.PlaybackController
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlin.math.atan2
import kotlin.math.cos
import kotlin.math.sin
import kotlin.math.sqrt
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

@HiltViewModel
class TrajectoryViewModel @Inject constructor(
    private val trajectoryRepository: TrajectoryRepository
) : ViewModel() {

    /**
     * 轨迹回放管理器
     */
    var playbackManager: PlaybackController? = null
        private set

    /**
     * Collectors for the current controller's flows. They are cancelled before a new controller is
     * built, so a discarded controller can no longer write isPlaying or playbackProgress into the
     * state.
     */
    private val playbackStateJobs = mutableListOf<Job>()

    /**
     * Every update uses copy on the current value, so fields a step does not name keep what
     * earlier loads or playback set.
     */
    private val _uiState = MutableStateFlow(TrajectoryUiState())
    val uiState: StateFlow<TrajectoryUiState> = _uiState.asStateFlow()

    /**
     * 加载轨迹（使用分页加载）
     *
     * @param loadMore 是否是加载更多（追加到现有轨迹）
     */
    fun loadTrajectoryPaged(
        orderId: String,
        page: Int = 1,
        pageSize: Int = 1000,
        loadMore: Boolean = false
    ) {
        // Each call starts its own coroutine and earlier ones are not cancelled, so overlapping
        // loads each write the state when their result arrives.
        viewModelScope.launch {
            if (!loadMore) {
                _uiState.value = _uiState.value.copy(isLoading = true, error = null)
            } else {
                _uiState.value = _uiState.value.copy(isLoadingMore = true)
            }

            try {
                trajectoryRepository.getOrderTrajectoryPaged(orderId, page, pageSize)
                    .onSuccess { (points, hasMore) ->
                        val resultPoints = if (loadMore) {
                            // Appending reads the points already in the state, so a loadMore call
                            // only extends the list once the previous page's success has been
                            // written. For example, 1000 stored points plus a page of 400 gives
                            // 1400 points, and the controller is rebuilt over all 1400.
                            _uiState.value.trajectoryPoints + points
                        } else {
                            points
                        }

                        //  初始化回放管理器（只在有数据时初始化）
                        if (resultPoints.isNotEmpty()) {
                            // An empty result does not rebuild the controller, so any existing one
                            // is left as it is.
                            createPlaybackManager(resultPoints)
                        }

                        //  计算统计信息
                        val stats = calculateStats(resultPoints)

                        // currentPage and hasMore change only on success, so a failed page leaves
                        // them ready for the same page to be retried.
                        _uiState.value = _uiState.value.copy(
                            isLoading = false,
                            isLoadingMore = false,
                            trajectoryPoints = resultPoints,
                            trajectoryStats = stats,
                            hasPoints = resultPoints.isNotEmpty(),
                            hasMore = hasMore,
                            currentPage = page
                        )
                    }.onFailure { throwable ->
                        val error = throwable.message ?: "加载轨迹失败"
                        _uiState.value = _uiState.value.copy(
                            isLoading = false,
                            isLoadingMore = false,
                            error = error
                        )
                    }
            } catch (e: Exception) {
                _uiState.value = _uiState.value.copy(
                    isLoading = false,
                    isLoadingMore = false,
                    error = e.message ?: "加载轨迹失败"
                )
            }
        }
    }

    /**
     * 加载订单轨迹
     *
     * @param orderId 订单ID
     * @param startTime 可选：开始时间
     * @param endTime 可选：结束时间
     * @param forceRefresh 是否强制刷新
     */
    fun loadOrderTrajectory(
        orderId: String,
        startTime: Long? = null,
        endTime: Long? = null,
        forceRefresh: Boolean = false
    ) {
        viewModelScope.launch {
            // This path never touches hasMore or currentPage, so those keep whatever a previous
            // paged load left in them.
            _uiState.value = _uiState.value.copy(isLoading = true, error = null)

            try {
                Log.d("TrajectoryViewModel", "开始加载订单轨迹: $orderId")

                trajectoryRepository.getOrderTrajectory(
                    orderId = orderId,
                    startTime = startTime,
                    endTime = endTime
                ).onSuccess { trajectory ->
                    Log.d("TrajectoryViewModel", "轨迹加载成功，点数: ${trajectory.trackPoints.size}")

                    //  初始化回放管理器
                    createPlaybackManager(trajectory.trackPoints)

                    //  计算统计信息
                    val stats = calculateStats(trajectory.trackPoints)

                    // Only this path stores the whole trajectory object in trajectoryData; the
                    // paged path leaves it unchanged.
                    _uiState.value = _uiState.value.copy(
                        isLoading = false,
                        trajectoryData = trajectory,
                        trajectoryPoints = trajectory.trackPoints,
                        trajectoryStats = stats,
                        hasPoints = trajectory.trackPoints.isNotEmpty()
                    )
                }.onFailure { throwable ->
                    val error = throwable.message ?: "加载轨迹失败"
                    Log.e("TrajectoryViewModel", "轨迹加载失败: $error")
                    _uiState.value = _uiState.value.copy(
                        isLoading = false,
                        error = error
                    )
                }
            } catch (e: Exception) {
                Log.e("TrajectoryViewModel", "轨迹加载异常", e)
                _uiState.value = _uiState.value.copy(
                    isLoading = false,
                    error = e.message ?: "加载轨迹失败"
                )
            }
        }
    }

    //  初始化回放管理器
    private fun createPlaybackManager(points: List<TrajectoryPoint>) {
        //  清理旧的管理器
        playbackManager?.release()
        // Jobs must be cancelled before the list is cleared, because once cleared the old
        // collectors could no longer be reached.
        playbackStateJobs.forEach { it.cancel() }
        playbackStateJobs.clear()

        //  创建新的回放管理器（使用 PlaybackController）
        playbackManager = PlaybackController(
            trajectoryPoints = points,
            scope = viewModelScope
        ).apply {
            setOnPositionUpdate { point ->
                // 位置更新无需处理
            }
            // The isPlaying collector may also report false here; both writes set the same value.
            setOnPlaybackComplete {
                _uiState.value = _uiState.value.copy(isPlaying = false)
            }
        }

        //  监听播放状态变化
        playbackStateJobs += viewModelScope.launch {
            // This reads playbackManager when the coroutine runs and collects from that controller
            // until the job is cancelled by the next rebuild or by the end of viewModelScope.
            playbackManager?.isPlaying?.collect { playing ->
                _uiState.value = _uiState.value.copy(isPlaying = playing)
            }
        }

        //  监听播放进度变化
        playbackStateJobs += viewModelScope.launch {
            playbackManager?.playbackProgress?.collect { progress ->
                _uiState.value = _uiState.value.copy(playbackProgress = progress)
            }
        }
    }

    //  开始回放
    fun playTrajectory() {
        playbackManager?.startPlayback()
    }

    //  暂停回放
    fun pauseTrajectory() {
        // Pausing keeps the position; stopping rewinds to the first point.
        playbackManager?.pausePlayback()
    }

    //  停止回放
    fun stopTrajectory() {
        playbackManager?.stopPlayback()
    }

    //  跳转到进度
    fun seekToProgress(progress: Float) {
        playbackManager?.seekTo(progress)
    }

    //  更新播放进度（从外部）
    fun updatePlaybackProgress(progress: Float) {
        // This writes progress straight into the state without moving the controller, so the next
        // value from the playbackProgress collector replaces it.
        _uiState.value = _uiState.value.copy(playbackProgress = progress)
    }

    //  设置播放速度
    fun setPlaybackSpeed(speed: Float) {
        playbackManager?.setPlaybackSpeed(speed)
        // The chosen speed is stored even when no controller exists yet, but a controller created
        // later is not given this speed here.
        _uiState.value = _uiState.value.copy(playbackSpeed = speed)
    }

    //  计算轨迹统计信息
    private fun calculateStats(points: List<TrajectoryPoint>): TrajectoryStats {
        // Empty input yields all-zero statistics, so callers never have to handle a missing stats
        // object.
        if (points.isEmpty()) {
            return TrajectoryStats(
                totalPoints = 0,
                totalDistance = 0.0,
                totalDuration = 0L,
                averageSpeed = 0.0,
                maxSpeed = 0.0,
                startTime = 0L,
                endTime = 0L
            )
        }

        //  计算总距离（米）
        var totalDistance = 0.0
        var maxSpeed = 0.0
        var avgSpeedSum = 0.0
        var speedCount = 0

        // The loop starts at the second point: each pair adds one leg of distance, and only the
        // leg's end point contributes its speed. The first point's speed is therefore never
        // counted.
        for (i in 1 until points.size) {
            val p1 = points[i - 1]
            val p2 = points[i]

            // 计算两点之间的距离
            totalDistance += calculateDistance(p1.latitude, p1.longitude, p2.latitude, p2.longitude)

            // 统计速度
            if (p2.speed > 0) {
                avgSpeedSum += p2.speed
                speedCount++
                if (p2.speed > maxSpeed) {
                    maxSpeed = p2.speed
                }
            }
        }

        val averageSpeed = if (speedCount > 0) avgSpeedSum / speedCount else 0.0

        //  计算时长
        val totalDuration = if (points.size > 1) {
            // The duration is the last locTime minus the first, in whatever unit locTime uses, so
            // it assumes the points are in time order.
            points.last().locTime - points.first().locTime
        } else {
            0L
        }

        return TrajectoryStats(
            totalPoints = points.size,
            totalDistance = totalDistance,
            totalDuration = totalDuration,
            averageSpeed = averageSpeed,
            maxSpeed = maxSpeed,
            startTime = if (points.isNotEmpty()) points.first().locTime else 0L,
            endTime = if (points.isNotEmpty()) points.last().locTime else 0L
        )
    }

    //  计算两点之间的距离（米）- Haversine 公式
    private fun calculateDistance(lat1: Double, lon1: Double, lat2: Double, lon2: Double): Double {
        // Uses the haversine great-circle distance on a sphere of radius 6371000 m. For example,
        // 0.001 degrees of latitude at a fixed longitude gives c ≈ 1.745e-5 rad, which is about
        // 111.2 m.
        val R = 6371000.0 // 地球半径（米）
        val lat1Rad = Math.toRadians(lat1)
        val lat2Rad = Math.toRadians(lat2)
        val deltaLat = Math.toRadians(lat2 - lat1)
        val deltaLon = Math.toRadians(lon2 - lon1)

        val a = sin(deltaLat / 2) * sin(deltaLat / 2) +
                cos(lat1Rad) * cos(lat2Rad) *
                sin(deltaLon / 2) * sin(deltaLon / 2)
        // atan2 of sqrt(a) and sqrt(1 - a) gives the central angle, and the result is the arc
        // length in metres.
        val c = 2 * atan2(sqrt(a), sqrt(1 - a))

        return R * c
    }

    /**
     * The collector jobs run in viewModelScope, which is cancelled when the ViewModel is cleared,
     * so only the controller needs an explicit release here.
     */
    public override fun onCleared() {
        super.onCleared()
        playbackManager?.release()
    }
}
