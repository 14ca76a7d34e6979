/*
 * Reports the map centre once each camera movement ends, ignoring start and in-progress updates so
 * that a drag or fling yields one callback.
 */
package com.sydetor.customer.ui.screen.address

import com.baidu.mapapi.map.BaiduMap
import com.baidu.mapapi.map.MapStatus
import com.baidu.mapapi.model.LatLng

/** 地图状态变化监听：结束移动时回调中心点 */
class MapStatusChangeListener(
    private val onStatusChanged: (LatLng) -> Unit,
) : BaiduMap.OnMapStatusChangeListener {
    override fun onMapStatusChangeStart(status: MapStatus, reason: Int) = Unit
    override fun onMapStatusChangeStart(status: MapStatus) = Unit
    override fun onMapStatusChange(status: MapStatus) = Unit
    /**
     * status.target is the centre point of the settled map.
     */
    override fun onMapStatusChangeFinish(status: MapStatus) {
        onStatusChanged(status.target)
    }
}
