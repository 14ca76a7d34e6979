/*
 * Adapts a Preferences flow into a Boolean flow, where each collect call wraps its collector in
 * BooleanPreferenceFlowThreeCollector to read one key.
 */
package com.sydetor.customer.domain.preferences

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class BooleanPreferenceFlowThree(private val flow: Flow<Preferences>) : Flow<Boolean> {
    override suspend fun collect(collector: FlowCollector<Boolean>) {
        flow.collect(BooleanPreferenceFlowThreeCollector(collector))
    }
}
