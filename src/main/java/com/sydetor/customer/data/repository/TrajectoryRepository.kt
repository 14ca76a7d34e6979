/*
 * Loads an order's driver trajectory, asking the backend tracking API first and turning to Baidu
 * Trace history when the backend returns no points. Both sources are mapped to TrajectoryPoint
 * lists and wrapped in TrajectoryData, with duration and mean speed filled in by
 * calculateTrajectoryStats. The Baidu manager is initialized in the constructor and shut down by
 * release, so queries belong between the two. Every suspend call runs on Dispatchers.IO and
 * reports errors as Result failures instead of throwing. Times travel in epoch milliseconds and
 * are cut to seconds only where Baidu is queried.
 */
package com.sydetor.customer.data.repository

import com.sydetor.customer.data.api.TrackingApiService
import com.sydetor.customer.data.model.TrajectoryData
import com.sydetor.customer.data.model.TrajectoryPoint
import com.sydetor.customer.data.model.TrajectoryStats
import com.sydetor.customer.data.model.VehicleInfo
import com.sydetor.customer.data.tracking.BaiduTraceManager
import java.time.Instant
import java.time.OffsetDateTime
import javax.inject.Singleton
import kotlin.math.atan2
import kotlin.math.cos
import kotlin.math.max
import kotlin.math.sin
import kotlin.math.sqrt
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import app.driver.dto.TrajectoryApiData

/**
 * 轨迹数据仓库
 * 
 * 负责从Backend API和Baidu Trace API获取轨迹数据，
 * 并处理格式转换
 */
@Singleton
class TrajectoryRepository(
    private val baiduTraceManager: BaiduTraceManager,
    private val trackingApiService: TrackingApiService
) {

    companion object {
        /**
         * Passed once to baiduTraceManager.initialize while the repository is being built.
         */
        private const val SERVICE_ID = 123456L
    }

    /**
     * Runs on construction, so the Baidu manager is set up before any query method can be called
     * on this instance.
     */
    init {
        // 初始化Baidu Trace SDK
        baiduTraceManager.initialize(SERVICE_ID)
    }

    /**
     * 获取订单历史轨迹
     * 
     * @param orderId 订单ID
     * @param startTime 开始时间
     * @param endTime 结束时间
     * @param includeStays 是否包含停留点
     * @return 轨迹数据
     */
    suspend fun getOrderTrajectory(
        orderId: String,
        startTime: Long? = null,
        endTime: Long? = null,
        includeStays: Boolean = false
    ): Result<TrajectoryData> {
        return withContext(Dispatchers.IO) {
            try {
                // Explicit startTime and endTime are forwarded as given, and null means no bound
                // is sent to the backend.
                val response = trackingApiService.getOrderTrajectory(
                    orderId,
                    startTime,
                    endTime,
                    false
                )
                if (!response.isSuccessful || response.body() == null) {
                    return@withContext Result.failure(Exception("无法获取轨迹数据"))
                }
                // body() was checked for null just above; the data it holds decides between the
                // backend path and the Baidu path.
                val apiData = response.body()!!.data
                // When the backend has points, its data is used and Baidu is never contacted.
                if (apiData.points.isNotEmpty()) {
                    return@withContext Result.success(
                        convertToTrajectoryData(
                            apiData = apiData,
                            orderId = orderId
                        )
                    )
                }
                // 后端没有轨迹点时，改从百度鹰眼查询司机轨迹
                val driverId = apiData.driverInfo?.driverId?.toString()
                // The Baidu entity name is built from the driver id, so without one there is
                // nothing to query.
                if (driverId.isNullOrEmpty()) {
                    return@withContext Result.failure(Exception("无法获取轨迹数据"))
                }
                val startMillis = parseTimestamp(apiData.startTime)
                val endMillis = parseTimestamp(apiData.endTime)
                // Caller-supplied times take precedence over the order's own times. For example,
                // startTime = null uses the parsed apiData.startTime, while a given endTime
                // replaces apiData.endTime.
                val baiduResult = getBaiduTrajectory(
                    driverId = driverId,
                    startTime = startTime ?: startMillis,
                    endTime = endTime ?: endMillis
                )
                // A failed Baidu lookup is replaced by a generic failure below, so its own
                // exception is not passed to the caller.
                if (baiduResult.isSuccess) {
                    return@withContext Result.success(baiduResult.getOrThrow())
                }
                Result.failure(Exception("无法获取轨迹数据"))
            } catch (exception: Exception) {
                Result.failure(exception)
            }
        }
    }

    /**
     * 获取百度轨迹数据
     * 
     * @param driverId 司机ID
     * @param startTime 开始时间
     * @param endTime 结束时间
     * @return 轨迹数据
     */
    private suspend fun getBaiduTrajectory(
        driverId: String,
        startTime: Long,
        endTime: Long
    ): Result<TrajectoryData> {
        return withContext(Dispatchers.IO) {
            try {
                // 百度鹰眼按秒查询
                val trackPoints = baiduTraceManager.queryHistoryTrack(
                    "driver_$driverId",
                    startTime / 1000,
                    endTime / 1000,
                    true,
                    1
                )
                // Each Baidu point is converted through TrajectoryPoint.fromBaiduTrackPoint, and
                // list order is kept for the distance and duration passes.
                val driverTrajectoryPoints = trackPoints.map { trackPoint ->
                    TrajectoryPoint.fromBaiduTrackPoint(trackPoint)
                }
                val stats = calculateTrajectoryStats(driverTrajectoryPoints)
                // The order id is not passed into this method, so the result carries the fixed
                // orderId "unknown". The driver name is built from the driver id.
                val trajectoryData = TrajectoryData(
                    orderId = "unknown",
                    driverId = driverId,
                    driverName = "司机$driverId",
                    vehicleInfo = VehicleInfo(
                        licensePlate = "",
                        vehicleType = "",
                        color = ""
                    ),
                    startTime = startTime,
                    endTime = endTime,
                    trackPoints = driverTrajectoryPoints,
                    totalDistance = stats.totalDistance,
                    totalDuration = stats.totalDuration,
                    averageSpeed = stats.averageSpeed
                )
                Result.success(trajectoryData)
            } catch (exception: Exception) {
                Result.failure(exception)
            }
        }
    }

    /**
     * 将API轨迹数据转换为应用内数据
     */
    private fun convertToTrajectoryData(
        apiData: TrajectoryApiData,
        orderId: String
    ): TrajectoryData {
        // Each backend point becomes a TrajectoryPoint whose objectName uses the same "driver_"
        // prefix as the Baidu entity names, with the point's timestamp text parsed to
        // milliseconds.
        val trackPoints = apiData.points.map { point ->
            TrajectoryPoint(
                latitude = point.latitude,
                longitude = point.longitude,
                locTime = parseTimestamp(point.timestamp),
                coordType = 0,
                speed = point.speed,
                radius = point.accuracy,
                objectName = "driver_${apiData.driverInfo?.driverId ?: ""}",
                direction = 0.0
            )
        }
        
        // Only duration and average speed are taken from these stats; totalDistance below comes
        // from the backend's own figure, not from the summed point distances.
        val stats = calculateTrajectoryStats(trackPoints)
        
        return TrajectoryData(
            orderId = apiData.orderId,
            driverId = apiData.driverInfo?.driverId?.toString() ?: "",
            driverName = apiData.driverInfo?.driverName ?: "未知司机",
            vehicleInfo = VehicleInfo(
                licensePlate = "",
                vehicleType = "",
                color = ""
            ),
            startTime = parseTimestamp(apiData.startTime),
            endTime = parseTimestamp(apiData.endTime),
            trackPoints = trackPoints,
            totalDistance = apiData.totalDistance,
            totalDuration = stats.totalDuration,
            averageSpeed = stats.averageSpeed
        )
    }

    /**
     * 解析时间戳
     */
    private fun parseTimestamp(timestamp: String): Long {
        // Text without an offset, or a plain date, makes OffsetDateTime.parse throw, which leads
        // to the fallbacks below.
        return try {
            // A +0800 suffix is rewritten to +08:00, and the text is parsed with its offset. Text
            // that OffsetDateTime.parse still rejects falls through to a plain number parse, and
            // then to the current time.
            OffsetDateTime.parse(timestamp.replace("+0800", "+08:00")).toInstant().toEpochMilli()
        } catch (e: Exception) {
            try {
                // A numeric string is returned unchanged, so callers treat it as epoch
                // milliseconds, the same unit the parsed form yields.
                timestamp.toLong()
            } catch (e2: Exception) {
                System.currentTimeMillis()
            }
        }
    }

    /**
     * 计算两点间距离
     */
    private fun calculateDistance(
        lat1: Double, lng1: Double,
        lat2: Double, lng2: Double
    ): Double {
        // Great-circle (haversine) distance in meters. For example, points 0.001° of latitude
        // apart on one meridian give about 6371000 × 0.001 × π / 180 ≈ 111.2 m.
        val R = 6371000.0 // 地球半径（米）
        val dLat = Math.toRadians(lat2 - lat1)
        val dLng = Math.toRadians(lng2 - lng1)
        val a = sin(dLat / 2) * sin(dLat / 2) +
                cos(Math.toRadians(lat1)) * cos(Math.toRadians(lat2)) *
                sin(dLng / 2) * sin(dLng / 2)
        // atan2 of √a and √(1−a) gives the central angle even when a is very close to 0 or 1.
        val c = 2 * atan2(sqrt(a), sqrt(1 - a))
        return R * c
    }

    /**
     * 计算轨迹统计信息
     */
    internal fun calculateTrajectoryStats(trackPoints: List<TrajectoryPoint>): TrajectoryStats {
        // An empty list returns all zeros, which avoids calling first() and last() on it.
        if (trackPoints.isEmpty()) {
            return TrajectoryStats(
                totalPoints = 0,
                totalDistance = 0.0,
                totalDuration = 0L,
                averageSpeed = 0.0,
                maxSpeed = 0.0,
                startTime = 0L,
                endTime = 0L
            )
        }
        
        var totalDistance = 0.0
        var maxSpeed = 0.0
        var speedSum = 0.0
        var speedCount = 0
        
        // Points are paired in list order and never sorted. Distance sums each consecutive hop, so
        // three points give two hops.
        for (i in 1 until trackPoints.size) {
            val prev = trackPoints[i - 1]
            val curr = trackPoints[i]
            
            totalDistance += calculateDistance(
                prev.latitude, prev.longitude,
                curr.latitude, curr.longitude
            )
            
            // Starting from index 1 means the first point's speed is never counted, and zero or
            // negative speeds are skipped. For example, speeds [5, 0, 10] give average 10 and max
            // 10.
            if (curr.speed > 0) {
                maxSpeed = max(maxSpeed, curr.speed)
                speedSum += curr.speed
                speedCount++
            }
        }
        
        // Duration is the last locTime minus the first. A single point yields 0, while its
        // startTime and endTime both equal that point's locTime.
        val totalDuration = if (trackPoints.size > 1) {
            trackPoints.last().locTime - trackPoints.first().locTime
        } else {
            0L
        }
        
        return TrajectoryStats(
            totalPoints = trackPoints.size,
            totalDistance = totalDistance,
            totalDuration = totalDuration,
            averageSpeed = if (speedCount > 0) speedSum / speedCount else 0.0,
            maxSpeed = maxSpeed,
            startTime = trackPoints.first().locTime,
            endTime = trackPoints.last().locTime
        )
    }

    /**
     * 获取订单轨迹统计
     */
    suspend fun getTrajectoryStats(orderId: String): Result<TrajectoryStats> {
        return withContext(Dispatchers.IO) {
            try {
                // The trajectory is fetched with no time bounds. On the backend path its stats are
                // recomputed from the points, so totalDistance here is the summed hops rather than
                // the backend figure in TrajectoryData.
                val trajectoryResult = getOrderTrajectory(orderId)
                if (trajectoryResult.isSuccess) {
                    val stats = calculateTrajectoryStats(trajectoryResult.getOrThrow().trackPoints)
                    Result.success(stats)
                } else {
                    // The underlying failure is passed on when there is one; the generic message
                    // covers a failure without an exception.
                    Result.failure(trajectoryResult.exceptionOrNull() ?: Exception("获取轨迹统计失败"))
                }
            } catch (e: Exception) {
                Result.failure(e)
            }
        }
    }

    /**
     * 分页获取轨迹数据
     * @param orderId 订单ID
     * @param page 页码
     * @param pageSize 每页数量
     * @param startTime 开始时间
     * @param endTime 结束时间
     * @return 轨迹点列表和是否有下一页
     */
    suspend fun getOrderTrajectoryPaged(
        orderId: String,
        page: Int = 1,
        pageSize: Int = 1000,
        startTime: Long? = null,
        endTime: Long? = null
    ): Result<Pair<List<TrajectoryPoint>, Boolean>> {
        return withContext(Dispatchers.IO) {
            try {
                // The backend is asked only for the driver id and the order's time window; its own
                // points are not used by this method, which always reads from Baidu.
                val response = trackingApiService.getOrderTrajectory(
                    orderId,
                    startTime,
                    endTime,
                    false
                )
                if (!response.isSuccessful || response.body() == null) {
                    return@withContext Result.failure(Exception("无法获取司机信息"))
                }
                val apiData = response.body()!!.data
                val driverId = apiData.driverInfo?.driverId?.toString()
                if (driverId.isNullOrEmpty()) {
                    return@withContext Result.failure(Exception("无法获取司机信息"))
                }
                // Times are converted to seconds by integer division, so 1700000000999 ms becomes
                // 1700000000 s. page and pageSize go to Baidu without being checked.
                val trackResult = baiduTraceManager.queryHistoryTrackPaged(
                    entityName = "driver_$driverId",
                    startTime = (startTime ?: parseTimestamp(apiData.startTime)) / 1000,
                    endTime = (endTime ?: parseTimestamp(apiData.endTime)) / 1000,
                    pageIndex = page,
                    pageSize = pageSize
                )
                val trackPoints = trackResult.first.map { baiduTrackPoint ->
                    TrajectoryPoint.fromBaiduTrackPoint(baiduTrackPoint)
                }
                // The second element is the flag from queryHistoryTrackPaged that tells the caller
                // whether to request page + 1.
                Result.success(trackPoints to trackResult.second)
            } catch (exception: Exception) {
                Result.failure(exception)
            }
        }
    }

    /**
     * 释放资源
     */
    fun release() {
        // Ends the Baidu manager that the init block started.
        baiduTraceManager.release()
    }
}
