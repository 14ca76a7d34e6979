/*
 * Turns a Preferences flow into a Boolean flow whose values come from
 * BooleanPreferenceFlowTwoCollector, and nothing runs until collect is called.
 */
package com.sydetor.customer.domain.preferences

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class BooleanPreferenceFlowTwo(private val flow: Flow<Preferences>) : Flow<Boolean> {
    override suspend fun collect(collector: FlowCollector<Boolean>) {
        flow.collect(BooleanPreferenceFlowTwoCollector(collector))
    }
}
