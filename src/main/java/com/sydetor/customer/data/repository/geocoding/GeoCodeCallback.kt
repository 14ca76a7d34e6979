/*
 * Adapts the geocoder's listener interface to a coroutine. A forward geocode result resumes the
 * waiting continuation with a latitude/longitude pair in the SDK's own coordinate system. Any
 * error, null result or missing location resumes it with null instead.
 */
package com.sydetor.customer.data.repository.geocoding

import android.util.Log
import com.baidu.mapapi.search.core.SearchResult
import com.baidu.mapapi.search.geocode.GeoCodeResult
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult
import kotlin.coroutines.resume
import kotlinx.coroutines.CancellableContinuation

class GeoCodeCallback(
    private val continuation: CancellableContinuation<Pair<Double, Double>?>
): OnGetGeoCoderResultListener{
    override fun onGetGeoCodeResult(result: GeoCodeResult?) {
        if (result?.error == SearchResult.ERRORNO.NO_ERROR && result.location != null) {
            val location = result.location
            Log.d("GeocodingRepositoryImpl", "获取坐标成功: ${location.latitude}, ${location.longitude}")
            // 使用百度原始坐标系，不转换为 GCJ02
            continuation.resume(Pair(location.latitude, location.longitude))
        } else {
            Log.w("GeocodingRepositoryImpl", "获取坐标失败: ${result?.error}")
            continuation.resume(null)
        }
    }

    /**
     * Left empty because the repository pairs this listener only with forward geocode requests, so
     * a reverse result has no continuation to resume here.
     */
    override fun onGetReverseGeoCodeResult(result: ReverseGeoCodeResult?) {
    }
}
