/*
 * Wraps a multi-photo share in a busy window: the loading state is switched on through
 * PhotoUploadHelper, shareMultiplePhotos runs with the given photos, then the state is switched
 * off and onDone fires.
 */
package app.refund.ui

import android.content.Context
import androidx.compose.runtime.MutableState
import com.sydetor.customer.data.model.PhotoDto

/**
 * 批量处理照片任务
 * 功能：执行期间将 loading 置为 true，调用 shareMultiplePhotos，完成后置回 false 并回调 onDone
 */
class PhotoBatchCancelTask(
    private val context: Context,
    private val photos: List<PhotoDto>,
    private val onDone: () -> Unit,
    private val loading: MutableState<Boolean>
) {
    suspend operator fun invoke() {
        PhotoUploadHelper.setShareSheetVisible(loading, true)
        PhotoUploadHelper.shareMultiplePhotos(context, photos)
        PhotoUploadHelper.setShareSheetVisible(loading, false)
        onDone()
    }
}
