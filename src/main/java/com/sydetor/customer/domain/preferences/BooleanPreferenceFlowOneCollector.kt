/*
 * Maps each emitted Preferences snapshot to the SMS notification flag and forwards it downstream,
 * emitting false when the key is absent.
 */
package com.sydetor.customer.domain.preferences

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.FlowCollector

class BooleanPreferenceFlowOneCollector(private val collector: FlowCollector<Boolean>) :
    FlowCollector<Preferences> {
    override suspend fun emit(value: Preferences) {
        collector.emit(value[UserPreferences.UserPreferenceKeys.smsNotificationEnabledKey] ?: false)
    }
}
