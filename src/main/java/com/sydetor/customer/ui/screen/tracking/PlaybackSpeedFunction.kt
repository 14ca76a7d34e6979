package com.sydetor.customer.ui.screen.tracking

import com.sydetor.customer.ui.viewmodel.TrajectoryViewModel

/** 回放速度变更回调 */
private fun PlaybackSpeedFunction(viewModel: TrajectoryViewModel): (Float) -> Unit =
    viewModel::setPlaybackSpeed
