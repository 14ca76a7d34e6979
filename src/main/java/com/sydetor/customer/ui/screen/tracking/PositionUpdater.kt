/*
 * Applies one driver position fix. When a move looks impossible for the time since the last fix,
 * the marker jumps straight to the point; otherwise it animates from the previous point. Both
 * paths then update the trail, route progress and recorded points, and re-center the map while
 * following without user interaction.
 */
package com.sydetor.customer.ui.screen.tracking

import android.util.Log
import com.baidu.mapapi.model.LatLng
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class PositionUpdater(private val tracker: DriverTracker, private val latLng: LatLng, private val rotation: Float, private val extra: Float) {
    suspend fun update() {
        val prev = tracker.lastPosition
        // On the first fix there is no previous point, so the animation runs from the point to
        // itself.
        val logicalPrev = prev ?: latLng
        val now = System.currentTimeMillis()
        // Clamped so that a wall clock set backwards gives 0 rather than a negative gap.
        val interval = (now - tracker.lastUpdateMillis).coerceAtLeast(0)
        // 瞬移检测：真实间隔太短且距离太大，说明位置可能跳变
        val dist = if (prev != null) tracker.distanceBetween(prev, latLng) else 0.0
        // Stored before the check, so a skipped jump also restarts the interval.
        tracker.lastUpdateMillis = now
        // For example, 3000 ms with 2500 m counts as a jump, while 9000 ms, 1500 m or a 0 ms gap
        // all animate.
        val impossible = prev != null &&
            interval in 1L..8000L &&  // 真实间隔在 1-8000 毫秒之间
            dist > 2000.0        // 移动超过 2 公里
        if (impossible) {
            Log.w(tracker.tag, "司机位置疑似跳变: Δt=${interval}ms, Δd=${"%.0f".format(dist)}m, skip animation")
            // 直接跳过动画，不用插值
            withContext(Dispatchers.Main) {
                tracker.applyMarker(latLng, rotation)
                tracker.lastPosition = latLng
            }
            // 轨迹与进度仍需更新
            tracker.updateTrail(latLng)
            tracker.updateRouteProgress(latLng)
            if (tracker.followDriver && !tracker.userInteracting) {
                tracker.centerMap(latLng, rotation)
            }
            tracker.recordPoint(latLng)
            return
        }
        // 正常路径：启动动画
        tracker.animate(logicalPrev, latLng, rotation)
        // 更新轨迹
        tracker.updateTrail(latLng)
        // 更新路线进度
        tracker.updateRouteProgress(latLng)
        // 记录点
        tracker.recordPoint(latLng)
        // 跟车时居中
        if (tracker.followDriver && !tracker.userInteracting) {
            tracker.centerMap(latLng, rotation)
        }
        // 调整地图视角
        if (extra > 0) {
            // Bearing changes only for a positive extra, and the jump path never applies it.
            tracker.applyBearing(extra)
        }
    }
}
