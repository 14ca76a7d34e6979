/*
 * Runs Baidu map searches (keyword suggestions, forward and reverse geocoding, nearby POI lookup)
 * and exposes each as a suspend function. Every search builds a fresh SDK searcher, sets one of
 * the callback classes as its listener, starts the request, and suspends until that callback
 * resumes the continuation with mapped results. A request the SDK refuses to start resumes at once
 * with an empty list or null. Cancellation detaches the listener, and the finally block destroys
 * the searcher whether the call resumed or was cancelled. The three lazy fields are separate from
 * these searches and matter only to destroy.
 */
package com.sydetor.customer.data.service

import address.geocode.AddressService
import android.content.Context
import android.util.Log
import com.baidu.mapapi.model.LatLng
import com.baidu.mapapi.search.geocode.GeoCodeOption
import com.baidu.mapapi.search.geocode.GeoCoder
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption
import com.baidu.mapapi.search.poi.PoiNearbySearchOption
import com.baidu.mapapi.search.poi.PoiSearch
import com.baidu.mapapi.search.sug.SuggestionSearch
import com.baidu.mapapi.search.sug.SuggestionSearchOption
import com.sydetor.customer.data.model.AddressSuggestion
import com.sydetor.customer.data.model.AddressWithCoordinates
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Singleton
import kotlin.coroutines.resume
import kotlinx.coroutines.suspendCancellableCoroutine

/**
 * 百度地图地址搜索服务实现
 */
@Singleton
class BaiduAddressSearchServiceImpl(
    @ApplicationContext private val context: Context
) : AddressService {

    companion object {
        /**
         * The callback classes write the same tag text out in full, because this constant is
         * private to this class.
         */
        private const val TAG = "BaiduAddressSearch"
    }

    /**
     * Each searcher is created on first use and released by destroy. The searches below do not use
     * them: a searcher holds one listener, so each call makes a searcher of its own and destroys it
     * when the call ends, and calls that overlap cannot take each other's results.
     */
    private val suggestionSearch: SuggestionSearch by lazy { SuggestionSearch.newInstance() }
    private val geocodeSearch: GeoCoder by lazy { GeoCoder.newInstance() }
    private val poiSearch: PoiSearch by lazy { PoiSearch.newInstance() }

    /**
     * 释放资源
     */
    fun destroy() {
        // Reading each lazy property builds any searcher not yet made, so a call to destroy
        // creates and then releases all three. The per-call searchers made inside the search
        // methods are not reached from here.
        suggestionSearch.destroy()
        geocodeSearch.destroy()
        poiSearch.destroy()
    }

    /**
     * 搜索地址建议
     */
    override suspend fun searchAddressSuggestions(
        keyword: String,
        city: String?,
        limit: Int
    ): List<AddressSuggestion> {
        // This searcher belongs to this call alone, so its one listener slot holds only this
        // call's callback.
        val suggestionSearch = SuggestionSearch.newInstance()
        return try {
            // The coroutine stays suspended until SuggestionCallback or the failure branch below
            // resumes it with the mapped list.
            suspendCancellableCoroutine { continuation ->
                val callback = SuggestionCallback(limit, continuation, keyword)
        
                suggestionSearch.setOnGetSuggestionResultListener(callback)
                // citylimit(true) is set even when city is null; in that case no city is put on
                // the option.
                val option = SuggestionSearchOption()
                    .keyword(keyword)
                    .citylimit(true)
        
                if (city != null) {
                    option.city(city)
                }
        
                // A false return means the request did not start, so the continuation is resumed
                // here with an empty list instead of waiting for a callback.
                val success = suggestionSearch.requestSuggestion(option)
                if (!success) {
                    Log.e(TAG, "发起搜索建议请求失败")
                    continuation.resume(emptyList())
                }
        
                // When the caller cancels, the listener is cleared so a result that arrives later
                // no longer reaches this call's callback.
                continuation.invokeOnCancellation {
                    suggestionSearch.setOnGetSuggestionResultListener(null)
                }
            }
        } finally {
            // This runs after a normal resume and also when cancellation throws out of the
            // suspension, so the per-call searcher is destroyed in both cases.
            suggestionSearch.destroy()
        }
    }

    /**
     * 地理编码 - 将地址转换为坐标
     */
    override suspend fun geocodeAddress(address: String): List<AddressWithCoordinates> {
        val geocodeSearch = GeoCoder.newInstance()
        return try {
            suspendCancellableCoroutine { continuation ->
                val callback = GeocodeCallback(address, continuation)
            
                // The geocoder has one listener slot, so this call's own geocoder holds its
                // callback.
                geocodeSearch.setOnGetGeoCodeResultListener(callback)
                // Only the address text is sent; GeocodeCallback puts that same text into the
                // result it builds.
                val option = GeoCodeOption().address(address)
            
                val success = geocodeSearch.geocode(option)
                if (!success) {
                    Log.e(TAG, "发起地理编码请求失败")
                    // If the request does not start, the result is an empty list, the same value a
                    // failed lookup gives.
                    continuation.resume(emptyList())
                }
            
                continuation.invokeOnCancellation {
                    geocodeSearch.setOnGetGeoCodeResultListener(null)
                }
            }
        } finally {
            geocodeSearch.destroy()
        }
    }

    /**
     * 逆地理编码 - 根据坐标获取地址信息
     */
    override suspend fun reverseGeocode(latitude: Double, longitude: Double): AddressWithCoordinates? {
        val geocodeSearch = GeoCoder.newInstance()
        return try {
            suspendCancellableCoroutine { continuation ->
                val callback = ReverseGeocodeCallback(latitude, longitude, continuation)
            
                geocodeSearch.setOnGetGeoCodeResultListener(callback)
                // LatLng takes latitude first. The callback gets the same two numbers and copies
                // them into its result instead of reading coordinates from the response.
                val option = ReverseGeoCodeOption().location(LatLng(latitude, longitude))
            
                val success = geocodeSearch.reverseGeoCode(option)
                if (!success) {
                    Log.e(TAG, "发起逆地理编码请求失败")
                    // A request that does not start gives null, the same as a failed lookup.
                    continuation.resume(null)
                }
            
                continuation.invokeOnCancellation {
                    geocodeSearch.setOnGetGeoCodeResultListener(null)
                }
            }
        } finally {
            geocodeSearch.destroy()
        }
    }

    /**
     * 获取常用地址列表
     * 返回空列表
     */
    override suspend fun getFrequentAddresses(): List<AddressWithCoordinates> {
        // This class stores no addresses, so every call returns an empty list.
        return emptyList()
    }

    /**
     * 搜索POI（兴趣点）
     */
    suspend fun searchPOI(
        keyword: String,
        latitude: Double,
        longitude: Double,
        radius: Int
    ): List<AddressWithCoordinates> {
        val poiSearch = PoiSearch.newInstance()
        return try {
            suspendCancellableCoroutine { continuation ->
                val callback = PoiSearchCallback(continuation)
        
                poiSearch.setOnGetPoiSearchResultListener(callback)
                // Asks for up to 20 POIs per page, centred on the given point within radius; no
                // page number is set.
                val option = PoiNearbySearchOption()
                    .keyword(keyword)
                    .location(LatLng(latitude, longitude))
                    .radius(radius)
                    .pageCapacity(20)
        
                val success = poiSearch.searchNearby(option)
                if (!success) {
                    Log.e(TAG, "发起POI搜索请求失败")
                    continuation.resume(emptyList())
                }
        
                continuation.invokeOnCancellation {
                    poiSearch.setOnGetPoiSearchResultListener(null)
                }
            }
        } finally {
            poiSearch.destroy()
        }
    }

    /**
     * 获取附近地址
     */
    suspend fun getNearbyPOI(
        latitude: Double,
        longitude: Double,
        radius: Int,
        keyword: String
    ): List<AddressWithCoordinates> {
        // This is the same nearby request as searchPOI with its parameters in a different order.
        // It uses PoiNearbyCallback, which maps results the same way and differs only in its log
        // text.
        val poiSearch = PoiSearch.newInstance()
        return try {
            suspendCancellableCoroutine { continuation ->
                val callback = PoiNearbyCallback(continuation)
        
                poiSearch.setOnGetPoiSearchResultListener(callback)
                val option = PoiNearbySearchOption()
                    .keyword(keyword)
                    .location(LatLng(latitude, longitude))
                    .radius(radius)
                    .pageCapacity(20)
        
                val success = poiSearch.searchNearby(option)
                if (!success) {
                    Log.e(TAG, "发起附近POI搜索请求失败")
                    continuation.resume(emptyList())
                }
        
                continuation.invokeOnCancellation {
                    poiSearch.setOnGetPoiSearchResultListener(null)
                }
            }
        } finally {
            poiSearch.destroy()
        }
    }
}
