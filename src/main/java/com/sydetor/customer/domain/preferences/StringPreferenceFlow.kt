/*
 * Adapts a Preferences flow into a String flow of the privacy policy version, giving the
 * extraction for each snapshot to StringPreferenceFlowCollector.
 */
package com.sydetor.customer.domain.preferences

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class StringPreferenceFlow(private val flow: Flow<Preferences>) : Flow<String> {
    override suspend fun collect(collector: FlowCollector<String>) {
        flow.collect(StringPreferenceFlowCollector(collector))
    }
}
