/*
 * Gives every Context one shared Preferences DataStore, persisted under the name
 * payment_session_prefs.
 */
package app.data

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.preferencesDataStore

val Context.paymentSessionDataStore: DataStore<Preferences> by preferencesDataStore(name = "payment_session_prefs")
