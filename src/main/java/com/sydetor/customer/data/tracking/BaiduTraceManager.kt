package com.sydetor.customer.data.tracking

import android.content.Context
import com.baidu.trace.LBSTraceClient
import com.baidu.trace.api.track.HistoryTrackRequest
import com.baidu.trace.api.track.TrackPoint
import com.baidu.trace.model.ProcessOption
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Singleton
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.suspendCancellableCoroutine

/**
 * 百度鹰眼轨迹服务管理器
 * 负责轨迹查询功能
 */
@Singleton
class BaiduTraceManager(
    @ApplicationContext private val context: Context
) {
    
    /**
     * Null until initialize and again after release; every query reaches the SDK through this
     * reference.
     */
    private var traceClient: LBSTraceClient? = null
    /**
     * Copied into each request, so initialize must run before querying for the right service to be
     * used.
     */
    private var serviceId: Long = 0
    
    /**
     * 初始化鹰眼轨迹服务
     */
    fun initialize(serviceId: Long) {
        this.traceClient = LBSTraceClient(context)
        this.serviceId = serviceId
    }
    
    /**
     * 查询轨迹
     * @param entityName 设备标识（需要与采集时使用的 entityName 一致）
     * @param startTime 开始时间（Unix时间戳，秒）
     * @param endTime 结束时间（Unix时间戳，秒）
     * @param processed 是否需要纠偏（true: 纠偏后的轨迹，false: 原始轨迹）
     * @param pageIndex 页码（未使用，固定查询第1页）
     * @return 轨迹点列表
     */
    suspend fun queryHistoryTrack(
        entityName: String,
        startTime: Long,
        endTime: Long,
        processed: Boolean = true,
        pageIndex: Int = 1
    ): List<TrackPoint> {
        // Suspends until the SDK calls the callback, which resumes once with the points or an
        // exception.
        return suspendCancellableCoroutine { continuation ->
            val request = HistoryTrackRequest().apply {
                // The qualified this is needed because inside apply a bare serviceId names the
                // request's own property.
                this.serviceId = this@BaiduTraceManager.serviceId
                setEntityName(entityName)
                setStartTime(startTime)
                setEndTime(endTime)
                setProcessed(processed)
                
                // 如果需要纠偏，设置 ProcessOption
                if (processed) {
                    // Denoising, vacuating and map matching are requested only when processed is
                    // true; raw queries send no ProcessOption.
                    val processOption = ProcessOption().apply {
                        setNeedDenoise(true)  // 去噪
                        setNeedVacuate(true)  // 抽稀
                        setNeedMapMatch(true) // 绑路
                    }
                    setProcessOption(processOption)
                }
                
                // Always one page of at most 5000 points, whatever pageIndex is passed; longer
                // tracks need queryHistoryTrackPaged.
                setPageSize(5000) // 每页5000个点
                setPageIndex(1)
            }
            
            val callback = HistoryTrackCallback(continuation)
            // Without a client (before initialize or after release) no request goes out, so the
            // caller gets the failure at once instead of staying suspended.
            traceClient?.queryHistoryTrack(request, callback)
                ?: continuation.resumeWithException(Exception("查询轨迹失败: 鹰眼服务未初始化"))
            
            continuation.invokeOnCancellation {
                // 如果取消，可以在这里处理取消逻辑
            }
        }
    }
    
    /**
     * 查询轨迹（分页查询，支持超过5000个点的情况）
     * @param entityName 设备标识（需要与采集时使用的 entityName 一致）
     * @param startTime 开始时间（Unix时间戳，秒）
     * @param endTime 结束时间（Unix时间戳，秒）
     * @param pageIndex 页码（从1开始）
     * @param pageSize 每页大小（默认1000，可根据需要调整）
     * @param processed 是否需要纠偏（true: 纠偏后的轨迹，false: 原始轨迹）
     * @param reserved 保留参数（未使用）
     * @return 轨迹点列表和是否还有更多数据
     */
    suspend fun queryHistoryTrackPaged(
        entityName: String,
        startTime: Long,
        endTime: Long,
        pageIndex: Int = 1,
        pageSize: Int = 1000,
        processed: Boolean = true,
        reserved: Int = 1
    ): Pair<List<TrackPoint>, Boolean> {
        return suspendCancellableCoroutine { continuation ->
            val request = HistoryTrackRequest().apply {
                this.serviceId = this@BaiduTraceManager.serviceId
                setEntityName(entityName)
                setStartTime(startTime)
                setEndTime(endTime)
                setProcessed(processed)
                
                // 如果需要纠偏，设置 ProcessOption
                if (processed) {
                    val processOption = ProcessOption().apply {
                        setNeedDenoise(true)  // 去噪
                        setNeedVacuate(true)  // 抽稀
                        setNeedMapMatch(true) // 绑路
                    }
                    setProcessOption(processOption)
                }
                
                setPageSize(pageSize)
                setPageIndex(pageIndex)
            }
            
            // The callback needs the page size to decide whether another page may follow.
            val callback = PagedHistoryTrackCallback(continuation, pageSize)
            traceClient?.queryHistoryTrack(request, callback)
                ?: continuation.resumeWithException(Exception("查询轨迹失败: 鹰眼服务未初始化"))
            
            continuation.invokeOnCancellation {
                // 如果取消，可以在这里处理取消逻辑
            }
        }
    }
    
    /**
     * 释放资源
     */
    fun release() {
        // After this, initialize must be called again before queries reach the SDK.
        traceClient?.clear()
        traceClient = null
    }
}
