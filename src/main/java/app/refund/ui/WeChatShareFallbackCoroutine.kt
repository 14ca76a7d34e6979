/*
 * Tries to launch a prepared share intent. If starting it throws, it falls back to the system
 * chooser with a generic JPEG send of the same URI and a caption taken from the photo type.
 */
package app.refund.ui

import com.sydetor.customer.data.model.PhotoType
import android.content.Context
import android.content.Intent
import android.net.Uri

internal class WeChatShareFallbackCoroutine(
    private val context: Context,
    private val intent: Intent,
    private val uri: Uri,
    private val photoType: String
) {
    suspend fun execute() {
        try {
            context.startActivity(intent)
            println("sharePhotoToWeChat: 分享成功")
        } catch (e: Exception) {
            println("sharePhotoToWeChat: 微信分享失败，使用通用分享 - ${e.message}")

            val fallbackIntent = Intent().apply {
                action = Intent.ACTION_SEND
                type = "image/jpeg"
                putExtra(Intent.EXTRA_STREAM, uri)
                putExtra(Intent.EXTRA_TEXT, "订单照片 - ${PhotoType.getDisplayName(photoType)}")
                addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            }

            // This launch sits outside the try, so a failure here propagates to the caller.
            context.startActivity(Intent.createChooser(fallbackIntent, "分享照片"))
        }
    }
}
