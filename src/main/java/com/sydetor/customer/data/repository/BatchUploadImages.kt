/*
 * Uploads several content URIs as images in one multipart request tied to a conversation, and
 * reports the outcome as a Result. It first takes the current token from the token manager's flow
 * and stops if that token is null or empty. Otherwise it copies each URI into a cache-directory
 * temp file, wraps each file as a "files" part, and sends them with the conversation id as a
 * text/plain part. HTTP, API-level and thrown failures each become a user-facing message, and the
 * temp files are deleted in a finally block whatever happens.
 */
package com.sydetor.customer.data.repository

import android.util.Log
import com.sydetor.customer.data.model.BatchImageUploadResponse
import java.io.File
import java.io.FileOutputStream
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.flow.first
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody
import okhttp3.RequestBody.Companion.toRequestBody

/**
 * 批量上传图片
 */
class BatchUploadImages(
    private val impl: ChatRepositoryImpl, 
    private val uris: List<android.net.Uri>, 
    private val conversationId: String
) {
    suspend operator fun invoke(): Result<BatchImageUploadResponse> {
        return try {
            // 检查认证状态
            val token = impl.tokenManager.authToken.first()
            // Returning here skips the upload entirely, and no temp files exist yet, so there is
            // nothing to clean up.
            if (token.isNullOrEmpty()) {
                Log.e("ChatRepositoryImpl", "No auth token available for batch image upload")
                return Result.failure(Exception("用户未登录，请先登录后再上传图片"))
            }
            
            // 将多个Uri转换为MultipartBody.Part列表
            val parts = mutableListOf<MultipartBody.Part>()
            // Holds every created temp file so the finally block can delete them even when a later
            // URI fails partway through the loop.
            val tempFiles = mutableListOf<File>()
            
            try {
                // An empty URI list leaves parts empty, and the request is still sent with only
                // the conversation id. If the second URI cannot be opened, its message reaches the
                // outer catch as "批量图片上传失败: 无法读取第2个图片文件", because it contains neither keyword.
                uris.forEachIndexed { index, uri ->
                    val inputStream = impl.context.contentResolver.openInputStream(uri)
                        ?: throw Exception("无法读取第${index + 1}个图片文件")
                    
                    val tempFile = File.createTempFile("chat_image_${index}", ".jpg", impl.context.cacheDir)
                    // The file is added to the list before copying, so a failed copy still leaves
                    // it on the cleanup list.
                    tempFiles.add(tempFile)
                    
                    FileOutputStream(tempFile).use { output ->
                        inputStream.use { input ->
                            input.copyTo(output)
                        }
                    }
                    
                    val requestFile = tempFile.asRequestBody("image/*".toMediaTypeOrNull())
                    val body = MultipartBody.Part.createFormData("files", tempFile.name, requestFile)
                    parts.add(body)
                }
                
                val conversationIdBody = conversationId.toRequestBody("text/plain".toMediaTypeOrNull())
                
                Log.d("ChatRepositoryImpl", "Uploading ${parts.size} images for conversation: $conversationId")
                
                val response = impl.chatApiService.uploadImages(parts, conversationIdBody)
                
                if (response.isSuccessful) {
                    val apiResponse = response.body()
                    val data = apiResponse?.data
                    
                    // Success needs a 2xx status, the API-level check from impl and non-null data.
                    // Otherwise the server's own message is used when one is present.
                    if (impl.isApiResponseSuccessful(apiResponse) && data != null) {
                        Log.d("ChatRepositoryImpl", "Batch images uploaded successfully: ${data.images.size} images")
                        Result.success(data)
                    } else {
                        val errorMsg = apiResponse?.message ?: "批量图片上传失败"
                        Log.e("ChatRepositoryImpl", "Batch upload images failed - API returned error: $errorMsg")
                        Result.failure(Exception(errorMsg))
                    }
                } else {
                    // Codes not listed fall through with the number appended, so 404 gives
                    // "批量图片上传失败 (404)".
                    val errorMessage = when (response.code()) {
                        401 -> "认证失败，请重新登录后再试"
                        403 -> "权限不足，无法上传图片"
                        413 -> "图片文件过大，请选择较小的图片"
                        415 -> "不支持的图片格式"
                        500 -> "服务器内部错误，请稍后重试"
                        else -> "批量图片上传失败 (${response.code()})"
                    }
                    Log.e("ChatRepositoryImpl", "Batch upload images HTTP error: ${response.code()}")
                    Result.failure(Exception(errorMessage))
                }
            } finally {
                // 清理临时文件
                tempFiles.forEach { it.delete() }
            }
        } catch (e: Exception) {
            // Cancellation is rethrown so the caller's coroutine is cancelled instead of receiving
            // a failure Result.
            if (e is CancellationException) throw e
            Log.e("ChatRepositoryImpl", "Batch upload images exception", e)
            val errorMessage = when {
                // These are case-sensitive substring checks, tried in order, so a message
                // containing both words is reported as a timeout.
                e.message?.contains("timeout") == true -> "批量图片上传超时，请检查网络后重试"
                e.message?.contains("network") == true -> "网络连接失败，请检查网络设置"
                else -> "批量图片上传失败: ${e.message}"
            }
            Result.failure(Exception(errorMessage))
        }
    }
}
