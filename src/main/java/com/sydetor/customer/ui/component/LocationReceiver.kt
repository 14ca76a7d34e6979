/*
 * Receives Baidu location callbacks and turns each one into picker state. The busy flag is cleared
 * and the client stopped first; then the location type decides between recording the fix, falling
 * back to the map centre, or writing an error message into the address. A successful fix sets the
 * shared coordinate, takes the SDK's address or asks the shared GeoCoder for one, and animates the
 * map camera onto the point. All state it touches is handed in by MapPickerDialog, so its writes
 * appear directly in the picker UI and in the confirm button's enabled rule.
 */
package com.sydetor.customer.ui.component

import android.util.Log
import androidx.compose.runtime.MutableState
import com.baidu.location.BDAbstractLocationListener
import com.baidu.location.BDLocation
import com.baidu.location.LocationClient
import com.baidu.mapapi.map.BaiduMap
import com.baidu.mapapi.map.MapStatusUpdateFactory
import com.baidu.mapapi.model.LatLng
import com.baidu.mapapi.search.geocode.GeoCoder
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption

/**
 * Holds the picker's state holders themselves, so every write here is seen by the composable
 * without any callback.
 */
class LocationReceiver(
    private val isLocating: MutableState<Boolean>,
    private val locationClient: MutableState<LocationClient?>,
    private val address: MutableState<String>,
    private val baiduMap: MutableState<BaiduMap?>,
    private val latLng: MutableState<LatLng>,
    private val geoCoder: MutableState<GeoCoder?>) : BDAbstractLocationListener() {

    private fun handleLocationSuccess(location: BDLocation) {
        val newLatLng = LatLng(location.latitude, location.longitude)
        setLatLng(latLng, newLatLng)

        // 优先使用百度定位SDK返回的地址，如果为空再调用地理编码
        val locationAddress = location.addrStr
        if (locationAddress.isNullOrEmpty()) {
            // 定位SDK返回的地址为空，调用地理编码
            setAddress(address, "正在解析地址...")
            val geoCoderObj = getGeoCoder(geoCoder)
            geoCoderObj?.reverseGeoCode(ReverseGeoCodeOption().location(newLatLng))
        } else {
            // 直接使用定位SDK返回的地址
            setAddress(address, locationAddress)
            Log.d("BaiduMapPicker", "使用定位SDK地址: $locationAddress")
        }

        // Recentres while keeping the user's current zoom; 16 is used when the status or zoom
        // cannot be read, and nothing moves while the map is not yet created.
        getBaiduMap(baiduMap)?.animateMapStatus(MapStatusUpdateFactory.newLatLngZoom(
            newLatLng,
            getBaiduMap(baiduMap)?.getMapStatus()?.zoom ?: 16f))
        Log.d("BaiduMapPicker", "定位成功: lat=${location.latitude}, lng=${location.longitude}, addr=$locationAddress")
    }

    override fun onReceiveLocation(location: BDLocation?) {
        // Done for every callback, null included, so a pending timeout finds the flag false and
        // does nothing, and the floating button returns to its icon.
        setLocating(isLocating, false)
        getLocationClient(locationClient)?.stop()

        if (location == null) {
            Log.e("BaiduMapPicker", "定位失败：location为null")
            setAddress(address, "定位失败")
            return
        }

        // 详细的错误处理
        Log.d("BaiduMapPicker", "定位类型: ${location.locType}, 错误码: ${location.locTypeDescription}")

        // GPS, network and offline fixes are handled alike; every other type leaves latLng
        // unchanged and only writes a message.
        when (location.locType) {
            BDLocation.TypeGpsLocation -> {
                Log.d("BaiduMapPicker", "GPS定位成功")
                handleLocationSuccess(location)
            }
            BDLocation.TypeNetWorkLocation -> {
                Log.d("BaiduMapPicker", "网络定位成功")
                handleLocationSuccess(location)
            }
            BDLocation.TypeOffLineLocation -> {
                Log.d("BaiduMapPicker", "离线定位成功")
                handleLocationSuccess(location)
            }
            BDLocation.TypeCriteriaException -> {
                Log.e("BaiduMapPicker", "无法获取有效定位依据: ${location.locTypeDescription}")
                setAddress(address, "定位依据不足")
            }
            BDLocation.TypeNetWorkException -> {
                Log.e("BaiduMapPicker", "网络不通导致定位失败: ${location.locTypeDescription}")
                setAddress(address, "网络异常，定位失败")
                // 尝试使用地图中心点
                getBaiduMap(baiduMap)?.let { map ->
                    val center = map.mapStatus.target
                    setLatLng(latLng, center)
                    setAddress(address, "请手动选择准确位置")
                    getGeoCoder(geoCoder)?.reverseGeoCode(ReverseGeoCodeOption().location(getLatLng(latLng)))
                }
            }
            BDLocation.TypeServerError -> {
                Log.e("BaiduMapPicker", "服务端网络定位失败: ${location.locTypeDescription}")
                setAddress(address, "定位服务异常")
            }
            else -> {
                Log.e("BaiduMapPicker", "定位失败: ${location.locType} - ${location.locTypeDescription}")
                setAddress(address, "定位失败: ${location.locTypeDescription}")
            }
        }
    }
}
