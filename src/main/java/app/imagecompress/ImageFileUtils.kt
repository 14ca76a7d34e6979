/*
 * Uploads a batch of images, given as content URIs, in one multipart POST and returns the URLs the
 * server reports. uploadImages copies each URI into a cache temp file through uriToFile, whose
 * extension comes from the URI's MIME type; getMimeType later maps that extension back to each
 * part's content type. The request runs on Dispatchers.IO with a new OkHttpClient and a bearer
 * token. The URLs are read from the JSON reply's "images" array. Temp files are deleted on exit,
 * and errors come back as Result.failure instead of being thrown.
 */
package app.imagecompress

import logging.AppLogger
import android.content.Context
import android.net.Uri
import java.io.File
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.asRequestBody
import org.json.JSONArray
import org.json.JSONObject

object ImageFileUtils {

    /**
     * 根据文件扩展名获取 MIME 类型
     */
    private fun getMimeType(name: String): String? {
        // A name without a dot yields an empty extension and so null, which the caller replaces
        // with image/jpeg. The match ignores case.
        return when (name.substringAfterLast(".", "").lowercase()) {
            "jpg", "jpeg" -> "image/jpeg"
            "png" -> "image/png"
            "gif" -> "image/gif"
            "webp" -> "image/webp"
            else -> null
        }
    }
    /**
     * 将 URI 转换为 File（用于上传）
     */
    private fun uriToFile(context: Context, uri: Uri): File {
        // A null stream becomes an exception, which uploadImages catches per URI so that only this
        // image is skipped.
        val inputStream = context.contentResolver.openInputStream(uri)
            ?: throw Exception("无法打开文件: $uri")

        // The name's extension follows the source's MIME type (defaulting to .jpg), and the MIME type
        // sent later is derived from this name.
        val extension = when (context.contentResolver.getType(uri)) {
            "image/png" -> ".png"
            "image/gif" -> ".gif"
            "image/webp" -> ".webp"
            else -> ".jpg"
        }
        // createTempFile adds a unique part to the name, so files in one batch never collide; this
        // name is also sent as the part's filename.
        val tempFile = File.createTempFile("upload_temp_", extension, context.cacheDir)
        // Both streams are closed even if the copy fails.
        inputStream.use { input ->
            tempFile.outputStream().use { output ->
                input.copyTo(output)
            }
        }
        return tempFile
    }

    /**
     * 批量上传图片
     * @param context Android 上下文
     * @param imageUris 要上传的图片 URI 列表
     * @param baseUrl API 基础 URL
     * @param token 认证 Token
     * @return 上传成功的图片 URL 列表
     */
    @Suppress("unused")
    suspend fun uploadImages(
        context: Context,
        imageUris: List<Uri>,
        baseUrl: String,
        token: String
    ): Result<List<String>> = withContext(Dispatchers.IO) {
        // Declared outside the try so that the finally block can delete whatever files were
        // created, on every exit path.
        var files = emptyList<File>()
        try {
            // An empty input succeeds at once, with no network call.
            if (imageUris.isEmpty()) return@withContext Result.success(emptyList())
            // 将 URI 转换为 File
            files = imageUris.mapNotNull { uri ->
                try {
                    // A URI that cannot be copied is logged and dropped, and the upload continues
                    // with the rest.
                    uriToFile(context, uri)
                } catch (e: Exception) {
                    AppLogger.instance.error(e, "URI转换为File失败: $uri")
                    null
                }
            }

            // Fails only when every URI was dropped.
            if (files.isEmpty()) {
                return@withContext Result.failure(Exception("没有有效的图片文件"))
            }

            // 构建 multipart 请求
            val requestBody = MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .apply {
                    // Every file becomes its own part under the same form field name.
                    files.forEach { file ->
                        val mimeType = getMimeType(file.name) ?: "image/jpeg"
                        val body = file.asRequestBody(mimeType.toMediaType())
                        addPart(MultipartBody.Part.createFormData("files[]", file.name, body))
                    }
                }
                .build()

            // 创建 HTTP 客户端
            val client = OkHttpClient.Builder()
                .connectTimeout(30, TimeUnit.SECONDS)
                .readTimeout(60, TimeUnit.SECONDS)
                .writeTimeout(60, TimeUnit.SECONDS)
                .build()

            val url = "$baseUrl/api/v1/customer/chat/upload-images"
            AppLogger.instance.info("上传图片到: $url, 文件数量: ${files.size}")

            val request = Request.Builder()
                .url(url)
                .addHeader("Authorization", "Bearer $token")
                .post(requestBody)
                .build()

            // execute() blocks the thread, which is why the whole body runs on Dispatchers.IO.
            val response = client.newCall(request).execute()
            // A missing body is treated as an empty string, so the JSON parsing below fails into
            // the catch.
            val responseBody = response.body?.string() ?: ""
            AppLogger.instance.info("上传响应: code=${response.code}, body=$responseBody")

            // For a non-2xx status, the error text comes from the JSON "message" field; a non-JSON
            // body falls back to the status code. The thrown exception ends up as Result.failure.
            if (!response.isSuccessful) {
                val message = try {
                    val json = JSONObject(responseBody)
                    json.optString("message", "上传失败")
                } catch (e: Exception) {
                    "上传失败: ${response.code}"
                }
                throw Exception(message)
            }

            // A success body that is not JSON throws and becomes a failure; missing arrays count
            // as empty.
            val json = JSONObject(responseBody)
            val imagesArray = json.optJSONArray("images") ?: JSONArray()
            val failedArray = json.optJSONArray("failed") ?: JSONArray()

            // Entries under "failed" are only counted in the log, so a partly failed batch still
            // returns success with the URLs that worked.
            if (failedArray.length() > 0) {
                AppLogger.instance.warning("部分图片上传失败: ${failedArray.length()} 张")
            }

            val results = mutableListOf<String>()
            for (i in 0 until imagesArray.length()) {
                val imageData = imagesArray.getJSONObject(i)
                // Each entry must be an object with a "url" string; if one is missing, getString
                // throws and the whole call fails.
                results.add(imageData.getString("url"))
            }

            AppLogger.instance.success("成功上传 ${results.size} 张图片")

            // 清理临时文件
            files.forEach { file ->
                try {
                    file.delete()
                } catch (e: Exception) {
                    AppLogger.instance.error(e, "删除临时文件失败")
                }
            }

            Result.success(results)
        } catch (e: Exception) {
            AppLogger.instance.error(e, "批量上传图片失败")
            Result.failure(e)
        } finally {
            // Also runs after the early returns inside the try, so the temp files are removed on
            // every exit path.
            files.forEach { file ->
                try {
                    file.delete()
                } catch (e: Exception) {
                    AppLogger.instance.error(e, "删除临时文件失败")
                }
            }
        }
    }

}
