package app.chat

import android.content.Context
import kotlinx.coroutines.CoroutineScope

class ShareImageTask(
    private val context: Context,
    private val target: String
) {
    /**
     * Forwards context and target to shareImageAsync, adding no logic.
     */
    suspend operator fun CoroutineScope.invoke() {
        shareImageAsync(context, target)
    }
}
