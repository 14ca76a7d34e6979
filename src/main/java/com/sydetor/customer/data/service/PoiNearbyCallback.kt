/*
 * Maps a nearby-POI response into the address list that getNearbyPOI suspends on. Each POI that
 * has a location becomes one entry, and POIs without a location are dropped. The mapping matches
 * PoiSearchCallback except for the log text.
 */
package com.sydetor.customer.data.service

import com.baidu.mapapi.search.poi.OnGetPoiSearchResultListener
import com.baidu.mapapi.search.poi.PoiDetailResult
import com.baidu.mapapi.search.poi.PoiDetailSearchResult
import com.baidu.mapapi.search.poi.PoiIndoorResult
import com.baidu.mapapi.search.poi.PoiResult
import com.sydetor.customer.data.model.AddressWithCoordinates
import kotlin.coroutines.resume
import kotlinx.coroutines.CancellableContinuation

/**
 * POI附近搜索回调类
 */
class PoiNearbyCallback(
    private val continuation: CancellableContinuation<List<AddressWithCoordinates>>
) : OnGetPoiSearchResultListener {
    
    override fun onGetPoiResult(result: PoiResult?) {
        try {
            val addresses = mutableListOf<AddressWithCoordinates>()
            
            // A null result or a null allPoi leaves the list empty, and it is still resumed as a
            // success. For example, 3 POIs, one of them without a location, resume a list of 2. A
            // missing address becomes an empty string.
            result?.allPoi?.forEach { poi ->
                poi.location?.let { location ->
                    addresses.add(
                        AddressWithCoordinates(
                            address = poi.address ?: "",
                            latitude = location.latitude,
                            longitude = location.longitude,
                            city = poi.city,
                            poiName = poi.name,
                            addressType = poi.type.toString()
                        )
                    )
                }
            }
            
            android.util.Log.d("BaiduAddressSearch", "附近POI搜索成功: ${addresses.size} 条结果")
            continuation.resume(addresses)
        } catch (e: Exception) {
            // If the mapping throws, the continuation is resumed with an empty list so
            // getNearbyPOI still returns.
            android.util.Log.e("BaiduAddressSearch", "处理附近POI搜索结果失败", e)
            continuation.resume(emptyList())
        }
    }
    
    /**
     * Detail and indoor results are ignored. onGetPoiResult is the only handler here that resumes
     * the continuation.
     */
    override fun onGetPoiDetailResult(result: PoiDetailResult?) {}
    override fun onGetPoiIndoorResult(result: PoiIndoorResult?) {}
    override fun onGetPoiDetailResult(result: PoiDetailSearchResult?) {}
}
