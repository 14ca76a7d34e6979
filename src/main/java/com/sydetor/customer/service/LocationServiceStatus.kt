/*
 * Holds a snapshot of location readiness flags and turns it into Chinese status text.
 * getStatusMessage returns the first case that matches, in priority order, and getDetailedMessage
 * lists each flag and ends with that summary.
 */
package com.sydetor.customer.service

/**
 * 定位服务状态数据类
 * 封装定位相关的各种状态信息
 */
data class LocationServiceStatus(
    /** 是否有位置权限 */
    val hasPermission: Boolean,
    
    /** GPS是否启用 */
    val gpsEnabled: Boolean,
    
    /** 网络定位是否启用 */
    val networkLocationEnabled: Boolean,
    
    /** 定位服务是否启用 */
    val serviceEnabled: Boolean,
    
    /** 是否可以进行定位 */
    val canLocate: Boolean
) {
    
    /**
     * 获取状态描述消息
     */
    fun getStatusMessage(): String {
        // Order matters here. Missing permission hides every other flag. When both GPS and network
        // location are on, or both are off, neither single-provider case matches, so the result
        // rests on canLocate alone.
        return when {
            !hasPermission -> "需要位置权限"
            !serviceEnabled -> "需要开启位置服务"
            !gpsEnabled && networkLocationEnabled -> "仅网络定位可用，建议开启GPS"
            gpsEnabled && !networkLocationEnabled -> "仅GPS定位可用"
            canLocate -> "定位服务正常"
            else -> "位置服务不可用"
        }
    }
    
    /**
     * 获取详细的状态信息
     */
    fun getDetailedMessage(): String {
        return buildString {
            append("位置权限: ${if (hasPermission) "已授权" else "未授权"}\n")
            append("GPS定位: ${if (gpsEnabled) "已开启" else "未开启"}\n")
            append("网络定位: ${if (networkLocationEnabled) "已开启" else "未开启"}\n")
            append("服务状态: ${getStatusMessage()}")
        }
    }
}
