/*
 * Renders a Compose location picker over a Baidu MapView. The selection can come from a location
 * fix, a map tap, a POI tap, or dragging the map under a fixed centre pin, and confirming hands
 * latitude, longitude and address to the caller. All state lives in remembered MutableState
 * holders created in MapPickerDialog and passed by reference to the top-level helpers,
 * LocationReceiver and ResourceDisposer, so every party reads and writes the same address,
 * coordinate and busy flags. Launched effects build the LocationClient and GeoCoder; once the
 * client is stored and permission is present, one automatic fix is requested, and later fixes come
 * only from the two buttons, which share a ten-second timeout. Reverse geocode results come back
 * through one listener into the address state, which also drives whether confirming is allowed,
 * and leaving the composition stops and releases the client, geocoder and map view.
 */
package com.sydetor.customer.ui.component

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.util.Log
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.LocationOn
import androidx.compose.material.icons.filled.MyLocation
import androidx.compose.material3.Button
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.FloatingActionButton
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.core.content.ContextCompat
import com.baidu.location.LocationClient
import com.baidu.location.LocationClientOption
import com.baidu.mapapi.map.BaiduMap
import com.baidu.mapapi.map.MapPoi
import com.baidu.mapapi.map.MapStatus
import com.baidu.mapapi.map.MapStatusUpdateFactory
import com.baidu.mapapi.map.MapView
import com.baidu.mapapi.model.LatLng
import com.baidu.mapapi.search.core.SearchResult
import com.baidu.mapapi.search.geocode.GeoCodeResult
import com.baidu.mapapi.search.geocode.GeoCoder
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * Thin read and write wrappers over the remembered state holders; the internal ones are also used
 * by LocationReceiver and ResourceDisposer, so every writer updates the same state the UI reads.
 */
internal fun getAddress(p: MutableState<String>): String = p.value

internal fun setAddress(p: MutableState<String>, s: String) { p.value = s }

internal fun getLatLng(p: MutableState<LatLng>): LatLng = p.value

internal fun setLatLng(p: MutableState<LatLng>, lng: LatLng) { p.value = lng }

private fun isLocating(p: MutableState<Boolean>): Boolean = p.value

internal fun setLocating(p: MutableState<Boolean>, s: Boolean) { p.value = s }

private fun isAutoLocating(p: MutableState<Boolean>): Boolean = p.value

/**
 * Only ever sets the flag to true and no code here resets it, so the automatic fix happens at most
 * once per composition.
 */
private fun markAutoLocating(p: MutableState<Boolean>) { p.value = true }

private fun isPermissionGranted(p: MutableState<Boolean>): Boolean = p.value

private fun setPermissionGranted(p: MutableState<Boolean>, z: Boolean) { p.value = z }

internal fun getMapView(p: MutableState<MapView?>): MapView? = p.value

internal fun getBaiduMap(p: MutableState<BaiduMap?>): BaiduMap? = p.value

private fun setBaiduMap(p: MutableState<BaiduMap?>, m: BaiduMap) { p.value = m }

internal fun getGeoCoder(p: MutableState<GeoCoder?>): GeoCoder? = p.value

internal fun getLocationClient(p: MutableState<LocationClient?>): LocationClient? = p.value

private fun setLocationClient(p: MutableState<LocationClient?>, c: LocationClient) { p.value = c }

private fun storeMapView(p: MutableState<MapView?>, m: MapView) { p.value = m }

/**
 * One timer shared by both locate buttons, and by every picker instance since it is a top-level
 * variable; each press cancels the previous timer before launching a new one, so at most one
 * timeout is pending.
 */
private var locateTimeoutJob: Job? = null

private fun confirmSelection(onLocationSelected: (Double, Double, String) -> Unit,
                             latLng: MutableState<LatLng>, address: MutableState<String>) {
    // Reports latitude, longitude and address in that order, taken from whatever the state holds
    // at the moment of the tap.
    onLocationSelected(getLatLng(latLng).latitude, getLatLng(latLng).longitude, getAddress(address))
    Log.d("BaiduMapPicker", "确认选择位置: ${getLatLng(latLng).latitude}, ${getLatLng(latLng).longitude}, ${getAddress(address)}")
}

private fun onLocateClick(scope: CoroutineScope,
                          isLocating: MutableState<Boolean>,
                          isPermissionGranted: MutableState<Boolean>,
                          address: MutableState<String>,
                          locationClient: MutableState<LocationClient?>) {
    // A press while a fix is already in progress does nothing; without permission the address
    // shows a hint instead of starting the client.
    if (!isLocating.value && isPermissionGranted.value) {
        setLocating(isLocating, true)
        setAddress(address, "正在定位...")
        getLocationClient(locationClient)?.start()
        Log.d("BaiduMapPicker", "手动触发定位")
        // Cancelling first keeps an older timer from firing into this new attempt and stopping the
        // client it just started.
        locateTimeoutJob?.cancel()
        locateTimeoutJob = scope.launch {
            // 设置10秒超时
            kotlinx.coroutines.delay(10000)
            // If a fix arrived in time, LocationReceiver has already cleared the flag and nothing
            // happens; e.g. a press at 0 s with no callback by 10 s stops the client and shows the
            // timeout text.
            if (isLocating(isLocating)) {
                setLocating(isLocating, false)
                getLocationClient(locationClient)?.stop()
                setAddress(address, "定位超时，请手动选择位置")
                Log.w("BaiduMapPicker", "定位超时")
            }
        }
    } else if (!isPermissionGranted.value) {
        setAddress(address, "需要位置权限才能定位")
        Log.w("BaiduMapPicker", "缺少位置权限，无法手动定位")
    }
}

/**
 * Same flow as onLocateClick with its own status and log texts; both share locateTimeoutJob, so a
 * relocate cancels a pending locate timer.
 */
private fun onRelocateClick(scope: CoroutineScope,
                           isLocating: MutableState<Boolean>,
                           isPermissionGranted: MutableState<Boolean>,
                           address: MutableState<String>,
                           locationClient: MutableState<LocationClient?>) {
    if (!isLocating.value && isPermissionGranted.value) {
        setLocating(isLocating, true)
        setAddress(address, "正在重新定位...")
        getLocationClient(locationClient)?.start()
        Log.d("BaiduMapPicker", "重新定位")
        locateTimeoutJob?.cancel()
        locateTimeoutJob = scope.launch {
            // 设置10秒超时
            kotlinx.coroutines.delay(10000)
            if (isLocating(isLocating)) {
                setLocating(isLocating, false)
                getLocationClient(locationClient)?.stop()
                setAddress(address, "定位超时，请手动选择位置")
                Log.w("BaiduMapPicker", "重新定位超时")
            }
        }
    } else if (!isPermissionGranted.value) {
        setAddress(address, "需要位置权限才能定位")
        Log.w("BaiduMapPicker", "缺少位置权限，无法重新定位")
    }
}

/**
 * Wraps the disposer so the DisposableEffect body returns an object whose dispose() releases the
 * client, receiver, geocoder and map view.
 */
private fun createLocationEffect(locationReceiver: LocationReceiver, locationClient: MutableState<LocationClient?>, geoCoder: MutableState<GeoCoder?>, mapView: MutableState<MapView?>): DisposableEffectResult {
    return ResourceDisposer(locationReceiver, locationClient, geoCoder, mapView)
}

private fun createMapView(
    initialLat: Double,
    initialLng: Double,
    mapView: MutableState<MapView?>,
    baiduMap: MutableState<BaiduMap?>,
    latLng: MutableState<LatLng>,
    address: MutableState<String>,
    geoCoder: MutableState<GeoCoder?>,
    context: Context
): MapView {
    // Stores the view and its BaiduMap in state so LocationReceiver can move the camera and
    // ResourceDisposer can destroy the view later.
    val map = MapView(context).also { storeMapView(mapView, it) }
    val bMap = map.map.also { setBaiduMap(baiduMap, it) }
    val center = LatLng(initialLat, initialLng)
    // Starts at the initial coordinate at zoom 16, the same zoom LocationReceiver falls back to
    // when it cannot read the current one.
    bMap.setMapStatus(MapStatusUpdateFactory.newLatLngZoom(center, 16f))

    // 启用地图手势，允许用户拖动选点
    try {
        bMap.uiSettings?.apply {
            isCompassEnabled = true
            isRotateGesturesEnabled = true
            isScrollGesturesEnabled = true
            isZoomGesturesEnabled = true
            setDoubleClickZoomEnabled(false) // 禁用双击缩放
        }
    } catch (e: Exception) {
        Log.w("BaiduMapPicker", "设置地图UI失败", e)
    }

    // 地图点击监听，允许用户点击选择位置
    bMap.setOnMapClickListener(object : BaiduMap.OnMapClickListener {
        override fun onMapClick(point: LatLng?) {
            // A tap selects the tapped point without moving the map; the address shows a pending
            // text until the geocoder listener replaces it, and stays pending if the geocoder is
            // still null.
            point?.let {
                setLatLng(latLng, it)
                setAddress(address, "正在解析地址...")
                // 反向地理编码获取地址信息
                val geoCoderObj = getGeoCoder(geoCoder)
                geoCoderObj?.reverseGeoCode(ReverseGeoCodeOption().location(it))
                Log.d("BaiduMapPicker", "地图点击: lat=${it.latitude}, lng=${it.longitude}")
            }
        }

        override fun onMapPoiClick(poi: MapPoi?) {
            // 点击POI时也设置位置和地址
            poi?.let {
                setLatLng(latLng, it.position)
                setAddress(address, it.name)
                Log.d("BaiduMapPicker", "POI点击: ${it.name}, lat=${it.position.latitude}, lng=${it.position.longitude}")
            }
        }
    })

    // 拖动地图选点：地图停下后，中心选点标记下的位置即为所选位置
    bMap.setOnMapStatusChangeListener(object : BaiduMap.OnMapStatusChangeListener {
        // Only the finish callback acts, so one geocode request is made per completed move rather
        // than one per animation frame.
        override fun onMapStatusChangeStart(status: MapStatus) {}

        override fun onMapStatusChangeStart(status: MapStatus, reason: Int) {}

        override fun onMapStatusChange(status: MapStatus) {}

        // A move that ends with the selected point under the pin (recentring on a fix) changes
        // nothing; any other move selects the new centre and reverse geocodes it as a tap does.
        override fun onMapStatusChangeFinish(status: MapStatus) {
            val center = status.target
            val selected = getLatLng(latLng)
            if (center.latitude != selected.latitude || center.longitude != selected.longitude) {
                setLatLng(latLng, center)
                setAddress(address, "正在解析地址...")
                getGeoCoder(geoCoder)?.reverseGeoCode(ReverseGeoCodeOption().location(center))
            }
        }
    })

    Log.d("BaiduMapPicker", "地图初始化完成")
    return map
}

/**
 * 百度地图选择器组件
 * 支持定位、选点、逆地理编码等功能
 */
@Composable
fun MapPickerDialog(
    initialLat: Double = 39.9042,
    initialLng: Double = 116.4074,
    onLocationSelected: (lat: Double, lng: Double, address: String) -> Unit,
    modifier: Modifier = Modifier,
) {
    val context = LocalContext.current
    val scope = rememberCoroutineScope()


    // The address text is also the status line: pending, error and hint messages are written here,
    // and the confirm button reads it to decide whether selecting is allowed.
    val address = remember { mutableStateOf("正在获取位置...") }
    val latLng = remember { mutableStateOf(LatLng(initialLat, initialLng)) }
    val isLocating = remember { mutableStateOf(false) }
    val isAutoLocating = remember { mutableStateOf(false) }
    // Read once at first composition; grants made later are picked up by the polling effect below.
    val isPermissionGranted = remember {
        mutableStateOf(
            ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED ||
            ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED
        )
    }

    // Platform objects are held in state because they are created in effects after first
    // composition; each stays null until its initialiser succeeds, and every user reads it through
    // a null-safe call.
    val mapView = remember { mutableStateOf<MapView?>(null) }
    val baiduMap = remember { mutableStateOf<BaiduMap?>(null) }
    val geoCoder = remember { mutableStateOf<GeoCoder?>(null) }
    val locationClient = remember { mutableStateOf<LocationClient?>(null) }

    // 监听权限变化，权限获得后自动触发定位
    LaunchedEffect(Unit) {
        // 定期检查权限状态变化
        while (true) {
            // Runs for as long as the picker is shown and is cancelled with it; polling notices a
            // grant made elsewhere, such as in a system dialog, within about one second.
            kotlinx.coroutines.delay(1000) // 每秒检查一次

            val previousState = isPermissionGranted(isPermissionGranted)
            val currentState = ContextCompat.checkSelfPermission(
                context, Manifest.permission.ACCESS_FINE_LOCATION
            ) == PackageManager.PERMISSION_GRANTED ||
                    ContextCompat.checkSelfPermission(
                        context, Manifest.permission.ACCESS_COARSE_LOCATION
                    ) == PackageManager.PERMISSION_GRANTED

            // Only a change is acted on; a revoke just updates the flag and stops nothing.
            if (currentState != previousState) {
                setPermissionGranted(isPermissionGranted, currentState)
                Log.d("BaiduMapPicker", "权限状态变化: ${isPermissionGranted.value}")

                // 如果权限从无到有，且定位客户端已初始化，触发自动定位
                if (isPermissionGranted.value && getLocationClient(locationClient) != null && !isAutoLocating(isAutoLocating)) {
                    Log.d("BaiduMapPicker", "权限获得，开始自动定位")
                    // The flag is set before starting, so the permission-keyed effect below, which
                    // also reruns on this change, does not start the client a second time.
                    markAutoLocating(isAutoLocating)
                    setLocating(isLocating, true)
                    setAddress(address, "正在定位...")
                    getLocationClient(locationClient)?.start()
                }
            }
        }
    }

// Remembered so the GeoCoder keeps one listener instance across recompositions; every reverse
// geocode, whether from taps, drags or fixes, lands here.
val geoCoderListener = remember {
        object : OnGetGeoCoderResultListener {
            override fun onGetGeoCodeResult(result: GeoCodeResult?) {}
            override fun onGetReverseGeoCodeResult(result: ReverseGeoCodeResult?) {
                // A null result or any error code writes a message containing 失败, which disables
                // confirm; a successful result without an address shows 未知位置, which leaves it
                // enabled.
                if (result != null && result.error == SearchResult.ERRORNO.NO_ERROR) {
                    val addr = result.address
                    setAddress(address, addr ?: "未知位置")
                    Log.d("BaiduMapPicker", "逆地理编码成功: $addr")
                } else {
                    setAddress(address, "无法获取地址信息")
                    Log.e("BaiduMapPicker", "逆地理编码失败: ${result?.error}")
                }
            }
        }
    }

    // One receiver for the picker's lifetime; it is registered with the client below and
    // unregistered by ResourceDisposer.
    val locationReceiver = remember {
        LocationReceiver(
            isLocating = isLocating,
            locationClient = locationClient,
            address = address,
            baiduMap = baiduMap,
            latLng = latLng,
            geoCoder = geoCoder
        )
    }

    // 初始化定位客户端
    LaunchedEffect(context) {
        // Any exception here leaves locationClient null, so neither auto-locate nor the buttons
        // can start it, and the failure text contains 失败, which keeps confirm disabled.
        try {
            // 设置隐私政策同意
            LocationClient.setAgreePrivacy(true)

            val client = LocationClient(context)
            client.registerLocationListener(locationReceiver)

            val option = LocationClientOption().apply {
                setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy)
                setCoorType("bd09ll")
                // onReceiveLocation stops the client on every callback, so each start is ended by
                // the first reported location.
                scanSpan = 0
                // 启用地址解析功能
                setIsNeedAddress(true)
                // 请求地址描述信息
                setIsNeedLocationDescribe(true)
                setIsNeedLocationPoiList(true)
                // 不需要手机方向信息
                setNeedDeviceDirect(false)
                setLocationNotify(false)
                // 打开GPS
                setOpenGps(true)
                setIgnoreKillProcess(false)
                setEnableSimulateGps(false)
               // 设置wifi的有效期
                setWifiCacheTimeOut(5 * 60 * 1000)
            }
            client.locOption = option
            // Stored only after the options are applied; this change rekeys the auto-locate
            // effect, so automatic locating never starts an unconfigured client.
            setLocationClient(locationClient, client)
            Log.d("BaiduMapPicker", "定位客户端初始化成功")
        } catch (e: Exception) {
            Log.e("BaiduMapPicker", "初始化定位客户端失败", e)
            setAddress(address, "定位初始化失败")
        }
    }

    LaunchedEffect(context) {
        try {
            // The listener is attached before the instance is published, so the first reverse
            // geocode request already has a receiver.
            geoCoder.value = GeoCoder.newInstance().also {
                it.setOnGetGeoCodeResultListener(geoCoderListener)
            }
            Log.d("BaiduMapPicker", "地理编码器初始化成功")
        } catch (e: Exception) {
            Log.e("BaiduMapPicker", "初始化地理编码器失败", e)
        }
    }

    // 自动定位逻辑
    LaunchedEffect(locationClient.value, isPermissionGranted.value) {
        // Reruns whenever the client is stored or permission flips; isAutoLocating limits it to
        // one automatic start, and the hint branch applies only once the client exists.
        if (getLocationClient(locationClient) != null && !isAutoLocating(isAutoLocating) && isPermissionGranted(isPermissionGranted)) {
            markAutoLocating(isAutoLocating)
            setLocating(isLocating, true)
            setAddress(address, "正在定位...")
            getLocationClient(locationClient)?.start()
            Log.d("BaiduMapPicker", "开始自动定位...")
        } else if (getLocationClient(locationClient) != null && !isPermissionGranted(isPermissionGranted)) {
            setAddress(address, "需要位置权限才能定位")
            Log.w("BaiduMapPicker", "缺少位置权限，无法自动定位")
        }
    }

    // Keyed on Unit, so disposal runs once, when the picker leaves the composition.
    androidx.compose.runtime.DisposableEffect(Unit) {
        createLocationEffect(locationReceiver, locationClient, geoCoder, mapView)
    }

    Column(
        modifier = modifier.fillMaxSize()
    ) {
        Card(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 16.dp, vertical = 8.dp),
            colors = CardDefaults.cardColors(containerColor = MaterialTheme.colorScheme.surfaceVariant)
        ) {
            Column(
                modifier = Modifier.padding(16.dp)
            ) {
                Text(
                    text = "选择的位置:",
                    color = MaterialTheme.colorScheme.onSurfaceVariant,
                    style = MaterialTheme.typography.labelMedium
                )
                Spacer(modifier = Modifier.height(4.dp))
                Text(
                    text = getAddress(address),
                    textAlign = TextAlign.Start,
                    style = MaterialTheme.typography.bodyLarge
                )
                Spacer(modifier = Modifier.height(4.dp))
                Text(
                    text = "坐标: ${String.format("%.6f", getLatLng(latLng).latitude)}, ${String.format("%.6f", getLatLng(latLng).longitude)}",
                    color = MaterialTheme.colorScheme.onSurfaceVariant,
                    style = MaterialTheme.typography.bodySmall
                )
            }
        }

        Box(
            modifier = Modifier
                .fillMaxWidth()
                .weight(1f)
        ) {
        // The factory runs once to build the MapView with all its listeners; update only re-stores
        // the reference on later recompositions.
        AndroidView(
            factory = { ctx ->
                createMapView(initialLat, initialLng, mapView, baiduMap, latLng, address, geoCoder, ctx)
            },
            modifier = Modifier.fillMaxSize(),
            update = { view ->
                storeMapView(mapView, view)
            }
        )
            FloatingActionButton(
                onClick = {
                    onLocateClick(scope, isLocating, isPermissionGranted, address, locationClient)
                },
                modifier = Modifier
                    .align(Alignment.BottomEnd)
                    .padding(16.dp),
                containerColor = MaterialTheme.colorScheme.primary
            ) {
                // The spinner replaces the icon while any locate is running, the automatic one
                // included.
                if (isLocating(isLocating)) {
                    CircularProgressIndicator(
                        modifier = Modifier.size(24.dp),
                        color = MaterialTheme.colorScheme.onPrimary,
                        strokeWidth = 2.dp
                    )
                } else {
                    Icon(
                        imageVector = Icons.Default.MyLocation,
                        contentDescription = "定位",
                        tint = MaterialTheme.colorScheme.onPrimary
                    )
                }
            }
            // 地图中心的选点标记
            Icon(
                imageVector = Icons.Default.LocationOn,
                contentDescription = "选择位置",
                modifier = Modifier
                    .align(Alignment.Center)
                    .size(32.dp),
                tint = MaterialTheme.colorScheme.primary
            )
        }

        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(16.dp),
            horizontalArrangement = Arrangement.spacedBy(8.dp)
        ) {
            // Uses the same guard and the same shared timer as the floating locate button.
            OutlinedButton(
                onClick = {
                    onRelocateClick(scope, isLocating, isPermissionGranted, address, locationClient)
                },
                modifier = Modifier.weight(1f),
                content = relocateButtonContent
            )

            // Confirm is blocked while the address is empty or contains 正在 or 失败; e.g. 正在解析地址...
            // blocks it, while the timeout text 定位超时，请手动选择位置 contains neither and allows it.
            Button(
                onClick = {
                    confirmSelection(onLocationSelected, latLng, address)
                },
                modifier = Modifier.weight(1f),
                enabled = getAddress(address).isNotEmpty() &&
                        !getAddress(address).contains("正在") &&
                        !getAddress(address).contains("失败"),
                content = confirmButtonContent
            )
        }
    }
}
