/*
 * Baidu map listener that ignores every status change except the finish event. On that event it
 * logs the new map centre and passes its LatLng to onStatusFinish.
 */
package com.sydetor.customer.ui.screen.address

import android.util.Log
import com.baidu.mapapi.map.BaiduMap
import com.baidu.mapapi.map.MapStatus
import com.baidu.mapapi.model.LatLng

internal class MapStatusListener(
    private val onStatusFinish: (
        LatLng
    ) -> Unit
) : BaiduMap.OnMapStatusChangeListener {
    override fun onMapStatusChangeStart(status: MapStatus, reason: Int) = Unit

    override fun onMapStatusChangeStart(status: MapStatus) {
        Unit
    }

    /**
     * Only this callback reports, so positions in the middle of a drag or zoom are never passed
     * on.
     */
    override fun onMapStatusChangeFinish(status: MapStatus) {
        // status 中包含最新地图中心点坐标, 取中心点坐标回传
        val target = status.target
        val latitude = target.latitude
        val longitude = target.longitude
        Log.d("BaiduMapView", "地图中心点变化: $latitude, $longitude")
        onStatusFinish(target)
    }

    override fun onMapStatusChange(status: MapStatus) = Unit
}
