/*
 * Maps each Preferences snapshot to the default payment method string and emits it to the wrapped
 * collector, using a fixed constant when none is stored.
 */
package com.sydetor.customer.domain.preferences

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.FlowCollector

class PaymentMethodPreferenceFlowCollector(private val collector: FlowCollector<String>) :
    FlowCollector<Preferences> {
    override suspend fun emit(value: Preferences) {
        collector.emit(value[UserPreferences.UserPreferenceKeys.defaultPaymentMethodKey] ?: "WECHAT")
    }
}
