/*
 * Releases the picker's Baidu resources when its DisposableEffect ends: it stops the location
 * client, unregisters the receiver, then destroys the geocoder and map view. All steps share one
 * try block, so an exception skips the remaining steps and is only logged.
 */
package com.sydetor.customer.ui.component

import android.util.Log
import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.MutableState
import com.baidu.location.LocationClient
import com.baidu.mapapi.map.MapView
import com.baidu.mapapi.search.geocode.GeoCoder

class ResourceDisposer(
    private val locationReceiver: LocationReceiver,
    private val locationClient: MutableState<LocationClient?>,
    private val geoCoder: MutableState<GeoCoder?>,
    private val mapView: MutableState<MapView?>): DisposableEffectResult {
    override fun dispose() {
        try {
            // Holders still null, e.g. a client whose setup failed, are skipped by the safe calls.
            getLocationClient(locationClient)?.stop()
            getLocationClient(locationClient)?.unRegisterLocationListener(locationReceiver)
            getGeoCoder(geoCoder)?.destroy()
            getMapView(mapView)?.onDestroy()
            Log.d("BaiduMapPicker", "资源清理完成")
        } catch (e: Exception) {
            Log.e("BaiduMapPicker", "资源清理失败", e)
        }
    }

}
