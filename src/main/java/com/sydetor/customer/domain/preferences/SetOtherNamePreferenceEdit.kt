/*
 * Edit step that stores the constructor's name under defaultPaymentMethodKey in the given
 * MutablePreferences, overwriting any value already there.
 */
package com.sydetor.customer.domain.preferences

import androidx.datastore.preferences.core.MutablePreferences
import com.sydetor.customer.domain.preferences.UserPreferences.UserPreferenceKeys

class SetOtherNamePreferenceEdit(
    private val name: String,
) {
    suspend operator fun invoke(preferences: MutablePreferences) {
        preferences[UserPreferenceKeys.defaultPaymentMethodKey] = name
    }
}
