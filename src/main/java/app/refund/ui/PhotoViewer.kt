/*
 * Downloads each photo with a new Coil ImageLoader and saves each bitmap result as a JPEG at
 * quality 90 in a shared_images cache folder. It then turns each file into a FileProvider URI. On
 * the main thread it passes the URIs to shareFallbackLauncher, or calls emptyFallbackToast if no
 * file was written. Any exception goes to shareFallbackErrorToast.
 */
package app.refund.ui

import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import androidx.core.content.FileProvider
import coil.ImageLoader
import coil.request.ErrorResult
import coil.request.ImageRequest
import coil.request.SuccessResult
import com.sydetor.customer.data.model.PhotoDto
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun shareMultiplePhotos(context: Context, photos: List<PhotoDto>, wechat: Boolean) {
    try {
        val imageLoader = ImageLoader.Builder(context).build()
        val shareDir = File(context.cacheDir, "shared_images").apply { mkdirs() }
        val fileUris = ArrayList<android.net.Uri>()
        photos.forEachIndexed { index, photo ->
            val photoUrl = photo.photoUrl ?: toPhotoUrl(photo.fileName ?: "")
            if (photoUrl.isBlank()) return@forEachIndexed
            when (val result = imageLoader.execute(ImageRequest.Builder(context).data(photoUrl).build())) {
                is SuccessResult -> {
                    val drawable = result.drawable
                    // A success whose drawable is not a BitmapDrawable is skipped without any
                    // message.
                    if (drawable is BitmapDrawable) {
                        val bitmap = drawable.bitmap
                        // The index plus the current time keeps file names distinct within one
                        // run.
                        val file = File(shareDir, "share_photo_${index}_${System.currentTimeMillis()}.jpg")
                        file.outputStream().use { outputStream ->
                            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, outputStream)
                        }
                        // getUriForFile throws if no provider with this authority covers the
                        // folder; the catch below handles that.
                        fileUris.add(FileProvider.getUriForFile(context, "${context.packageName}.fileprovider", file))
                    }
                }
                is ErrorResult -> println("sharePhotosToWeChat: 下载图片失败 - ${result.throwable.message}")
            }
        }
        if (fileUris.isNotEmpty()) {
            // The return stops the empty-list toast from also showing after a share launch.
            withContext(Dispatchers.Main) { shareFallbackLauncher(fileUris, context, photos, wechat) }
            return
        }
        withContext(Dispatchers.Main) { emptyFallbackToast(context) }
    } catch (e: Exception) {
        println("sharePhotosToWeChat: 分享失败 - ${e.message}")
        e.printStackTrace()
        withContext(Dispatchers.Main) { shareFallbackErrorToast(context, e) }
    }
}
