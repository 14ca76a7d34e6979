/*
 * Shows the driver on the tracker's map. The first call adds a flat marker whose icon depends on
 * route progress, later calls only move and rotate that marker, and every call stores the point in
 * tracker.lastPosition.
 */
package com.sydetor.customer.ui.screen.tracking

import com.baidu.mapapi.map.Marker
import com.baidu.mapapi.map.MarkerOptions
import com.baidu.mapapi.model.LatLng
import com.sydetor.customer.ui.map.MapIconFactory

class DriverMarkerUpdater(private val tracker: DriverTracker, private val latLng: LatLng, private val rotation: Float) {
    fun update() {
        if (tracker.driverMarker == null) {
            // The truck icon is used while routeIndex is below routeSize (for example 3 of 10),
            // and the vehicle icon once the index reaches the size; the icon is fixed when the
            // marker is created.
            val icon = if (tracker.routeIndex < tracker.routeSize) {
                MapIconFactory.createTruckIcon()
            } else {
                MapIconFactory.createVehicleIcon()
            }
            // With no baiduMap, or an overlay that is not a Marker, driverMarker stays null and
            // the next call tries to create it again.
            tracker.driverMarker = tracker.baiduMap?.addOverlay(
                MarkerOptions()
                    .position(latLng)
                    .icon(icon)
                    .title("司机位置")
                    .zIndex(100)
                    .anchor(0.5f, 1.0f)
                    .rotate(rotation)
                    .flat(true)
            ) as? Marker
        } else {
            tracker.driverMarker?.position = latLng
            tracker.driverMarker?.rotate = rotation
        }
        tracker.lastPosition = latLng
    }
}
