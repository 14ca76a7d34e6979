/*
 * Keeps one cached map position for the user and refreshes it from LocationService when it is
 * missing, forced, or older than five minutes. getUserLocation reads and writes the cache under a
 * Mutex, so concurrent callers queue, and a later caller usually gets the position an earlier one
 * just stored. A failed or throwing fetch clears the cache and yields null instead of an
 * exception. clearCachedLocation and preloadUserLocation are thin entry points around the same
 * state.
 */
package com.sydetor.customer.service

import android.content.Context
import android.util.Log
import com.baidu.mapapi.model.LatLng
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

/**
 * 用户位置管理器
 * 负责管理和缓存用户当前位置
 */
@Singleton
class UserLocationManager @Inject constructor(
    @ApplicationContext private val context: Context,
    private val locationService: LocationService
) {

    companion object {
        private const val TAG = "UserLocationManager"
        /**
         * 300000 ms is 5 × 60 × 1000, the age after which a cached position counts as stale.
         */
        private const val LOCATION_CACHE_EXPIRY_MS = 300000L // 5分钟缓存过期
    }

    // 用户位置状态
    var cachedUserLocation: LatLng? = null
        /**
         * Readable outside but written only in this class; reading it directly skips the expiry
         * check.
         */
        private set
    private var locationCacheTimestamp: Long = 0
    private var isLocationInitialized = false
    private var isLocationInitializing = false

    // 同步锁
    private val locationMutex = Mutex()

    /**
     * 检查位置缓存是否过期
     */
    private fun isLocationCacheExpired(): Boolean {
        if (cachedUserLocation == null) return true
        val currentTime = System.currentTimeMillis()
        // The comparison is strictly greater, so an entry exactly 300000 ms old is still fresh and
        // one 301000 ms old is expired. A null position counts as expired whatever the timestamp.
        val isExpired = (currentTime - locationCacheTimestamp) > LOCATION_CACHE_EXPIRY_MS
        if (isExpired) {
            Log.d(TAG, "⏰ 位置缓存已过期: ${(currentTime - locationCacheTimestamp) / 1000}秒 > ${LOCATION_CACHE_EXPIRY_MS / 1000}秒")
        }
        return isExpired
    }

    /**
     * 清除缓存的位置
     */
    fun clearCachedLocation() {
        Log.d(TAG, "🧹 清除缓存的用户位置")
        cachedUserLocation = null
        locationCacheTimestamp = 0
        isLocationInitialized = false
    }

    /**
     * 获取用户真实当前位置
     * 内置状态管理：检查缓存 → 初始化中直接返回缓存 → 重新获取
     * @param forceRefresh 是否强制刷新位置（忽略缓存）
     * @return 用户当前位置，获取失败返回null
     */
    suspend fun getUserLocation(forceRefresh: Boolean = false): LatLng? {
        return locationMutex.withLock {
            Log.d(TAG, "🎯 获取用户位置 - forceRefresh: $forceRefresh, cached: $cachedUserLocation")

            val shouldRefresh = forceRefresh || isLocationCacheExpired()

            // 检查缓存是否有效
            if (cachedUserLocation != null && !shouldRefresh) {
                Log.d(TAG, "✅ 返回缓存的用户位置: $cachedUserLocation")
                // withLock is inline, so this return leaves getUserLocation directly, and the lock
                // is still released.
                return cachedUserLocation
            }

            // 如果缓存过期或强制刷新，清除缓存
            if (shouldRefresh && cachedUserLocation != null) {
                Log.d(TAG, "🔄 ${if (forceRefresh) "强制刷新" else "缓存过期"}，清除缓存位置")
                cachedUserLocation = null
                locationCacheTimestamp = 0
            }

            // 检查初始化状态
            if (isLocationInitializing) {
                Log.d(TAG, "⏳ 位置正在初始化中，等待完成")
                return cachedUserLocation
            }

            // 开始初始化
            isLocationInitializing = true

            try {
                Log.d(TAG, "🔍 开始获取用户当前位置")
                val result = locationService.getCurrentLocation()

                // On success the position is stored with a fresh timestamp; on failure the cache
                // stays empty. Both paths end at the value returned after the try.
                result.fold(
                    onSuccess = { location ->
                        cachedUserLocation = LatLng(location.latitude, location.longitude)
                        locationCacheTimestamp = System.currentTimeMillis()
                        isLocationInitialized = true
                        Log.d(TAG, "✅ 用户位置获取成功并缓存: $cachedUserLocation")
                        Log.d(TAG, "📍 用户位置详情 - 纬度: ${location.latitude}, 经度: ${location.longitude}, 精度: ${location.accuracy}米")
                    },
                    onFailure = { error ->
                        Log.e(TAG, "❌ 用户位置获取失败: ${error.message}")
                        // 失败时不缓存任何位置
                        cachedUserLocation = null
                        locationCacheTimestamp = 0
                        // 不抛出异常，让调用方决定如何处理
                    }
                )
            } catch (e: Exception) {
                Log.e(TAG, "❌ 用户位置获取异常: ${e.message}")
                // 异常时不缓存任何位置
                cachedUserLocation = null
                locationCacheTimestamp = 0
                // 不重新抛出异常，让调用方决定如何处理
            } finally {
                isLocationInitializing = false
            }

            // Non-null only when the fetch just succeeded.
            cachedUserLocation
        }
    }

    /**
     * 检查是否有缓存的用户位置
     * @return 是否有缓存的用户位置
     */
    fun hasUserLocation(): Boolean {
        // Does not check the timestamp, so an expired position still counts.
        return cachedUserLocation != null
    }

    /**
     * 预加载用户位置
     */
    suspend fun preloadUserLocation() {
        Log.d(TAG, "🚀 预加载用户位置")
        // The returned position is discarded; if the cache is still fresh, no fetch happens.
        getUserLocation(forceRefresh = false)
    }
}
