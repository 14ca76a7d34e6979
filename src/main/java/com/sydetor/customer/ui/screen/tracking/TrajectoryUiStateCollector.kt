/*
 * Applies each trajectory UI state to the map in a fixed order. It draws a newly arrived
 * trajectory, creates the activity's PlaybackController once, starts or stops map playback to
 * match isPlaying, then sets the speed. shownTrajectory is compared by reference, so an equal but
 * new TrajectoryData object is drawn again.
 */
package com.sydetor.customer.ui.screen.tracking

import androidx.lifecycle.lifecycleScope
import com.sydetor.customer.data.model.TrajectoryData
import com.sydetor.customer.ui.map.PlaybackController
import com.sydetor.customer.ui.map.TrackingMapManager
import com.sydetor.customer.ui.viewmodel.TrajectoryUiState
import kotlinx.coroutines.flow.FlowCollector

class TrajectoryUiStateCollector(
    private val activity: TrajectoryViewActivity,
    private val mapManager: TrackingMapManager
) : FlowCollector<TrajectoryUiState> {
    private var shownTrajectory: TrajectoryData? = null

    /**
     * Runs for every emission; the trajectory is drawn again only when it changes, as drawing
     * clears a running playback.
     */
    override suspend fun emit(value: TrajectoryUiState) {
        // 显示轨迹
        value.trajectoryData?.let { trajectory ->
            if (trajectory !== shownTrajectory) mapManager.showTrajectory(trajectory)
            // A null trajectory skips this block, so the last drawn one stays recorded.
            shownTrajectory = trajectory
            // 创建播放管理器
            if (activity.playbackManager == null && trajectory.trackPoints.isNotEmpty()) {
                // Created at most once per activity and only for a trajectory with points; later
                // trajectories keep the first controller.
                activity.playbackManager = PlaybackController(
                    trajectoryPoints = trajectory.trackPoints,
                    scope = activity.lifecycleScope
                )
            }
        }

        // 处理播放状态变化
        when {
            // Both branches also check the map's playback state, so repeated emissions with the
            // same flag neither restart nor stop playback again.
            value.isPlaying && !mapManager.isPlaybackActive() -> {
                // 开始播放
                value.trajectoryData?.let { trajectory ->
                    mapManager.startPlayback(trajectory, value.playbackSpeed)
                }
            }

            !value.isPlaying && mapManager.isPlaybackActive() -> {
                // 停止播放
                mapManager.stopPlayback()
            }
        }

        // 更新播放速度
        mapManager.setPlaybackSpeed(value.playbackSpeed)
    }
}
