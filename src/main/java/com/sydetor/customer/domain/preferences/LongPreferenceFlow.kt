/*
 * Presents a Preferences flow as a Long flow, where LongPreferenceFlowCollector extracts the value
 * from each snapshot during collection.
 */
package com.sydetor.customer.domain.preferences

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class LongPreferenceFlow(private val flow: Flow<Preferences>) : Flow<Long> {
    override suspend fun collect(collector: FlowCollector<Long>) {
        flow.collect(LongPreferenceFlowCollector(collector))
    }
}
