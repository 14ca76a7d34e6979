/*
 * Exposes a Boolean flow that maps each upstream Preferences snapshot to vibrationEnabledKey's
 * value, true when the key is absent.
 */
package com.sydetor.customer.domain.preferences

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class DarkModeFlow(
    private val flow: Flow<Preferences>,
) : Flow<Boolean> {
    override suspend fun collect(collector: FlowCollector<Boolean>) {
        flow.collect(DarkModeFlowCollector(collector))
    }
}
