/*
 * Uploads one content URI as an image under the "file" form field, together with the conversation
 * id, and reports the outcome as a Result. After confirming a non-empty token from the token
 * manager's flow, it copies the URI into a cache-directory temp file and sends it. The file is
 * deleted as soon as the call returns or throws. The response is then mapped as in the batch
 * upload: API-level success with data, a known HTTP status, or a fallback message.
 */
package com.sydetor.customer.data.repository

import android.util.Log
import com.sydetor.customer.data.model.ImageUploadResponse
import java.io.File
import java.io.FileOutputStream
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.flow.first
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody
import okhttp3.RequestBody.Companion.toRequestBody

/**
 * 上传图片
 */
class UploadImage(
    private val impl: ChatRepositoryImpl, 
    private val uri: android.net.Uri, 
    private val conversationId: String
) {
    /**
     * Every outcome comes back as a Result. Failure messages are meant for the user, and no
     * exception other than cancellation escapes the catch below.
     */
    suspend operator fun invoke(): Result<ImageUploadResponse> {
        return try {
            // 检查认证状态
            val token = impl.tokenManager.authToken.first()
            if (token.isNullOrEmpty()) {
                Log.e("ChatRepositoryImpl", "No auth token available for image upload")
                return Result.failure(Exception("用户未登录，请先登录后再上传图片"))
            }
            
            // 将Uri转换为File
            val inputStream = impl.context.contentResolver.openInputStream(uri)
                ?: return Result.failure(Exception("无法读取选择的图片文件"))
            
            val tempFile = File.createTempFile("chat_image_", ".jpg", impl.context.cacheDir)
            // This try is an expression whose value is the API response, and its finally deletes
            // the temp file before that response is examined.
            val response = try {
                FileOutputStream(tempFile).use { output ->
                    inputStream.use { input ->
                        input.copyTo(output)
                    }
                }
                
                val requestFile = tempFile.asRequestBody("image/*".toMediaTypeOrNull())
                val body = MultipartBody.Part.createFormData("file", tempFile.name, requestFile)
                val conversationIdBody = conversationId.toRequestBody("text/plain".toMediaTypeOrNull())
                
                Log.d("ChatRepositoryImpl", "Uploading image for conversation: $conversationId")
                
                impl.chatApiService.uploadImage(body, conversationIdBody, null)
            } finally {
                // 清理临时文件
                tempFile.delete()
            }
            
            if (response.isSuccessful) {
                val apiResponse = response.body()
                val data = apiResponse?.data
                
                if (impl.isApiResponseSuccessful(apiResponse) && data != null) {
                    Log.d("ChatRepositoryImpl", "Image uploaded successfully: ${data.url}")
                    Result.success(data)
                } else {
                    val errorMsg = apiResponse?.message ?: "图片上传失败"
                    Log.e("ChatRepositoryImpl", "Upload image failed - API returned error: $errorMsg")
                    Result.failure(Exception(errorMsg))
                }
            } else {
                // A 415 status, for example, yields the unsupported-format message, while 502
                // gives "图片上传失败 (502)".
                val errorMessage = when (response.code()) {
                    401 -> "认证失败，请重新登录后再试"
                    403 -> "权限不足，无法上传图片"
                    413 -> "图片文件过大，请选择较小的图片"
                    415 -> "不支持的图片格式"
                    500 -> "服务器内部错误，请稍后重试"
                    else -> "图片上传失败 (${response.code()})"
                }
                Log.e("ChatRepositoryImpl", "Upload image HTTP error: ${response.code()}")
                Result.failure(Exception(errorMessage))
            }
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            Log.e("ChatRepositoryImpl", "Upload image exception", e)
            val errorMessage = when {
                // A message containing "timeout" wins over one containing "network", and the
                // matching is case-sensitive.
                e.message?.contains("timeout") == true -> "图片上传超时，请检查网络后重试"
                e.message?.contains("network") == true -> "网络连接失败，请检查网络设置"
                else -> "图片上传失败: ${e.message}"
            }
            Result.failure(Exception(errorMessage))
        }
    }
}
