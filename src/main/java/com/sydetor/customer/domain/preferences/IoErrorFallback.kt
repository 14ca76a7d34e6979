/*
 * Handles errors raised while reading a Preferences flow; its signature fits the Flow.catch
 * action.
 */
package com.sydetor.customer.domain.preferences

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.emptyPreferences
import java.io.IOException
import kotlinx.coroutines.flow.FlowCollector

// Replaces an unreadable store with empty preferences; other errors are rethrown
internal class IoErrorFallback : suspend (FlowCollector<Preferences>, Throwable) -> Unit {
    override suspend fun invoke(state: FlowCollector<Preferences>, exception: Throwable) {
        // Only IO failures are absorbed, so cancellation and other errors still reach the
        // collector's caller.
        if (exception !is IOException) {
            throw exception
        }
        state.emit(emptyPreferences())
    }
}
