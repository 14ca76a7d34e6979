/*
 * Passes the result of a Baidu track-service history query to a suspended coroutine: a status of 0
 * resumes it with the returned track points, while any other status or a null response resumes it
 * with an exception.
 */
package com.sydetor.customer.data.tracking

import com.baidu.trace.api.track.HistoryTrackResponse
import com.baidu.trace.api.track.OnTrackListener
import com.baidu.trace.api.track.TrackPoint
import kotlinx.coroutines.CancellableContinuation
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

/**
 * 轨迹查询回调（使用 ProcessOption 后，百度地图 SDK 返回的是纠偏后的轨迹）
 */
class HistoryTrackCallback(
    private val continuation: CancellableContinuation<List<TrackPoint>>
) : OnTrackListener() {
    override fun onHistoryTrackCallback(response: HistoryTrackResponse?) {
        if (response != null) {
            if (response.status == 0) { // 0 表示成功
                // A missing point list becomes an empty list, so callers get an empty result
                // rather than null.
                val trackPoints = response.trackPoints ?: emptyList()
                continuation.resume(trackPoints)
            } else {
                continuation.resumeWithException(
                    Exception("查询轨迹失败: ${response.message}")
                )
            }
        } else {
            continuation.resumeWithException(Exception("查询轨迹失败: 响应为空"))
        }
    }
}
