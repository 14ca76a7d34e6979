/*
 * Draws trip data on a Baidu map: a static trajectory line with start and end markers, an animated
 * playback in which a flat vehicle marker steps along the track, plus driver, waypoint,
 * planned/actual route and deviation overlays. Overlay references live in nullable fields so each
 * draw or clear step can remove what it drew before; showTrajectory clears both static and
 * playback overlays, while startPlayback clears only the playback ones. Playback is a coroutine on
 * the main dispatcher that advances currentPlaybackIndex while isPlaying holds and reports each
 * step and the end through the listener lambdas. Most marker icons are drawables rasterized to
 * fixed pixel sizes.
 */
package com.sydetor.customer.ui.map

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.util.Log

import androidx.activity.ComponentActivity
import androidx.core.content.ContextCompat

import com.baidu.mapapi.map.BaiduMap
import com.baidu.mapapi.map.BitmapDescriptor
import com.baidu.mapapi.map.BitmapDescriptorFactory
import com.baidu.mapapi.map.MapStatus
import com.baidu.mapapi.map.MapStatusUpdateFactory
import com.baidu.mapapi.map.MapView
import com.baidu.mapapi.map.Marker
import com.baidu.mapapi.map.MarkerOptions
import com.baidu.mapapi.map.Polyline
import com.baidu.mapapi.map.PolylineOptions
import com.baidu.mapapi.model.LatLng
import com.baidu.mapapi.model.LatLngBounds
import com.sydetor.customer.R
import com.sydetor.customer.data.model.ActualRoute
import com.sydetor.customer.data.model.DeviationPoint
import com.sydetor.customer.data.model.PlannedRoute
import com.sydetor.customer.data.model.RouteInfo
import com.sydetor.customer.data.model.TrajectoryData
import com.sydetor.customer.data.model.Waypoint

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

import kotlin.math.atan2
import kotlin.math.cos
import kotlin.math.max
import kotlin.math.sin

/**
 * The activity is kept only as a Context for loading drawables, and every overlay goes through the
 * BaiduMap taken from the given MapView.
 */
class TrackingMapManager(private val mapView: MapView, context: ComponentActivity) {
    /**
     * Read only by getBitmapDescriptorFromVector, through ContextCompat.getDrawable.
     */
    private val context: Context = context
    private val baiduMap = mapView.map

    // 现有组件
    private var trajectoryOverlay: Polyline? = null
    private var plannedRouteOverlay: Polyline? = null
    private var actualRouteOverlay: Polyline? = null
    private var driverMarker: Marker? = null
    /**
     * Filled by addNodeMarkers and emptied only by clearRouteOverlays.
     */
    private val nodeMarkers = mutableListOf<Marker>()
    private var startMarker: Marker? = null
    private var endMarker: Marker? = null
    private var currentPositionMarker: Marker? = null
    private val trajectoryMarkers = mutableListOf<Marker>()

    /**
     * Grey backdrop line for playback, removed together with playbackMarker in
     * clearPlaybackOverlays.
     */
    private var trajectoryPlaybackOverlay: Polyline? = null
    private var playbackMarker: Marker? = null
    /**
     * Loop guard for the playback coroutine: set true when the animation starts, and false by
     * stopPlayback, clearPlaybackOverlays or reaching the last point; the loop checks it before
     * every step.
     */
    private var isPlaying = false
    private var playbackSpeed = 1.0f
    /**
     * Milliseconds between playback steps, derived in setPlaybackSpeed and never below 10; the
     * loop reads it on each step, so a new speed applies from the next delay.
     */
    private var animationDuration: Long = 100L
    /**
     * Index of the point the playback marker sits on; reset to 0 only by startPlayback, so
     * stopping leaves it where it was.
     */
    private var currentPlaybackIndex = 0
    /**
     * The full, unsampled point list; the animation visits every point even when the drawn line is
     * thinned.
     */
    private var playbackPoints: List<LatLng> = emptyList()
    private var animationJob: Job? = null

    // 播放状态回调接口
    private var onPlaybackPositionChanged: ((currentIndex: Int, totalPoints: Int) -> Unit)? = null
    /**
     * Called only when the loop reaches the last point, not when playback is stopped or cancelled.
     */
    private var onPlaybackCompleted: (() -> Unit)? = null

    init {
        baiduMap.mapType = BaiduMap.MAP_TYPE_NORMAL
        baiduMap.isTrafficEnabled = true
        baiduMap.isBuildingsEnabled = true

        // 配置地图UI
        baiduMap.uiSettings.apply {
            isCompassEnabled = true
            isZoomGesturesEnabled = true
            isScrollGesturesEnabled = true
            isRotateGesturesEnabled = true
        }
    }

    /**
     * 显示行程轨迹
     */
    fun showTrajectory(trajectoryData: TrajectoryData) {
        clearTrajectory()

        // Returning after clearTrajectory leaves the map with no trajectory overlays, and it keeps
        // first() and last() below from throwing on an empty list.
        if (trajectoryData.trackPoints.isEmpty()) return

        // 转换轨迹点
        val points = trajectoryData.trackPoints.map {
            LatLng(it.latitude, it.longitude)
        }

        // 简化轨迹点（避免点太多导致卡顿）
        val simplifiedPoints = if (points.size > 500) {
            // Keeps every step-th point: 1200 points give step 4 and 300 kept points. The last
            // point survives only if its index is a multiple of step, e.g. with 1203 points the
            // line ends at index 1200 while the end marker sits on index 1202.
            val step = max(1, points.size / 250)
            points.filterIndexed { index, _ ->
                index % step == 0
            }
        } else {
            points
        }

        // 绘制轨迹线
        val polylineOptions = PolylineOptions().apply {
            width(8)
            color(Color.BLUE)
            dottedLine(false)
            points(simplifiedPoints)
        }
        // The cast relies on addOverlay returning the overlay type matching the options passed in.
        trajectoryOverlay = baiduMap.addOverlay(polylineOptions) as Polyline

        // 添加起点标记
        val startPoint = points.first()
        // Start and end markers use the unsimplified list, and the bottom-center anchor puts the
        // pin tip on the coordinate.
        val startOption = MarkerOptions().apply {
            position(startPoint)
            icon(createStartIcon())
            anchor(0.5f, 1.0f)
        }
        startMarker = baiduMap.addOverlay(startOption) as Marker

        // 添加终点标记
        val endPoint = points.last()
        val endOption = MarkerOptions().apply {
            position(endPoint)
            icon(createEndIcon())
            anchor(0.5f, 1.0f)
        }
        endMarker = baiduMap.addOverlay(endOption) as Marker

        // 调整地图视图到轨迹范围
        adjustMapViewToTrajectory(points)
    }

    /**
     * 开始播放轨迹动画
     */
    fun startPlayback(trajectoryData: TrajectoryData, speed: Float) {
        // An empty track returns before any clearing, so a running playback and its overlays are
        // left as they were.
        if (trajectoryData.trackPoints.isEmpty()) return

        // 转换所有轨迹点
        playbackPoints = trajectoryData.trackPoints.map {
            LatLng(it.latitude, it.longitude)
        }

        // Stores the speed and derives the step interval from it.
        setPlaybackSpeed(speed)
        // Clearing next cancels any previous job before the new overlays and coroutine are
        // created; without it two loops would advance the same index.
        currentPlaybackIndex = 0

        // 清除之前的播放标记
        clearPlaybackOverlays()

        // 添加播放轨迹线
        drawPlaybackTrajectoryLine()

        // 添加播放标记
        createPlaybackMarker()

        // 开始动画
        startPlaybackAnimation()
    }

    /**
     * 绘制播放轨迹线
     */
    private fun drawPlaybackTrajectoryLine() {
        // 根据点数调整采样率
        val displayPoints = if (playbackPoints.size > 500) {
            // Same thinning rule as showTrajectory, so the moving marker can sit between drawn
            // vertices.
            val step = max(1, playbackPoints.size / 250)
            playbackPoints.filterIndexed { index, _ ->
                index % step == 0
            }
        } else {
            playbackPoints
        }

        if (displayPoints.isEmpty()) return

        val polylineOptions = PolylineOptions().apply {
            width(6)
            color(Color.parseColor("#80808080")) // 半透明灰色
            dottedLine(false)
            points(displayPoints)
        }
        trajectoryPlaybackOverlay = baiduMap.addOverlay(polylineOptions) as Polyline

        // Fits the view to the full point list, including points dropped from the drawn line.
        adjustMapViewToTrajectory(playbackPoints)
    }

    /**
     * 创建播放标记（车辆图标）
     */
    private fun createPlaybackMarker() {
        if (playbackPoints.isEmpty()) return

        val startPoint = playbackPoints[0]
        val markerOptions = MarkerOptions().apply {
            position(startPoint)
            icon(createVehicleIcon())
            // A centred anchor keeps the car on the track point while the marker rotates.
            anchor(0.5f, 0.5f)
            flat(true) // 设置平面显示，支持旋转
        }
        playbackMarker = baiduMap.addOverlay(markerOptions) as Marker
    }

    /**
     * 开始播放动画
     */
    private fun startPlaybackAnimation() {
        // The scope is created here, so animationJob is the only handle that can cancel this loop.
        if (playbackPoints.isEmpty()) return

        isPlaying = true
        animationJob = CoroutineScope(Dispatchers.Main).launch {
            // Each step moves the marker to the next point, turns it to the bearing from the
            // current one, bumps the index and reports (index, size). With 3 points the callbacks
            // get (1,3) then (2,3) before completion; with 1 point the loop never runs and
            // completion fires at once.
            while (isPlaying && currentPlaybackIndex < playbackPoints.size - 1) {
                val currentPoint = playbackPoints[currentPlaybackIndex]
                val nextPoint = playbackPoints[currentPlaybackIndex + 1]

                // 更新标记位置
                playbackMarker?.let { marker ->
                    marker.position = nextPoint

                    // 根据移动方向旋转标记
                    marker.rotate = calculateBearing(currentPoint, nextPoint)
                }

                // 更新进度
                currentPlaybackIndex++
                onPlaybackPositionChanged?.invoke(currentPlaybackIndex, playbackPoints.size)

                // 控制播放速度
                delay(animationDuration)
            }

            // 播放完成
            if (currentPlaybackIndex >= playbackPoints.size - 1) {
                // Reached at the end of the track only; if isPlaying was cleared first the index
                // is below size-1 and no completion is reported, and a cancel ends the coroutine
                // at delay before this check.
                isPlaying = false
                onPlaybackCompleted?.invoke()
            }
        }
    }

    /**
     * 是否正在播放
     */
    fun isPlaybackActive(): Boolean {
        return isPlaying
    }

    /**
     * 停止播放
     */
    fun stopPlayback() {
        // Clearing the flag alone would still wait out the current delay, so the job is cancelled
        // too; the marker stays on the map at its last position.
        isPlaying = false
        animationJob?.cancel()
    }

    /**
     * 设置播放完成回调
     */
    fun setOnPlaybackCompletedListener(listener: () -> Unit) {
        onPlaybackCompleted = listener
    }

    /**
     * 设置播放进度回调
     */
    fun setOnPlaybackPositionChangedListener(listener: (currentIndex: Int, totalPoints: Int) -> Unit) {
        // The loop reads the field on every step, so a replacement listener takes effect from the
        // next point.
        onPlaybackPositionChanged = listener
    }

    /**
     * 清理播放覆盖物
     */
    private fun clearPlaybackOverlays() {
        // Also cancels the job and clears the flag, so new playback overlays always start from a
        // stopped state.
        trajectoryPlaybackOverlay?.remove()
        trajectoryPlaybackOverlay = null

        playbackMarker?.remove()
        playbackMarker = null

        animationJob?.cancel()
        isPlaying = false
    }

    /**
     * 计算两点之间的角度
     */
    private fun calculateBearing(start: LatLng, end: LatLng): Float {
        // Initial great-circle bearing from start to end, in degrees clockwise from north.
        val lat1 = Math.toRadians(start.latitude)
        val lng1 = Math.toRadians(start.longitude)
        val lat2 = Math.toRadians(end.latitude)
        val lng2 = Math.toRadians(end.longitude)

        val dLng = lng2 - lng1

        val y = sin(dLng) * cos(lat2)
        val x = cos(lat1) * sin(lat2) - sin(lat1) * cos(lat2) * cos(dLng)

        val bearing = Math.toDegrees(atan2(y, x))
        // Maps atan2's range of -180..180 onto 0..360: heading east gives 90, heading west gives
        // -90 and so 270.
        return ((bearing + 360) % 360).toFloat()
    }

    /**
     * 创建车辆图标
     */
    private fun createVehicleIcon(): BitmapDescriptor {
        // Rasterized at 80 by 80 pixels.
        return getBitmapDescriptorFromVector(R.drawable.ic_car, 80, 80)
    }

    /**
     * 调整地图视图以适应轨迹
     */
    private fun adjustMapViewToTrajectory(points: List<LatLng>) {
        if (points.isEmpty()) return

        val builder = LatLngBounds.Builder()
        points.forEach { builder.include(it) }

        val bounds = builder.build()

        // If building the bounds update or animating throws, the view falls back to the first
        // point at zoom 15 and the failure is logged.
        try {
            // 适应所有点
            val padding = 150 // 内边距
            // The same padding of 150 is applied on all four sides.
            val mapStatusUpdate = MapStatusUpdateFactory.newLatLngBounds(bounds, padding, padding, padding, padding)
            baiduMap.animateMapStatus(mapStatusUpdate)
        } catch (e: Exception) {
            // 如果边界计算失败，至少定位到第一个点
            if (points.isNotEmpty()) {
                animateToLocation(points.first(), 15f)
            }
            Log.e("TrackingMapManager", "Failed to set map bounds, centering on first point.", e)
        }
    }

    /**
     * 动画移动到指定位置
     */
    private fun animateToLocation(location: LatLng, zoomLevel: Float) {
        val builder = MapStatus.Builder()
        builder.target(location).zoom(zoomLevel)
        // Animates over 1000 ms.
        baiduMap.animateMapStatus(MapStatusUpdateFactory.newMapStatus(builder.build()), 1000)
    }

    /**
     * 绘制规划路线（虚线）
     */
    private fun drawPlannedRoute(plannedRoute: PlannedRoute) {
        // Each coordinate is read as [longitude, latitude] and swapped into LatLng; an entry with
        // fewer than two values throws.
        val points = plannedRoute.routeCoordinates.map { coord ->
            LatLng(coord[1], coord[0]) // 百度地图为 纬度, 经度
        }

        if (points.isNotEmpty()) {
            val polylineOptions = PolylineOptions().apply {
                points(points)
                width(8)
                color(Color.BLUE)
                dottedLine(true) // 设置为虚线
            }
            plannedRouteOverlay = baiduMap.addOverlay(polylineOptions) as Polyline
        }
    }

    /**
     * 绘制实际行驶轨迹（实线）
     */
    private fun drawActualRoute(actualRoute: ActualRoute) {
        val points = actualRoute.routeCoordinates.map { coord ->
            LatLng(coord[1], coord[0])
        }

        // Deviation points are drawn even when the route has no coordinates.
        if (points.isNotEmpty()) {
            val polylineOptions = PolylineOptions().apply {
                points(points)
                width(6)
                color(Color.GREEN)
                dottedLine(false) // 实线
            }
            actualRouteOverlay = baiduMap.addOverlay(polylineOptions) as Polyline
        }

        // 绘制偏差点
        drawDeviationPoints(actualRoute.deviationPoints)
    }

    /**
     * 绘制偏差点
     */
    private fun drawDeviationPoints(deviationPoints: List<DeviationPoint>) {
        // Each deviation location uses the same [longitude, latitude] order as route coordinates.
        deviationPoints.forEach { point ->
            val latLng = LatLng(point.location[1], point.location[0])
            val options = MarkerOptions().apply {
                position(latLng)
                // Uses the platform's alert drawable as is, without the fixed-size rasterizing
                // used elsewhere.
                icon(BitmapDescriptorFactory.fromResource(android.R.drawable.ic_dialog_alert))
                anchor(0.5f, 0.5f)
            }
            baiduMap.addOverlay(options)
        }
    }

    /**
     * 设置播放速度
     */
    fun setPlaybackSpeed(speed: Float) {
        playbackSpeed = speed

        // 计算动画间隔
        val baseInterval = 100L // 基础间隔100ms
        // A Long divided by a Float gives a Float: speed 2 gives 50 ms, 0.5 gives 200 ms, 20 gives
        // 5 and is raised to 10. Speed 0 gives Infinity, which toLong turns into Long.MAX_VALUE,
        // and a negative speed is raised to 10.
        animationDuration = (baseInterval / speed).toLong()
        if (animationDuration < 10) animationDuration = 10
    }


    /**
     * 更新司机位置标记
     */
    fun updateDriverLocation(latLng: LatLng) {
        // The marker is recreated rather than moved, always with heading 0.
        driverMarker?.remove()
        driverMarker = addDriverMarker(latLng, 0.0)
    }

    /**
     * 添加司机标记
     */
    private fun addDriverMarker(latLng: LatLng, heading: Double): Marker {
        val options = MarkerOptions().apply {
            position(latLng)
            icon(getBitmapDescriptorFromVector(R.drawable.ic_driver, 64, 64))
            anchor(0.5f, 0.5f)
            // Rotation is passed in degrees.
            rotate(heading.toFloat())
        }
        return baiduMap.addOverlay(options) as Marker
    }

    /**
     * 添加节点标记
     */
    private fun addNodeMarkers(waypoints: List<Waypoint>) {
        waypoints.forEachIndexed { index, waypoint ->
            val latLng = LatLng(waypoint.location.latitude, waypoint.location.longitude)

            // Type matching is exact and case-sensitive; any other value, including an empty one,
            // gets the generic node icon.
            val iconResId = when (waypoint.type) {
                "PICKUP" -> R.drawable.ic_marker_pickup
                "DELIVERY" -> R.drawable.ic_marker_delivery
                else -> R.drawable.ic_marker_node
            }

            val options = MarkerOptions().apply {
                position(latLng)
                icon(getBitmapDescriptorFromVector(iconResId, 64, 64))
                anchor(0.5f, 1.0f) // 标记底部中心点
            }
            val marker = baiduMap.addOverlay(options) as Marker
            // Tracked so clearRouteOverlays can remove every waypoint marker.
            nodeMarkers.add(marker)
        }
    }

    /**
     * 创建起点图标
     */
    private fun createStartIcon(): BitmapDescriptor {
        // Rasterized at 64 by 64 pixels, the same size as the end icon.
        return getBitmapDescriptorFromVector(R.drawable.ic_marker_start, 64, 64)
    }

    /**
     * 创建终点图标
     */
    private fun createEndIcon(): BitmapDescriptor {
        return getBitmapDescriptorFromVector(R.drawable.ic_marker_end, 64, 64)
    }

    /**
     * 核心方法：加载矢量图并缩放为固定尺寸的位图
     */
    private fun getBitmapDescriptorFromVector(
        vectorResId: Int,
        widthPx: Int,
        heightPx: Int
    ): BitmapDescriptor {
        // Any failure, including a null drawable hitting the !! as a NullPointerException, falls
        // through to the catch.
        return try {
            // 1. 加载矢量图 Drawable 对象
            val vectorDrawable = ContextCompat.getDrawable(context, vectorResId)!!

            // 2. 设置矢量图的显示边界
            vectorDrawable.setBounds(0, 0, widthPx, heightPx)

            // 3. 创建目标 Bitmap
            val bitmap = Bitmap.createBitmap(widthPx, heightPx, Bitmap.Config.ARGB_8888)

            // 4. 将 Drawable 绘制到 Bitmap 画布上
            val canvas = Canvas(bitmap)
            // Drawing into the bounds set above scales the drawable to widthPx by heightPx
            // whatever its own size.
            vectorDrawable.draw(canvas)

            // 5. 将最终 Bitmap 封装为 BitmapDescriptor
            BitmapDescriptorFactory.fromBitmap(bitmap)
        } catch (e: Exception) {
            // 异常处理：如果出现任何错误，使用默认图标
            Log.e("TrackingMapManager", "Error creating bitmap from vector drawable", e)
            // The fallback icon is loaded as a plain resource, so it keeps its own size instead of
            // widthPx by heightPx.
            BitmapDescriptorFactory.fromResource(R.drawable.ic_marker_node)
        }
    }

    /**
     * 清除路线覆盖物
     */
    private fun clearRouteOverlays() {
        plannedRouteOverlay?.remove()
        actualRouteOverlay?.remove()
        nodeMarkers.forEach { it.remove() }
        // Emptying the list keeps a later clear from removing the same markers again.
        nodeMarkers.clear()
    }

    /**
     * 将给定的点集适应到地图视图中
     */
    private fun fitPointsToView(points: List<LatLng>) {
        // Unlike adjustMapViewToTrajectory, this uses padding 100, a 1000 ms animation and no
        // fallback.
        if (points.isEmpty()) return

        val builder = LatLngBounds.Builder()
        points.forEach { builder.include(it) }

        // 适应所有点
        val padding = 100 // 内边距
        val mapStatusUpdate = MapStatusUpdateFactory.newLatLngBounds(builder.build(), padding, padding, padding, padding)
        baiduMap.animateMapStatus(mapStatusUpdate, 1000)

    }

    /**
     * 适应路线到地图视图
     */
    private fun fitRouteToView(routeInfo: RouteInfo) {
        // Planned points come first and actual points follow, so the bounds cover both routes;
        // either route may be null.
        val points = mutableListOf<LatLng>()

        // 添加规划路线点
        routeInfo.plannedRoute?.let { planned ->
            points.addAll(planned.routeCoordinates.map { LatLng(it[1], it[0]) })
        }

        // 添加实际路线点
        routeInfo.actualRoute?.let { actual ->
            points.addAll(actual.routeCoordinates.map { LatLng(it[1], it[0]) })
        }

        if (points.isNotEmpty()) {
            fitPointsToView(points)
        }
    }

    /**
     * 仅清除轨迹相关的覆盖物
     */
    private fun clearTrajectory() {
        // Each removed overlay's field is set to null below, so a later clear does not call remove
        // on it again.
        trajectoryOverlay?.remove()
        startMarker?.remove()
        endMarker?.remove()
        currentPositionMarker?.remove()
        // 同时清除播放相关的覆盖物，确保彻底清理
        clearPlaybackOverlays()
        trajectoryOverlay = null
        startMarker = null
        endMarker = null
        currentPositionMarker = null
    }
}
