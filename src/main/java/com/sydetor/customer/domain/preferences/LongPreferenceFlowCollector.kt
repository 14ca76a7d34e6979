/*
 * Emits the privacy policy acceptance time from each snapshot, or 0L when it is absent, so
 * collectors cannot tell a stored zero from an unset key.
 */
package com.sydetor.customer.domain.preferences

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.FlowCollector

class LongPreferenceFlowCollector(private val collector: FlowCollector<Long>) :
    FlowCollector<Preferences> {
    override suspend fun emit(value: Preferences) {
        collector.emit(value[UserPreferences.UserPreferenceKeys.privacyPolicyAcceptTimeKey] ?: 0L)
    }
}
