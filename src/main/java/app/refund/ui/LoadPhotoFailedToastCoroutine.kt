/*
 * Shows a short toast saying that loading the photos failed, using the supplied context.
 */
package app.refund.ui

import android.content.Context
import android.widget.Toast

internal class LoadPhotoFailedToastCoroutine(
    private val context: Context
) {
    suspend fun execute() {
        Toast.makeText(context, "加载照片失败", Toast.LENGTH_SHORT).show()
    }
}
