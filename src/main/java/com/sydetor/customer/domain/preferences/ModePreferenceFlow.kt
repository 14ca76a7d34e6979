/*
 * Wraps a Preferences flow as a String flow of the map type, mapping each snapshot through
 * ModePreferenceFlowCollector when it is collected.
 */
package com.sydetor.customer.domain.preferences

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class ModePreferenceFlow(private val flow: Flow<Preferences>) : Flow<String> {
    override suspend fun collect(collector: FlowCollector<String>) {
        flow.collect(ModePreferenceFlowCollector(collector))
    }
}
