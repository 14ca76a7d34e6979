/*
 * Turns both plain map taps and taps on a point of interest into one coordinate callback, logging
 * each tap first.
 */
package com.sydetor.customer.ui.screen.address

import android.util.Log

import com.baidu.mapapi.map.BaiduMap
import com.baidu.mapapi.map.MapPoi
import com.baidu.mapapi.model.LatLng

/** 地图点击监听：点击地图或 POI 时回调其坐标 */
class MapClickListener(
    private val onClick: (LatLng) -> Unit,
) : BaiduMap.OnMapClickListener {
    override fun onMapClick(latLng: LatLng) {
        Log.d("BaiduMapView", "🗺️ 地图点击: lat=${latLng.latitude}, lng=${latLng.longitude}")
        onClick(latLng)
    }
    override fun onMapPoiClick(poi: MapPoi) {
        Log.d("BaiduMapView", "🗺️ POI点击: ${poi.name}, lat=${poi.position.latitude}, lng=${poi.position.longitude}")
        // POI taps pass only the point's position, so the callback cannot tell them apart from
        // plain taps.
        onClick(poi.position)
    }
}
