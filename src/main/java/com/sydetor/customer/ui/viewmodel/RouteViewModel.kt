/*
 * Holds the route screen's state in a StateFlow and draws that route on a Baidu map. loadRouteData
 * fetches the route and optimization results from DeliveryService in a coroutine and folds both
 * into one RouteUiState, while getRouteOptimization refreshes only the optimization part.
 * setupRouteMap reads whatever routeInfo the state holds at call time, so it should run after
 * loading finishes. With no route it falls back to a fixed default view. Each update replaces the
 * state with a copy of the current value, and drawing failures go into errorMessage instead of
 * being thrown.
 */
package com.sydetor.customer.ui.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.api.DeliveryService
import com.baidu.mapapi.map.BaiduMap
import com.baidu.mapapi.map.BitmapDescriptor
import com.baidu.mapapi.map.BitmapDescriptorFactory
import com.baidu.mapapi.map.MapStatus
import com.baidu.mapapi.map.MapStatusUpdateFactory
import com.baidu.mapapi.map.MapView
import com.baidu.mapapi.map.MarkerOptions
import com.baidu.mapapi.map.PolylineOptions
import com.baidu.mapapi.model.LatLng
import com.baidu.mapapi.model.LatLngBounds
import com.sydetor.customer.data.model.Waypoint
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

@HiltViewModel
class RouteViewModel @Inject constructor(
    private val trackingRepository: DeliveryService
) : ViewModel() {

    /**
     * Private mutable source; observers only get the read-only uiState view below.
     */
    private val _uiState = MutableStateFlow(RouteUiState())
    val uiState: StateFlow<RouteUiState> = _uiState.asStateFlow()

    /**
     * The two repository calls run one after the other in the same coroutine. Each Result is
     * unpacked separately, so a failed optimization still leaves a successful route in place.
     * errorMessage takes the route error first and uses the optimization error only when the route
     * call succeeded.
     */
    fun loadRouteData(orderId: String) {
        viewModelScope.launch {
            _uiState.value = _uiState.value.copy(isLoading = true)
            try {
                val routeResult = trackingRepository.getOrderRoute(orderId)
                val optimizationResult = trackingRepository.getRouteOptimization(orderId)

                val newState = _uiState.value.copy(
                    isLoading = false,
                    routeInfo = routeResult.getOrNull(),
                    optimization = optimizationResult.getOrNull(),
                    errorMessage = routeResult.exceptionOrNull()?.message ?: optimizationResult.exceptionOrNull()?.message
                )
                _uiState.value = newState
            } catch (e: Exception) {
                // Reached only if a call throws instead of returning a failed Result; routeInfo
                // and optimization from earlier loads are kept by the copy.
                _uiState.value = _uiState.value.copy(
                    isLoading = false,
                    errorMessage = e.message
                )
            }
        }
    }

    /**
     * Unlike loadRouteData, this leaves isLoading untouched. On failure it keeps the previous
     * optimization and sets a prefixed error message.
     */
    fun getRouteOptimization(orderId: String) {
        viewModelScope.launch {
            try {
                val result = trackingRepository.getRouteOptimization(orderId)
                if (result.isSuccess) {
                    _uiState.value = _uiState.value.copy(optimization = result.getOrNull())
                }
                result.onFailure { error ->
                    _uiState.value = _uiState.value.copy(
                        errorMessage = "获取路线优化建议失败: ${error.message}"
                    )
                }
            } catch (e: Exception) {
                _uiState.value = _uiState.value.copy(errorMessage = e.message)
            }
        }
    }

    /**
     * Only errorMessage changes; the rest of the state is copied unchanged.
     */
    fun clearError() {
        _uiState.value = _uiState.value.copy(errorMessage = null)
    }

    fun setupRouteMap(mapView: MapView, baiduMap: BaiduMap) {
        val routeInfo = _uiState.value.routeInfo

        if (routeInfo != null) {
            // Clearing first means repeated calls redraw the route instead of stacking new
            // overlays on top of earlier ones.
            try {
                // 清除地图上的现有 overlays
                baiduMap.clear()

                // 绘制计划路线
                routeInfo.plannedRoute?.let { planned ->
                    if (planned.routeCoordinates.isNotEmpty()) {
                        drawPlannedRoute(baiduMap, planned.routeCoordinates)
                    }
                    // 添加路径点标记
                    addWaypointMarkers(baiduMap, planned.waypoints)

                    // 调整地图视角以包含整个路线
                    adjustMapViewport(baiduMap, planned.routeCoordinates)
                }

                // 绘制实际路线
                routeInfo.actualRoute?.let { actual ->
                    if (actual.routeCoordinates.isNotEmpty()) {
                        drawActualRoute(baiduMap, actual.routeCoordinates)
                    }
                }

                // 如果没有路线数据，设置默认视角（广东）
                if (routeInfo.plannedRoute?.routeCoordinates.isNullOrEmpty() &&
                    routeInfo.actualRoute?.routeCoordinates.isNullOrEmpty()) {
                    // The default view applies only when neither route has coordinates. A planned
                    // route with waypoints but no coordinates still gets its markers, since
                    // adjustMapViewport returns early on an empty list.
                    setDefaultGuangdongView(baiduMap)
                }

            } catch (e: Exception) {
                _uiState.value = _uiState.value.copy(
                    errorMessage = "地图绘制失败: ${e.message}"
                )
            }
        } else {
            // 没有路线数据，设置默认视角
            setDefaultGuangdongView(baiduMap)
        }
    }

    /**
     * Coordinates arrive as [longitude, latitude] pairs, so index 1 goes first into LatLng; for
     * example [113.26, 23.13] becomes LatLng(23.13, 113.26). The planned line is 8 wide, against 6
     * for the actual route.
     */
    private fun drawPlannedRoute(baiduMap: BaiduMap, coordinates: List<List<Double>>) {
        // 计划路线：蓝色实线
        val points = coordinates.map { coord ->
            LatLng(coord[1], coord[0])  // 百度地图坐标格式: LatLng(纬度, 经度)
        }

        // 使用百度地图的 Polyline 绘制路线
        val polylineOptions = PolylineOptions()
            .points(points)
            .width(8)
            .color(0xFF2196F3.toInt())  // 蓝色
            .dottedLine(false)
        
        baiduMap.addOverlay(polylineOptions)
    }

    /**
     * Uses the same [longitude, latitude] swap as drawPlannedRoute, drawn narrower and in another
     * colour so the two routes can be told apart.
     */
    private fun drawActualRoute(baiduMap: BaiduMap, coordinates: List<List<Double>>) {
        // 实际路线：绿色实线
        val points = coordinates.map { coord ->
            LatLng(coord[1], coord[0])
        }

        val polylineOptions = PolylineOptions()
            .points(points)
            .width(6)
            .color(0xFF4CAF50.toInt())  // 绿色
            .dottedLine(false)
        
        baiduMap.addOverlay(polylineOptions)
    }

    /**
     * Waypoint locations already carry named latitude and longitude, so no index swap is needed.
     * index + 1 gives the 1-based number passed to getWaypointIcon.
     */
    private fun addWaypointMarkers(baiduMap: BaiduMap, waypoints: List<Waypoint>) {
        waypoints.forEachIndexed { index, waypoint ->
            val position = LatLng(waypoint.location.latitude, waypoint.location.longitude)

            // Anchor (0.5, 1.0) puts the icon's bottom centre on the position, so the marker's
            // lower edge sits on the waypoint.
            val markerOptions = MarkerOptions()
                .position(position)
                .icon(getWaypointIcon(waypoint.type, index + 1))
                .anchor(0.5f, 1.0f)
            
            baiduMap.addOverlay(markerOptions)
        }
    }

    private fun getWaypointIcon(type: String, index: Int): BitmapDescriptor {
        // 所有路径点类型目前都使用同一个系统图标
        return BitmapDescriptorFactory.fromResource(android.R.drawable.ic_dialog_map)
    }

    /**
     * Returns early on an empty list, leaving the camera unchanged. Otherwise every coordinate
     * widens the bounds, so the view fits the whole planned line.
     */
    private fun adjustMapViewport(baiduMap: BaiduMap, coordinates: List<List<Double>>) {
        if (coordinates.isEmpty()) return

        // 计算边界以包含所有路径点
        val builder = LatLngBounds.Builder()
        
        coordinates.forEach { coord ->
            builder.include(LatLng(coord[1], coord[0]))
        }

        val bounds = builder.build()
        
        // 移动地图到包含所有路径点的视图
        baiduMap.setMapStatus(MapStatusUpdateFactory.newLatLngBounds(bounds))
    }

    /**
     * Used both when no route is loaded and when neither route has coordinates.
     */
    private fun setDefaultGuangdongView(baiduMap: BaiduMap) {
        // 设置到广东的默认视角
        val defaultCenter = LatLng(23.1291, 113.2644)
        
        // 设置地图缩放和中心点
        val mapStatus = MapStatus.Builder()
            .target(defaultCenter)
            .zoom(10f)  // 城市级别缩放
            .build()
        
        baiduMap.setMapStatus(MapStatusUpdateFactory.newMapStatus(mapStatus))
    }
}
