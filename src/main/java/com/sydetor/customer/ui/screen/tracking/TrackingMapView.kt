package com.sydetor.customer.ui.screen.tracking

import android.content.Context
import android.graphics.Color
import android.widget.FrameLayout
import com.baidu.mapapi.map.BaiduMap
import com.baidu.mapapi.map.BitmapDescriptorFactory
import com.baidu.mapapi.map.MapStatus
import com.baidu.mapapi.map.MapStatusUpdateFactory
import com.baidu.mapapi.map.MapView
import com.baidu.mapapi.map.Marker
import com.baidu.mapapi.map.MarkerOptions
import com.baidu.mapapi.map.Overlay
import com.baidu.mapapi.map.PolylineOptions
import com.baidu.mapapi.model.LatLng
import com.sydetor.customer.R

/**
 * 订单跟踪页的地图：起终点、规划路线、行驶轨迹和司机标记（标题为距离、预计到达与状态）。
 * 跟随司机时地图中心随司机移动。
 */
class TrackingMapView(context: Context) : FrameLayout(context) {

    private val mapView = MapView(context).also { addView(it, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT)) }
    private val baiduMap: BaiduMap get() = mapView.map

    private var endpointOverlays = listOf<Overlay>()
    private var routeOverlay: Overlay? = null
    private var trackOverlay: Overlay? = null

    /** 司机标记；其标题是地图上司机旁显示的文字。 */
    var driverMarker: Marker? = null
        private set
    private var followDriver = true
    private var onUserGesture: () -> Unit = {}

    fun initMap() {
        baiduMap.mapType = BaiduMap.MAP_TYPE_NORMAL
        baiduMap.isMyLocationEnabled = false
    }

    fun configureMap() {
        baiduMap.uiSettings.setAllGesturesEnabled(true)
        baiduMap.setOnMapStatusChangeListener(object : BaiduMap.OnMapStatusChangeListener {
            override fun onMapStatusChangeStart(status: MapStatus) {}
            override fun onMapStatusChangeStart(status: MapStatus, reason: Int) {
                if (reason != BaiduMap.OnMapStatusChangeListener.REASON_DEVELOPER_ANIMATION) onUserGesture()
            }
            override fun onMapStatusChange(status: MapStatus) {}
            override fun onMapStatusChangeFinish(status: MapStatus) {}
        })
    }

    fun setOnUserGestureListener(listener: () -> Unit) {
        onUserGesture = listener
    }

    fun onResume() = mapView.onResume()
    fun onPause() = mapView.onPause()
    fun onDestroy() = mapView.onDestroy()

    fun setRoute(
        startLat: Double, startLng: Double, startAddress: String,
        endLat: Double, endLng: Double, endAddress: String,
        route: List<LatLng>?,
    ) {
        endpointOverlays.forEach { it.remove() }
        endpointOverlays = listOf(
            baiduMap.addOverlay(MarkerOptions().position(LatLng(startLat, startLng)).title(startAddress)
                .icon(BitmapDescriptorFactory.fromResource(R.drawable.icon_location_marker))),
            baiduMap.addOverlay(MarkerOptions().position(LatLng(endLat, endLng)).title(endAddress)
                .icon(BitmapDescriptorFactory.fromResource(R.drawable.icon_location_marker))),
        )
        drawRoute(route ?: listOf(LatLng(startLat, startLng), LatLng(endLat, endLng)))
    }

    fun drawRoute(points: List<LatLng>) {
        routeOverlay?.remove()
        routeOverlay = if (points.size >= 2) baiduMap.addOverlay(PolylineOptions().points(points).width(10).color(Color.rgb(0x3B, 0x82, 0xF6))) else null
    }

    fun showTrackPoints(points: List<LatLng>) {
        trackOverlay?.remove()
        trackOverlay = if (points.size >= 2) baiduMap.addOverlay(PolylineOptions().points(points).width(8).color(Color.rgb(0x10, 0xB9, 0x81))) else null
    }

    fun updateDriverLocation(
        lat: Double, lng: Double, bearing: Float, speed: Float,
        distanceText: String, etaText: String, driverStatusText: String, lastUpdateText: String,
        accuracyText: String, statusMessage: String, isStale: Boolean,
    ) {
        val position = LatLng(lat, lng)
        val title = listOf(statusMessage, distanceText, etaText, driverStatusText, lastUpdateText, accuracyText)
            .filter { it.isNotBlank() }.joinToString(" · ") + if (isStale) " (位置未更新)" else ""
        driverMarker?.remove()
        driverMarker = baiduMap.addOverlay(MarkerOptions().position(position).rotate(bearing).title(title)
            .icon(BitmapDescriptorFactory.fromResource(R.drawable.icon_call_car))) as Marker
        if (followDriver) baiduMap.animateMapStatus(MapStatusUpdateFactory.newLatLngZoom(position, 16f))
    }

    fun setFollowDriver(follow: Boolean) {
        followDriver = follow
        driverMarker?.let { if (follow) baiduMap.animateMapStatus(MapStatusUpdateFactory.newLatLngZoom(it.position, 16f)) }
    }
}
