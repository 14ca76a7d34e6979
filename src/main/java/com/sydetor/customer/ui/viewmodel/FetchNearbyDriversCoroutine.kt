/*
 * Looks up online drivers near the user's position through the driver repository and publishes
 * them, with their count, as NearbyDriver entries in the calling view model's UI state. Failures,
 * whether returned in the Result or thrown, are only logged, so the UI keeps whatever nearby list
 * it already had.
 */
package com.sydetor.customer.ui.viewmodel

import android.util.Log
import com.baidu.mapapi.model.LatLng
import com.sydetor.customer.ui.screen.order.NearbyDriver
import kotlinx.coroutines.flow.update

/**
 * 获取附近的司机列表
 */
internal suspend fun CallingDriverViewModel.FetchNearbyDriversCoroutine(userLocation: LatLng) {
    try {
        Log.d("CallingDriverVM", "${userLocation.latitude}, lng=${userLocation.longitude}")
        
        // 调用API获取附近司机列表
        val result = driverRepository.getDriverLocations(
            latitude = userLocation.latitude,
            longitude = userLocation.longitude,
            radius = 5, // 搜索半径
            status = "online"
        )
        
        // Each driver's distance comes from calculateDistance truncated by toInt, so 1234.9
        // becomes 1234. Every entry gets the same fixed rating of 4.5.
        result.onSuccess { driverLocations ->
            Log.d("CallingDriverVM", "获取附近司机成功: ${driverLocations.size}")
            
            // 将司机数据映射成NearbyDriver对象
            val nearbyDrivers = driverLocations.map { driverLocation ->
                NearbyDriver(
                    id = driverLocation.driverId,
                    name = driverLocation.name,
                    latitude = driverLocation.latitude,
                    longitude = driverLocation.longitude,
                    distance = calculateDistance(
                        userLocation.latitude, userLocation.longitude,
                        driverLocation.latitude, driverLocation.longitude
                    ).toInt(),
                    rating = 4.5f // 默认评分
                )
            }
            
            // 更新UI状态
            _uiState.update { 
                // The count is taken from the mapped list, so it always matches the drivers shown.
                it.copy(
                    nearbyDrivers = nearbyDrivers,
                    nearbyDriversCount = nearbyDrivers.size
                ) 
            }
        }.onFailure { exception ->
            Log.e("CallingDriverVM", "", exception)
        }
    } catch (e: Exception) {
        Log.e("CallingDriverVM", "", e)
    }
}
