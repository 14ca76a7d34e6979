/*
 * Draws routes on a BaiduMap as stacked polylines and renders numbered circular marker bitmaps.
 * drawRoute lays a translucent dark shadow and a white border under a textured dashed line,
 * choosing the blue or green texture by pickup phase. It falls back to drawSolidRoute when no
 * textures load, when adding the overlay throws, or when the overlay is not a Polyline. No state
 * is kept between calls, and each call adds new overlays to the map.
 */
package map.route


import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Typeface
import android.util.Log

import com.baidu.mapapi.map.BaiduMap
import com.baidu.mapapi.map.BitmapDescriptor
import com.baidu.mapapi.map.BitmapDescriptorFactory
import com.baidu.mapapi.map.Polyline
import com.baidu.mapapi.map.PolylineOptions
import com.baidu.mapapi.model.LatLng

import java.util.ArrayList

/**
 * 🎨 地图路线样式助手
 * 负责处理路线的绘制、样式设置和标记创建
 */
object MapRouteStyleHelper {
    private const val TAG = "MapRouteStyleHelper"
    // 路线颜色
    private const val ROUTE_COLOR_BLUE = 0xB2004EFF.toInt() // 蓝色路线
    private const val ROUTE_COLOR_GREEN = 0xB200C853.toInt() // 绿色路线

    /**
     * 📍 创建带数字的 Marker 图标
     * @param context Context
     * @param text 数字文本
     * @param strokeColor 描边及文字颜色
     * @return Bitmap
     */
    @JvmStatic
    fun createMarkerBitmap(context: Context, text: String, strokeColor: Int): Bitmap {
        val density = context.resources.displayMetrics.density
        val sizeInDp = 36
        // Sizes scale with screen density: at density 2.0 the bitmap is 72x72 px and the stroke is
        // 5 px.
        val sizeInPx = (sizeInDp * density).toInt()
        val strokeWidth = 2.5f * density

        val bitmap = Bitmap.createBitmap(sizeInPx, sizeInPx, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)

        val paint = Paint(Paint.ANTI_ALIAS_FLAG)

        // 1. 绘制白色填充圆
        paint.style = Paint.Style.FILL
        paint.color = 0xFFFFFFFF.toInt()
        val radius = sizeInPx / 2f
        // The fill stops a full stroke width inside the edge so it sits within the ring; at 72 px
        // that is 36 - 5 = 31.
        canvas.drawCircle(radius, radius, radius - strokeWidth, paint)

        // 2. 绘制彩色描边圆
        paint.style = Paint.Style.STROKE
        paint.strokeWidth = strokeWidth
        paint.color = strokeColor
        // A stroke is centred on its path, so radius minus half the width (33.5 at density 2)
        // spans the ring from 31 to 36 and touches the bitmap edge without clipping.
        canvas.drawCircle(radius, radius, radius - strokeWidth / 2, paint)

        // 3. 绘制与描边同色的数字
        paint.style = Paint.Style.FILL
        paint.color = strokeColor
        paint.textSize = 16 * density
        paint.textAlign = Paint.Align.CENTER
        paint.typeface = Typeface.DEFAULT_BOLD

        val textBounds = paint.fontMetrics
        // This baseline centres the glyphs vertically because ascent is negative and descent
        // positive. With ascent -30 and descent 8, the baseline sits 11 px below the centre, at
        // 47.
        val textY = radius - (textBounds.ascent + textBounds.descent) / 2

        canvas.drawText(text, radius, textY, paint)

        return bitmap
    }

    /**
     * 🎨 绘制纯色路线（备用方案）
     */
    @JvmStatic
    fun drawSolidRoute(map: BaiduMap, points: List<LatLng>, isPickupPhase: Boolean): Polyline? {
        // Fewer than two points cannot form a segment, so nothing is added and null is returned.
        if (points.size < 2) return null

        Log.d(TAG, "📍 使用纯色路线备用方案: ${points.size}个点")

        // Pickup phase is blue, otherwise green. Width 10 and zIndex 8 put this line on the same
        // layer as the textured line it replaces.
        val color = if (isPickupPhase) {
            ROUTE_COLOR_BLUE
        } else {
            ROUTE_COLOR_GREEN
        }

        return try {
            val polylineOptions = PolylineOptions()
                .points(points)
                .width(10)
                .color(color)
                .zIndex(8)

            // The safe cast turns a non-Polyline overlay into null, and any exception from adding
            // is logged and also turned into null.
            val polyline = map.addOverlay(polylineOptions) as? Polyline
            Log.d(TAG, "✅ 纯色路线绘制完成")
            polyline
        } catch (e: Exception) {
            Log.e(TAG, "❌ 绘制纯色路线也失败: " + e.message, e)
            null
        }
    }

    /**
     * 🎨 使用自定义纹理绘制路线（虚线箭头）
     */
    fun drawRoute(
        map: BaiduMap,
        points: List<LatLng>,
        isPickupPhase: Boolean
    ): List<Polyline> {
        // Returns an empty list for fewer than two points, before any overlay is added.
        if (points.size < 2) return emptyList()

        // Collects overlays bottom to top: shadow (width 18, z 6), white border (16, z 7), then
        // the top line (14, z 8). Each wider, lower layer shows as an outline around the one
        // above. A layer whose overlay is not a Polyline is simply left out.
        val overlays = mutableListOf<Polyline>()

        // 底层：深色阴影边框
        val shadowOptions = PolylineOptions()
            .points(points)
            .width(18)
            .color(0x33000000)
            .zIndex(6)
        (map.addOverlay(shadowOptions) as? Polyline)?.let { overlays.add(it) }

        // 中层：白色边框
        val whiteBorderOptions = PolylineOptions()
            .points(points)
            .width(16)
            .color(0xFFFFFFFF.toInt())
            .zIndex(7)
        (map.addOverlay(whiteBorderOptions) as? Polyline)?.let { overlays.add(it) }

        // Holds the top line, textured or solid; if it is still null after the try block, the
        // final fallback runs.
        var polyline: Polyline? = null

        // 顶层：虚线+箭头
        if (points.size < 2) {
            Log.w(TAG, "⚠️ 路线点不足2个，无法绘制路线")
        } else {
            Log.d(TAG, "📍 开始绘制带箭头纹理路线: ${points.size}个点, isPickupPhase=$isPickupPhase")

            try {
                // 构建索引列表：每个线段对应一个纹理索引
                // 0=蓝色，1=绿色
                val textureIndexList = mutableListOf<Int>()

                // 简化方案：全部使用统一纹理索引
                val textureIndex = if (isPickupPhase) 0 else 1 // 根据阶段选择纹理

                // 为每个点对构建索引（线段数 = 点数 - 1）
                for (i in 0 until points.size - 1) {
                    // Adds one index per segment. For example, 5 points give 4 entries, all 0 (the
                    // first texture, the blue-arrow asset) in pickup phase, or all 1 (the
                    // green-arrow asset) otherwise.
                    textureIndexList.add(textureIndex)
                }

                // 获取自定义纹理列表
                val customTextureList = getCustomTextureList()
                // Only a fully empty list triggers the solid fallback; a partial list is used as
                // it is.
                if (customTextureList.isEmpty()) {
                    Log.w(TAG, "⚠️ 纹理加载失败，使用纯色路线备用方案")
                    polyline = drawSolidRoute(map, points, isPickupPhase)
                } else {
                    // 绘制带纹理的虚线路线
                    val technicalPolylineOptions = PolylineOptions()
                        .points(points)
                        .width(14)
                        .dottedLine(true) // 🔥 启用虚线模式
                        .customTextureList(customTextureList) // 🔥 设置自定义纹理
                        .textureIndex(textureIndexList) // 🔥 设置纹理索引
                        .zIndex(8)

                    // If the textured overlay is not a Polyline, this stays null and the check
                    // below draws a solid route instead.
                    val technicalPolyline =
                        map.addOverlay(technicalPolylineOptions) as? Polyline
                    polyline = technicalPolyline

                    Log.d(TAG, "✅ 带箭头纹理路线绘制完成: ${technicalPolyline != null}")
                }
            } catch (e: Exception) {
                Log.e(TAG, "❌ 绘制带箭头纹理路线失败: " + e.message, e)

                // 失败时降级到纯色路线
                polyline = drawSolidRoute(map, points, isPickupPhase)
            }
        }

        // 顶层路线未能绘制时再尝试纯色路线
        if (polyline == null) {
            // This is also reached when drawSolidRoute already returned null above, so a second
            // solid attempt is made. If that fails too, the result holds only the lower layers.
            polyline = drawSolidRoute(map, points, isPickupPhase)
        }
        polyline?.let { overlays.add(it) }

        return overlays
    }

    /**
     * 🔥 获取自定义纹理列表
     */
    private fun getCustomTextureList(): ArrayList<BitmapDescriptor> {
        // The list is rebuilt on every call. Its order defines the texture indices used in
        // drawRoute, so positions 0 and 1 must stay the blue and green arrow assets.
        val customTextureList = ArrayList<BitmapDescriptor>()

        try {
            // 从 assets 目录加载箭头纹理图片
            customTextureList.add(BitmapDescriptorFactory.fromAsset("Icon_road_blue_arrow.png"))
            customTextureList.add(BitmapDescriptorFactory.fromAsset("Icon_road_green_arrow.png"))
            customTextureList.add(BitmapDescriptorFactory.fromAsset("Icon_road_yellow_arrow.png"))
            customTextureList.add(BitmapDescriptorFactory.fromAsset("Icon_road_red_arrow.png"))
            customTextureList.add(BitmapDescriptorFactory.fromAsset("Icon_road_nofocus.png"))

            Log.d(TAG, "✅ 成功加载${customTextureList.size}个箭头纹理")

        } catch (e: Exception) {
            // An exception keeps whatever descriptors were added before it, so the list may be
            // partial rather than empty.
            Log.e(TAG, "❌ 加载箭头纹理失败: " + e.message, e)
        }

        return customTextureList
    }
}
