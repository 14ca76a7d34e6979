/*
 * Shows an order's location on a Baidu map inside a Compose screen, can draw a driving route
 * between two points, and can hand navigation off to an external map app. onCreate reads the
 * coordinates and address from the launching intent and passes them to MapViewScreenContent.
 * mapView and baiduMap are lateinit, so they must be assigned before either map setup method runs;
 * the lifecycle overrides forward to mapView only once it is set. Route mode adds two markers and
 * starts an asynchronous driving search. When the result arrives, the map is redrawn with the
 * route and the distance is reported through onRouteDistanceCalculated.
 */
package com.sydetor.customer.ui.map

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.widget.Toast
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import com.baidu.mapapi.map.BaiduMap
import com.baidu.mapapi.map.BitmapDescriptorFactory
import com.baidu.mapapi.map.MapStatus
import com.baidu.mapapi.map.MapStatusUpdateFactory
import com.baidu.mapapi.map.MapView
import com.baidu.mapapi.map.MarkerOptions
import com.baidu.mapapi.map.PolylineOptions
import com.baidu.mapapi.model.LatLng
import com.baidu.mapapi.model.LatLngBounds
import com.baidu.mapapi.search.core.SearchResult
import com.baidu.mapapi.search.route.BikingRouteResult
import com.baidu.mapapi.search.route.DrivingRoutePlanOption
import com.baidu.mapapi.search.route.DrivingRouteResult
import com.baidu.mapapi.search.route.IndoorRouteResult
import com.baidu.mapapi.search.route.IntegralRouteResult
import com.baidu.mapapi.search.route.MassTransitRouteResult
import com.baidu.mapapi.search.route.OnGetRoutePlanResultListener
import com.baidu.mapapi.search.route.PlanNode
import com.baidu.mapapi.search.route.RoutePlanSearch
import com.baidu.mapapi.search.route.TransitRouteResult
import com.baidu.mapapi.search.route.WalkingRouteResult
import dagger.hilt.android.AndroidEntryPoint
import theme.AppTheme

@AndroidEntryPoint
class MapViewActivity : Hilt_MapViewActivity() {

    /**
     * The lifecycle overrides check ::mapView.isInitialized, so the activity can resume, pause and
     * finish even if this view was never assigned.
     */
    lateinit var mapView: MapView
    /**
     * Reading this before it is assigned throws UninitializedPropertyAccessException; the try
     * blocks in the setup methods turn that into a toast.
     */
    lateinit var baiduMap: BaiduMap
    /**
     * Created by setupRouteMap and released in onDestroy; it carries the listener that receives
     * the driving result.
     */
    private var routePlanSearch: RoutePlanSearch? = null
    /**
     * Receives the route length in kilometres, or null for no result, no route line, a search
     * error or a setup exception; while this is null, those outcomes are dropped.
     */
    private var onRouteDistanceCalculated: ((Double?) -> Unit)? = null

    /**
     * Keys for intent extras; onCreate reads the order id, latitude, longitude and address keys.
     */
    companion object {
        private const val EXTRA_LATITUDE = "latitude"
        private const val EXTRA_LONGITUDE = "longitude"
        private const val EXTRA_ADDRESS = "address"
        private const val EXTRA_ORDER_ID = "order_id"
        private const val EXTRA_SHOW_ROUTE = "show_route"
        private const val EXTRA_ORIGIN_LAT = "origin_lat"
        private const val EXTRA_ORIGIN_LNG = "origin_lng"
        private const val EXTRA_ORIGIN_ADDRESS = "origin_address"
        private const val EXTRA_DEST_LAT = "dest_lat"
        private const val EXTRA_DEST_LNG = "dest_lng"
        private const val EXTRA_DEST_ADDRESS = "dest_address"
    }

    /**
     * 设置单点地图（用于显示发货点或收货点）
     */
    fun setupSinglePointMap(latitude: Double, longitude: Double, title: String) {
        // Moves the camera to the point at zoom 15 and then adds a marker on top of any existing
        // overlays; nothing is cleared.
        try {
            val position = LatLng(latitude, longitude)
            baiduMap.setMapStatus(
                MapStatusUpdateFactory.newMapStatus(
                    MapStatus.Builder()
                        .target(position)
                        .zoom(15f)
                        .build()
                )
            )

            // 根据标题选择图标
            val iconResId = when {
                // Matching is by substring and 发货 is tested first, so a title containing both
                // words gets the shipping icon.
                title.contains("发货") -> android.R.drawable.ic_input_get
                title.contains("收货") -> android.R.drawable.ic_menu_send
                else -> android.R.drawable.ic_dialog_map
            }

            val markerOptions = MarkerOptions()
                .position(position)
                .icon(BitmapDescriptorFactory.fromResource(iconResId))
                .title(title)
            baiduMap.addOverlay(markerOptions)
        } catch (e: Exception) {
            // If an exception occurs after setMapStatus, the camera has already moved but the
            // marker is missing.
            Toast.makeText(this, "地图加载失败: ${e.message}", Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * 绘制两点间的直线（当路径规划失败时使用）
     */
    private fun drawStraightLine(origin: LatLng, destination: LatLng) {
        // Called only when the driving search returns an error code; it adds a two-point polyline
        // with the same width and colour as a planned route and keeps existing overlays.
        try {
            val points = listOf(origin, destination)
            val polylineOptions = PolylineOptions()
                .points(points)
                .width(8)
                .color(0xFF1976D2.toInt())
            baiduMap.addOverlay(polylineOptions)
        } catch (e: Exception) {
            android.widget.Toast.makeText(this, "绘制路线失败: ${e.message}", android.widget.Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * 设置路线地图（显示从发货点到收货点的路线）
     */
    private fun setupRouteMap(originLat: Double, originLng: Double, destLat: Double, destLng: Double) {
        try {
            val originPoint = LatLng(originLat, originLng)
            val destPoint = LatLng(destLat, destLng)

            // 添加发货点标记
            val originMarkerOptions = MarkerOptions()
                .position(originPoint)
                .icon(BitmapDescriptorFactory.fromResource(android.R.drawable.ic_input_get))
                .title("发货点")
            // The options objects are kept so the listener can re-add the same markers after
            // clearing the map.
            baiduMap.addOverlay(originMarkerOptions)

            // 添加收货点标记
            val destMarkerOptions = MarkerOptions()
                .position(destPoint)
                .icon(BitmapDescriptorFactory.fromResource(android.R.drawable.ic_menu_send))
                .title("收货点")
            baiduMap.addOverlay(destMarkerOptions)

            // 初始化路径规划搜索
            routePlanSearch = RoutePlanSearch.newInstance()
            
            // 设置路径规划结果监听器
            routePlanSearch?.setOnGetRoutePlanResultListener(object : OnGetRoutePlanResultListener {
                // A null result, or a success with no route line, reports null and draws nothing.
                // A success with a route redraws the map. Any other error code draws a straight
                // line and reports null.
                override fun onGetDrivingRouteResult(result: DrivingRouteResult?) {
                    if (result == null) {
                        // 没有结果时回调null
                        onRouteDistanceCalculated?.invoke(null)
                    } else if (result.error == SearchResult.ERRORNO.NO_ERROR) {
                        // Only the first of the returned route lines is used.
                        val route = result.routeLines?.firstOrNull()
                        if (route != null) {
                            // 清除之前的路线
                            baiduMap.clear()
                            
                            // 重新添加标记点
                            baiduMap.addOverlay(originMarkerOptions)
                            // clear() removes every overlay, including both markers, which is why
                            // they are re-added before the route is drawn.
                            baiduMap.addOverlay(destMarkerOptions)
                            
                            // 绘制路线 - 使用所有路段的路径点
                            val points = mutableListOf<LatLng>()
                            
                            // 遍历所有路段，收集路径点
                            route.allStep?.forEach { step ->
                                step.wayPoints?.forEach { point ->
                                    points.add(point)
                                }
                            }
                            
                            // 有路径点时才绘制路线
                            if (points.isNotEmpty()) {
                                // Waypoints from all steps are concatenated in step order into one
                                // polyline; if no step has waypoints, only the markers remain.
                                val polylineOptions = PolylineOptions()
                                    .points(points)
                                    .width(8)
                                    .color(0xFF1976D2.toInt()) // 蓝色路线
                                baiduMap.addOverlay(polylineOptions)
                            }

                            // 计算并返回距离
                            val distanceKm = route.distance / 1000.0
                            // route.distance is divided by 1000 to give kilometres, so 12345
                            // becomes 12.345.
                            onRouteDistanceCalculated?.invoke(distanceKm)

                            // 调整地图视野以包含整个路线
                            val bounds = LatLngBounds.Builder()
                            // The bounds cover every waypoint plus both endpoints, so the view
                            // fits bends that leave the box around the two points; each side is
                            // padded by 100 pixels.
                            route.allStep?.forEach { step ->
                                step.wayPoints?.forEach { point ->
                                    bounds.include(point)
                                }
                            }
                            bounds.include(originPoint)
                            bounds.include(destPoint)
                            baiduMap.setMapStatus(
                                MapStatusUpdateFactory.newLatLngBounds(bounds.build(), 100, 100, 100, 100)
                            )
                        } else {
                            // 没有可用路线时回调null
                            onRouteDistanceCalculated?.invoke(null)
                        }
                    } else {
                        // 路径规划失败，至少显示两个标记点和直线连接
                        drawStraightLine(originPoint, destPoint)
                        // This path does not clear the map, so the straight line is drawn over the
                        // markers already present.
                        onRouteDistanceCalculated?.invoke(null)
                        android.widget.Toast.makeText(this@MapViewActivity, "路径规划失败，显示直线距离", android.widget.Toast.LENGTH_SHORT).show()
                    }
                }

                // Only drivingSearch is issued, so the other result types are left empty.
                override fun onGetBikingRouteResult(result: BikingRouteResult?) {}
                override fun onGetWalkingRouteResult(result: WalkingRouteResult?) {}
                override fun onGetMassTransitRouteResult(result: MassTransitRouteResult?) {}
                override fun onGetTransitRouteResult(result: TransitRouteResult?) {}
                override fun onGetIndoorRouteResult(result: IndoorRouteResult?) {}
                override fun onGetIntegralRouteResult(result: IntegralRouteResult?) {}
            })

            // 发起路径规划
            val planNodeFrom = PlanNode.withLocation(originPoint)
            val planNodeTo = PlanNode.withLocation(destPoint)
            // The search returns immediately; its result arrives later in onGetDrivingRouteResult,
            // which may replace the framing set below.
            routePlanSearch?.drivingSearch(
                DrivingRoutePlanOption().from(planNodeFrom).to(planNodeTo)
            )

            // 初始地图视野（两个点）
            val bounds = LatLngBounds.Builder()
                .include(originPoint)
                .include(destPoint)
                .build()
            // This initial view of both points is overridden by the route bounds if the search
            // succeeds.
            baiduMap.setMapStatus(
                MapStatusUpdateFactory.newLatLngBounds(bounds, 100, 100, 100, 100)
            )
        } catch (e: Exception) {
            // Setup errors, such as an unassigned baiduMap, also report a null distance. The
            // listener body runs when the search result arrives, outside this try block.
            android.widget.Toast.makeText(this, "路线加载失败: ${e.message}", android.widget.Toast.LENGTH_SHORT).show()
            // 失败时回调null
            onRouteDistanceCalculated?.invoke(null)
        }
    }

    /**
     * 启动导航
     */
    fun startNavigation(originLat: Double, originLng: Double) {
        // Despite the parameter names, these coordinates are sent as the destination of a
        // driving-mode direction request.
        try {
            // 尝试调用百度地图导航
            val intent = Intent().apply {
                data = Uri.parse("baidumap://map/direction?destination=${originLat},${originLng}&mode=driving")
                // FLAG_ACTIVITY_NEW_TASK starts the external map app in its own task.
                addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            
            // 检查是否有应用可以处理此 Intent
            if (intent.resolveActivity(packageManager) != null) {
                startActivity(intent)
            } else {
                // 如果没有百度地图，使用系统地图
                val fallbackIntent = Intent().apply {
                    action = Intent.ACTION_VIEW
                    data = Uri.parse("geo:${originLat},${originLng}?q=${originLat},${originLng}")
                }
                // If nothing handles geo: either, startActivity throws ActivityNotFoundException,
                // which the catch below reports with a toast.
                startActivity(fallbackIntent)
            }
        } catch (e: Exception) {
            Toast.makeText(this, "启动导航失败", Toast.LENGTH_SHORT).show()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        
        // 获取传递的数据
        val orderId = intent.getStringExtra(EXTRA_ORDER_ID)
        // hasExtra separates a missing coordinate (null) from a real 0.0, which getDoubleExtra
        // alone would return as its default.
        val latitude = if (intent.hasExtra(EXTRA_LATITUDE)) intent.getDoubleExtra(EXTRA_LATITUDE, 0.0) else null
        val longitude = if (intent.hasExtra(EXTRA_LONGITUDE)) intent.getDoubleExtra(EXTRA_LONGITUDE, 0.0) else null
        // The order id and address are null when their extras are absent.
        val address = intent.getStringExtra(EXTRA_ADDRESS)
        
        setContent {
            AppTheme {
                // onBack closes the activity through finish().
                MapViewScreenContent(
                    orderId = orderId,
                    latitude = latitude,
                    longitude = longitude,
                    address = address,
                    onBack = { finish() }
                )
            }
        }
    }

    override fun onResume() {
        super.onResume()
        if (::mapView.isInitialized) {
            mapView.onResume()
        }
    }

    override fun onPause() {
        super.onPause()
        if (::mapView.isInitialized) {
            mapView.onPause()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        if (::mapView.isInitialized) {
            mapView.onDestroy()
        }
        
        // 释放路线规划搜索资源
        routePlanSearch?.destroy()
    }
}
