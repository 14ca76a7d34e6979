/*
 * Turns a forward-geocoding response into the list that geocodeAddress suspends on. A successful
 * response gives one entry that pairs the caller's own address text with the returned coordinates.
 * A failed response, or an exception while mapping, gives an empty list, so the waiting call gets
 * an answer instead of an exception.
 */
package com.sydetor.customer.data.service

import com.baidu.mapapi.search.core.SearchResult
import com.baidu.mapapi.search.geocode.GeoCodeResult
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult
import com.sydetor.customer.data.model.AddressWithCoordinates
import kotlin.coroutines.resume
import kotlinx.coroutines.CancellableContinuation

/**
 * 地理编码回调类
 */
class GeocodeCallback(
    private val address: String,
    private val continuation: CancellableContinuation<List<AddressWithCoordinates>>
) : OnGetGeoCoderResultListener {
    
    override fun onGetGeoCodeResult(result: GeoCodeResult?) {
        try {
            // Success needs a non-null result, NO_ERROR and a location. For example, address "X"
            // with a returned location of 31.2, 121.4 resumes with the list [X at 31.2, 121.4].
            if (result != null && result.error == SearchResult.ERRORNO.NO_ERROR && result.location != null) {
                result.location?.let { location ->
                    val coords = AddressWithCoordinates(
                        address = address,
                        latitude = location.latitude,
                        longitude = location.longitude
                    )
                    
                    android.util.Log.d("BaiduAddressSearch", "地理编码成功: ${coords.latitude}, ${coords.longitude}")
                    continuation.resume(listOf(coords))
                }
            } else {
                android.util.Log.e("BaiduAddressSearch", "地理编码失败: ${result?.error}")
                continuation.resume(emptyList())
            }
        } catch (e: Exception) {
            // An exception while mapping still resumes the continuation with an empty list, so the
            // suspended call is not left waiting.
            android.util.Log.e("BaiduAddressSearch", "处理地理编码结果失败", e)
            continuation.resume(emptyList())
        }
    }
    
    /**
     * Reverse results are ignored; reverseGeocode installs its own callback on a geocoder of its
     * own.
     */
    override fun onGetReverseGeoCodeResult(result: ReverseGeoCodeResult?) {
        // 不处理逆地理编码结果
    }
}
