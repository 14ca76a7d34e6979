/*
 * Turns coordinates into an address string, serving repeats from an in-memory LRU cache shared by
 * all callers of this singleton. getAddressFromCoordinates checks the cache on the main dispatcher
 * and, on a miss, suspends in reverseGeocode, which wraps the SDK's one-shot GeoCoder callback in
 * a cancellable coroutine. Errors the SDK reports resolve to the placeholder text, which is then
 * cached like a real address. Only exceptions thrown out of reverseGeocode return the placeholder
 * without caching it.
 */
package com.sydetor.customer.data.repository

import android.content.Context
import android.util.Log
import android.util.LruCache
import com.baidu.mapapi.model.LatLng
import com.baidu.mapapi.search.core.SearchResult
import com.baidu.mapapi.search.geocode.GeoCodeResult
import com.baidu.mapapi.search.geocode.GeoCoder
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import javax.inject.Singleton
import kotlin.coroutines.resume
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext

/**
 * 逆地理编码仓库
 * 基于百度地图SDK实现经纬度转换为地址信息
 * 优化：添加内存缓存，避免重复请求相同位置的地址
 */
@Singleton
class GeocodingRepository @Inject constructor(
    @ApplicationContext private val context: Context
) {
    companion object {
        private const val TAG = "GeocodingRepository"
        /**
         * LruCache counts entries here because sizeOf is not overridden, so the cache holds up to
         * 100 addresses and evicts the least recently used one after that.
         */
        private const val CACHE_SIZE = 100 // 缓存100个地址
    }

    // 地址缓存：key格式为"lat_lng"
    private val addressCache = LruCache<String, String>(CACHE_SIZE)

    /**
     * 根据百度经纬度获取地址信息
     * @param latitude 纬度
     * @param longitude 经度
     * @return 地址字符串
     */
    suspend fun getAddressFromCoordinates(latitude: Double, longitude: Double): String {
        // The cache lookup, the SDK request and the cache write all run on the main thread.
        return withContext(Dispatchers.Main) {
            // 构建缓存key
            val cacheKey = "${latitude}_${longitude}"

            // 检查缓存
            addressCache.get(cacheKey)?.let { cachedAddress ->
                Log.d(TAG, "使用缓存地址: $cachedAddress")
                // The key uses Double.toString, so only an exact repeat of a coordinate pair hits.
                // For example, (39.9, 116.4) gives "39.9_116.4", but 39.90001 makes a different
                // key.
                return@withContext cachedAddress
            }

            // 缓存未命中，发起请求
            try {
                Log.d(TAG, "开始SDK逆地理编码: 纬度=$latitude, 经度=$longitude")

                val realAddress = reverseGeocode(latitude, longitude)
                Log.d(TAG, "SDK逆地理编码成功: $realAddress")

                // 保存到缓存
                addressCache.put(cacheKey, realAddress)

                // A placeholder that reverseGeocode returned after an SDK error also reaches this
                // line and is cached, so later calls with that key never query again.
                return@withContext realAddress
            } catch (e: Exception) {
                Log.e(TAG, "SDK逆地理编码异常: " + e.message, e)
                // This path skips the cache, so the next call with the same coordinates tries the
                // SDK again.
                return@withContext "位置信息获取中..."
            }
        }
    }

    /**
     * 检查缓存命中情况
     */
    fun getCacheStats(): String {
        // The ratio is shown as hits over total lookups. For example, 3 hits and 2 misses give
        // "3/5".
        return "缓存大小: ${addressCache.size()}/${addressCache.maxSize()}, 命中率: ${addressCache.hitCount()}/${addressCache.hitCount() + addressCache.missCount()}"
    }

    /**
     * 清除缓存
     */
    fun clearCache() {
        addressCache.evictAll()
        Log.d(TAG, "地址缓存已清除")
    }

    /**
     * 使用百度地图SDK进行逆地理编码
     */
    private suspend fun reverseGeocode(latitude: Double, longitude: Double): String =
        suspendCancellableCoroutine { continuation ->
            val geoCoder = GeoCoder.newInstance()

            geoCoder.setOnGetGeoCodeResultListener(object : OnGetGeoCoderResultListener {
                override fun onGetGeoCodeResult(result: GeoCodeResult?) {
                    // 正地理编码结果，本功能不需要
                }

                // Each call creates its own GeoCoder and destroys it once the first reverse result
                // arrives.
                override fun onGetReverseGeoCodeResult(result: ReverseGeoCodeResult?) {
                    // 释放资源
                    geoCoder.destroy()

                    if (result != null && result.error == SearchResult.ERRORNO.NO_ERROR) {
                        try {
                            // 获取详细地址
                            val address = result.address ?: "位置信息获取中..."

                            Log.d(TAG, "获取到地址: $address")
                            // The isActive check stops a resume after the caller has cancelled.
                            if (continuation.isActive) {
                                continuation.resume(address)
                            }
                        } catch (e: Exception) {
                            Log.e(TAG, "处理逆地理编码结果异常: ${e.message}", e)
                            if (continuation.isActive) {
                                continuation.resume("位置信息获取中...")
                            }
                        }
                    } else {
                        Log.w(TAG, "逆地理编码失败: ${result?.error}")
                        if (continuation.isActive) {
                            continuation.resume("位置信息获取中...")
                        }
                    }
                }
            })

            // 发起逆地理编码请求
            val option = ReverseGeoCodeOption()
                .location(LatLng(latitude, longitude))
                .newVersion(1)  // 使用新版本
                .radius(500)  // 搜索半径500米

            geoCoder.reverseGeoCode(option)

            // 处理协程取消，释放资源
            continuation.invokeOnCancellation {
                // Cancellation also destroys the GeoCoder, so the request does not stay open when
                // no result will be consumed.
                geoCoder.destroy()
            }
        }
}
