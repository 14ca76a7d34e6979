/*
 * Stamps a photo with a block of text and saves the result as a JPEG. addWatermark decodes the
 * image from a content URI and passes it to addWatermarkToBitmap. It then writes the returned copy
 * to the output file at quality 90 and recycles both bitmaps. addWatermarkToBitmap draws, at the
 * bottom right, the current time, the address as wrapped by wrapText, and a tag line built from a
 * fixed prefix, an optional title and a note. A decode failure or any exception gives a false
 * result instead of a throw.
 */
package app.imagecompress

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.Typeface
import android.net.Uri

import logging.AppLogger

import java.io.File
import java.io.FileOutputStream
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * 图片水印处理工具类
 * 用于在图片上添加时间和地址水印
 */
object ImageWatermarker {

    /**
     * 在Bitmap上添加水印
     *
     * @param context Context对象
     * @param bitmap 原始Bitmap
     * @param timestamp 时间文字，为null时使用当前时间（格式：yyyy-MM-dd HH:mm:ss）
     * @param address 地址信息
     * @param operatorTitle 标签标题，null/空时不显示
     * @param feeNote 提示文字，null/空时使用默认提示
     * @return 添加水印后的Bitmap
     */
    private fun addWatermarkToBitmap(
        context: Context,
        bitmap: Bitmap,
        timestamp: String?,
        address: String,
        operatorTitle: String?,
        feeNote: String?
    ): Bitmap {
        val width = bitmap.width
        val height = bitmap.height

        // 创建可修改的Bitmap
        val resultBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        // Drawing onto a new ARGB_8888 bitmap leaves the input bitmap unchanged, and the caller
        // saves and recycles this copy.
        val canvas = Canvas(resultBitmap)

        // 绘制原始图片
        canvas.drawBitmap(bitmap, 0f, 0f, null)

        // 准备水印文字
        val timeText = timestamp ?: SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(Date())

        // 根据图片宽度动态计算字体大小（约为宽度的3%），并设置最小和最大限制
        val calculatedFontSize = width * 0.03f
        // A 1080-pixel-wide image gives 32.4px, while widths under 800 clamp to 24px and widths
        // over 1600 clamp to 48px.
        val baseTextSize = when {
            calculatedFontSize < 24f -> 24f  // 最小24px
            calculatedFontSize > 48f -> 48f  // 最大48px
            else -> calculatedFontSize
        }

        // 定义背景框颜色（透明）
        val bgPaint = Paint().apply {
            color = Color.TRANSPARENT
            style = Paint.Style.FILL
        }

        // 时间与地址文字（加粗，白色）
        val timePaint = Paint().apply {
            color = Color.WHITE  // 使用白色文字，更清晰
            textSize = baseTextSize
            typeface = Typeface.DEFAULT_BOLD  // 加粗
            isAntiAlias = true
            // 添加阴影增强可读性
            setShadowLayer(4f, 2f, 2f, Color.BLACK)
            // 描边加粗笔画
            strokeWidth = 2.0f
            style = Paint.Style.FILL_AND_STROKE
        }

        // 标签文字："北辰速达" + 空格 + 标题 + " - " + 提示文字
        // 允许外部传入标题，null/空视为不显示
        val finalOperatorTitle = if (operatorTitle.isNullOrEmpty()) null else operatorTitle
        // 允许外部传入提示文本，null/空时默认为额外费用
        val finalFeeNote = if (feeNote.isNullOrEmpty()) "额外费用" else feeNote
        // The title goes after a space only when it is non-empty, so title "A" with a null note
        // gives the prefix, " A", " - " and the default note.
        val operatorText = "北辰速达" + if (finalOperatorTitle.isNullOrEmpty()) "" else " $finalOperatorTitle"
        val combinedText = "$operatorText - $finalFeeNote"
        // 在控制台打印（调试用）
        AppLogger.instance.logDebug("🏷️ 水印文字: '$combinedText'")

        // 计算文字宽度以确定矩形框大小
        val timeBounds = Rect()
        val addressBounds = Rect()
        val feeAlertBounds = Rect()
        timePaint.getTextBounds(timeText, 0, timeText.length, timeBounds)
        timePaint.getTextBounds(address, 0, address.length, addressBounds)

        // 标签文字画笔，比时间文字稍小
        val feeAlertPaint = Paint().apply {
            color = Color.WHITE  // 使用白色文字，更清晰
            textSize = baseTextSize * 0.8f  // 相对主标题稍小
            typeface = Typeface.DEFAULT_BOLD  // 保持加粗
            isAntiAlias = true
            // 添加阴影增强可读性
            setShadowLayer(3f, 2f, 2f, Color.BLACK)
            strokeWidth = 1.5f
            style = Paint.Style.FILL_AND_STROKE
        }
        // The tag line is measured with its own paint at 0.8 of the base size, so its width
        // matches how it is drawn.
        feeAlertPaint.getTextBounds(combinedText, 0, combinedText.length, feeAlertBounds)

        // Every line is measured with the paint that draws it, so the widest line sets the box
        // width, capped so that the box fits inside the image.
        val maxTextWidth = minOf(
            maxOf(timeBounds.width(), addressBounds.width(), feeAlertBounds.width()),
            (width - 80).coerceAtLeast(1)  // 图片宽度减去两侧边距(20)与内边距(20)
        )
        // 计算三行文字的总高度（包含行间距）
        val timeTextHeight = timeBounds.height()
        val spacingBetweenLines = (timeTextHeight * 0.3f)  // 行间距为文字高度的30%
        // Counts the time line, the wrapped address lines and the tag line at the time-text height,
        // e.g. three lines of height 30 give 30*3 + 9*2 = 108.
        val addressLines = wrapText(address, timePaint, maxTextWidth)
        // wrapText always returns at least one entry (an empty address yields one empty string),
        // so lineCount is never below 3.
        val lineCount = addressLines.size + 2
        val totalTextHeight = timeTextHeight * lineCount + spacingBetweenLines * (lineCount - 1)  // 各行文字 + 行间距

        // 设置矩形框的内边距（左右各20px，上下各20px）
        val padding = 20
        // A widest line of 500 gives a box 540 wide. The toInt on the next line drops the
        // fractional part of the height.
        val boxWidth = maxTextWidth + padding * 2
        val boxHeight = totalTextHeight.toInt() + padding * 2

        // 矩形框位置（右下角，距离边缘20px）
        val boxRight = width - 20
        val boxBottom = height - 20
        val boxLeft = boxRight - boxWidth
        val boxTop = boxBottom - boxHeight

        // 绘制背景框（透明画笔）
        canvas.drawRoundRect(
            RectF(boxLeft.toFloat(), boxTop.toFloat(), (boxLeft + boxWidth).toFloat(), (boxTop + boxHeight).toFloat()),
            8f,
            8f,
            bgPaint
        )

        // 绘制时间文字（第一行）
        val timeX = boxLeft + padding.toFloat()
        // drawText takes a baseline, so the first line's baseline sits 30px below the box top plus
        // one text height, 10px deeper than the padding.
        val timeY = boxTop + 30f + timeBounds.height().toFloat()
        canvas.drawText(timeText, timeX, timeY, timePaint)

        // 绘制地址文字（第二行起），按最大宽度换行，每行使用 timePaint
        val lineHeight = timeTextHeight + spacingBetweenLines  // 每行高度
        // Each later baseline moves down by the text height plus 30%: height 30 gives a step of
        // 39. After the loop, currentY is one step below the last address line, and the tag line
        // is drawn there.
        var currentY = timeY + lineHeight
        for (line in addressLines) {
            canvas.drawText(line, timeX, currentY, timePaint)
            currentY += lineHeight
        }

        // 绘制标签文字（地址下方）
        canvas.drawText(combinedText, timeX, currentY, feeAlertPaint)

        return resultBitmap
    }

    /**
     * 对文本进行换行以适应最大宽度
     */
    private fun wrapText(text: String, paint: Paint, maxWidth: Int): List<String> {
        // Wraps greedily, one character at a time, measuring the whole candidate line on each
        // step, so breaks can fall inside words.
        val lines = mutableListOf<String>()
        var currentLine = ""

        for (char in text) {
            val testLine = currentLine + char
            val bounds = Rect()
            paint.getTextBounds(testLine, 0, testLine.length, bounds)

            if (bounds.width() <= maxWidth) {
                currentLine = testLine
            } else {
                // When the line already holds text, it is emitted and the overflowing character
                // starts the next one. A single character wider than maxWidth is emitted alone.
                if (currentLine.isNotEmpty()) {
                    lines.add(currentLine)
                    currentLine = char.toString()
                } else {
                    // 单字符就超过宽度，直接添加
                    lines.add(testLine)
                    currentLine = ""
                }
            }
        }

        // 添加最后一行
        if (currentLine.isNotEmpty()) {
            lines.add(currentLine)
        }

        // Only an empty input leaves lines empty, and it then returns a list holding that text.
        return lines.ifEmpty { listOf(text) }
    }

    /**
     * 读取图片、添加水印并保存到输出文件
     *
     * @param context Context对象
     * @param imageUri 原始图片URI
     * @param address 地址信息
     * @param operatorTitle 标签标题
     * @param feeNote 提示文字
     * @param outputFile 输出文件
     * @return 处理是否成功
     */
    fun addWatermark(
        context: Context,
        imageUri: Uri,
        address: String,
        operatorTitle: String?,
        feeNote: String?,
        outputFile: File
    ): Boolean {
        // Any exception thrown while opening, decoding, drawing or writing is logged and turned
        // into false.
        return try {
            // 1. 读取原始图片
            val inputStream = context.contentResolver.openInputStream(imageUri)
            // use closes the stream after decoding. A stream that cannot be decoded gives null,
            // which is checked next.
            val bitmap = inputStream.use { BitmapFactory.decodeStream(it) }
            inputStream?.close()

            if (bitmap == null) {
                AppLogger.instance.logError("无法解码图片: $imageUri")
                // This return exits addWatermark itself, so nothing is drawn or written.
                return false
            }

            // 2. 添加水印
            val watermarkedBitmap = addWatermarkToBitmap(
                context = context,
                bitmap = bitmap,
                timestamp = null, // 水印时间设为当前时间
                address = address,
                operatorTitle = operatorTitle,
                feeNote = feeNote
            )

            // 3. 保存到输出文件
            val success = try {
                // compress reports whether the JPEG was written, and that value becomes the
                // result. The finally block recycles both bitmaps even when writing throws, so
                // neither bitmap may be touched afterward.
                FileOutputStream(outputFile).use { fos ->
                    watermarkedBitmap.compress(
                        Bitmap.CompressFormat.JPEG,
                        90,
                        fos
                    )
                }
            } finally {
                // 4. 清理资源
                bitmap.recycle()
                watermarkedBitmap.recycle()
            }

            // A compress result of false is logged and returned as a failure, without an
            // exception.
            AppLogger.instance.logDebug("水印添加${if (success) "成功" else "失败"}: ${outputFile.absolutePath}")
            success
        } catch (e: Exception) {
            AppLogger.instance.logException(e, "添加水印失败")
            false
        }
    }
}
