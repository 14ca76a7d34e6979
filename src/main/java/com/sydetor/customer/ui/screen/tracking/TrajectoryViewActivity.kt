package com.sydetor.customer.ui.screen.tracking

import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import com.baidu.mapapi.map.MapView
import com.sydetor.customer.ui.map.PlaybackController
import com.sydetor.customer.ui.map.TrackingMapManager
import com.sydetor.customer.ui.viewmodel.TrajectoryViewModel
import dagger.hilt.android.AndroidEntryPoint
import theme.AppTheme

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
    private lateinit var playbackManager: PlaybackController

    private val viewModel: TrajectoryViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // A missing order id finishes the activity before any content or loading starts.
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

    override fun onResume() {
        super.onResume()
        // Each lifecycle call checks isInitialized first, because touching an unassigned lateinit
        // field throws.
        if (::mapView.isInitialized) {
            mapView.onResume()
        }
        // Playback restarts on resume, pairing with stopPlayback in onPause.
        if (::playbackManager.isInitialized) {
            playbackManager.resumePlayback()
        }
    }

    override fun onPause() {
        super.onPause()
        if (::mapView.isInitialized) {
            mapView.onPause()
        }
        // Playback is stopped whenever the activity leaves the foreground.
        if (::playbackManager.isInitialized) {
            playbackManager.stopPlayback()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        if (::mapView.isInitialized) {
            mapView.onDestroy()
        }
        // The playback controller is released after the map view is destroyed.
        if (::playbackManager.isInitialized) {
            playbackManager.release()
        }
    }
}
