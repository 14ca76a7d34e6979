/*
 * Gives every Context one shared Preferences DataStore named privacy_preferences; a second
 * DataStore on that same file in the process would conflict.
 */
package app.data

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.preferencesDataStore

val Context.privacyPreferencesDataStore: DataStore<Preferences> by preferencesDataStore(name = "privacy_preferences")
