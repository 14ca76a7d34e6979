/*
 * Serves as a catch-style handler for a Preferences flow, turning a failed store read into one
 * empty snapshot.
 */
package com.sydetor.customer.domain.preferences

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.emptyPreferences
import java.io.IOException
import kotlinx.coroutines.flow.FlowCollector

// Replaces an unreadable store with empty preferences; other errors are rethrown
internal class EmptyPreferencesOnReadError : suspend (FlowCollector<Preferences>, Throwable) -> Unit {
    override suspend fun invoke(state: FlowCollector<Preferences>, exception: Throwable) {
        if (exception !is IOException) {
            throw exception
        }
        // With no keys present, readers fall back to their own defaults, such as true in the
        // Boolean flows.
        state.emit(emptyPreferences())
    }
}
