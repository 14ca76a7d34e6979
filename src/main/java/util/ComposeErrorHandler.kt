package util

import android.util.Log
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.plus

/**
 * Scopes for work that Compose callbacks start outside composition: the owner's lifecycle scope,
 * with uncaught errors logged instead of ending the app.
 */
object ComposeErrorHandler {
    private const val TAG = "ComposeErrorHandler"

    private val handler = CoroutineExceptionHandler { _, e -> Log.e(TAG, "Compose callback failed", e) }

    fun scopeOf(owner: LifecycleOwner): CoroutineScope = owner.lifecycleScope + handler
}
