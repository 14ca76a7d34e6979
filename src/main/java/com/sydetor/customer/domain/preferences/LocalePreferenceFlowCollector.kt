/*
 * Reads the current language key from each Preferences snapshot and emits it, falling back to
 * "zh_CN" when no language is stored.
 */
package com.sydetor.customer.domain.preferences

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.FlowCollector

class LocalePreferenceFlowCollector(private val collector: FlowCollector<String>) :
    FlowCollector<Preferences> {
    override suspend fun emit(value: Preferences) {
        collector.emit(value[UserPreferences.UserPreferenceKeys.currentLanguageKey] ?: "zh_CN")
    }
}
