/*
 * Sends both plain map taps and POI taps to the view model's onMapClick, so a POI tap counts as a
 * tap at its position.
 */
package com.sydetor.customer.ui.map

import com.baidu.mapapi.map.BaiduMap
import com.baidu.mapapi.map.MapPoi
import com.baidu.mapapi.model.LatLng

/**
 * 地图点击监听器
 */
class MapClickListener(
    private val viewModel: MapPickerViewModel
) : BaiduMap.OnMapClickListener {
    
    override fun onMapClick(latLng: LatLng) {
        viewModel.onMapClick(latLng)
    }
    
    override fun onMapPoiClick(poi: MapPoi) {
        viewModel.onMapClick(poi.position)
    }
}
