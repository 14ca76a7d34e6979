package com.sydetor.customer.ui.screen.tracking

import com.sydetor.customer.ui.viewmodel.TrajectoryViewModel

/** 回放进度跳转回调 */
private fun SeekProgressFunction(viewModel: TrajectoryViewModel): (Float) -> Unit =
    viewModel::seekToProgress
