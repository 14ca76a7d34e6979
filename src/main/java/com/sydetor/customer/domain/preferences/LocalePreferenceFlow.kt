/*
 * Exposes a Preferences flow as a String flow of the current language by passing each snapshot
 * through LocalePreferenceFlowCollector.
 */
package com.sydetor.customer.domain.preferences

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class LocalePreferenceFlow(private val flow: Flow<Preferences>) : Flow<String> {
    override suspend fun collect(collector: FlowCollector<String>) {
        flow.collect(LocalePreferenceFlowCollector(collector))
    }
}
