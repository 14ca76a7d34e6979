package com.sydetor.customer.data.local

import android.content.Context
import android.util.Log
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.emptyPreferences
import androidx.datastore.preferences.core.stringPreferencesKey
import androidx.datastore.preferences.core.edit
import app.data.privacyPreferencesDataStore
import dagger.hilt.android.qualifiers.ApplicationContext
import java.io.IOException
import javax.inject.Singleton
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.first

/**
 * Manager for application preferences using DataStore.
 * Provides methods to save and retrieve various preferences.
 *
 * This manager implements robust error handling to ensure that DataStore IO errors
 * do not crash the UI flow. When an IOException occurs during preference access,
 * it returns default values and logs the error for debugging purposes.
 */
@Singleton
class PreferencesManager(
    @ApplicationContext private val context: Context
) {
    companion object {
        private const val TAG = "PreferencesManager"
    }

    /**
     * Helper function to handle DataStore errors consistently
     * @param preferencesFlow The input flow to handle errors for.
     * @param methodName The name of the calling method for logging purposes.
     * @param key The preference key for logging purposes.
     * @return A flow with error handling applied.
     */
    private fun handleErrors(
        preferencesFlow: Flow<Preferences>,
        methodName: String,
        key: String
    ): Flow<Preferences> {
        // The catch covers only errors from the DataStore data flow. After an IOException it emits
        // one empty snapshot and the flow then completes, so collectors stop getting updates. Any
        // other exception is rethrown to the collector.
        return preferencesFlow.catch { exception ->
            if (exception is IOException) {
                Log.w(TAG, "DataStore read error in $methodName for $key", exception)
                // An empty snapshot holds no keys, so every lookup falls back to the default the
                // caller passed.
                emit(emptyPreferences())
            } else {
                throw exception
            }
        }
    }
    
    /**
     * Deletes all preferences stored in DataStore.
     */
    suspend fun clearAll() {
        try {
            // edit applies clear() in one transaction, so either every key is removed or none is.
            context.privacyPreferencesDataStore.edit { it.clear() }
        } catch (e: Exception) {
            // The failure is only logged, so callers cannot tell whether the clear happened.
            Log.e(TAG, "Failed to clear preferences", e)
        }
    }

    // Boolean preferences

    /**
     * Gets a boolean preference value.
     */
    suspend fun getBoolean(key: String, defaultValue: Boolean = false): Boolean {
        return try {
            // first() takes the current value and cancels the collection. Exceptions that
            // handleErrors rethrows land in the catch below, so this method returns the default
            // and never throws.
            getBooleanFlow(key, defaultValue).first()
        } catch (e: Exception) {
            Log.e(TAG, "Failed to read boolean preference: $key", e)
            defaultValue
        }
    }

    /**
     * Gets a boolean preference as a Flow.
     */
    fun getBooleanFlow(key: String, defaultValue: Boolean = false): Flow<Boolean> {
        val preferencesKey = booleanPreferencesKey(key)
        // The returned flow is cold. Each collection reads DataStore again, and the key is used
        // only in log messages.
        val errorHandledFlow = handleErrors(context.privacyPreferencesDataStore.data, "getBooleanFlow", key)
        
        return BooleanPreferenceFlow(
            preferencesFlow = errorHandledFlow,
            preferencesKey = preferencesKey,
            defaultValue = defaultValue
        )
    }
    
    /**
     * Custom Flow class for boolean preferences.
     */
    private class BooleanPreferenceFlow(
        private val preferencesFlow: Flow<Preferences>,
        private val preferencesKey: Preferences.Key<Boolean>,
        private val defaultValue: Boolean
    ) : Flow<Boolean> {
        override suspend fun collect(collector: FlowCollector<Boolean>) {
            // A new collector is created for each collect call, so the flow can be collected many
            // times without sharing state.
            preferencesFlow.collect(BooleanPreferenceCollector(collector, preferencesKey, defaultValue))
        }
    }
    
    /**
     * Custom FlowCollector for boolean preferences extraction logic.
     */
    private class BooleanPreferenceCollector(
        private val actualCollector: FlowCollector<Boolean>,
        private val preferencesKey: Preferences.Key<Boolean>,
        private val defaultValue: Boolean
    ) : FlowCollector<Preferences> {
        override suspend fun emit(value: Preferences) {
            // A key that is not stored yields defaultValue, both on a normal read and after the
            // empty fallback snapshot.
            actualCollector.emit(value[preferencesKey] ?: defaultValue)
        }
    }

    /**
     * Saves a boolean preference value.
     */
    suspend fun saveBoolean(key: String, value: Boolean) {
        try {
            context.privacyPreferencesDataStore.edit { preferences ->
                preferences[booleanPreferencesKey(key)] = value
            }
        } catch (e: Exception) {
            // A failed write is only logged, and the previous value stays in place.
            Log.e(TAG, "Failed to save boolean preference: $key", e)
        }
    }

    // String preferences

    /**
     * Gets a string preference value.
     */
    suspend fun getString(key: String, defaultValue: String = ""): String {
        return try {
            // As in getBoolean, first() reads one value and any failure becomes defaultValue.
            getStringFlow(key, defaultValue).first()
        } catch (e: Exception) {
            Log.e(TAG, "Failed to read string preference: $key", e)
            defaultValue
        }
    }

    /**
     * Gets a string preference as a Flow.
     */
    fun getStringFlow(key: String, defaultValue: String = ""): Flow<String> {
        val preferencesKey = stringPreferencesKey(key)
        val errorHandledFlow = handleErrors(context.privacyPreferencesDataStore.data, "getStringFlow", key)
        
        return StringPreferenceFlow(
            preferencesFlow = errorHandledFlow,
            preferencesKey = preferencesKey,
            defaultValue = defaultValue
        )
    }
    
    /**
     * Custom Flow class for string preferences.
     */
    private class StringPreferenceFlow(
        private val preferencesFlow: Flow<Preferences>,
        private val preferencesKey: Preferences.Key<String>,
        private val defaultValue: String
    ) : Flow<String> {
        override suspend fun collect(collector: FlowCollector<String>) {
            preferencesFlow.collect(StringPreferenceCollector(collector, preferencesKey, defaultValue))
        }
    }
    
    /**
     * Custom FlowCollector for string preferences extraction logic.
     */
    private class StringPreferenceCollector(
        private val actualCollector: FlowCollector<String>,
        private val preferencesKey: Preferences.Key<String>,
        private val defaultValue: String
    ) : FlowCollector<Preferences> {
        override suspend fun emit(value: Preferences) {
            actualCollector.emit(value[preferencesKey] ?: defaultValue)
        }
    }

    /**
     * Saves a string preference value.
     */
    suspend fun saveString(key: String, value: String) {
        try {
            context.privacyPreferencesDataStore.edit { preferences ->
                preferences[stringPreferencesKey(key)] = value
            }
        } catch (e: Exception) {
            // A failed write is only logged, and the previous value stays in place.
            Log.e(TAG, "Failed to save string preference: $key", e)
        }
    }
}
