/*
 * Writes acceptance of a privacy policy into mutable preferences: the accepted flag, the
 * constructor's version string and the current time.
 */
package com.sydetor.customer.domain.preferences

import androidx.datastore.preferences.core.MutablePreferences

internal class SessionPreferencesWriter(
    private val version: String,
) : suspend (MutablePreferences) -> Unit {
    override suspend fun invoke(preferences: MutablePreferences) {
        preferences[UserPreferences.UserPreferenceKeys.privacyPolicyAcceptedKey] = true
        preferences[UserPreferences.UserPreferenceKeys.privacyPolicyVersionKey] = version
        // Epoch milliseconds from the system clock, not a monotonic timer.
        preferences[UserPreferences.UserPreferenceKeys.privacyPolicyAcceptTimeKey] = System.currentTimeMillis()
    }
}
