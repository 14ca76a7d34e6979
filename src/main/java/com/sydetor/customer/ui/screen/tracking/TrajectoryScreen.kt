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
import androidx.compose.foundation.lazy.items
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.filled.Refresh
import androidx.compose.material3.Button
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Scaffold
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
import com.sydetor.customer.ui.viewmodel.TrajectoryViewModel
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/** TrajectoryViewActivity's content: the trajectory screen over the activity's ViewModel, its map handed to the activity. */
@Composable
fun TrajectoryViewContent(orderId: String, activity: TrajectoryViewActivity) =
    viewScreen(orderId, onBack = { activity.finish() }, viewModel = activity.viewModel, onMapReady = activity::onMapReady)

/** 轨迹回放: the map, the trip's figures, play/pause/stop and the points the driver passed. */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun viewScreen(orderId: String, onBack: () -> Unit, viewModel: TrajectoryViewModel, onMapReady: (MapView, BaiduMap) -> Unit) {
    val state by viewModel.uiState.collectAsState()
    val time = SimpleDateFormat("HH:mm:ss", Locale.getDefault())
    Scaffold(
        topBar = {
            TopAppBar(
                title = { Text("轨迹回放") },
                navigationIcon = { IconButton(onClick = onBack) { Icon(Icons.AutoMirrored.Filled.ArrowBack, "返回") } },
                actions = { IconButton(onClick = { viewModel.loadOrderTrajectory(orderId) }) { Icon(Icons.Default.Refresh, "刷新") } },
            )
        },
    ) { padding ->
        LazyColumn(Modifier.fillMaxSize().padding(padding), contentPadding = PaddingValues(16.dp), verticalArrangement = Arrangement.spacedBy(8.dp)) {
            item {
                AndroidView(factory = { MapView(it).also { map -> onMapReady(map, map.map) } }, modifier = Modifier.fillMaxWidth().height(240.dp))
            }
            when {
                state.isLoading -> item { CircularProgressIndicator() }
                state.error != null -> item {
                    Column {
                        Text(state.error.orEmpty(), color = MaterialTheme.colorScheme.error)
                        OutlinedButton(onClick = { viewModel.loadOrderTrajectory(orderId) }) { Text("重试") }
                    }
                }
                !state.hasPoints -> item { Text("暂无轨迹") }
                else -> {
                    state.trajectoryStats?.let { stats ->
                        item {
                            Text("共 ${stats.totalPoints} 个轨迹点 · ${String.format("%.2f", stats.totalDistance / 1000)} 公里 · 平均 ${String.format("%.1f", stats.averageSpeed)} km/h")
                        }
                    }
                    item {
                        LinearProgressIndicator(progress = { state.playbackProgress }, modifier = Modifier.fillMaxWidth())
                        Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                            Button(onClick = { if (state.isPlaying) viewModel.pauseTrajectory() else viewModel.playTrajectory() }) {
                                Text(if (state.isPlaying) "暂停" else "播放")
                            }
                            OutlinedButton(onClick = { viewModel.stopTrajectory() }) { Text("停止") }
                        }
                    }
                    items(state.trajectoryPoints) { point ->
                        Text(
                            "${time.format(Date(point.locTime))}  ${String.format("%.6f", point.latitude)}, ${String.format("%.6f", point.longitude)}  ${point.speed} km/h",
                            style = MaterialTheme.typography.bodySmall,
                        )
                    }
                }
            }
        }
    }
}
