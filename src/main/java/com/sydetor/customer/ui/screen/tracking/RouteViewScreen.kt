/*
 * Builds the route view page for one order: a top bar with back and order actions, then a column
 * with the map, an optional error card and an optional driver position card, all fed from
 * OrderTrackingV2ViewModel's uiState. The map hands its MapView and BaiduMap out through
 * onMapReady, so the caller drives what is drawn on it. The three cards below render the map, the
 * driver's coordinates and an error with a retry button.
 */
package com.sydetor.customer.ui.screen.tracking

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Button
import androidx.compose.material3.Card
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import com.baidu.mapapi.map.BaiduMap
import com.baidu.mapapi.map.MapView
import com.baidu.mapapi.model.LatLng
import com.sydetor.customer.ui.viewmodel.DriverInfo2
import com.sydetor.customer.ui.viewmodel.OrderTrackingV2ViewModel

// RouteViewActivity's screen and the cards its pieces (MapItemContent, LatLngItem, OrderTrackingItem) call.

/** 运输路线: the map with the driver, the driver's position, or the error with a retry. */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
internal fun RouteViewScreen(orderId: String, onBack: () -> Unit, viewModel: OrderTrackingV2ViewModel, onMapReady: (MapView, BaiduMap) -> Unit) {
    // The State object, not its value, is passed on to MapItemContent and LatLngItem, so they read
    // the latest value themselves.
    val uiState = viewModel.uiState.collectAsState()
    Scaffold(
        topBar = {
            TopAppBar(
                title = TrackingAppBarLambdas.routeLineSection,
                navigationIcon = { IconButton(onClick = onBack, content = TrackingAppBarLambdas.backIcon) },
                actions = { OrderTrackingTopBar(viewModel, orderId) },
            )
        },
    ) { padding ->
        Column(Modifier.fillMaxSize().padding(padding).padding(16.dp), verticalArrangement = Arrangement.spacedBy(12.dp)) {
            MapItemContent(uiState, onMapReady)
            // The error and position cards are independent: either, both or neither can show, in
            // this order under the map.
            uiState.value.error?.let { OrderTrackingItem(it, viewModel, orderId) }
            uiState.value.driverLocation?.let { LatLngItem(it, uiState) }
        }
    }
}

@Composable
internal fun RouteMapCard(driverLocation: LatLng?, onMapReady: (MapView, BaiduMap) -> Unit) {
    Card(Modifier.fillMaxWidth()) {
        // The factory runs only when the view is first created, so onMapReady gets the new MapView
        // and its BaiduMap once, not on each recomposition.
        AndroidView(factory = { MapView(it).also { map -> onMapReady(map, map.map) } }, modifier = Modifier.fillMaxWidth().height(300.dp))
    }
}

@Composable
internal fun DriverLocationInfoCard(location: LatLng, driverInfo: DriverInfo2?) {
    Card(Modifier.fillMaxWidth()) {
        Column(Modifier.padding(16.dp)) {
            driverInfo?.let { Text("${it.name} ${it.plateNumber}", style = MaterialTheme.typography.titleMedium) }
            // Both coordinates use six decimals; for example, a latitude of 31.23 prints as
            // 31.230000.
            Text("位置: ${String.format("%.6f", location.latitude)}, ${String.format("%.6f", location.longitude)}", style = MaterialTheme.typography.bodyMedium)
        }
    }
}

@Composable
internal fun RouteErrorCard(errorMessage: String, onRetry: () -> Unit) {
    Card(Modifier.fillMaxWidth()) {
        Column(Modifier.padding(16.dp)) {
            Text(errorMessage, color = MaterialTheme.colorScheme.error)
            Button(onClick = onRetry, content = TrackingAppBarLambdas.retryButton)
        }
    }
}
