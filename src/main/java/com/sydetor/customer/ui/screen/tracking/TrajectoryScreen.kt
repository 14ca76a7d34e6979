package com.sydetor.customer.ui.screen.tracking

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material3.Button
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.IconButton
import androidx.compose.material3.FilterChip
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Slider
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import com.baidu.mapapi.map.BaiduMap
import com.baidu.mapapi.map.MapView
import com.sydetor.customer.data.model.TrajectoryData
import com.sydetor.customer.ui.screen.debug.trajectoryPointItems
import com.sydetor.customer.ui.viewmodel.TrajectoryViewModel

/** TrajectoryViewActivity's content: the trajectory screen over the activity's ViewModel, its map handed to the activity. */
@Composable
fun TrajectoryViewContent(orderId: String, activity: TrajectoryViewActivity) =
    viewScreen(orderId, onBack = { activity.finish() }, viewModel = activity.viewModel, onMapReady = activity::onMapReady)

/** 轨迹回放: the map, the trip's figures, play/pause, speed and seek, and the points the driver passed. */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun viewScreen(orderId: String, onBack: () -> Unit, viewModel: TrajectoryViewModel, onMapReady: (MapView, BaiduMap) -> Unit) {
    val stateHolder = viewModel.uiState.collectAsState()
    val state by stateHolder
    Scaffold(
        topBar = {
            TopAppBar(
                title = { Text("轨迹回放") },
                navigationIcon = { IconButton(onClick = onBack, content = TrackingAppBarLambdas.backIcon) },
                actions = { TrajectoryTopBar(viewModel, orderId) },
            )
        },
    ) { padding ->
        LazyColumn(Modifier.fillMaxSize().padding(padding), contentPadding = PaddingValues(16.dp), verticalArrangement = Arrangement.spacedBy(8.dp)) {
            item { MapViewItem(state, onMapReady) }
            when {
                state.isLoading -> item { CircularProgressIndicator() }
                state.error != null -> item { TrajectoryViewSection(state.error.orEmpty(), viewModel, orderId) }
                !state.hasPoints -> item { Text("暂无轨迹") }
                else -> {
                    state.trajectoryData?.let { data -> item { TrajectoryDataSection(data) } }
                    item { PlaybackControlsSection(stateHolder, viewModel) }
                    trajectoryPointItems(state.trajectoryPoints)
                }
            }
        }
    }
}

/** The trajectory's load error with a retry. */
@Composable
internal fun LoadingErrorCard(label: String, onLoad: () -> Unit) {
    Column {
        Text(label, color = MaterialTheme.colorScheme.error)
        OutlinedButton(onClick = onLoad, content = TrackingAppBarLambdas.retryButton)
    }
}

/** The trip's figures: points, distance and average speed. */
@Composable
internal fun TrajectoryStatsCard(data: TrajectoryData) {
    Text("共 ${data.trackPoints.size} 个轨迹点 · ${String.format("%.2f", data.totalDistance / 1000)} 公里 · 平均 ${String.format("%.1f", data.averageSpeed)} km/h")
}

/** Play/pause, the playback speed and a slider to seek. */
@Composable
internal fun PlaybackCard(
    isPlaying: Boolean,
    playbackSpeed: Float,
    playbackProgress: Float,
    onPlayPauseClick: () -> Unit,
    onSpeedChange: (Float) -> Unit,
    onSeek: (Float) -> Unit,
) {
    Column {
        Slider(value = playbackProgress, onValueChange = onSeek, modifier = Modifier.fillMaxWidth())
        Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
            Button(onClick = onPlayPauseClick) { Text(if (isPlaying) "暂停" else "播放") }
            listOf(1f, 2f, 4f).forEach { speed ->
                FilterChip(selected = playbackSpeed == speed, onClick = { onSpeedChange(speed) }, label = { Text("${speed.toInt()}x") })
            }
        }
    }
}

/** The map the activity draws the trajectory on. */
@Composable
internal fun mapCard(trajectoryData: TrajectoryData?, updateMapWithTrajectory: (MapView, BaiduMap) -> Unit) {
    AndroidView(factory = { MapView(it).also { map -> updateMapWithTrajectory(map, map.map) } }, modifier = Modifier.fillMaxWidth().height(240.dp))
}
