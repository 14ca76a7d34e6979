/*
 * Edit step that writes the constructor's enabled value under biometricEnabledKey, overwriting any
 * earlier value and touching no other key.
 */
package com.sydetor.customer.domain.preferences

import androidx.datastore.preferences.core.MutablePreferences
import com.sydetor.customer.domain.preferences.UserPreferences.UserPreferenceKeys

class SetFlagPreferenceEdit(
    private val enabled: Boolean,
) {
    suspend operator fun invoke(preferences: MutablePreferences) {
        preferences[UserPreferenceKeys.biometricEnabledKey] = enabled
    }
}
