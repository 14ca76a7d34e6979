/*
 * Draws map marker images by painting shapes and text onto ARGB_8888 bitmaps with an Android
 * Canvas and wrapping each bitmap in a Baidu BitmapDescriptor. Each public function builds a fresh
 * bitmap and fresh Paint objects on every call, so only the colour constants are shared between
 * them. createEtaCard is the one image sized from its input: it asks measureEtaFirstLineWidth for
 * the width of its first text row, so the horizontal offsets in those two functions must stay
 * identical. VehicleEtaInfo carries the minutes, distance, phase flag and traffic-light count that
 * drive the card's text and height.
 */
package com.sydetor.customer.ui.map

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BlurMaskFilter
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF
import android.graphics.Typeface

import com.baidu.mapapi.map.BitmapDescriptor
import com.baidu.mapapi.map.BitmapDescriptorFactory

/**
 * 地图图标生成工具类
 * 用于生成派单中订单的车辆图标和ETA气泡
 */
object MapIconFactory {
    // 颜色定义 - 高级Material Design配色
    private const val TRUCK_BODY = 0xFF4CAF50.toInt() // 绿色车身
    private const val TRUCK_YELLOW = 0xFFFFD54F.toInt() // 黄色驾驶室
    private const val PRIMARY_GREEN = 0xFF00C853.toInt() // 绿色品牌色
    private const val HIGHLIGHT_GREEN = 0xFF00E676.toInt() // 亮绿色强调
    private const val TEXT_DARK = 0xFF333333.toInt() // 深灰色文字
    private const val TEXT_GRAY = 0xFF666666.toInt() // 灰色副文字
    private const val BACKGROUND_WHITE = 0xFFFFFFFF.toInt()
    private const val WARNING_ORANGE = 0xFFFF6D00.toInt() // 橙色提示

    /**
     * 创建气泡样式的ETA Marker
     * @param minutes 剩余分钟数
     * @param statusText 状态文字（未使用）
     */
    fun createMinutesBubble(minutes: Int, statusText: String): BitmapDescriptor {
        // The bitmap is 260 by 87 pixels: a 75-pixel card plus 12 pixels below it for the pointer.
        val width = 260
        val height = 75
        // 卡片高度加上底部箭头
        val totalHeight = height + 12f
        val bitmap = Bitmap.createBitmap(width, totalHeight.toInt(), Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)

        // 圆角矩形背景
        val bgPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            color = BACKGROUND_WHITE
            style = Paint.Style.FILL
            setShadowLayer(6f, 0f, 3f, Color.argb(60, 0, 0, 0))
        }
        // The card is inset 2 pixels on every side, leaving a small margin inside the bitmap for
        // the shadow set on bgPaint.
        canvas.drawRoundRect(RectF(2f, 2f, width - 2f, height - 2f), 10f, 10f, bgPaint)

        // 底部尖角箭头
        val arrowPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            color = BACKGROUND_WHITE
            style = Paint.Style.FILL
        }

        val path = Path().apply {
            // The triangle is 20 pixels wide, its base lies on the card's bottom edge at y 73 and
            // its tip reaches y 85, 2 pixels above the bitmap's bottom.
            moveTo(width / 2f - 10f, height - 2f)
            lineTo(width / 2f, totalHeight - 2f)
            lineTo(width / 2f + 10f, height - 2f)
            close()
        }
        canvas.drawPath(path, arrowPaint)

        // === 只绘制时间和距离 ===

        // 时间数字 - 大字号
        val timePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            color = 0xFF1976D2.toInt()
            textSize = 40f
            typeface = Typeface.DEFAULT_BOLD
        }
        val timeText = minutes.toString()
        canvas.drawText(timeText, 16f, 48f, timePaint)

        // "分钟" 文字
        val unitPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            color = TEXT_DARK
            textSize = 24f
        }
        // The unit is placed from the measured width of the number, so it follows the number's
        // length; if "12" measured 44 pixels, the unit would start at x 62.
        val timeWidth = timePaint.measureText(timeText)
        val minuteText = "分钟"
        canvas.drawText(minuteText, 16f + timeWidth + 2f, 48f, unitPaint)

        // 竖线分隔符
        val separatorPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            color = 0xFFCCCCCC.toInt()
            textSize = 32f
        }
        val minuteWidth = unitPaint.measureText(minuteText)
        // The separator's x is the sum of the left margin, both measured widths and a 10-pixel
        // gap, and the distance is then placed 20 pixels to its right.
        val separatorX = 16f + timeWidth + minuteWidth + 10f
        canvas.drawText("|", separatorX, 46f, separatorPaint)

        // 距离数字 - 固定显示 0.0
        val distanceStr = String.format("%.1f", 0.0)
        val distancePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            color = 0xFF1976D2.toInt()
            textSize = 40f
            typeface = Typeface.DEFAULT_BOLD
        }
        val distanceX = separatorX + 20f
        canvas.drawText(distanceStr, distanceX, 48f, distancePaint)

        // "km" 文字
        val distanceWidth = distancePaint.measureText(distanceStr)
        canvas.drawText("km", distanceX + distanceWidth + 2f, 48f, unitPaint)

        return BitmapDescriptorFactory.fromBitmap(bitmap)
    }

    /**
     * 创建车辆图标（派单中订单专用）
     * 平面风格大货车从上往下看，车头朝上
     * @return 车辆图标 BitmapDescriptor
     */
    fun createTruckIcon(): BitmapDescriptor {
        // The bitmap is 60 by 80 pixels, and the shapes are painted in order, so each later one
        // covers the earlier ones where they overlap.
        val width = 60
        val height = 80
        val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)

        // 车身 - 从上往下看的车辆形状（车头在上，扁平的）
        val bodyPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            color = TRUCK_BODY
            style = Paint.Style.FILL
        }

        // 车身主体
        canvas.drawRoundRect(
            RectF(4f, 2f, width - 4f, height - 25f),
            4f, 4f, bodyPaint
        )

        // 车头（上方 - 驾驶室，凸起的圆角）
        val cabPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            color = TRUCK_YELLOW
            style = Paint.Style.FILL
        }
        // The cab strip, from y 6 to 16, lies inside the body rectangle, which runs from y 2 to
        // 55.
        canvas.drawRoundRect(
            RectF(8f, 6f, width - 8f, 16f),
            3f, 3f, cabPaint
        )

        // 车厢（中段 - 货物区域）
        val cargoPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            color = 0xFF388E3C.toInt() // 深绿色
            style = Paint.Style.FILL
        }
        // The cargo block runs from y 50 to 68, so it overlaps the body's lower edge and extends
        // 13 pixels below it.
        canvas.drawRoundRect(
            RectF(10f, height - 30f, width - 10f, height - 12f),
            5f, 5f, cargoPaint
        )

        // 车厢细节（货物纹理效果）
        val cargoDetailPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            color = 0xFFB3E5FC.toInt()
            style = Paint.Style.FILL
        }
        canvas.drawRoundRect(
            RectF(15f, height - 26f, width - 15f, height - 18f),
            2f, 2f, cargoDetailPaint
        )

        // 车轮（两侧）
        val wheelPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            color = 0xFF424242.toInt()
            style = Paint.Style.FILL
        }

        // 左侧车轮（前）
        canvas.drawRoundRect(
            RectF(0f, 20f, 6f, 35f),
            2f, 2f, wheelPaint
        )

        // 右侧车轮（前）
        canvas.drawRoundRect(
            RectF(width - 6f, 20f, width.toFloat(), 35f),
            2f, 2f, wheelPaint
        )

        // 左侧车轮（后）
        canvas.drawRoundRect(
            RectF(5f, height - 25f, 12f, height - 14f),
            2f, 2f, wheelPaint
        )

        // 右侧车轮（后）
        canvas.drawRoundRect(
            RectF(width - 12f, height - 25f, width - 5f, height - 14f),
            2f, 2f, wheelPaint
        )

        return BitmapDescriptorFactory.fromBitmap(bitmap)
    }

    /**
     * 通用ETA卡片（用于ETA区域和推单气泡）
     * @param etaInfo ETA信息
     * @param topText 顶部自定义文字（可选）
     */
    fun createEtaCard(context: Context, etaInfo: VehicleEtaInfo, topText: String? = null): BitmapDescriptor {
        // A positive count adds a second row, and it also adds 35 pixels to the card height.
        val hasTrafficLights = etaInfo.trafficLightCount > 0

        // 计算卡片高度
        val baseHeight = if (topText != null) 130 else 100
        val contentHeight = if (hasTrafficLights) baseHeight + 35 else baseHeight

        // The width is at least 420 pixels and grows to the measured first row plus a 25-pixel
        // right margin, so long numbers widen the card.
        val width = maxOf(420, measureEtaFirstLineWidth(etaInfo).toInt() + 25)
        val height = contentHeight

        // 上半部分卡片
        val cardHeight = height.toFloat()
        val arrowHeight = 15f
        val totalHeight = cardHeight + arrowHeight

        val bitmap = Bitmap.createBitmap(width, totalHeight.toInt(), Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)

        // 1. 绘制圆角矩形背景 - 品牌绿色
        val bgPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            color = PRIMARY_GREEN
            style = Paint.Style.FILL
            setShadowLayer(8f, 0f, 4f, Color.argb(60, 0, 0, 0)) // 更明显的阴影
        }
        // The card fills the full bitmap width from the top, and the bottom 15 pixels stay clear
        // for the pointer.
        canvas.drawRoundRect(RectF(0f, 0f, width.toFloat(), cardHeight), 12f, 12f, bgPaint)

        // 2. 绘制底部尖角箭头 - 无阴影
        val arrowPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            color = PRIMARY_GREEN
            style = Paint.Style.FILL
        }

        val path = Path().apply {
            // The arrow is 24 px wide, rests on the card's bottom edge centred horizontally, and its
            // tip reaches the bottom of the bitmap.
            moveTo(width / 2f - 12f, cardHeight)
            lineTo(width / 2f, cardHeight + arrowHeight)
            lineTo(width / 2f + 12f, cardHeight)
            close()
        }
        canvas.drawPath(path, arrowPaint)

        // 顶层偏移量
        var offsetY = 0f

        // 顶部自定义文字（如果有）
        if (topText != null) {
            val topTextPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
                color = WARNING_ORANGE  // 橙色突出显示
                textSize = 28f
                typeface = Typeface.DEFAULT_BOLD
                textAlign = Paint.Align.CENTER
            }
            // CENTER alignment makes x the middle of the text, so passing width / 2 centres it on
            // the card.
            canvas.drawText(topText, width / 2f, 35f, topTextPaint)
            offsetY = 35f  // 顶部文字占用空间
        }

        // 3. 绘制第一行：距离装货/卸货地 + 时间 + 距离
        val phaseText = if (etaInfo.isPickupPhase) {
            "距装货地"
        } else {
            "距卸货地"
        }

        val firstLineY = offsetY + 55f

        // 时间数字 - 白字，大字号
        val timePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            color = Color.WHITE
            textSize = 44f
            typeface = Typeface.DEFAULT_BOLD
        }
        // The first row starts at x 25, the same left margin that measureEtaFirstLineWidth adds.
        canvas.drawText("${etaInfo.remainingMinutes}", 25f, firstLineY, timePaint)

        // 分钟 - 白字
        val minuteWhitePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            color = Color.WHITE
            textSize = 26f
        }
        val timeWidth = timePaint.measureText("${etaInfo.remainingMinutes}")
        canvas.drawText("分钟", 25f + timeWidth + 4f, firstLineY, minuteWhitePaint)

        // 竖线分隔符 - 灰白色
        val separatorPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            color = Color.argb(180, 255, 255, 255)
            textSize = 30f
        }
        val minuteWidth = minuteWhitePaint.measureText("分钟")
        // The separator glyph is drawn 12 pixels right of separatorX, and the phase label starts
        // at separatorX + 35.
        val separatorX = 25f + timeWidth + minuteWidth + 8f
        canvas.drawText("|", separatorX + 12f, firstLineY - 2f, separatorPaint)

        // 阶段文字 - 白字
        val phasePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            color = Color.WHITE
            textSize = 26f
        }
        canvas.drawText(phaseText, separatorX + 35f, firstLineY, phasePaint)

        // 距离数字 - 白字，大字号
        val distancePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            color = Color.WHITE
            textSize = 44f
            typeface = Typeface.DEFAULT_BOLD
        }
        // The distance is rounded to one decimal, so 3.46 is shown as 3.5, with the decimal
        // separator taken from the default locale.
        val distanceStr = String.format("%.1f", etaInfo.remainingDistanceKm)
        val phaseTextWidth = phasePaint.measureText(phaseText)
        val distanceX = separatorX + 35f + phaseTextWidth
        // The number is drawn 8 pixels after distanceX, and the unit follows at distanceX +
        // distanceWidth + 12, which leaves a 4-pixel gap between them.
        canvas.drawText(distanceStr, distanceX + 8f, firstLineY, distancePaint)

        // "公里" - 白字
        val kmText = "公里"
        val distanceWidth = distancePaint.measureText(distanceStr)
        canvas.drawText(kmText, distanceX + distanceWidth + 12f, firstLineY, phasePaint)

        // 4. 绘制第二部分：红绿灯信息（仅当有红绿灯时显示）
        if (hasTrafficLights) {
            // Without topText the first baseline is 55, so dividerY is 85, the line sits at y 77,
            // the icon spans y 87 to 107 and the text baseline is 103, all inside the 135-pixel
            // card.
            val dividerY = firstLineY + 30f

            // 绘制分割线
            val dividerPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
                color = Color.argb(80, 255, 255, 255)
                strokeWidth = 1f
            }
            canvas.drawLine(20f, dividerY - 8f, width - 20f, dividerY - 8f, dividerPaint)

            // 路线图标
            val routeIconPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
                color = Color.argb(150, 50, 50, 50)
                style = Paint.Style.FILL
            }
            // The dark box spans x 24 to 64, and the three 5-pixel dots centred at x 34, 44 and 54
            // fit inside it.
            canvas.drawRoundRect(
                RectF(24f, dividerY + 2f, 64f, dividerY + 22f),
                4f, 4f, routeIconPaint
            )

            // 红绿灯圆点
            val redPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
                color = 0xFFE53935.toInt()
            }
            canvas.drawCircle(34f, dividerY + 12f, 5f, redPaint)

            val yellowPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
                color = 0xFFFFB300.toInt()
            }
            canvas.drawCircle(44f, dividerY + 12f, 5f, yellowPaint)

            val greenPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
                color = 0xFF43A047.toInt()
            }
            canvas.drawCircle(54f, dividerY + 12f, 5f, greenPaint)

            // 红绿灯信息文字 - 白字
            val lightInfoPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
                color = Color.WHITE
                textSize = 24f
            }
            // The text starts at x 72, 8 pixels right of the icon box, and it prints the raw
            // count.
            canvas.drawText("全程 ${etaInfo.trafficLightCount} 个红绿灯", 72f, dividerY + 18f, lightInfoPaint)
        }

        return BitmapDescriptorFactory.fromBitmap(bitmap)
    }

    /**
     * The sum below mirrors createEtaCard's x positions: 25 + time + "分钟" + 8 gives separatorX,
     * then 35 + phase gives distanceX, then distance + 12 + "公里" gives the right end of the unit
     * text.
     */
    private fun measureEtaFirstLineWidth(etaInfo: VehicleEtaInfo): Float {
        // The text sizes and bold typeface here match the drawing paints, which keeps the measured
        // widths equal to the drawn ones.
        val bigPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            textSize = 44f
            typeface = Typeface.DEFAULT_BOLD
        }
        val smallPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            textSize = 26f
        }
        val phaseText = if (etaInfo.isPickupPhase) "距装货地" else "距卸货地"
        val distanceStr = String.format("%.1f", etaInfo.remainingDistanceKm)
        return 25f + bigPaint.measureText("${etaInfo.remainingMinutes}") +
            smallPaint.measureText("分钟") + 8f + 35f + smallPaint.measureText(phaseText) +
            bigPaint.measureText(distanceStr) + 12f + smallPaint.measureText("公里")
    }

    /**
     * 创建车辆Marker（从上往下看）
     * 车头朝上，正面视角
     * @return 车辆 BitmapDescriptor
     */
    fun createVehicleIcon(): BitmapDescriptor {
        // The bitmap is 90 by 120 pixels, with the same layer order as createTruckIcon but larger
        // and with a shadow and an outline added.
        val width = 90
        val height = 120
        val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)

        // 阴影
        val shadowPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            color = Color.argb(40, 0, 0, 0)
            maskFilter = BlurMaskFilter(4f, BlurMaskFilter.Blur.NORMAL)
        }
        // The blurred shadow is drawn first and runs from y 8 to 100, past the body's bottom at
        // 85, so it shows below and around the body.
        canvas.drawRoundRect(
            RectF(8f, 8f, width - 8f, height - 20f),
            8f, 8f, shadowPaint
        )

        // 车身
        val bodyPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            color = TRUCK_BODY
            style = Paint.Style.FILL
        }
        canvas.drawRoundRect(
            RectF(6f, 4f, width - 6f, height - 35f),
            6f, 6f, bodyPaint
        )

        // 驾驶室
        val cabPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            color = TRUCK_YELLOW
            style = Paint.Style.FILL
        }
        canvas.drawRoundRect(
            RectF(12f, 10f, width - 12f, 25f),
            4f, 4f, cabPaint
        )

        // 货箱
        val cargoPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            color = 0xFF388E3C.toInt()
            style = Paint.Style.FILL
        }
        // The cargo box spans y 75 to 102, across the body's bottom edge, and the highlight is
        // painted on top of it.
        canvas.drawRoundRect(
            RectF(15f, height - 45f, width - 15f, height - 18f),
            8f, 8f, cargoPaint
        )

        // 货箱高光
        val cargoHighlightPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            color = 0xFFB3E5FC.toInt()
            style = Paint.Style.FILL
        }
        canvas.drawRoundRect(
            RectF(22f, height - 40f, width - 22f, height - 28f),
            4f, 4f, cargoHighlightPaint
        )

        // 车轮
        val wheelPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            color = 0xFF424242.toInt()
            style = Paint.Style.FILL
        }
        canvas.drawRoundRect(RectF(0f, 30f, 10f, 50f), 3f, 3f, wheelPaint)
        canvas.drawRoundRect(RectF(width - 10f, 30f, width.toFloat(), 50f), 3f, 3f, wheelPaint)
        // The rear wheels span y 85 to 100, starting exactly at the body's lower edge.
        canvas.drawRoundRect(RectF(8f, height - 35f, 18f, height - 20f), 3f, 3f, wheelPaint)
        canvas.drawRoundRect(RectF(width - 18f, height - 35f, width - 8f, height - 20f), 3f, 3f, wheelPaint)

        // 边框
        val borderPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            color = Color.WHITE
            style = Paint.Style.STROKE
            strokeWidth = 2f
        }
        // The outline uses the body's rectangle and is drawn last, so its white stroke also
        // crosses the front wheels where they overlap the body's sides.
        canvas.drawRoundRect(RectF(6f, 4f, width - 6f, height - 35f), 6f, 6f, borderPaint)

        return BitmapDescriptorFactory.fromBitmap(bitmap)
    }

    /**
     * Vehicle ETA 信息
     */
    data class VehicleEtaInfo(
        val remainingMinutes: Int,
        val remainingDistanceKm: Double,
        val statusText: String,
        val isPickupPhase: Boolean,
        val trafficLightCount: Int
    )
}
