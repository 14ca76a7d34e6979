/*
 * Turns each upstream Preferences snapshot into String emissions by handing it to
 * PaymentMethodPreferenceFlowCollector, which wraps the downstream collector.
 */
package com.sydetor.customer.domain.preferences

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class FilteredStringFlow(
    private val flow: Flow<Preferences>,
) : Flow<String> {
    override suspend fun collect(collector: FlowCollector<String>) {
        flow.collect(PaymentMethodPreferenceFlowCollector(collector))
    }
}
