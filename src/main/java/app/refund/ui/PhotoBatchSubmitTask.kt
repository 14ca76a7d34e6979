/*
 * Switches loading on through PhotoUploadHelper, passes the photos to shareMultiplePhotosToWeChat
 * with the flag false, switches loading off, then calls onDone; it differs from
 * PhotoBatchRetryTask only in that flag.
 */
package app.refund.ui

import android.content.Context
import androidx.compose.runtime.MutableState
import com.sydetor.customer.data.model.PhotoDto

/**
 * 批量处理照片任务（标志为 false）
 * 功能：执行期间将 loading 置为 true，完成后置回 false 并回调 onDone
 */
class PhotoBatchSubmitTask(
    private val context: Context,
    private val photos: List<PhotoDto>,
    private val onDone: () -> Unit,
    private val loading: MutableState<Boolean>
) {
    suspend operator fun invoke() {
        PhotoUploadHelper.setShareSheetVisible(loading, true)
        PhotoUploadHelper.shareMultiplePhotosToWeChat(context, photos, false)
        PhotoUploadHelper.setShareSheetVisible(loading, false)
        onDone()
    }
}
