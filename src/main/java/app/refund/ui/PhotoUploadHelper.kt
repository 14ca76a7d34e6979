/*
 * Turns order photos into share intents and formats photo URLs and server times. The object and
 * most top-level functions only forward to separate share task or coroutine classes. Only
 * shareFallbackLauncher and shareSinglePhotoToWeChat build intents here. The single-photo path
 * loads the image with Coil, writes it as a JPEG into the app cache, exposes it through a
 * FileProvider content URI, and hands the intent to a fallback coroutine on the main thread.
 */
package app.refund.ui

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.widget.Toast
import androidx.core.content.FileProvider
import coil.ImageLoader
import coil.request.ImageRequest
import coil.request.SuccessResult
import androidx.compose.runtime.MutableState
import com.sydetor.customer.data.model.PhotoDto
import config.ServerConfig
import java.io.File
import java.text.SimpleDateFormat
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** 照片分享：分享面板的准备状态、批量分享（微信或系统分享）与单张分享。 */
object PhotoUploadHelper {
    /**
     * Writes the caller-owned Compose state; composables that read it recompose when it changes.
     */
    fun setShareSheetVisible(state: MutableState<Boolean>, visible: Boolean) {
        state.value = visible
    }

    suspend fun shareMultiplePhotos(context: Context, photos: List<PhotoDto>) = shareMultiplePhotos(context, photos, false)

    suspend fun shareMultiplePhotosToWeChat(context: Context, photos: List<PhotoDto>, wechat: Boolean) =
        shareMultiplePhotos(context, photos, wechat)

    suspend fun shareSinglePhoto(context: Context, path: String, photoType: String) =
        SharePhotoCoroutine(context, path, photoType).execute()
}

/** 服务器上文件名对应的照片地址；没有文件名时为空。 */
fun toPhotoUrl(fileName: String): String = if (fileName.isBlank()) "" else "${ServerConfig.baseUrl}files/$fileName"

/** 服务器时间（ISO 或 yyyy-MM-dd HH:mm:ss）显示为 yyyy-MM-dd HH:mm:ss；解析不了的原样显示。 */
fun formatFullTime(time: String): String = try {
    // A "T" in the text marks the ISO form, so that character picks the parse pattern. Both
    // branches format to the same output pattern. Any parse failure lands in the catch and the
    // input comes back unchanged.
    val input = if (time.contains("T")) "yyyy-MM-dd'T'HH:mm:ss" else "yyyy-MM-dd HH:mm:ss"
    SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(SimpleDateFormat(input, Locale.getDefault()).parse(time)!!)
} catch (e: Exception) {
    time
}

suspend fun sharePhoto(context: Context, imageUrl: String, photo: PhotoDto) =
    PhotoUploadHelper.shareSinglePhoto(context, imageUrl, photo.photoType)

suspend fun shareToWeChatFriend(context: Context, photos: List<PhotoDto>, onDismiss: () -> Unit, isPreparing: MutableState<Boolean>) =
    PhotoBatchRetryTask(context, photos, onDismiss, isPreparing)()

suspend fun shareToMoments(context: Context, photos: List<PhotoDto>, onDismiss: () -> Unit, isPreparing: MutableState<Boolean>) =
    PhotoBatchSubmitTask(context, photos, onDismiss, isPreparing)()

suspend fun shareToMore(context: Context, photos: List<PhotoDto>, onDismiss: () -> Unit, isPreparing: MutableState<Boolean>) =
    PhotoBatchCancelTask(context, photos, onDismiss, isPreparing)()

/** Opens WeChat with the saved photos when [wechat] is set and WeChat is there; otherwise the system chooser. */
internal fun shareFallbackLauncher(fileUris: ArrayList<Uri>, context: Context, photos: List<PhotoDto>, wechat: Boolean) {
    // Puts the URI list under EXTRA_STREAM. The read-URI flag lets the receiving app open these
    // content URIs without any file access of its own.
    val intent = Intent(Intent.ACTION_SEND_MULTIPLE).apply {
        type = "image/jpeg"
        putParcelableArrayListExtra(Intent.EXTRA_STREAM, fileUris)
        addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
    }
    if (wechat) {
        try {
            // Intent(intent) makes a copy, so only the copy is bound to the WeChat package and the
            // original stays unbound for the chooser below. The return skips the chooser once
            // WeChat has started.
            context.startActivity(Intent(intent).setPackage("com.tencent.mm"))
            return
        } catch (e: ActivityNotFoundException) {
            // When the target app is missing, ActivityNotFoundException is only logged and control
            // falls through to the chooser.
            println("sharePhotosToWeChat: 微信分享失败，使用通用分享 - ${e.message}")
        }
    }
    // The title counts photos rather than fileUris, so the number reflects the list the caller
    // passed in.
    context.startActivity(Intent.createChooser(intent, "分享照片 (${photos.size}张)"))
}

internal fun emptyFallbackToast(context: Context) {
    Toast.makeText(context, "没有可分享的照片", Toast.LENGTH_SHORT).show()
}

internal fun shareFallbackErrorToast(context: Context, e: Exception) {
    Toast.makeText(context, "分享失败: ${e.message}", Toast.LENGTH_SHORT).show()
}

fun getDialogScale(scale: MutableState<Float>): Float = scale.value

/** Shares the photo at [photoId] (its URL) to WeChat; without WeChat the system chooser takes it. [showToast]: say so when the photo can't be loaded. */
suspend fun shareSinglePhotoToWeChat(context: Context, photoId: String, photoType: String, showToast: Boolean = false) {
    val result = ImageLoader.Builder(context).build().execute(ImageRequest.Builder(context).data(photoId).build())
    // Only a successful result whose drawable is a BitmapDrawable yields a bitmap. An error result
    // or any other drawable type both end up null.
    val bitmap = ((result as? SuccessResult)?.drawable as? BitmapDrawable)?.bitmap
    if (bitmap == null) {
        // The failure notice runs on the main thread and only when showToast is set; in either
        // case nothing is shared.
        if (showToast) withContext(Dispatchers.Main) { LoadPhotoFailedToastCoroutine(context).execute() }
        return
    }
    // mkdirs creates the shared_images folder on first use. The millisecond timestamp gives each
    // share its own file name.
    val file = File(File(context.cacheDir, "shared_images").apply { mkdirs() }, "order_photo_${System.currentTimeMillis()}.jpg")
    file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.JPEG, 90, it) }
    // The authority is the package name plus ".fileprovider". It must match a FileProvider
    // declared for this app, or getUriForFile throws IllegalArgumentException.
    val uri = FileProvider.getUriForFile(context, "${context.packageName}.fileprovider", file)
    val intent = Intent(Intent.ACTION_SEND).setPackage("com.tencent.mm").setType("image/jpeg")
        .putExtra(Intent.EXTRA_STREAM, uri).addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
    // Launching is left to WeChatShareFallbackCoroutine, run on the main thread with the built
    // intent, the URI and the photo type.
    withContext(Dispatchers.Main) { WeChatShareFallbackCoroutine(context, intent, uri, photoType).execute() }
}

/** The 微信好友 action of a photo's share card. */
class ContextActionCoroutine(private val context: Context, private val photoId: String, private val photoType: String) {
    suspend fun execute() = shareSinglePhotoToWeChat(context, photoId, photoType)
}
