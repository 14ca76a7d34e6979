/*
 * Emits the dark mode flag from each Preferences snapshot, with false as the value when the key
 * has never been written.
 */
package com.sydetor.customer.domain.preferences

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.FlowCollector

class BooleanPreferenceFlowTwoCollector(private val collector: FlowCollector<Boolean>) :
    FlowCollector<Preferences> {
    override suspend fun emit(value: Preferences) {
        collector.emit(value[UserPreferences.UserPreferenceKeys.darkModeEnabledKey] ?: false)
    }
}
