/*
 * Forwards every emitted Preferences to the wrapped collector, unchanged and in order, and
 * suspends until that collector finishes handling it.
 */
package com.sydetor.customer.domain.preferences

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.FlowCollector

class PreferencesFlowCollector(
    private val collector: FlowCollector<Preferences>,
) : FlowCollector<Preferences> {
    override suspend fun emit(value: Preferences) {
        collector.emit(value)
    }
}
