/*
 * Acts as a read-error handler whose signature matches the action Flow.catch accepts for a
 * Preferences flow.
 */
package com.sydetor.customer.domain.preferences

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.emptyPreferences
import java.io.IOException
import kotlinx.coroutines.flow.FlowCollector

// Replaces an unreadable store with empty preferences; other errors are rethrown
internal class EmptyPreferencesOnIoError : suspend (FlowCollector<Preferences>, Throwable) -> Unit {
    override suspend fun invoke(state: FlowCollector<Preferences>, exception: Throwable) {
        // Cancellation and non-IO failures propagate unchanged rather than being masked as empty
        // data.
        if (exception !is IOException) {
            throw exception
        }
        state.emit(emptyPreferences())
    }
}
