/*
 * Turns the geocoder's listener-based lookups, address to coordinates and coordinates to address,
 * into suspend functions. Both lookups share one GeoCoder. Each call holds the mutex for the whole
 * lookup: it installs a fresh one-shot callback bound to its continuation, starts the request,
 * then suspends until that callback resumes it. Holding the lock that long stops a second call
 * from replacing the listener while the first is still waiting.
 */
package com.sydetor.customer.data.repository.geocoding

import android.util.Log
import com.baidu.mapapi.model.LatLng
import com.baidu.mapapi.search.geocode.GeoCodeOption
import com.baidu.mapapi.search.geocode.GeoCoder
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption
import javax.inject.Singleton
import kotlin.coroutines.resume
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import geocoding.GeocodingRepository2

@Singleton
class GeocodingRepositoryImpl : GeocodingRepository2 {
    
    /**
     * Created once and reused by every call on this singleton; nothing here destroys it.
     */
    private val geocoder: GeoCoder = GeoCoder.newInstance()

    // 共享 geocoder 一次只处理一个请求
    private val mutex = Mutex()
    
    companion object {
        private const val TAG = "GeocodingRepositoryImpl"
    }
    
    /**
     * 获取坐标（地理编码：地址 -> 坐标）
     */
    override suspend fun getCoordinatesFromAddress(address: String): Pair<Double, Double>? = mutex.withLock { suspendCancellableCoroutine { continuation ->
        try {
            // The listener must be set before geocode is called, because the shared geocoder
            // delivers its result to whichever listener is current. The lock guarantees that
            // listener belongs to this call's continuation.
            geocoder.setOnGetGeoCodeResultListener(GeoCodeCallback(continuation))
            
            // 构建地理编码选项，不指定城市
            val option = GeoCodeOption()
                .city("")
                .address(address)
                
            // 开始地理编码
            geocoder.geocode(option)
            
            // 取消时保留 geocoder，供后续调用复用
            continuation.invokeOnCancellation {
                Log.d(TAG, "地理编码已取消")
            }
            
        } catch (e: Exception) {
            Log.e(TAG, "地理编码异常", e)
            // A throw during setup or the request gives the caller null rather than an exception.
            // Resuming ends the suspension, so withLock releases the mutex.
            continuation.resume(null)
        }
    } }
    
    /**
     * 逆地理编码（坐标 -> 地址）
     * @param latitude 纬度
     * @param longitude 经度
     * @return 地址字符串，失败返回 null
     */
    override suspend fun getAddressFromCoordinates(latitude: Double, longitude: Double): String? = mutex.withLock { suspendCancellableCoroutine { continuation ->
        try {
            val latLng = LatLng(latitude, longitude)
            
            // Same pattern as the forward lookup, but the reverse callback resumes with the
            // address string.
            geocoder.setOnGetGeoCodeResultListener(ReverseGeoCodeCallback(continuation))
            
            // 构建逆地理编码选项
            val reverseGeoCodeOption = ReverseGeoCodeOption()
                .location(latLng)
            
            // 开始逆地理编码
            geocoder.reverseGeoCode(reverseGeoCodeOption)
            
            // 取消时保留 geocoder，供后续调用复用
            continuation.invokeOnCancellation {
                Log.d(TAG, "逆地理编码已取消")
            }
            
        } catch (e: Exception) {
            Log.e(TAG, "地理编码异常", e)
            continuation.resume(null)
        }
    } }
}
