package app.chat

import android.content.Context
import kotlinx.coroutines.CoroutineScope

class SaveImageTask(
    private val context: Context,
    private val target: String
) {
    /**
     * Forwards context and target to saveImageAsync, adding no logic.
     */
    suspend operator fun CoroutineScope.invoke() {
        saveImageAsync(context, target)
    }
}
