/*
 * Uploads the chosen photos when there are any, then on the main thread builds an additional-fee
 * request and hands it to onSubmit. The uploaded image URLs come first, so a fee is only sent once
 * every upload has succeeded. Any exception, from the upload or the submission, is logged and
 * written to errorMessage instead, and both paths first call writeSheetVisible with submitting and
 * false.
 */
package com.sydetor.customer.ui.screen.order

import android.content.Context
import android.net.Uri
import androidx.compose.runtime.MutableState
import app.imagecompress.ImageFileUtils
import com.sydetor.customer.data.local.TokenManager
import com.sydetor.customer.domain.model.AdditionalFeeType
import com.sydetor.customer.domain.model.CreateAdditionalFeeRequest
import config.ServerConfig
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.withContext
import logging.AppLogger

internal suspend fun additionalFeeSubmitter(tokenManager: TokenManager, context: Context, images: MutableState<List<Uri>>, onSubmit: (CreateAdditionalFeeRequest) -> Unit, feeType: AdditionalFeeType, amount: Double?, submitting: MutableState<Boolean>, feeName: MutableState<String>, remark: MutableState<String>, errorMessage: MutableState<String>) {
    try {
        // An empty photo list skips the token lookup and the upload, and the request then carries
        // an empty URL list.
        val realImageUrls = if (readPhotoUris(images).isEmpty()) emptyList() else {
            // Waits for the first emitted token, and a null token is sent as an empty string.
            val rawToken = tokenManager.authToken.first() ?: ""
            // An upload failure that returns a result is rethrown, so it reaches the catch and
            // the fee is not submitted without images.
            ImageFileUtils.uploadImages(context, readPhotoUris(images), ServerConfig.baseUrl().removeSuffix("/"), rawToken).getOrThrow()
        }
        // The state writes and the onSubmit callback run on the main dispatcher.
        withContext(Dispatchers.Main) {
            writeSheetVisible(submitting, false)
            // UNKNOWN is never sent, because it is mapped to CUSTOM.
            val finalType = if (feeType == AdditionalFeeType.UNKNOWN) AdditionalFeeType.CUSTOM else feeType
            val finalName = readFeeName(feeName).trim()
            // A blank remark such as "  " is sent as a null reason.
            val finalReason = readReason(remark).ifBlank { null }
            // The caller must pass a non-null amount here.
            onSubmit(CreateAdditionalFeeRequest(finalType, finalName, amount!!, finalReason, realImageUrls))
        }
    } catch (e: Exception) {
        AppLogger.error(e, "图片上传失败")
        withContext(Dispatchers.Main) {
            writeSheetVisible(submitting, false)
            // A null exception message is appended as the text "null".
            writeNote(errorMessage, "图片上传失败: " + (e.message))
        }
    }
}
