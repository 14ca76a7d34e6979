/*
 * Adapts a Preferences flow into a Boolean flow by wrapping each downstream collector in
 * BooleanPreferenceFlowOneCollector, so the mapping happens only while collecting.
 */
package com.sydetor.customer.domain.preferences

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class BooleanPreferenceFlowOne(private val flow: Flow<Preferences>) : Flow<Boolean> {
    override suspend fun collect(collector: FlowCollector<Boolean>) {
        flow.collect(BooleanPreferenceFlowOneCollector(collector))
    }
}
