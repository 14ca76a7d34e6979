package com.sydetor.customer.ui.screen.tracking

import android.graphics.Color
import app.imagecompress.DistanceUtils
import com.baidu.mapapi.map.BaiduMap
import com.baidu.mapapi.map.MapStatusUpdateFactory
import com.baidu.mapapi.map.Marker
import com.baidu.mapapi.map.Overlay
import com.baidu.mapapi.map.PolylineOptions
import com.baidu.mapapi.model.LatLng
import com.baidu.mapapi.search.route.DrivingRouteLine
import kotlinx.coroutines.delay

/**
 * The tracking map's driver state, shared by [DriverMarkerUpdater], [PositionUpdater], [RouteListener]
 * and [ExpandedState]: the driver marker, its last fix, the trail it left, the route and how far
 * along it the driver is, and whether the map follows the driver.
 */
class DriverTracker(val baiduMap: BaiduMap?) {
    val tag = "DriverTracker"

    var driverMarker: Marker? = null
    var lastPosition: LatLng? = null
    var lastUpdateMillis = 0L
    var followDriver = true
    /** A finger is on the map; centring waits until it lifts. */
    var userInteracting = false

    /** The order's route (pickup to delivery) and the driver's route to the pickup. */
    val routeLines = mutableListOf<LatLng>()
    val pickupRouteLines = mutableListOf<LatLng>()
    /** The driver is still on the way to the pickup, so its route is drawn too. */
    var pickupPending = false
    /** Index of the route point nearest the driver. */
    var routeIndex = 0
    val routeSize: Int get() = routeLines.size

    private val trail = mutableListOf<LatLng>()
    private var routeOverlay: Overlay? = null
    private var pickupRouteOverlay: Overlay? = null
    private var trailOverlay: Overlay? = null

    fun distanceBetween(from: LatLng, to: LatLng): Double =
        DistanceUtils.distanceMeters(from.latitude, from.longitude, to.latitude, to.longitude)

    fun applyMarker(latLng: LatLng, rotation: Float) = DriverMarkerUpdater(this, latLng, rotation).update()

    /** Moves the marker from [from] to [to] in ten steps over about 300 ms. */
    suspend fun animate(from: LatLng, to: LatLng, rotation: Float) {
        for (step in 1..10) {
            val f = step / 10.0
            applyMarker(LatLng(from.latitude + (to.latitude - from.latitude) * f, from.longitude + (to.longitude - from.longitude) * f), rotation)
            if (step < 10) delay(30)
        }
    }

    /** Draws the trail with the driver's newest position at its end. */
    fun updateTrail(latLng: LatLng) {
        trailOverlay?.remove()
        val points = if (trail.lastOrNull() == latLng) trail else trail + latLng
        trailOverlay = if (points.size >= 2) baiduMap?.addOverlay(PolylineOptions().points(points).width(8).color(Color.rgb(0x10, 0xB9, 0x81))) else null
    }

    fun recordPoint(latLng: LatLng) {
        if (trail.lastOrNull() != latLng) trail.add(latLng)
    }

    /** The trail so far (the order's trajectory); live positions extend it. */
    fun setTrail(points: List<LatLng>) {
        trail.clear()
        trail.addAll(points)
        lastPosition?.let { updateTrail(it) } ?: points.lastOrNull()?.let { updateTrail(it) }
    }

    /** Moves [routeIndex] on to the route point nearest [latLng], never back. */
    fun updateRouteProgress(latLng: LatLng) {
        if (routeIndex >= routeLines.size) return
        routeIndex = (routeIndex until routeLines.size).minBy { distanceBetween(routeLines[it], latLng) }
    }

    fun centerMap(latLng: LatLng, rotation: Float) {
        baiduMap?.animateMapStatus(MapStatusUpdateFactory.newLatLngZoom(latLng, 16f))
    }

    /** Turns the driver marker to [bearing]. */
    fun applyBearing(bearing: Float) {
        driverMarker?.rotate = bearing
    }

    /** Each route line as one list of points per step. */
    fun toLatLngs(lines: List<DrivingRouteLine>): List<List<LatLng>> =
        lines.first().allStep.map { it.wayPoints }

    /** The steps joined into one line, a point shared by two steps kept once. */
    fun mergeRoutes(steps: List<List<LatLng>>): List<LatLng> =
        steps.fold(mutableListOf<LatLng>()) { merged, step -> merged.apply { addAll(if (lastOrNull() == step.firstOrNull()) step.drop(1) else step) } }

    fun drawRoutes() {
        routeOverlay?.remove()
        routeOverlay = if (routeLines.size >= 2) baiduMap?.addOverlay(PolylineOptions().points(routeLines.toList()).width(10).color(Color.rgb(0x3B, 0x82, 0xF6))) else null
        pickupRouteOverlay?.remove()
        pickupRouteOverlay = if (pickupPending && pickupRouteLines.size >= 2) {
            baiduMap?.addOverlay(PolylineOptions().points(pickupRouteLines.toList()).width(8).color(Color.rgb(0xF5, 0x9E, 0x0B)))
        } else null
        routeIndex = 0
    }
}
