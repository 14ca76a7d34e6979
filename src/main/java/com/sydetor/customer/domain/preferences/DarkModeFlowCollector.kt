package com.sydetor.customer.domain.preferences

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.FlowCollector

internal class DarkModeFlowCollector(
    private val collector: FlowCollector<Boolean>,
) : FlowCollector<Preferences> {
    /**
     * Emits once per upstream snapshot, so an unchanged value can be emitted again.
     */
    override suspend fun emit(value: Preferences) {
        // Defaults to enabled when the key has never been written
        collector.emit(value[UserPreferences.UserPreferenceKeys.vibrationEnabledKey] ?: true)
    }
}
