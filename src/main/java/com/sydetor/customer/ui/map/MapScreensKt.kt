/*
 * Hosts Baidu MapView instances inside Compose through AndroidView, in two screens. BaiduMapView
 * builds a map centered on the given coordinates and reports camera changes through a
 * MapStatusListener wrapping onLocationChanged. It moves the camera when the passed coordinates
 * change, and it destroys its view when that view leaves composition. MapPickerScreen collects the
 * picker view model's uiState. Its search field writes the query back, and map taps reach the view
 * model through MapClickListener. Each recomposition re-centers the map and redraws the marker
 * from the selected coordinates. A selected address, when present, is shown in a card, and both
 * the card and the top bar actions receive onAddressSelected.
 */
package com.sydetor.customer.ui.map

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.IconButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Scaffold
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import com.baidu.mapapi.map.BaiduMap
import com.baidu.mapapi.map.BitmapDescriptorFactory
import com.baidu.mapapi.map.MapStatus
import com.baidu.mapapi.map.MapStatusUpdateFactory
import com.baidu.mapapi.map.MapView
import com.baidu.mapapi.map.MarkerOptions
import com.baidu.mapapi.model.LatLng

/**
 * latitude and longitude set the initial center and drive any later re-centering.
 * onLocationChanged is handed to MapStatusListener, which the map calls as its status changes.
 */
@Composable
fun BaiduMapView(
    modifier: Modifier = Modifier,
    onLocationChanged: (Double, Double) -> Unit,
    latitude: Double,
    longitude: Double
) {
    val context = LocalContext.current
    // remember keeps one holder across recompositions, so the DisposableEffect below can key on
    // and destroy the exact MapView the factory created.
    val mapView = remember { mutableStateOf<MapView?>(null) }
    // Set only at the end of the factory, after configuration, so the update block does nothing
    // until the map is ready.
    val baiduMap = remember { mutableStateOf<BaiduMap?>(null) }

    AndroidView(
        factory = { context ->
            MapView(context).also { mv ->
                mapView.value = mv
                val map = mv.map
                
                // 使用普通地图，启用交通图和建筑物
                map.mapType = BaiduMap.MAP_TYPE_NORMAL
                // Traffic, building, zoom-gesture and compass settings are applied once at
                // creation; update never touches them again.
                map.isTrafficEnabled = true
                map.isBuildingsEnabled = true
                map.uiSettings.isZoomGesturesEnabled = true
                map.uiSettings.isCompassEnabled = true

                // 监听地图状态变化
                map.setOnMapStatusChangeListener(MapStatusListener(onLocationChanged))

                // 设置中心点
                val center = LatLng(latitude, longitude)
                // Zoom 16 is set only here at creation; the re-centering builder in update sets
                // only a target.
                val mapStatus = MapStatus.Builder()
                    .target(center)
                    .zoom(16f)
                    .build()
                // setMapStatus applies the status immediately, unlike the animateMapStatus used in
                // MapPickerScreen.
                map.setMapStatus(MapStatusUpdateFactory.newMapStatus(mapStatus))

                baiduMap.value = map
            }
        },
        modifier = modifier,
        update = {
            baiduMap.value?.let { map ->
                val currentCenter = map.mapStatus.target
                // This is an exact comparison: any difference, even 39.9 against 39.90000001,
                // moves the camera. Equal values skip the move, so recompositions with unchanged
                // input leave the user's panning alone.
                if (currentCenter.latitude != latitude || currentCenter.longitude != longitude) {
                    val newCenter = LatLng(latitude, longitude)
                    val mapStatus = MapStatus.Builder()
                        .target(newCenter)
                        .build()
                    map.setMapStatus(MapStatusUpdateFactory.newMapStatus(mapStatus))
                }
            }
        }
    )

    // Keyed on the view, so a new MapView or leaving composition destroys the old view and drops
    // the held reference.
    DisposableEffect(mapView.value) {
        // Captured when the effect starts, so onDispose destroys the view this effect was keyed
        // on, not a newer one.
        val mv = mapView.value
        onDispose {
            mv?.onDestroy()
            // Cleared only if no newer view has replaced it, so disposing an old view cannot null
            // out the current reference.
            if (mapView.value === mv) mapView.value = null
        }
    }
}

/**
 * TopAppBar is an experimental Material 3 API and needs this opt-in.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun MapPickerScreen(
    viewModel: MapPickerViewModel,
    onAddressSelected: (String) -> Unit,
    onBackClick: () -> Unit
) {
    // collectAsState recomposes the screen on every uiState emission, which reruns the AndroidView
    // update block below with the new selection.
    val uiState by viewModel.uiState.collectAsState()

    Scaffold(
        topBar = {
            TopAppBar(
                title = MapViewComposables.selectAddressContent,
                navigationIcon = {
                    IconButton(onClick = onBackClick, content = MapViewComposables.backButtonContent)
                },
                actions = {
                    with(MapTopBarActionContent(onAddressSelected, uiState)) { invoke() }
                }
            )
        },
        content = { padding ->
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .padding(padding)
            ) {
                // 地址搜索栏
                OutlinedTextField(
                    value = uiState.searchQuery,
                    onValueChange = viewModel::updateSearchQuery,
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(16.dp),
                    placeholder = MapViewComposables.searchAddressContent,
                    leadingIcon = MapViewComposables.navIconContent,
                    singleLine = true
                )

                // 地图区域
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .weight(1f)
                ) {
                    // 百度地图视图
                    AndroidView(
                        factory = { context ->
                            MapView(context).also { mv ->
                                val map = mv.map
                                
                                // 使用普通地图，启用交通图和建筑物
                                map.mapType = BaiduMap.MAP_TYPE_NORMAL
                                map.isTrafficEnabled = true
                                map.isBuildingsEnabled = true
                                map.uiSettings.isZoomGesturesEnabled = true
                                // Scroll gestures are enabled explicitly here, which BaiduMapView
                                // does not do.
                                map.uiSettings.isScrollGesturesEnabled = true
                                map.uiSettings.isCompassEnabled = true

                                // 设置地图点击监听
                                map.setOnMapClickListener(MapClickListener(viewModel))

                                // 设置中心点和缩放级别
                                val center = LatLng(uiState.selectedLat, uiState.selectedLng)
                                // The factory reads uiState only once, at view creation; later
                                // selections reach the map only through update.
                                val mapStatus = MapStatus.Builder()
                                    .target(center)
                                    .zoom(16f)
                                    .build()
                                map.setMapStatus(MapStatusUpdateFactory.newMapStatus(mapStatus))
                            }
                        },
                        modifier = Modifier.fillMaxSize(),
                        onRelease = { it.onDestroy() },
                        update = { mapView ->
                            // 更新地图中心点
                            val center = LatLng(uiState.selectedLat, uiState.selectedLng)
                            val currentCenter = mapView.map.mapStatus.target
                            if (Math.abs(currentCenter.latitude - uiState.selectedLat) > 0.0001 ||
                                Math.abs(currentCenter.longitude - uiState.selectedLng) > 0.0001
                            ) {
                                // The 0.0001 tolerance means a current latitude of 39.90000
                                // against a selected 39.90005 (difference 0.00005) causes no move.
                                // A selected 39.9002 (difference 0.0002) animates there and resets
                                // the zoom to 16.
                                val mapStatus = MapStatus.Builder()
                                    .target(center)
                                    .zoom(16f)
                                    .build()
                                // The camera animates to the new position, unlike the immediate
                                // setMapStatus in the factory.
                                mapView.map.animateMapStatus(
                                    MapStatusUpdateFactory.newMapStatus(mapStatus)
                                )
                            }

                            // 添加标记
                            mapView.map.clear()
                            if (uiState.selectedAddress != null) {
                                // clear() above removes every overlay on each update, so there is
                                // at most one marker. It sits at the selected coordinates rather
                                // than the map's current center, and it is drawn only while an
                                // address is selected.
                                val markerOptions = MarkerOptions()
                                    .position(center)
                                    .icon(
                                        BitmapDescriptorFactory.fromResource(
                                            android.R.drawable.ic_menu_mylocation
                                        )
                                    )
                                mapView.map.addOverlay(markerOptions)
                            }
                        }
                    )

                    // 加载指示器
                    if (uiState.isLoading) {
                        // This Box is declared after the map in the same Box, so the spinner draws
                        // over the map while isLoading is true.
                        Box(
                            modifier = Modifier.fillMaxSize(),
                            contentAlignment = Alignment.Center
                        ) {
                            CircularProgressIndicator()
                        }
                    }
                }

                // 选中地址信息卡片
                uiState.selectedAddress?.let { address ->
                    Card(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(16.dp),
                        shape = RoundedCornerShape(12.dp)
                    ) {
                        // Reached only when selectedAddress is non-null; the card's content
                        // receives the address together with the selection callback.
                        AddressCardContent(address, onAddressSelected).Content()
                    }
                }
            }
        }
    )
}
