/*
 * Wraps one Baidu LocationClient, configured once in init for single high-accuracy fixes in bd09ll
 * coordinates, and offers a suspending one-shot fix plus a Flow of updates. Before starting, both
 * paths query getLocationServiceStatus, which combines the permission check with the GPS and
 * network provider states. Each path registers its own listener on the shared client, turns the
 * three Baidu success types into android.location.Location, and stops the client and unregisters
 * the listener when it finishes or is cancelled. Because the client is shared, a stop from either
 * path also stops the client for the other.
 */
package com.sydetor.customer.service

import android.content.Context
import android.content.Intent
import android.location.Location
import android.location.LocationManager
import android.provider.Settings
import android.util.Log
import com.baidu.location.BDAbstractLocationListener
import com.baidu.location.BDLocation
import com.baidu.location.LocationClient
import com.baidu.location.LocationClientOption
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import javax.inject.Singleton
import kotlin.coroutines.resume
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.suspendCancellableCoroutine
import androidx.core.content.ContextCompat

@Singleton
class LocationService @Inject constructor(
    @ApplicationContext private val context: Context
) {
    
    /**
     * Single client owned by this app-wide singleton; every start, stop and listener registration
     * in this class goes through it.
     */
    private val locationClient = LocationClient(context)
    @Volatile
    private var isLocating = false
    
    /**
     * Runs before any method can call start(), so every fix uses this option.
     */
    init {
        // 配置定位参数
        locationClient.locOption = createLocationOption()
    }
    
    /**
     * 创建定位参数配置
     */
    private fun createLocationOption(): LocationClientOption {
        // getLocationUpdates reuses this option, so its update rate follows the scan span set
        // here.
        return LocationClientOption().apply {
            // 设置定位模式
            setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy)
            // 设置坐标系类型
            setCoorType("bd09ll")
            // 设置定位间隔，0表示单次定位
            setScanSpan(0)
            // 设置是否需要地址信息
            setIsNeedAddress(true)
            // 设置是否需要位置语义化结果
            setIsNeedLocationDescribe(true)
            // 设置是否需要POI结果
            setIsNeedLocationPoiList(false)
            SetIgnoreCacheException(false)
            setOpenGps(true)
            setLocationNotify(true)
            setIgnoreKillProcess(false)
        }
    }
    
    /**
     * 创建打开位置设置页面的Intent
     */
    fun createLocationSettingsIntent(): Intent {
        return Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS).apply {
            // Android requires NEW_TASK when an activity is started from a non-Activity context,
            // such as the injected application context.
            flags = Intent.FLAG_ACTIVITY_NEW_TASK
        }
    }
    
    /**
     * 检查位置服务是否开启
     */
    fun isLocationServiceAvailable(): Boolean {
        // Checks providers only, not permission; use getLocationServiceStatus().canLocate for
        // both.
        return isLocationServiceEnabled()
    }
    
    /**
     * 获取位置服务状态的详细信息
     */
    fun getLocationServiceStatus(): LocationServiceStatus {
        val hasPermission = hasLocationPermission()
        val gpsEnabled = isGpsEnabled()
        val networkLocationEnabled = isNetworkLocationEnabled()
        // Example: permission granted, GPS off and network on gives serviceEnabled true and
        // canLocate true; without permission canLocate is false whatever the providers say.
        val serviceEnabled = gpsEnabled || networkLocationEnabled
        val canLocate = hasPermission && serviceEnabled
        
        return LocationServiceStatus(
            hasPermission = hasPermission,
            gpsEnabled = gpsEnabled,
            networkLocationEnabled = networkLocationEnabled,
            serviceEnabled = serviceEnabled,
            canLocate = canLocate
        )
    }
    
    /**
     * 获取当前位置（单次定位）
     */
    suspend fun getCurrentLocation(): Result<Location> = suspendCancellableCoroutine { continuation ->
        Log.d("LocationService", "🎯 开始获取当前位置")
        
        // 短路保护：如果正在定位，停止旧的定位
        if (isLocating) {
            // A new call while one is active stops the shared client first, then blocks the
            // calling thread for 100 ms before starting again.
            Log.w("LocationService", "⚠️ 定位正在进行中，停止旧的定位并重新开始")
            try {
                locationClient.stop()
                Thread.sleep(100) // 等待100ms
            } catch (e: Exception) {
                Log.w("LocationService", "停止旧定位时出现异常: ${e.message}")
            }
            isLocating = false
        }
        
        // Set before the status check, so the early failure path below must clear it again.
        isLocating = true
        
        // 检查位置服务状态
        val statusInfo = getLocationServiceStatus()
        
        Log.d("LocationService", "📍 位置服务状态检查: $statusInfo")
        
        if (!statusInfo.canLocate) {
            isLocating = false
            // Failure is returned as a Result instead of thrown, and nothing has been registered
            // yet, so there is nothing to clean up.
            continuation.resume(Result.failure(Exception("位置服务不可用")))
            return@suspendCancellableCoroutine
        }
        
        // Guards against resuming the continuation twice, which would throw IllegalStateException.
        var isResumed = false
        
        val locationListener = object : BDAbstractLocationListener() {
            override fun onReceiveLocation(location: BDLocation?) {
                Log.d("LocationService", "📍 收到百度定位回调: $location")
                // 停止定位
                try {
                    // Stop and unregister run before the duplicate check, so every callback
                    // detaches this listener, even an ignored one.
                    locationClient.stop()
                    locationClient.unRegisterLocationListener(this)
                } catch (e: Exception) {
                    Log.w("LocationService", "停止定位服务时出现异常: ${e.message}")
                }
                isLocating = false
                
                if (isResumed) {
                    Log.w("LocationService", "⚠️ 重复的定位回调，忽略")
                    return
                }
                
                if (location != null) {
                    Log.d("LocationService", "📍 定位类型: ${location.locType}, 纬度: ${location.latitude}, 经度: ${location.longitude}")
                    Log.d("LocationService", "📍 定位描述: ${location.locationDescribe}")
                    Log.d("LocationService", "📍 地址信息: ${location.addrStr}")
                    
                    // 检查定位结果
                    when (location.locType) {
                        // Only GPS, network and offline results count as success; any other
                        // locType, including error codes, resumes with a failure carrying
                        // locationDescribe.
                        BDLocation.TypeGpsLocation, 
                        BDLocation.TypeNetWorkLocation,
                        BDLocation.TypeOffLineLocation -> {
                            // 定位成功
                            Log.d("LocationService", "✅ 定位成功，类型: ${getLocationTypeString(location.locType)}")
                            // Latitude and longitude stay in bd09ll as set in the option and are
                            // not converted to WGS84; time is when the callback arrived, not when
                            // the fix was taken.
                            val androidLocation = Location("baidu").apply {
                                latitude = location.latitude
                                longitude = location.longitude
                                // The Baidu radius becomes the Android accuracy value.
                                accuracy = location.radius
                                time = System.currentTimeMillis()
                            }
                            isResumed = true
                            continuation.resume(Result.success(androidLocation))
                        }
                        else -> {
                            // 定位失败
                            Log.e("LocationService", "❌ 定位失败，错误码: ${location.locType}, 错误信息: ${location.locationDescribe}")
                            isResumed = true
                            continuation.resume(Result.failure(Exception("定位失败: ${location.locationDescribe}")))
                        }
                    }
                } else {
                    Log.e("LocationService", "❌ 位置信息为空")
                    isResumed = true
                    continuation.resume(Result.failure(Exception("无法获取位置信息")))
                }
            }
        }
        
        Log.d("LocationService", "🔧 注册定位监听器")
        // Registered before start() so the first callback has a listener to reach.
        locationClient.registerLocationListener(locationListener)
        
        Log.d("LocationService", "🚀 启动百度定位服务")
        // 开始定位
        locationClient.start()
        
        // 取消时停止定位并注销监听器
        continuation.invokeOnCancellation {
            // On coroutine cancellation the client is stopped, this listener removed and
            // isLocating cleared; the continuation is not resumed here.
            Log.d("LocationService", "🛑 定位请求被取消，停止定位服务")
            try {
                locationClient.stop()
                locationClient.unRegisterLocationListener(locationListener)
            } catch (e: Exception) {
                Log.w("LocationService", "取消定位时出现异常: ${e.message}")
            }
            isLocating = false
        }
    }
    
    /**
     * 获取位置更新流
     */
    fun getLocationUpdates(): Flow<Location?> = callbackFlow {
        // 检查位置服务状态
        val statusInfo = getLocationServiceStatus()
        
        // Closing with an exception makes the collector receive it; returning early skips
        // registration and start, and this flow never touches isLocating.
        if (!statusInfo.hasPermission) {
            close(SecurityException("位置权限未授权"))
            return@callbackFlow
        }
        
        if (!statusInfo.serviceEnabled) {
            close(Exception("位置服务未开启"))
            return@callbackFlow
        }
        
        val locationListener = object : BDAbstractLocationListener() {
            override fun onReceiveLocation(location: BDLocation?) {
                if (location != null) {
                    when (location.locType) {
                        BDLocation.TypeGpsLocation, 
                        BDLocation.TypeNetWorkLocation,
                        BDLocation.TypeOffLineLocation -> {
                            // 定位成功
                            val androidLocation = Location("baidu").apply {
                                latitude = location.latitude
                                longitude = location.longitude
                                accuracy = location.radius
                                time = System.currentTimeMillis()
                                // Speed is copied only when Baidu reports one; a direction of
                                // exactly 0 is treated as absent and leaves bearing unset.
                                if (location.hasSpeed()) {
                                    speed = location.speed
                                }
                                if (location.direction != 0f) {
                                    bearing = location.direction
                                }
                            }
                            // trySend does not suspend; if the channel cannot accept the value,
                            // this location is dropped. Failed locTypes emit nothing, so
                            // collectors never see null despite the Flow<Location?> type.
                            trySend(androidLocation)
                        }
                        else -> {
                            // 定位失败，不发送位置
                        }
                    }
                }
            }
        }
        
        locationClient.registerLocationListener(locationListener)
        
        // 开始定位
        locationClient.start()
        
        // Keeps the producer alive until the collector cancels or the channel closes, then stops
        // the shared client and removes this listener.
        awaitClose {
            locationClient.stop()
            locationClient.unRegisterLocationListener(locationListener)
        }
    }
    
    /**
     * Maps Baidu locType codes to user-facing text; the three success codes get success messages
     * and unknown codes include the raw number.
     */
    private fun getLocationErrorMessage(errorCode: Int): String {
        return when (errorCode) {
            BDLocation.TypeGpsLocation -> "GPS定位成功"
            BDLocation.TypeNetWorkLocation -> "网络定位成功" 
            BDLocation.TypeOffLineLocation -> "离线定位成功"
            BDLocation.TypeServerError -> "服务端网络定位失败，请检查网络连接"
            BDLocation.TypeNetWorkException -> "网络不通导致定位失败，请检查网络连接"
            BDLocation.TypeCriteriaException -> "无法获取有效定位依据导致定位失败，请确保GPS或网络定位已开启"
            else -> "定位失败(错误码:$errorCode)，请检查GPS设置和网络连接"
        }
    }
    
    /**
     * Used in the success log; unknown codes come back as text containing the number.
     */
    private fun getLocationTypeString(locType: Int): String {
        return when (locType) {
            BDLocation.TypeGpsLocation -> "GPS定位"
            BDLocation.TypeNetWorkLocation -> "网络定位"
            BDLocation.TypeOffLineLocation -> "离线定位"
            BDLocation.TypeServerError -> "服务端网络定位失败"
            BDLocation.TypeNetWorkException -> "网络不通导致定位失败"
            BDLocation.TypeCriteriaException -> "无法获取有效定位依据导致定位失败"
            else -> "未知定位类型($locType)"
        }
    }
    
    /**
     * 检查位置权限
     */
    fun hasLocationPermission(): Boolean {
        // Either fine or coarse permission is enough, so a coarse-only grant counts as permitted.
        return ContextCompat.checkSelfPermission(context, android.Manifest.permission.ACCESS_FINE_LOCATION) == 
            android.content.pm.PackageManager.PERMISSION_GRANTED ||
        ContextCompat.checkSelfPermission(context, android.Manifest.permission.ACCESS_COARSE_LOCATION) == 
            android.content.pm.PackageManager.PERMISSION_GRANTED
    }
    
    /**
     * 检查GPS是否开启
     */
    fun isGpsEnabled(): Boolean {
        // Reflects only the user's GPS provider switch, not whether a fix is currently available.
        val locationManager = context.getSystemService(Context.LOCATION_SERVICE) as LocationManager
        return locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)
    }
    
    /**
     * 检查位置服务是否开启
     */
    fun isLocationServiceEnabled(): Boolean {
        // Same provider check as getLocationServiceStatus().serviceEnabled, without the permission
        // part.
        return isGpsEnabled() || isNetworkLocationEnabled()
    }
    
    /**
     * 检查网络定位是否开启
     */
    fun isNetworkLocationEnabled(): Boolean {
        val locationManager = context.getSystemService(Context.LOCATION_SERVICE) as LocationManager
        return locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)
    }
}
