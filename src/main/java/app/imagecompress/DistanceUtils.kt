package app.imagecompress

import kotlin.math.cos
import kotlin.math.sin

/**
 * 距离计算工具类
 * 使用Haversine公式计算两个经纬度坐标之间的距离（米）
 */
object DistanceUtils {

    /**
     * 计算两个坐标点之间的距离（米）
     * 使用 Haversine 公式
     *
     * @param lat1 点1的纬度
     * @param lon1 点1的经度
     * @param lat2 点2的纬度
     * @param lon2 点2的经度
     * @return 距离（米）
     */
    fun distanceMeters(lat1: Double, lon1: Double, lat2: Double, lon2: Double): Double {
        // Mean Earth radius, so results are approximate. One degree of latitude gives 6371000 ×
        // π/180 ≈ 111195 m.
        val R = 6371000.0 // 地球半径（米）
        val φ1 = Math.toRadians(lat1)
        val φ2 = Math.toRadians(lat2)
        val Δφ = Math.toRadians(lat2 - lat1)
        val Δλ = Math.toRadians(lon2 - lon1)
        
        val a = sin(Δφ / 2) * sin(Δφ / 2) +
                cos(φ1) * cos(φ2) *
                sin(Δλ / 2) * sin(Δλ / 2)
        // The atan2 form of 2·asin(√a) keeps precision when a is near 0 or 1.
        val c = 2 * kotlin.math.atan2(kotlin.math.sqrt(a), kotlin.math.sqrt(1 - a))
        
        return R * c
    }

    /**
     * 格式化距离显示
     *
     * @param meters 距离（米）
     * @return 格式化后的字符串，如 "100m", "1.5km", "12km"
     */
    fun formatDistance(meters: Double): String {
        // This truncates toward zero, so 999.9 shows "999m", and 9999 becomes 9.999, which prints
        // as "10.0km".
        val m = meters.toInt()
        return when {
            m < 1000 -> "${m}m"
            m < 10000 -> {
                val km = m / 1000.0
                "${String.format("%.1f", km)}km"
            }
            else -> "${m / 1000}km"
        }
    }
}
