/*
 * Holds one immutable snapshot of the trajectory screen: loading and error status, loaded data,
 * paging and playback settings.
 */
package com.sydetor.customer.ui.viewmodel

import com.sydetor.customer.data.model.TrajectoryData
import com.sydetor.customer.data.model.TrajectoryPoint
import com.sydetor.customer.data.model.TrajectoryStats

/**
 * Every field has a default, so TrajectoryUiState() is the idle start: no data, page 1, paused at
 * speed 1.0.
 */
data class TrajectoryUiState(
    val isLoading: Boolean = false,
    val isLoadingMore: Boolean = false, // Loading more data for pagination
    val error: String? = null,
    val trajectoryData: TrajectoryData? = null,
    val trajectoryPoints: List<TrajectoryPoint> = emptyList(),
    val trajectoryStats: TrajectoryStats? = null,
    val hasPoints: Boolean = false,
    val hasMore: Boolean = false,
    val currentPage: Int = 1,
    val isPlaying: Boolean = false,
    val playbackProgress: Float = 0f,
    val playbackSpeed: Float = 1.0f
)
