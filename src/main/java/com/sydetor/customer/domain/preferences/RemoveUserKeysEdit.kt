/*
 * Edit step for a MutablePreferences that removes the three privacy-policy keys (accepted flag,
 * version and accept time) and leaves every other key as it is.
 */
package com.sydetor.customer.domain.preferences

import androidx.datastore.preferences.core.MutablePreferences
import com.sydetor.customer.domain.preferences.UserPreferences.UserPreferenceKeys

class RemoveUserKeysEdit {
    suspend operator fun invoke(preferences: MutablePreferences) {
        preferences.remove(UserPreferenceKeys.privacyPolicyAcceptedKey)
        preferences.remove(UserPreferenceKeys.privacyPolicyVersionKey)
        preferences.remove(UserPreferenceKeys.privacyPolicyAcceptTimeKey)
    }
}
