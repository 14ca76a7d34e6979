/*
 * Turns the photo in photoUriState into a watermarked, compressed JPEG in the cache directory and
 * appends its FileProvider Uri to photoUrisState. The watermark uses the order's origin address
 * and number and the name of the template matching selectedTypeState, with fallback labels. File
 * work runs on the caller's dispatcher; only the state writes switch to Dispatchers.Main. On
 * failure, noteState gets a message and the sheet is reset instead. photoUriState must be
 * non-null, or the !! throws into the catch.
 */
package com.sydetor.customer.ui.screen.order

import android.content.Context
import android.net.Uri
import androidx.compose.runtime.MutableState
import androidx.core.content.FileProvider
import com.sydetor.customer.domain.model.AdditionalFeeTemplate
import com.sydetor.customer.domain.model.Order
import app.imagecompress.ImageCompressor
import app.imagecompress.ImageWatermarker
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import logging.AppLogger

/**
 * 为额外费用照片添加水印（拍照地点、订单号、费用名称），然后压缩，
 * 并把生成的文件 Uri 追加到照片列表中。
 */
internal class WatermarkFeeImageTask(
    private val context: Context,
    private val order: Order?,
    private val templates: List<AdditionalFeeTemplate>,
    private val selectedTypeState: MutableState<String>,
    private val photoUriState: MutableState<Uri?>,
    private val photoUrisState: MutableState<List<Uri>>,
    private val sheetState: MutableState<Boolean>,
    private val noteState: MutableState<String>,
) {
    // 给当前照片加水印并压缩，失败时写入错误提示
    suspend fun run() {
        try {
            // The millisecond timestamp keeps successive photos from reusing one file name.
            val outputFile =
                File(
                    context.cacheDir,
                    "watermarked_fee_" +
                        "${System.currentTimeMillis()}.jpg",
                )
            val locationAddress = order?.originAddress ?: "拍照地点"
            // If no template's fee type matches the selected value, this is null and the name
            // falls back.
            val selectedFeeType = templates.firstOrNull { it.feeType.rawValue == selectedTypeState.value }
            val containerName = selectedFeeType?.templateName ?: "额外费用"

            // 添加水印
            val watermarkApplied =
                ImageWatermarker.addWatermark(
                    context,
                    photoUriState.value!!,
                    locationAddress,
                    order?.orderNumber,
                    containerName,
                    outputFile,
                )
            // A false return or a missing output file both count as failure, and photoUrisState is
            // left unchanged.
            if (!watermarkApplied || !outputFile.exists()) {
                withContext(Dispatchers.Main) {
                    noteState.writeNote("添加水印失败")
                    sheetState.resetSheetVisible()
                }
                return
            }

            // 压缩
            val finalPath =
                ImageCompressor.compress(context, outputFile.absolutePath) ?: outputFile.absolutePath
            // When the compressor returns null, finalPath is the uncompressed watermarked file.
            // The authority must match a FileProvider declared as packageName plus
            // ".fileprovider", or getUriForFile throws into the catch.
            val fileUri =
                FileProvider.getUriForFile(
                    context,
                    "${context.packageName}.fileprovider",
                    File(finalPath),
                )

            // 在主线程更新 UI 状态
            withContext(Dispatchers.Main) {
                // Building a new list makes the state write a new value; earlier photos stay
                // first.
                photoUrisState.writePhotoUris(photoUrisState.readPhotoUris() + fileUri)
                sheetState.resetSheetVisible()
                photoUriState.clearPhotoUri()
            }

            // 清理临时文件
            if (finalPath != outputFile.absolutePath && outputFile.exists()) {
                // This runs only when compression wrote a separate file, since otherwise fileUri
                // points at outputFile itself.
                outputFile.delete()
            }
        } catch (e: Exception) {
            // This catch also handles the !! on photoUriState and FileProvider errors.
            AppLogger.d(e, "图片处理失败")
            withContext(Dispatchers.Main) {
                noteState.writeNote("图片处理失败: ${e.message}")
                sheetState.resetSheetVisible()
            }
        }
    }
}
