/*
 * Wraps a MapView from the Baidu map SDK that fills this FrameLayout, and draws a pickup marker,
 * nearby-driver markers and two circles around a point. setPickupLocation and updateDrivers only
 * cache their input until the map's loaded callback fires. onMapLoaded then builds the driver icon
 * and replays the cached pickup before the cached drivers. The host forwards pauseMap, resumeMap
 * and release from its own lifecycle. After release, mapView and baiduMap are null, so the
 * null-safe map calls are skipped.
 */
package com.sydetor.customer.ui.screen.order

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.util.Log
import android.widget.FrameLayout
import com.baidu.mapapi.map.BaiduMap
import com.baidu.mapapi.map.BitmapDescriptor
import com.baidu.mapapi.map.BitmapDescriptorFactory
import com.baidu.mapapi.map.MapStatusUpdateFactory
import com.baidu.mapapi.map.MapView
import com.baidu.mapapi.map.Marker
import com.baidu.mapapi.map.MarkerOptions
import com.sydetor.customer.R

/**
 * 呼叫司机页面的地图视图
 * 使用百度地图SDK
 */
class CallingDriverMapView(context: Context) : FrameLayout(context) {
    
    /**
     * Both are set in initMapView and cleared together in release. Every use goes through a safe
     * call, so if setup threw or the view was released, map operations quietly do nothing.
     */
    private var mapView: MapView? = null
    private var baiduMap: BaiduMap? = null
    
    // 缓存待设置的数据（如果地图还未加载完成）
    private var pendingPickupLocation: com.baidu.mapapi.model.LatLng? = null
    /**
     * Together with pendingPickupLocation, this holds only the latest value passed before the map
     * loaded; a second early call replaces the first rather than queuing.
     */
    private var pendingDrivers: List<NearbyDriver>? = null
    /**
     * Set to true only by onMapLoaded and never reset, not even by release.
     */
    private var isMapLoaded = false
    private val TAG = "CallingDriverMapView"
    
    // 地图标记点
    private var pickupMarker: Marker? = null
    /**
     * Holds the markers for the current driver list only; updateDrivers removes and clears them
     * all before adding the new set.
     */
    private val driverMarkers = mutableListOf<Marker>()
    
    // 自定义图标
    private var driverIcon: BitmapDescriptor? = null
    
    init {
        // Runs during construction, so the MapView and its load callback exist before any public
        // method can be called.
        initMapView(context)
    }
    
    /**
     * 初始化地图视图
     */
    private fun initMapView(context: Context) {
        // Failures are logged and swallowed. If baiduMap ends up null, the load callback is never
        // registered, isMapLoaded stays false, and setPickupLocation and updateDrivers keep
        // caching indefinitely.
        try {
            Log.d(TAG, "初始化地图视图...")
            
            // 创建地图视图
            mapView = MapView(context).apply {
                layoutParams = LayoutParams(
                    LayoutParams.MATCH_PARENT,
                    LayoutParams.MATCH_PARENT
                )
            }
            // The view is attached before its map is read and configured.
            addView(mapView)
            
            // 获取地图实例
            baiduMap = mapView?.map
            
            baiduMap?.apply {
                // 设置地图类型
                mapType = BaiduMap.MAP_TYPE_NORMAL
                
                // 启用实时路况
                isTrafficEnabled = true
                
                // 启用3D建筑
                setBuildingsEnabled(true)
                
                // 关闭定位图层
                isMyLocationEnabled = false
                
                // 设置地图手势
                uiSettings.apply {
                    isCompassEnabled = false
                    isZoomGesturesEnabled = true
                    isScrollGesturesEnabled = true
                    // This enables every gesture, so the zoom and scroll flags set just above are
                    // already covered by this call.
                    setAllGesturesEnabled(true)
                }
                
                // 监听地图加载完成
                setOnMapLoadedCallback {
                    // The only path that marks the map as loaded and flushes the cached data.
                    onMapLoaded()
                }
            }
            
            Log.d(TAG, "地图视图初始化完成")
        } catch (e: Exception) {
            Log.e(TAG, "初始化地图失败", e)
        }
    }
    
    /**
     * 地图加载完成回调
     */
    private fun onMapLoaded() {
        Log.d(TAG, "地图加载完成")
        // Set before the replay below so setPickupLocation and updateDrivers take their live
        // branch instead of caching again; the driver icon is built next so replayed drivers have
        // it.
        isMapLoaded = true
        
        // 初始化司机图标
        initDriverIcon()
        
        // 处理缓存数据
        pendingPickupLocation?.let {
            setPickupLocation(it.latitude, it.longitude)
            // Cleared after use so the same location is not applied twice.
            pendingPickupLocation = null
        }
        
        // Drivers are replayed after the pickup, so the pickup marker is placed first.
        pendingDrivers?.let {
            updateDrivers(it)
            pendingDrivers = null
        }
    }
    
    /**
     * 初始化司机图标
     */
    private fun initDriverIcon() {
        // If drawing the custom bitmap throws, the icon is loaded from the icon_call_car resource
        // instead.
        try {
            // 绘制圆形司机图标
            driverIcon = createCircularDriverMarker()
        } catch (e: Exception) {
            Log.e(TAG, "初始化司机图标失败，使用默认图标", e)
            // 绘制失败时从资源加载默认图标
            driverIcon = BitmapDescriptorFactory.fromResource(R.drawable.icon_call_car)
        }
    }
    
    /**
     * 创建圆形司机标记图标
     */
    private fun createCircularDriverMarker(): BitmapDescriptor {
        // A 120×120 bitmap centred at (60,60). The fill has radius 50, and the 4 px white stroke
        // at radius 48 spans 46–50, tracing the fill's outer edge. The text baseline at y = 72
        // sits 12 px below centre so the 40 px text looks vertically centred.
        val size = 120
        val bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        
        // 绘制橙色圆形背景
        val backgroundPaint = Paint().apply {
            // 0xFFFF9800 does not fit in an Int, so it is a Long; toInt keeps the low 32 bits,
            // giving an opaque ARGB colour.
            color = 0xFFFF9800.toInt()
            style = Paint.Style.FILL
            isAntiAlias = true
        }
        canvas.drawCircle(size / 2f, size / 2f, size / 2f - 10, backgroundPaint)
        
        // 绘制白色边框
        val borderPaint = Paint().apply {
            color = 0xFFFFFFFF.toInt()
            style = Paint.Style.STROKE
            strokeWidth = 4f
            isAntiAlias = true
        }
        canvas.drawCircle(size / 2f, size / 2f, size / 2f - 12, borderPaint)
        
        // 绘制白色"司机"文字
        val textPaint = Paint().apply {
            color = 0xFFFFFFFF.toInt()
            style = Paint.Style.FILL
            textSize = 40f
            textAlign = Paint.Align.CENTER
            typeface = android.graphics.Typeface.DEFAULT_BOLD
            isAntiAlias = true
        }
        canvas.drawText("司机", size / 2f, size / 2f + 12f, textPaint)
        
        return BitmapDescriptorFactory.fromBitmap(bitmap)
    }
    
    /**
     * 设置取货位置
     */
    fun setPickupLocation(lat: Double, lng: Double) {
        Log.d(TAG, "设置取货位置: $lat, $lng")
        
        // Before the map loads, only the latest coordinates are stored; no marker or camera change
        // happens yet.
        if (!isMapLoaded) {
            Log.w(TAG, "地图还未加载完成，缓存取货位置")
            pendingPickupLocation = com.baidu.mapapi.model.LatLng(lat, lng)
            return
        }
        
        val latLng = com.baidu.mapapi.model.LatLng(lat, lng)
        
        // 移除旧标记
        pickupMarker?.remove()
        
        // Any old pickup marker is removed first, so at most one exists. If loading the resource
        // or adding the marker throws, a marker without an icon is added at the same point. Both
        // use zIndex 20, above the drivers (10) and the circles (5 and 4).
        try {
            // 加载取货点图标
            val pickupIcon = BitmapDescriptorFactory.fromResource(R.drawable.icon_location_marker)
            
            // 添加取货点标记
            val markerOption = MarkerOptions()
                .position(latLng)
                .icon(pickupIcon)
                .title("发货地点")
                .zIndex(20)
                .anchor(0.5f, 1.0f) // 底部中心点对齐
                .animateType(MarkerOptions.MarkerAnimateType.drop)
            
            // as? gives null when baiduMap is null or the overlay is not a Marker, leaving
            // pickupMarker null.
            pickupMarker = baiduMap?.addOverlay(markerOption) as? Marker
        } catch (e: Exception) {
            Log.e(TAG, "加载取货点图标失败", e)
            // 图标加载失败时使用默认标记
            val fallbackOption = MarkerOptions()
                .position(latLng)
                .title("发货地点")
                .zIndex(20)
                .animateType(MarkerOptions.MarkerAnimateType.drop)
            
            pickupMarker = baiduMap?.addOverlay(fallbackOption) as? Marker
        }
        
        // 以16级缩放聚焦取货点
        val update = MapStatusUpdateFactory.newLatLngZoom(latLng, 16f)
        // Every call, including the replay from onMapLoaded, animates the camera to zoom 16 on the
        // pickup point.
        baiduMap?.animateMapStatus(update)
    }
    
    /**
     * 添加呼叫动画效果
     */
    fun addCallingAnimation(lat: Double, lng: Double) {
        try {
            // Does not check isMapLoaded and keeps no reference to the circles, so each call adds
            // one more pair. The inner circle has radius 300, fill alpha 0x20 and zIndex 5. The
            // outer one has radius 500, alpha 0x10 and zIndex 4, so the smaller, stronger circle
            // draws on top.
            val latLng = com.baidu.mapapi.model.LatLng(lat, lng)
            
            // 添加呼叫动画圆圈
            val circleOption = com.baidu.mapapi.map.CircleOptions()
                .center(latLng)
                .radius(300)
                .fillColor(0x200066FF) // 蓝色半透明
                .stroke(com.baidu.mapapi.map.Stroke(2, 0x400066FF)) // 蓝色边框
                .zIndex(5)
            
            baiduMap?.addOverlay(circleOption)
            
            // 添加第二层动画圆圈，更大更淡
            val circleOption2 = com.baidu.mapapi.map.CircleOptions()
                .center(latLng)
                .radius(500)
                .fillColor(0x100066FF) // 更淡的蓝色半透明
                .stroke(com.baidu.mapapi.map.Stroke(1, 0x200066FF)) // 更淡的蓝色边框
                .zIndex(4)
            
            baiduMap?.addOverlay(circleOption2)
        } catch (e: Exception) {
            Log.e(TAG, "添加呼叫动画失败", e)
        }
    }
    
    /**
     * 更新司机位置
     */
    fun updateDrivers(drivers: List<NearbyDriver>) {
        // Called directly by hosts and by onMapLoaded when replaying cached drivers.
        Log.d(TAG, "更新附近司机: ${drivers.size}个")
        
        // An earlier cached list is replaced, not merged.
        if (!isMapLoaded) {
            Log.w(TAG, "地图还未加载完成，缓存司机数据")
            pendingDrivers = drivers
            return
        }
        
        // 清除旧的司机标记
        driverMarkers.forEach { it.remove() }
        // The whole driver set is replaced; an empty list just removes all driver markers.
        driverMarkers.clear()
        
        // 如果司机图标未初始化，尝试重新初始化
        if (driverIcon == null) {
            Log.w(TAG, "司机图标未初始化，尝试重新初始化")
            // Retries icon creation; if the icon is still null, the method returns with the old
            // markers already removed, leaving no drivers shown.
            initDriverIcon()
            if (driverIcon == null) {
                Log.e(TAG, "无法初始化司机图标，跳过更新")
                return
            }
        }
        
        // 添加新的司机标记
        drivers.forEach { driver ->
            val latLng = com.baidu.mapapi.model.LatLng(
                driver.latitude, 
                driver.longitude
            )
            
            // Anchored at bottom centre, like the pickup marker, with zIndex 10 between the pickup
            // marker and the circles.
            val markerOption = MarkerOptions()
                .position(latLng)
                .icon(driverIcon)
                .title(driver.name)
                .zIndex(10)
                .anchor(0.5f, 1.0f) // 底部中心点对齐
            
            // Overlays that are not Markers are not tracked, so the next update cannot remove
            // them.
            val marker = baiduMap?.addOverlay(markerOption) as? Marker
            if (marker != null) {
                driverMarkers.add(marker)
            }
        }
    }
    
    /**
     * 调整地图边界以显示所有标记
     */
    private fun adjustMapBounds(drivers: List<NearbyDriver>) {
        // An empty list leaves the camera unchanged, even if a pickup marker exists.
        if (drivers.isEmpty()) return
        
        // The bounds cover the pickup marker's position, when present, plus every driver.
        val builder = com.baidu.mapapi.model.LatLngBounds.Builder()
        
        // 添加取货点
        pickupMarker?.position?.let { builder.include(it) }
        
        // 添加所有司机
        drivers.forEach { driver ->
            builder.include(com.baidu.mapapi.model.LatLng(
                driver.latitude, 
                driver.longitude
            ))
        }
        
        // Pads 200 on the left, top and right and 400 at the bottom. Exceptions from building the
        // bounds or animating are logged.
        try {
            // 设置地图范围，底部留出更多空间
            val update = MapStatusUpdateFactory.newLatLngBounds(
                builder.build(),
                200, // left padding
                200, // top padding
                200, // right padding
                400  // bottom padding
            )
            baiduMap?.animateMapStatus(update)
        } catch (e: Exception) {
            Log.e(TAG, "调整地图视野失败", e)
        }
    }
    
    /**
     * 暂停地图
     */
    fun pauseMap() {
        // pauseMap and resumeMap only forward to the MapView, so the host must call them from its
        // own pause and resume.
        mapView?.onPause()
    }
    
    /**
     * 恢复地图
     */
    fun resumeMap() {
        mapView?.onResume()
    }
    
    /**
     * 释放地图资源
     */
    fun release() {
        // The icon is recycled and the MapView destroyed before the references are dropped.
        // isMapLoaded stays true and driverMarkers still holds the old markers.
        driverIcon?.recycle()
        baiduMap?.isMyLocationEnabled = false
        mapView?.onDestroy()
        mapView = null
        baiduMap = null
    }
}
