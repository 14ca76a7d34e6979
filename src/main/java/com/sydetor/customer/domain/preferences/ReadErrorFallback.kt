/*
 * Fallback for failed Preferences reads, with a signature matching the Flow.catch action.
 */
package com.sydetor.customer.domain.preferences

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.emptyPreferences
import java.io.IOException
import kotlinx.coroutines.flow.FlowCollector

// Replaces an unreadable store with empty preferences; other errors are rethrown
internal class ReadErrorFallback : suspend (FlowCollector<Preferences>, Throwable) -> Unit {
    override suspend fun invoke(state: FlowCollector<Preferences>, exception: Throwable) {
        if (exception !is IOException) {
            throw exception
        }
        // Downstream sees no keys set, so lookups such as the Boolean flows' fall back to true.
        state.emit(emptyPreferences())
    }
}
