/*
 * Wraps a Baidu MapView in a FrameLayout for the tracking page and hands the map work to a
 * DriverTracker. Callers run initMap and configureMap and pass lifecycle calls through. They then
 * feed in the endpoints with an optional route, the trajectory points and the live fixes. Route
 * points, whether passed in or found by the driving search, end up in the tracker's routeLines and
 * are redrawn there. Map gestures set and clear the tracker's userInteracting flag.
 */
package com.sydetor.customer.ui.screen.tracking

import android.content.Context
import android.widget.FrameLayout
import com.baidu.mapapi.map.BaiduMap
import com.baidu.mapapi.map.BitmapDescriptorFactory
import com.baidu.mapapi.map.MapStatus
import com.baidu.mapapi.map.MapView
import com.baidu.mapapi.map.Marker
import com.baidu.mapapi.map.MarkerOptions
import com.baidu.mapapi.map.Overlay
import com.baidu.mapapi.model.LatLng
import com.baidu.mapapi.search.route.DrivingRoutePlanOption
import com.baidu.mapapi.search.route.PlanNode
import com.baidu.mapapi.search.route.RoutePlanSearch
import com.sydetor.customer.R

/**
 * 订单跟踪页的地图：起终点、规划路线、行驶轨迹和司机标记。司机的标记、轨迹、路线与跟随由
 * [DriverTracker] 和它的 [PositionUpdater]、[DriverMarkerUpdater]、[RouteListener] 完成。
 * 没有规划路线时按起终点搜索驾车路线。
 */
class TrackingMapView(context: Context) : FrameLayout(context) {

    private val mapView = MapView(context).also { addView(it, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT)) }
    private val baiduMap: BaiduMap get() = mapView.map
    /**
     * The tracker holds the BaiduMap taken from mapView here, so every overlay it draws lands on
     * this view's map.
     */
    private val tracker = DriverTracker(baiduMap)
    /**
     * Created on first use; its driving results go to a RouteListener bound to the same tracker.
     */
    private val routeSearch by lazy { RoutePlanSearch.newInstance().also { it.setOnGetRoutePlanResultListener(RouteListener(tracker)) } }

    /**
     * Kept so that the next setRoute can remove the previous start and end markers before adding
     * new ones.
     */
    private var endpointOverlays = listOf<Overlay>()

    /** 司机标记。 */
    val driverMarker: Marker? get() = tracker.driverMarker
    private var onUserGesture: () -> Unit = {}

    fun initMap() {
        baiduMap.mapType = BaiduMap.MAP_TYPE_NORMAL
        baiduMap.isMyLocationEnabled = false
    }

    fun configureMap() {
        baiduMap.uiSettings.setAllGesturesEnabled(true)
        baiduMap.setOnMapStatusChangeListener(object : BaiduMap.OnMapStatusChangeListener {
            override fun onMapStatusChangeStart(status: MapStatus) {}
            // Any change not started by the app's own animation counts as a user gesture; the
            // tracker recentres with animateMapStatus, so its own moves do not set the flag.
            override fun onMapStatusChangeStart(status: MapStatus, reason: Int) {
                if (reason != BaiduMap.OnMapStatusChangeListener.REASON_DEVELOPER_ANIMATION) {
                    tracker.userInteracting = true
                    onUserGesture()
                }
            }
            override fun onMapStatusChange(status: MapStatus) {}
            // Runs after every change, gesture or not, so the flag clears once the map settles.
            override fun onMapStatusChangeFinish(status: MapStatus) {
                tracker.userInteracting = false
            }
        })
    }

    fun setOnUserGestureListener(listener: () -> Unit) {
        onUserGesture = listener
    }

    fun onResume() = mapView.onResume()
    fun onPause() = mapView.onPause()
    fun onDestroy() {
        routeSearch.destroy()
        mapView.onDestroy()
    }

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
        // Only a null route starts a driving search between the two endpoints; a list is drawn as
        // given, and with fewer than two points no route line appears.
        if (route != null) {
            drawRoute(route)
        } else {
            routeSearch.drivingSearch(DrivingRoutePlanOption()
                .from(PlanNode.withLocation(LatLng(startLat, startLng))).to(PlanNode.withLocation(LatLng(endLat, endLng))))
        }
    }

    fun drawRoute(points: List<LatLng>) {
        tracker.routeLines.clear()
        tracker.routeLines.addAll(points)
        // drawRoutes also resets routeIndex to 0, so progress along the new route starts again
        // from its first point.
        tracker.drawRoutes()
    }

    fun showTrackPoints(points: List<LatLng>) = tracker.setTrail(points)

    /**
     * Moves the driver marker to the new fix (animated, or at once after a jump). The texts are
     * shown on the page's panel, not on the map.
     */
    suspend fun updateDriverLocation(
        lat: Double, lng: Double, bearing: Float, speed: Float,
        distanceText: String, etaText: String, driverStatusText: String, lastUpdateText: String,
        accuracyText: String, statusMessage: String, isStale: Boolean,
    ) {
        PositionUpdater(tracker, LatLng(lat, lng), bearing, 0f).update()
    }

    fun setFollowDriver(follow: Boolean) {
        tracker.followDriver = follow
        // Turning follow on recentres the map at once on the last known fix at zoom 16; turning it
        // off only clears the flag and leaves the map where it is.
        tracker.lastPosition?.let { if (follow) tracker.centerMap(it, tracker.driverMarker?.rotate ?: 0f) }
    }
}
