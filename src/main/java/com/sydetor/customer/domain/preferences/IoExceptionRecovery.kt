/*
 * Error handler for a Preferences flow, typed so it can be passed to Flow.catch.
 */
package com.sydetor.customer.domain.preferences

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.emptyPreferences
import java.io.IOException
import kotlinx.coroutines.flow.FlowCollector

// Replaces an unreadable store with empty preferences; other errors are rethrown
internal class IoExceptionRecovery : suspend (FlowCollector<Preferences>, Throwable) -> Unit {
    override suspend fun invoke(state: FlowCollector<Preferences>, exception: Throwable) {
        if (exception !is IOException) {
            throw exception
        }
        // An empty snapshot makes every key lookup return null, so callers apply their own
        // defaults.
        state.emit(emptyPreferences())
    }
}
