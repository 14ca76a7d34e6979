/*
 * Downloads one photo by URL, saves it as a JPEG in the app cache and opens the system share
 * chooser for it. Coil loads the image, and the bitmap is compressed into a file named with a
 * timestamp. FileProvider turns that file into a content URI, and a send intent carries the URI
 * with a caption built from the photo type. Failures are only printed, while cancellation is
 * passed on to the caller.
 */
package app.refund.ui

import com.sydetor.customer.data.model.PhotoType
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import androidx.core.content.FileProvider
import coil.ImageLoader
import coil.request.ErrorResult
import coil.request.ImageRequest
import coil.request.SuccessResult
import java.io.File
import java.io.FileOutputStream
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class SharePhotoCoroutine(
    private val context: Context,
    private val photoUrl: String,
    private val photoType: String
) {
    suspend fun execute() {
        try {
            println("sharePhoto: 开始分享照片 - $photoUrl")

            // A new loader is built on every call; execute suspends until the request ends in
            // either success or error.
            val loader = ImageLoader.Builder(context).build()
            val request = ImageRequest.Builder(context).data(photoUrl).build()
            val result = loader.execute(request)

            when (result) {
                is SuccessResult -> {
                    val drawable = result.drawable
                    // Only drawables backed by a bitmap can be compressed; any other drawable ends
                    // the share silently.
                    if (drawable !is BitmapDrawable) return
                    val bitmap = drawable.bitmap
                    val imageDir = File(context.cacheDir, "shared_images").apply { mkdirs() }
                    // The millisecond timestamp gives each share its own file name.
                    val photoFile = File(imageDir, "order_photo_${System.currentTimeMillis()}.jpg")

                    FileOutputStream(photoFile).use { stream ->
                        bitmap.compress(Bitmap.CompressFormat.JPEG, 90, stream)
                    }

                    // The authority must match a FileProvider declared as packageName plus
                    // .fileprovider; otherwise getUriForFile throws and the catch below logs the
                    // error.
                    val shareUri = FileProvider.getUriForFile(
                        context,
                        "${context.packageName}.fileprovider",
                        photoFile
                    )
                    val shareIntent = Intent().apply {
                        action = Intent.ACTION_SEND
                        type = "image/jpeg"
                        putExtra(Intent.EXTRA_STREAM, shareUri)
                        putExtra(Intent.EXTRA_TEXT, "订单照片 - ${PhotoType.getDisplayName(photoType)}")
                        // Lets the receiving app read the content URI without needing a storage
                        // permission of its own.
                        addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                    }

                    withContext(Dispatchers.Main) {
                        context.startActivity(Intent.createChooser(shareIntent, "分享照片"))
                        println("sharePhoto: 分享成功")
                    }
                }
                is ErrorResult -> {
                    println("sharePhoto: 下载图片失败 - ${result.throwable.message}")
                    withContext(Dispatchers.Main) {
                    }
                }
            }
        } catch (e: Exception) {
            // Rethrowing keeps coroutine cancellation working instead of logging it as a share
            // failure.
            if (e is CancellationException) throw e
            println("sharePhoto: 分享失败 - ${e.message}")
            e.printStackTrace()
        }
    }
}
