/*
 * Maps the trajectory UI state onto a PlaybackCard and sends its play or pause, speed and seek
 * events to the TrajectoryViewModel.
 */
package com.sydetor.customer.ui.screen.tracking

import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import com.sydetor.customer.ui.viewmodel.TrajectoryUiState
import com.sydetor.customer.ui.viewmodel.TrajectoryViewModel

/**
 * 轨迹回放组件
 * 提供播放控制和进度显示
 */
@Composable
fun PlaybackControlsSection(
    state: State<TrajectoryUiState>,
    viewModel: TrajectoryViewModel
) {
    PlaybackCard(
        isPlaying = state.value.isPlaying,
        playbackSpeed = state.value.playbackSpeed,
        playbackProgress = state.value.playbackProgress,
        onPlayPauseClick = {
            when {
                // The state is read when the click happens, so the toggle follows the latest
                // isPlaying value.
                state.value.isPlaying -> viewModel.pauseTrajectory()
                else -> viewModel.playTrajectory()
            }
        },
        onSpeedChange = viewModel::setPlaybackSpeed,
        onSeek = viewModel::seekToProgress
    )
}
