/*
 * Downloads an image with Coil and inserts it into the shared MediaStore image collection as a
 * JPEG. SaveImageTask only stores a context and a target and passes them to saveImageAsync when it
 * is invoked inside a coroutine scope. Every failure ends in a console print and nothing is thrown
 * to the caller.
 */
package app.chat

import android.content.ContentValues
import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.provider.MediaStore
import coil.ImageLoader
import coil.request.ImageRequest
import coil.request.SuccessResult
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class SaveImageTask(
    private val context: Context,
    private val target: String
) {
    suspend operator fun CoroutineScope.invoke() {
        saveImageAsync(context, target)
    }
}

/** Saves the image at [url] to the gallery as a JPEG; a failure is only logged. */
suspend fun saveImageAsync(context: Context, url: String) {
    try {
        // A new ImageLoader is built on every call; execute suspends until the request finishes.
        val result = ImageLoader.Builder(context).build().execute(ImageRequest.Builder(context).data(url).build())
        // Only a successful result whose drawable is a BitmapDrawable yields a bitmap; an error or
        // any other drawable type takes the null branch.
        val bitmap = ((result as? SuccessResult)?.drawable as? BitmapDrawable)?.bitmap
        if (bitmap == null) {
            println("saveImage: 下载图片失败 - $url")
            return
        }
        val values = ContentValues().apply {
            // The millisecond timestamp keeps the names distinct for saves made at different
            // moments.
            put(MediaStore.Images.Media.DISPLAY_NAME, "chat_image_${System.currentTimeMillis()}.jpg")
            put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg")
        }
        withContext(Dispatchers.IO) {
            // The insert and the write run on the IO dispatcher. A null URI ends the block without
            // writing, and the JPEG is compressed at quality 90.
            val uri = context.contentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values) ?: return@withContext
            context.contentResolver.openOutputStream(uri)?.use { bitmap.compress(Bitmap.CompressFormat.JPEG, 90, it) }
        }
    } catch (e: Exception) {
        println("saveImage: 保存失败 - ${e.message}")
    }
}
