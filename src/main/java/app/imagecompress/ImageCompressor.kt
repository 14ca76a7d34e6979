/*
 * Shrinks an image file so that it fits under a 9.5 MB byte limit, and returns the path the caller
 * should use instead. compress checks the file size and picks a pixel cap and a starting JPEG
 * quality from it through calculateOptimalSettings. resizeImage then decodes a subsampled bitmap,
 * applies the EXIF rotation and scales the result to fit that cap. compress re-encodes the bitmap
 * into one timestamped JPEG in the cache directory, lowering the quality step by step until the
 * file fits or the attempt or quality limit is reached. Failures are logged through AppLogger and
 * returned as null, and no state is kept between calls.
 */
package app.imagecompress

import logging.AppLogger
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Matrix
import android.media.ExifInterface
import java.io.File
import java.io.FileOutputStream
import java.io.IOException

/**
 * 图片压缩工具类
 * 根据用户上传的路径，对图片进行压缩，最终压缩之后的图片小于10MB，使用比较小的备用值 9.5MB
 * 使用的分辨率分别有1024x1024,1280x1280,1600x1600,1920x1920，默认使用1920x1920
 * 返回压缩之后的路径，后续就可以直接使用压缩之后的图片进行上传
 */
object ImageCompressor {
    
    /**
     * Prefix put on most of this object's log messages.
     */
    private const val TAG = "ImageCompressor"
    
    // 常用分辨率（宽x高）
    private const val MAX_FILE_SIZE = 10 * 1024 * 1024  // 10 MB
    private const val MAX_WIDTH = 1920
    private const val MAX_HEIGHT = 1920

    /**
     * Lowest JPEG quality the retry loop in compress may encode at; once the quality falls below
     * it, the loop stops.
     */
    private const val MIN_QUALITY = 30
    
    /**
     * 压缩图片
     * 
     * @param context Android上下文
     * @param sourcePath 源图片路径
     * @return 压缩后图片的路径，如果出错返回null
     */
    fun compress(context: Context, sourcePath: String): String? {
        val logger = AppLogger.instance
        
        return try {
            // 1. 检查源文件是否存在
            val sourceFile = File(sourcePath)
            // A missing source gives null rather than an exception.
            if (!sourceFile.exists()) {
                logger.warn("$TAG: 源文件不存在: $sourcePath")
                return null
            }
            
            // Size in MiB (1024·1024 bytes), used both for the early return and for choosing the
            // compression settings.
            val originalSizeMB = sourceFile.length() / (1024.0 * 1024.0)
            logger.info("$TAG: 开始压缩 - 原始大小: %.2fMB, 目标大小: %.1fMB", originalSizeMB, 9.5f)
            
            // 2. 如果原文件小于10MB，直接返回
            if (originalSizeMB <= 10.0) {
                // At or under 10 MB the same path is handed back, and no copy is made.
                logger.info("$TAG: 文件大小 %.2fMB ≤ 10MB，无需压缩", originalSizeMB)
                return sourcePath
            }
            
            // 3. 如果原文件小于9.5MB，直接返回
            if (sourceFile.length() <= 9.5 * 1024 * 1024) {
                logger.info("$TAG: 文件大小已符合要求，无需压缩")
                return sourcePath
            }
            
            // 4. 创建输出文件
            val outputFile = File(context.cacheDir, "compressed_${System.currentTimeMillis()}.jpg")
            
            // 5. 计算最优压缩参数
            val settings = calculateOptimalSettings(originalSizeMB)
            
            // 6. 读取并调整图片尺寸
            var bitmap = resizeImageWithMaxSize(sourcePath, settings.maxWidth, settings.maxHeight)
            // Nothing has been written to outputFile yet, so returning here leaves no file behind.
            if (bitmap == null) {
                logger.warn("$TAG: 无法读取图片")
                return null
            }
            
            // 7. 尝试压缩质量，直到文件小于9.5MB
            var quality = settings.startQuality
            var success = false
            var attempts = 0
            val maxAttempts = 5
            
            // The loop stops at the first encoding at or under 9.5 MB, after five encodings, or
            // when quality drops below MIN_QUALITY. Each pass overwrites the same outputFile.
            while (quality >= MIN_QUALITY && !success && attempts < maxAttempts) {
                attempts++
                
                // 压缩到文件
                FileOutputStream(outputFile).use { out ->
                    bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out)
                }
                
                val fileSizeMB = outputFile.length() / (1024.0 * 1024.0)
                
                // Compared in bytes: 9.5·1024·1024 = 9,961,472.
                if (outputFile.length() <= 9.5 * 1024 * 1024) {
                    logger.info("$TAG: 压缩成功 - 质量: $quality, 最终大小: %.2fMB, 尝试次数: $attempts", fileSizeMB)
                    success = true
                } else {
                    // 计算下一步质量
                    val ratio = fileSizeMB / 9.5f
                    // The quality step grows with how far the file is over the target. For
                    // example, a 20 MB result gives a ratio of about 2.1, so quality drops by 15
                    // (85 → 70), while a 10 MB result (ratio about 1.05) drops it by 8.
                    quality -= when {
                        ratio > 4.0 -> 25
                        ratio > 2.5 -> 20
                        ratio > 2.0 -> 15
                        ratio > 1.5 -> 10
                        else -> 8
                    }
                    
                    logger.info("$TAG: 尝试$attempts - 质量: $quality, 当前: %.2fMB, 目标: %.1fMB", fileSizeMB, 9.5f)
                }
            }
            
            // The bitmap is no longer needed once encoding stops, whether or not the target was
            // met.
            bitmap.recycle()
            
            if (success) {
                val finalSizeMB = outputFile.length() / (1024.0 * 1024.0)
                // For example, 24 MB down to 9 MB gives (1 − 9/24)·100 = 62.5%.
                val reductionPercent = (1 - (finalSizeMB / originalSizeMB)) * 100
                logger.success("🎉 压缩完成: %.2fMB → %.2fMB (%.1f%% 减少)", originalSizeMB, finalSizeMB, reductionPercent)
                // The cache file is left in place, and its absolute path becomes the result.
                outputFile.absolutePath
            } else {
                logger.warn("$TAG: 压缩失败，尝试${attempts}次后仍无法达到目标大小")
                // Removes the last oversized encoding so that it does not stay in the cache.
                outputFile.delete()
                null
            }
            
        } catch (e: Exception) {
            // Any exception, including I/O errors while writing the JPEG, is logged and mapped to
            // null.
            logger.error(e, "$TAG: 压缩图片失败")
            null
        }
    }
    
    /**
     * 压缩配置参数
     */
    data class CompressionSettings(
        val maxWidth: Int,
        val maxHeight: Int,
        val startQuality: Int
    )
    
    /**
     * 计算最优压缩参数
     */
    private fun calculateOptimalSettings(originalSizeMB: Double): CompressionSettings {
        /**
         * Thresholds are checked from largest to smallest, so the first match wins. Larger
         * originals get a smaller pixel cap and a lower starting quality; for example, 35 MB gives
         * 1280×1280 at quality 75. From compress, only files over 10 MB reach this point, so the
         * else branch covers about 10–15 MB.
         */
        return when {
            originalSizeMB > 50 -> {
                // 大文件：小分辨率 + 低初始质量
                CompressionSettings(
                    maxWidth = 1024,
                    maxHeight = 1024,
                    startQuality = 65
                )
            }
            originalSizeMB > 30 -> {
                // 中大文件
                CompressionSettings(
                    maxWidth = 1280,
                    maxHeight = 1280,
                    startQuality = 75
                )
            }
            originalSizeMB > 20 -> {
                // 中等文件
                CompressionSettings(
                    maxWidth = 1600,
                    maxHeight = 1600,
                    startQuality = 80
                )
            }
            originalSizeMB > 15 -> {
                // 小文件
                CompressionSettings(
                    maxWidth = 1920,
                    maxHeight = 1920,
                    startQuality = 85
                )
            }
            else -> {
                // 很小的文件
                CompressionSettings(
                    maxWidth = 1920,
                    maxHeight = 1920,
                    startQuality = 90
                )
            }
        }
    }
    
    /**
     * 调整图片尺寸
     */
    private fun resizeImageWithMaxSize(path: String, maxWidth: Int, maxHeight: Int): Bitmap? {
        // 使用指定的最大尺寸
        return resizeImage(path, maxWidth, maxHeight)
    }
    
    /**
     * 调整图片尺寸
     */
    private fun resizeImage(path: String, maxWidth: Int, maxHeight: Int): Bitmap? {
        // The method works in two decodes: a bounds-only pass, then a subsampled pixel decode.
        // That is followed by EXIF rotation and, if the image is still too large, an exact
        // proportional scale.
        return try {
            // 先读取图片尺寸
            val options = BitmapFactory.Options().apply {
                // Only outWidth/outHeight are filled and no pixels are allocated, so even a very
                // large image can be measured cheaply.
                inJustDecodeBounds = true
            }
            BitmapFactory.decodeFile(path, options)
            
            val width = options.outWidth
            val height = options.outHeight
            
            // 计算采样率
            val inSampleSize = calculateInSampleSize(width, height, maxWidth, maxHeight)
            
            // 读取图片
            val decodeOptions = BitmapFactory.Options().apply {
                // Decodes at a power-of-two reduction (for example, 4 gives a quarter of the width
                // and height).
                this.inSampleSize = inSampleSize
                // RGB_565 uses 2 bytes per pixel instead of 4, halving the bitmap memory; it has
                // no alpha, and JPEG output cannot store alpha anyway.
                inPreferredConfig = Bitmap.Config.RGB_565
            }
            
            // Rotation runs before the size check, so for 90° and 270° rotations the check below
            // sees the swapped width and height.
            var bitmap = BitmapFactory.decodeFile(path, decodeOptions)
            
            // 处理图片旋转
            bitmap = handleImageRotation(path, bitmap)
            
            // 如果图片仍然大于最大尺寸，进行精确调整
            if (bitmap.width > maxWidth || bitmap.height > maxHeight) {
                // Taking the smaller ratio keeps both sides within the cap and keeps the aspect
                // ratio; for example, 2000×1500 with a 1600 cap gives min(0.8, 1.067) = 0.8, so
                // 1600×1200.
                val ratio = minOf(
                    maxWidth.toFloat() / bitmap.width,
                    maxHeight.toFloat() / bitmap.height
                )
                
                val matrix = Matrix().apply {
                    postScale(ratio, ratio)
                }
                
                // filter = true smooths the downscale with bilinear sampling.
                val resizedBitmap = Bitmap.createBitmap(
                    bitmap, 0, 0, bitmap.width, bitmap.height, matrix, true
                )
                
                // createBitmap can return the source itself when no change is needed, so the
                // source is recycled only when a separate bitmap came back.
                if (resizedBitmap != bitmap) {
                    bitmap.recycle()
                }
                bitmap = resizedBitmap
            }
            
            bitmap
        } catch (e: Exception) {
            // Any decode or scaling error yields null, which compress treats as an unreadable
            // image.
            AppLogger.instance.error(e, "$TAG: 调整图片尺寸失败")
            null
        }
    }
    
    /**
     * 处理图片旋转（EXIF信息）
     */
    private fun handleImageRotation(path: String, bitmap: Bitmap): Bitmap {
        return try {
            val exif = ExifInterface(path)
            // Images without an orientation tag read as UNDEFINED and fall through unchanged.
            val orientation = exif.getAttributeInt(
                ExifInterface.TAG_ORIENTATION,
                ExifInterface.ORIENTATION_UNDEFINED
            )
            
            // Only the three pure rotations are applied; mirrored orientations are returned
            // unchanged.
            when (orientation) {
                ExifInterface.ORIENTATION_ROTATE_90 -> rotateBitmap(bitmap, 90f)
                ExifInterface.ORIENTATION_ROTATE_180 -> rotateBitmap(bitmap, 180f)
                ExifInterface.ORIENTATION_ROTATE_270 -> rotateBitmap(bitmap, 270f)
                else -> bitmap
            }
        } catch (e: IOException) {
            // An unreadable EXIF block keeps the bitmap unrotated instead of failing the whole
            // resize.
            AppLogger.instance.error(e, "$TAG: 读取EXIF信息失败")
            bitmap
        }
    }
    
    /**
     * 旋转图片
     */
    private fun rotateBitmap(bitmap: Bitmap, degrees: Float): Bitmap {
        val matrix = Matrix().apply {
            postRotate(degrees)
        }
        val rotated = Bitmap.createBitmap(
            bitmap, 0, 0, bitmap.width, bitmap.height, matrix, true
        )
        // As in resizeImage, the input is freed only when a new bitmap was produced.
        if (rotated != bitmap) {
            bitmap.recycle()
        }
        return rotated
    }
    
    /**
     * 计算采样率
     */
    private fun calculateInSampleSize(width: Int, height: Int, maxWidth: Int, maxHeight: Int): Int {
        var inSampleSize = 1
        
        if (height > maxHeight || width > maxWidth) {
            val halfHeight = height / 2
            val halfWidth = width / 2
            
            // Doubling continues while both halved sides, divided by the current factor, are still
            // at least the cap, so the decode stays at or above the cap on at least one side. For
            // example, 8000×6000 with a 1280 cap: halves 4000×3000; factor 1 → 2 → 4, and at 4
            // (750 < 1280) it stops, so the decode is 2000×1500 before exact scaling.
            while ((halfHeight / inSampleSize) >= maxHeight &&
                   (halfWidth / inSampleSize) >= maxWidth) {
                inSampleSize *= 2
            }
        }
        
        return inSampleSize
    }
}
