/*
 * Forwards the biometric flag from every Preferences snapshot, using false when the key is unset,
 * and passes repeated equal values through unchanged.
 */
package com.sydetor.customer.domain.preferences

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.FlowCollector

class BooleanPreferenceFlowThreeCollector(private val collector: FlowCollector<Boolean>) :
    FlowCollector<Preferences> {
    override suspend fun emit(value: Preferences) {
        collector.emit(value[UserPreferences.UserPreferenceKeys.biometricEnabledKey] ?: false)
    }
}
