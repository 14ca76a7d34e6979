/*
 * Shares a web page to a WeChat chat or to the timeline. The constructor creates and registers the
 * SDK handle; if creation throws, the handle stays null and install checks return false. share
 * passes the manager itself to ShareToWechatTask, and internal wrappers expose the handle and the
 * thumbnail, JPEG compression and transaction-id helpers. A thumbnail is the item's image,
 * downloaded and shrunk to at most 150 pixels a side, or else a locally drawn 150 by 150 route
 * card.
 */
package app.share

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.RectF
import android.graphics.Shader
import android.util.Log
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import java.io.ByteArrayOutputStream
import java.net.HttpURLConnection
import java.net.URL

/**
 * 微信分享管理器
 */
class WechatShareManager(private val context: Context) {
    
    companion object {
        private const val TAG = "WechatShareManager"
        /**
         * Longest side, in pixels, that a downloaded image is scaled down to; the locally drawn
         * card uses the same 150 as a literal.
         */
        private const val THUMB_SIZE = 150
        /**
         * Byte limit that bitmapToByteArray aims for; the output can still exceed it, because
         * quality is never lowered below 20.
         */
        private const val THUMB_MAX_SIZE = 32768 // 32KB
    }
    
    private var wxAPI: IWXAPI? = null
    
    init {
        initialize()
    }
    
    /**
     * 初始化微信SDK
     */
    private fun initialize() {
        // Exceptions from creating or registering are only logged, so an Exception from the SDK
        // does not make construction fail.
        try {
            if ("YOUR_WECHAT_APP_ID".isNotBlank()) {
                wxAPI = WXAPIFactory.createWXAPI(context, "YOUR_WECHAT_APP_ID", true)
                wxAPI?.registerApp("YOUR_WECHAT_APP_ID")
                Log.i(TAG, "微信分享SDK初始化成功")
            } else {
                Log.e(TAG, "微信AppID未配置")
            }
        } catch (e: Exception) {
            Log.e(TAG, "初始化微信SDK失败", e)
        }
    }
    
    /**
     * 检查微信是否已安装
     */
    fun isAppInstalled(): Boolean {
        // False both when WeChat is missing and when initialisation left the handle null.
        return wxAPI?.isWXAppInstalled ?: false
    }

    fun isWeChatInstalled(): Boolean = isAppInstalled()

    /**
     * 分享网页到微信会话，或 [toTimeline] 时到朋友圈
     */
    suspend fun share(shareInfo: ShareInfo, toTimeline: Boolean): ShareResult =
        ShareToWechatTask(this, shareInfo, toTimeline)()

    suspend fun shareWebPage(shareInfo: ShareInfo, toTimeline: Boolean): ShareResult = share(shareInfo, toTimeline)

    internal fun getWxAPI(): IWXAPI? = wxAPI

    internal suspend fun fetchShareThumbnail(shareInfo: ShareInfo): Bitmap = getShareThumbnail(shareInfo)

    internal fun compressBitmap(bitmap: Bitmap): ByteArray = bitmapToByteArray(bitmap)

    internal fun createWebpageTransaction(): String = buildTransaction("webpage")

    private suspend fun getShareThumbnail(shareInfo: ShareInfo): Bitmap {
        // Only a downloaded image is scaled; a blank URL, a failed or non-200 download, or
        // undecodable data all lead to the locally drawn card.
        return try {
            // 如果有图片URL，尝试下载
            if (!shareInfo.thumbnailUrl.isBlank()) {
                val downloadedBitmap = downloadBitmap(shareInfo.thumbnailUrl)
                if (downloadedBitmap != null) {
                    return scaleBitmap(downloadedBitmap, THUMB_SIZE)
                }
            }

            // 生成本地分享缩略图
            generateLocalThumbnail(shareInfo)
        } catch (e: Exception) {
            // Any exception thrown while scaling lands here too and also falls back to the drawn
            // card.
            Log.e(TAG, "获取缩略图失败，使用本地生成", e)
            generateLocalThumbnail(shareInfo)
        }
    }

    /**
     * 生成本地分享缩略图（紧凑版，适合微信分享）
     */
    private fun generateLocalThumbnail(shareInfo: ShareInfo): Bitmap {
        val size = 150 // 使用较小的尺寸
        val bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)

        // 绘制渐变背景
        val gradient = LinearGradient(
            0f, 0f, size.toFloat(), size.toFloat(),
            intArrayOf(
                Color.parseColor("#6366f1"), // 紫色
                Color.parseColor("#8b5cf6")  // 紫罗兰色
            ),
            null,
            Shader.TileMode.CLAMP
        )

        val backgroundPaint = Paint().apply {
            shader = gradient
        }
        canvas.drawRect(0f, 0f, size.toFloat(), size.toFloat(), backgroundPaint)

        // 绘制白色卡片背景
        val cardPaint = Paint().apply {
            color = Color.WHITE
            isAntiAlias = true
        }
        // The card is inset by 10 pixels on every side, RectF(10, 10, 140, 140), leaving a
        // gradient frame.
        canvas.drawRoundRect(
            RectF(10f, 10f, size - 10f, size - 10f),
            12f, 12f, cardPaint
        )

        // 绘制应用图标区域
        val iconPaint = Paint().apply {
            color = Color.parseColor("#6366f1")
            isAntiAlias = true
        }
        val iconSize = 30f
        canvas.drawRoundRect(
            RectF(20f, 20f, 20f + iconSize, 20f + iconSize),
            8f, 8f, iconPaint
        )

        // 绘制图标文字
        val iconTextPaint = Paint().apply {
            color = Color.WHITE
            textSize = 18f
            isFakeBoldText = true
            textAlign = Paint.Align.CENTER
            isAntiAlias = true
        }
        // With centred alignment x is the glyph's centre: 35 is the middle of the icon square from
        // 20 to 50, and y is the baseline.
        canvas.drawText("集", 35f, 42f, iconTextPaint)

        // 绘制应用标题
        val titlePaint = Paint().apply {
            color = Color.parseColor("#1f2937")
            textSize = 12f
            isFakeBoldText = true
            isAntiAlias = true
        }
        canvas.drawText("货物跟踪", 58f, 32f, titlePaint)

        // 绘制副标题
        val subtitlePaint = Paint().apply {
            color = Color.parseColor("#6b7280")
            textSize = 9f
            isAntiAlias = true
        }
        canvas.drawText("实时查看位置", 58f, 46f, subtitlePaint)

        // 绘制路线信息
        val yStart = 70f
        val nodeRadius = 8f

        // 起点
        val startNodePaint = Paint().apply {
            color = Color.parseColor("#22c55e")
            isAntiAlias = true
        }
        // The start marker is centred at y 75; the end marker below is at y 115, 40 pixels lower.
        canvas.drawCircle(30f, yStart + 5f, nodeRadius, startNodePaint)

        val nodeTextPaint = Paint().apply {
            color = Color.WHITE
            textSize = 10f
            textAlign = Paint.Align.CENTER
            isAntiAlias = true
        }
        // A baseline 4 pixels below the circle's centre keeps the 10-pixel glyph roughly centred
        // in the 8-pixel-radius dot.
        canvas.drawText("发", 30f, yStart + 9f, nodeTextPaint)

        val cityPaint = Paint().apply {
            color = Color.parseColor("#1f2937")
            textSize = 11f
            isAntiAlias = true
        }
        // take(5) keeps at most the first five characters so the name fits beside the marker;
        // shorter or empty names pass through unchanged.
        val shortPickupCity = shareInfo.pickupCity.take(5)
        canvas.drawText(shortPickupCity, 45f, yStart + 9f, cityPaint)

        // 箭头
        val arrowPaint = Paint().apply {
            color = Color.parseColor("#6b7280")
            textSize = 14f
            textAlign = Paint.Align.CENTER
            isAntiAlias = true
        }
        canvas.drawText("→", 75f, yStart + 30f, arrowPaint)

        // 终点
        val endNodePaint = Paint().apply {
            color = Color.parseColor("#ef4444")
            isAntiAlias = true
        }
        canvas.drawCircle(30f, yStart + 45f, nodeRadius, endNodePaint)
        canvas.drawText("收", 30f, yStart + 49f, nodeTextPaint)

        val shortDeliveryCity = shareInfo.deliveryCity.take(5)
        canvas.drawText(shortDeliveryCity, 45f, yStart + 49f, cityPaint)

        // 绘制点击查看提示
        val hintPaint = Paint().apply {
            color = Color.parseColor("#6366f1")
            textSize = 9f
            textAlign = Paint.Align.CENTER
            isAntiAlias = true
        }
        // The hint baseline at 138 stays inside the card, whose bottom edge is at 140.
        canvas.drawText("点击查看详情", 75f, yStart + 68f, hintPaint)

        return bitmap
    }
    
    /**
     * 下载图片
     */
    private fun downloadBitmap(urlString: String): Bitmap? {
        // Declared outside try so that finally can disconnect whatever was opened.
        var connection: HttpURLConnection? = null
        return try {
            val url = URL(urlString)
            connection = url.openConnection() as HttpURLConnection
            // A connect or read that takes longer than 5 seconds throws, and the catch turns that
            // into null.
            connection.connectTimeout = 5000
            connection.readTimeout = 5000
            connection.doInput = true
            connection.connect()
            
            if (connection.responseCode == HttpURLConnection.HTTP_OK) {
                connection.inputStream.use { inputStream ->
                    BitmapFactory.decodeStream(inputStream)
                }
            } else {
                null
            }
        } catch (e: Exception) {
            Log.e(TAG, "下载图片失败: $urlString", e)
            null
        } finally {
            // Runs on the success, non-200 and exception paths alike.
            connection?.disconnect()
        }
    }

    
    /**
     * 缩放图片到指定尺寸
     */
    private fun scaleBitmap(bitmap: Bitmap, targetSize: Int): Bitmap {
        val width = bitmap.width
        val height = bitmap.height
        
        // The smaller ratio fits both sides: 600 by 300 gives min(0.25, 0.5) = 0.25, so the result
        // is 150 by 75.
        val ratio = minOf(
            targetSize.toFloat() / width,
            targetSize.toFloat() / height
        )
        
        if (ratio >= 1f) {
            // Images already within targetSize on both sides are returned as they are, never
            // enlarged.
            return bitmap
        }
        
        val newWidth = (width * ratio).toInt()
        val newHeight = (height * ratio).toInt()
        
        val scaledBitmap = Bitmap.createScaledBitmap(bitmap, newWidth, newHeight, true)
        
        // createScaledBitmap may hand back the same instance, so the source is recycled only when
        // a new bitmap was made; callers must not use the original after this.
        if (scaledBitmap != bitmap) {
            bitmap.recycle()
        }
        
        return scaledBitmap
    }
    
    /**
     * 将Bitmap压缩成字节数组
     */
    private fun bitmapToByteArray(bitmap: Bitmap): ByteArray {
        var quality = 90
        var result: ByteArray
        
        // Tries qualities 90, 80 and down to 20: after compressing at 20 the counter drops to 10
        // and the loop ends, whatever the size.
        do {
            val outputStream = ByteArrayOutputStream()
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, outputStream)
            result = outputStream.toByteArray()
            quality -= 10
        } while (result.size > THUMB_MAX_SIZE && quality > 10)
        
        return result
    }
    
    /**
     * 生成事务ID
     */
    private fun buildTransaction(type: String): String {
        // Type plus a millisecond timestamp; two calls in the same millisecond give the same id.
        return "${type}_${System.currentTimeMillis()}"
    }
}
