/*
 * Shows the trajectory screen through viewScreen, where going back finishes the activity. When the
 * map reports it is ready, a TrackingMapManager is created that turns playback position events
 * into progress in the view model and stops the trajectory when playback ends. The activity then
 * collects the view model state and forwards each non-null trajectory to the manager.
 */
package com.sydetor.customer.ui.screen.tracking

import androidx.activity.ComponentActivity
import androidx.activity.viewModels
import androidx.compose.runtime.Composable
import androidx.lifecycle.lifecycleScope
import com.baidu.mapapi.map.BaiduMap
import com.baidu.mapapi.map.MapView
import com.sydetor.customer.ui.map.TrackingMapManager
import com.sydetor.customer.ui.viewmodel.TrajectoryViewModel
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.launch

/**
 * 轨迹查看界面 - 使用百度地图SDK回放轨迹
 */
@AndroidEntryPoint
class TrajectoryViewActivity : ComponentActivity() {

    /**
     * A Hilt-provided view model tied to the activity, shared by the composable content and the
     * map callbacks.
     */
    val viewModel: TrajectoryViewModel by viewModels()
    private var mapView: MapView? = null
    private var mapManager: TrackingMapManager? = null

    @Composable
    fun TrajectoryViewContent(orderId: String) {
        viewScreen(
            orderId = orderId,
            onBack = { finish() },
            viewModel = viewModel,
            onMapReady = { mapView, baiduMap -> onMapReady(mapView, baiduMap) }
        )
    }

    /**
     * 地图准备完成
     */
    private fun onMapReady(mapView: MapView, baiduMap: BaiduMap) {
        this.mapView = mapView
        val manager = TrackingMapManager(mapView, this).apply {
            // 设置回放监听器
            setOnPlaybackPositionChanged { currentIndex, totalPoints ->
                onPlaybackProgressChanged(currentIndex, totalPoints)
            }
            // 回放结束时停止轨迹查看
            setOnPlaybackCompleted { viewModel.stopTrajectory() }
        }

        // 如果已有轨迹数据，开始回放
        lifecycleScope.launch {
            // Collection runs until lifecycleScope is cancelled, and every emission that carries
            // trajectory data is pushed to the manager again. If onMapReady ran a second time, it
            // would start another collector.
            viewModel.uiState.collect { uiState ->
                uiState.trajectoryData?.let { manager.updateMapWithTrajectory(it) }
            }
        }

        mapManager = manager
    }

    /**
     * 回放进度更新
     */
    private fun onPlaybackProgressChanged(currentIndex: Int, totalPoints: Int) {
        // For example, index 5 of 20 points gives 0.25. A total of zero yields 0 rather than
        // dividing by zero.
        val progress = if (totalPoints > 0) currentIndex.toFloat() / totalPoints else 0f

        viewModel.updatePlaybackProgress(progress)
    }
}
