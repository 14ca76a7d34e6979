/*
 * Empties the given mutable preferences of every key; shaped as a suspend edit transform.
 */
package com.sydetor.customer.domain.preferences

import androidx.datastore.preferences.core.MutablePreferences

internal class PreferencesClearer : suspend (MutablePreferences) -> Unit {
    override suspend fun invoke(preferences: MutablePreferences) {
        preferences.clear()
    }
}
