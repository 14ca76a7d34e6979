/*
 * Recovery step for a Preferences flow, shaped as the action taken by Flow.catch.
 */
package com.sydetor.customer.domain.preferences

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.emptyPreferences
import java.io.IOException
import kotlinx.coroutines.flow.FlowCollector

// Replaces an unreadable store with empty preferences; other errors are rethrown
internal class PreferencesReadRecovery : suspend (FlowCollector<Preferences>, Throwable) -> Unit {
    override suspend fun invoke(state: FlowCollector<Preferences>, exception: Throwable) {
        // Rethrowing keeps CancellationException and other non-IO errors visible instead of hiding
        // them behind empty data.
        if (exception !is IOException) {
            throw exception
        }
        state.emit(emptyPreferences())
    }
}
