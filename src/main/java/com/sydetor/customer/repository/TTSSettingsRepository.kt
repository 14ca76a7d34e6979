/*
 * Stores text-to-speech preferences in a Preferences DataStore and exposes them as a flow of
 * TtsSettings. Each writer either replaces every key or changes only some of them, and each write
 * runs in its own DataStore edit transaction. The flow emits again after every committed edit and
 * fills in a default for any missing key. The engine and the notification types are stored by
 * their constant names, so reading them back depends on those names staying the same.
 */
package com.sydetor.customer.repository

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.emptyPreferences
import androidx.datastore.preferences.core.floatPreferencesKey
import androidx.datastore.preferences.core.stringPreferencesKey
import androidx.datastore.preferences.core.stringSetPreferencesKey
import androidx.datastore.preferences.preferencesDataStore
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.map
import tts.NotificationType
import model.TtsEngine
import tts.TtsSettings

@Singleton
class TTSSettingsRepository @Inject constructor(
    @ApplicationContext private val context: Context
) {
    
    companion object {
        /**
         * Declaring this in the companion gives every instance one shared DataStore for this file
         * name, because the library allows only one active DataStore per file.
         */
        private val Context.dataStore: DataStore<Preferences> by preferencesDataStore(name = "customer_tts_settings")

        private val TTS_ENABLED = booleanPreferencesKey("tts_enabled")
        private val SPEECH_RATE = floatPreferencesKey("speech_rate")
        private val PITCH = floatPreferencesKey("pitch")
        private val VOLUME = floatPreferencesKey("volume")
        private val ENGINE = stringPreferencesKey("engine")
        /**
         * A missing key and an empty set mean different things: no key reads as every
         * NotificationType enabled, while a stored empty set reads as none enabled.
         */
        private val ENABLED_SCENARIOS = stringSetPreferencesKey("enabled_scenarios")
        private val QUIET_HOURS_ENABLED = booleanPreferencesKey("quiet_hours_enabled")
        private val QUIET_HOURS_START = stringPreferencesKey("quiet_hours_start")
        private val QUIET_HOURS_END = stringPreferencesKey("quiet_hours_end")
    }
    
    // Read errors fall back to empty preferences, i.e. the defaults below
    val ttsSettings: Flow<TtsSettings> = context.dataStore.data
        .catch { emit(emptyPreferences()) }
        .map { preferences ->
            TtsSettings(
                ttsEnabled = preferences[TTS_ENABLED] ?: true,
                speechRate = preferences[SPEECH_RATE] ?: 1.0f,
                pitch = preferences[PITCH] ?: 1.0f,
                volume = preferences[VOLUME] ?: 1.0f,
                engine = TtsEngine.valueOf(preferences[ENGINE] ?: "SYSTEM"),
                // Stored names that no longer match a scenario are skipped
                enabledScenarios = preferences[ENABLED_SCENARIOS]?.mapNotNull { 
                    try {
                        NotificationType.valueOf(it)
                    } catch (e: IllegalArgumentException) {
                        null
                    }
                }?.toSet() ?: NotificationType.values().toSet(),
                quietHoursEnabled = preferences[QUIET_HOURS_ENABLED] ?: false,
                quietHoursStart = preferences[QUIET_HOURS_START] ?: "22:00",
                quietHoursEnd = preferences[QUIET_HOURS_END] ?: "07:00"
            )
        }
    
    /**
     * All nine keys are written in one edit, so collectors of ttsSettings see either the old
     * settings or the new ones, never a mix of the two.
     */
    suspend fun updateTTSSettings(settings: TtsSettings) {
        context.dataStore.edit { preferences ->
            preferences[TTS_ENABLED] = settings.ttsEnabled
            preferences[SPEECH_RATE] = settings.speechRate
            preferences[PITCH] = settings.pitch
            preferences[VOLUME] = settings.volume
            preferences[ENGINE] = settings.engine.name
            // The set is stored as constant names, which the reader turns back into
            // NotificationType values.
            preferences[ENABLED_SCENARIOS] = settings.enabledScenarios.map { it.name }.toSet()
            preferences[QUIET_HOURS_ENABLED] = settings.quietHoursEnabled
            preferences[QUIET_HOURS_START] = settings.quietHoursStart
            preferences[QUIET_HOURS_END] = settings.quietHoursEnd
        }
    }
    
    suspend fun setTTSEnabled(enabled: Boolean) {
        context.dataStore.edit { preferences ->
            preferences[TTS_ENABLED] = enabled
        }
    }
    
    /**
     * The three values are stored exactly as passed in; no range is enforced here.
     */
    suspend fun updateSpeechParameters(speechRate: Float, pitch: Float, volume: Float) {
        context.dataStore.edit { preferences ->
            preferences[SPEECH_RATE] = speechRate
            preferences[PITCH] = pitch
            preferences[VOLUME] = volume
        }
    }
    
    suspend fun updateTTSEngine(engine: TtsEngine) {
        context.dataStore.edit { preferences ->
            preferences[ENGINE] = engine.name
        }
    }
    
    suspend fun updateEnabledScenarios(scenarios: Set<NotificationType>) {
        context.dataStore.edit { preferences ->
            preferences[ENABLED_SCENARIOS] = scenarios.map { it.name }.toSet()
        }
    }
    
    /**
     * The read and the write happen inside the same edit block, so concurrent calls run one after
     * another and one toggle cannot overwrite another.
     */
    suspend fun setScenarioEnabled(type: NotificationType, enabled: Boolean) {
        context.dataStore.edit { preferences ->
            val currentScenarios = preferences[ENABLED_SCENARIOS]?.mapNotNull { 
                try {
                    NotificationType.valueOf(it)
                } catch (e: IllegalArgumentException) {
                    null
                }
            }?.toMutableSet() ?: NotificationType.values().toMutableSet()
            
            if (enabled) {
                currentScenarios.add(type)
            } else {
                currentScenarios.remove(type)
            }
            
            // The set is written back even when add or remove changed nothing.
            preferences[ENABLED_SCENARIOS] = currentScenarios.map { it.name }.toSet()
        }
    }
    
    /**
     * Start and end are stored as plain strings without any format check; readers use "22:00" and
     * "07:00" only when a key is absent.
     */
    suspend fun updateQuietHours(enabled: Boolean, start: String, end: String) {
        context.dataStore.edit { preferences ->
            preferences[QUIET_HOURS_ENABLED] = enabled
            preferences[QUIET_HOURS_START] = start
            preferences[QUIET_HOURS_END] = end
        }
    }
}
