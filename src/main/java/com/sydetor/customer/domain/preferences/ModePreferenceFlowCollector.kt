/*
 * Emits the stored map type for every Preferences snapshot and uses "standard" in its place when
 * the key is missing.
 */
package com.sydetor.customer.domain.preferences

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.FlowCollector

class ModePreferenceFlowCollector(private val collector: FlowCollector<String>) :
    FlowCollector<Preferences> {
    override suspend fun emit(value: Preferences) {
        collector.emit(value[UserPreferences.UserPreferenceKeys.mapTypeKey] ?: "standard")
    }
}
