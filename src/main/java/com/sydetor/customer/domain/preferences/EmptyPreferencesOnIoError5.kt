/*
 * Handles a preferences read error: an IOException yields one empty Preferences sent to the
 * collector, while every other Throwable is thrown again.
 */
package com.sydetor.customer.domain.preferences

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.emptyPreferences
import java.io.IOException
import kotlinx.coroutines.flow.FlowCollector

class EmptyPreferencesOnIoError5 {
    suspend operator fun invoke(
        collector: FlowCollector<Preferences>,
        exception: Throwable,
    ) {
        // Only I/O failures are absorbed, so a missing or unreadable store looks like an empty
        // one.
        if (exception is IOException) {
            val preferences = emptyPreferences()
            collector.emit(preferences)
        } else {
            throw exception
        }
    }
}
