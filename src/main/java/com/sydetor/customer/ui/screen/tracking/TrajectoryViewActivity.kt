/*
 * Shows an order's trajectory history. onCreate reads the order id, sets the themed content and
 * asks TrajectoryViewModel to load the trajectory. When onMapReady is called, it builds a
 * TrackingMapManager. That manager's position callback feeds progress into the view model, and its
 * completion callback stops the trajectory there. onMapReady then starts collecting UI state. The
 * lifecycle hooks forward to the map view once it is set, and to the playback controller once it
 * is non-null.
 */
package com.sydetor.customer.ui.screen.tracking

import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import androidx.lifecycle.lifecycleScope
import com.baidu.mapapi.map.BaiduMap
import com.baidu.mapapi.map.MapView
import com.sydetor.customer.ui.map.PlaybackController
import com.sydetor.customer.ui.map.TrackingMapManager
import com.sydetor.customer.ui.viewmodel.TrajectoryViewModel
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.launch
import app.theme.JpyxTheme as AppTheme

/**
 * 轨迹历史查看 Activity
 */
@AndroidEntryPoint
class TrajectoryViewActivity : Hilt_TrajectoryViewActivity() {

    companion object {
        private const val EXTRA_ORDER_ID = "order_id"
    }

    private lateinit var mapView: MapView
    private lateinit var mapManager: TrackingMapManager
    internal var playbackManager: PlaybackController? = null

    internal val viewModel: TrajectoryViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // A missing order id ends the activity before any content is set or any loading starts.
        val orderId = intent.getStringExtra(EXTRA_ORDER_ID) ?: run {
            finish()
            return
        }

        setContent {
            AppTheme {
                TrajectoryViewContent(orderId, this)
            }
        }

        // 加载轨迹数据
        viewModel.loadOrderTrajectory(orderId)
    }

    /**
     * 地图准备完成：轨迹画上地图，回放进度回到 ViewModel
     */
    internal fun onMapReady(mapView: MapView, baiduMap: BaiduMap) {
        // From here on, the lifecycle hooks forward to this map view; before this they skip it.
        this.mapView = mapView
        mapManager = TrackingMapManager(mapView, this).apply {
            // Each position update is turned into a progress fraction by
            // onPlaybackProgressChanged.
            setOnPlaybackPositionChangedListener { currentIndex, totalPoints -> onPlaybackProgressChanged(currentIndex, totalPoints) }
            // 回放结束时停止轨迹查看
            setOnPlaybackCompletedListener { viewModel.stopTrajectory() }
        }
        // collectUiState runs in lifecycleScope, so it is cancelled when the activity is
        // destroyed.
        lifecycleScope.launch { collectUiState(mapManager) }
    }

    /**
     * 回放进度更新: the share of points played (0 with no points)
     */
    private fun onPlaybackProgressChanged(currentIndex: Int, totalPoints: Int) {
        // For example, currentIndex 25 with totalPoints 100 reports 0.25. The float conversion
        // avoids integer division, which would report 0.
        viewModel.updatePlaybackProgress(if (totalPoints > 0) currentIndex.toFloat() / totalPoints else 0f)
    }

    override fun onResume() {
        super.onResume()
        // Each lifecycle call checks the map view's isInitialized first, because touching an unassigned
        // lateinit field throws; the playback controller stays null until the first non-empty trajectory.
        if (::mapView.isInitialized) {
            mapView.onResume()
        }
        // Playback stopped in onPause is asked to resume here; while the controller is null
        // nothing happens.
        playbackManager?.resumePlayback()
    }

    override fun onPause() {
        super.onPause()
        if (::mapView.isInitialized) {
            mapView.onPause()
        }
        playbackManager?.stopPlayback()
    }

    override fun onDestroy() {
        super.onDestroy()
        if (::mapView.isInitialized) {
            mapView.onDestroy()
        }
        // The playback controller is released last, after the map view has been destroyed.
        playbackManager?.release()
    }
}
