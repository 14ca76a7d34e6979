package app.chat

import android.content.Context
import app.refund.ui.SharePhotoCoroutine
import com.sydetor.customer.data.model.PhotoType
import kotlinx.coroutines.CoroutineScope

class ShareImageTask(
    private val context: Context,
    private val target: String
) {
    /**
     * Forwards context and target to SharePhotoCoroutine (the order photos' share by URL), adding no logic.
     */
    suspend operator fun CoroutineScope.invoke() {
        SharePhotoCoroutine(context, target, PhotoType.OTHER.value).execute()
    }
}
