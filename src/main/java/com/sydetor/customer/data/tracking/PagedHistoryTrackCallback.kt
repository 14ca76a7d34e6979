/*
 * Passes a paged history-track query result to a suspended coroutine as the page's points plus a
 * flag telling whether another page may exist; a non-zero status or a null response resumes it
 * with an exception instead.
 */
package com.sydetor.customer.data.tracking

import com.baidu.trace.api.track.HistoryTrackResponse
import com.baidu.trace.api.track.OnTrackListener
import com.baidu.trace.api.track.TrackPoint
import kotlinx.coroutines.CancellableContinuation
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

/**
 * 分页轨迹查询回调
 */
class PagedHistoryTrackCallback(
    private val continuation: CancellableContinuation<Pair<List<TrackPoint>, Boolean>>,
    private val pageSize: Int
) : OnTrackListener() {
    override fun onHistoryTrackCallback(response: HistoryTrackResponse?) {
        if (response != null) {
            if (response.status == 0) {
                val trackPoints = response.trackPoints ?: emptyList()
                // A full page counts as having more: with pageSize 1000, 1000 points gives true
                // and 999 gives false, so an exactly full last page sends a caller that follows
                // the flag to one more query.
                val hasMore = trackPoints.size >= pageSize // 简化判断
                continuation.resume(Pair(trackPoints, hasMore))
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
