/*
 * Edit step that writes the constructor's enabled value under darkModeEnabledKey, replacing any
 * earlier value and leaving other keys alone.
 */
package com.sydetor.customer.domain.preferences

import androidx.datastore.preferences.core.MutablePreferences
import com.sydetor.customer.domain.preferences.UserPreferences.UserPreferenceKeys

class SetOtherFlagPreferenceEdit(
    private val enabled: Boolean,
) {
    suspend operator fun invoke(preferences: MutablePreferences) {
        preferences[UserPreferenceKeys.darkModeEnabledKey] = enabled
    }
}
