/*
 * Wraps an upstream Preferences flow: each collect wraps the downstream collector in
 * PreferencesFlowCollector and collects the upstream into it, so values pass through unchanged.
 */
package com.sydetor.customer.domain.preferences

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class PreferencesFlow(
    private val flow: Flow<Preferences>,
) : Flow<Preferences> {
    override suspend fun collect(collector: FlowCollector<Preferences>) {
        val preferencesCollector = PreferencesFlowCollector(collector)
        flow.collect(preferencesCollector)
    }
}
