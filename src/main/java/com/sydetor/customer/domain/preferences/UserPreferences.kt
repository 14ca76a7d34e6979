/*
 * Stores user settings in one Preferences DataStore, exposing them as Flows for reading and
 * suspend setters for writing. Reads go through the data property, which attaches a catch handler
 * to the DataStore stream. Some getters map a key to a default inline, and others pass that stream
 * to separate flow classes. Writes call edit with small callable objects of type suspend
 * (MutablePreferences) -> Unit, each setting one key, so each change is a single DataStore
 * transaction.
 */
package com.sydetor.customer.domain.preferences

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.MutablePreferences
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.longPreferencesKey
import androidx.datastore.preferences.core.stringPreferencesKey
import androidx.datastore.preferences.preferencesDataStore
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.map

/**
 * Declared at top level so the delegate yields one DataStore for the "user_preferences" file per
 * process, since DataStore does not allow two active instances on the same file.
 */
private val Context.userPreferencesDataStore: DataStore<Preferences> by preferencesDataStore(name = "user_preferences")

/**
 * 用户偏好设置管理
 */
@Singleton
class UserPreferences @Inject constructor(
    @ApplicationContext private val context: Context
) {
    /**
     * 偏好设置的键；同一设置在旧代码里有大写和 xxxKey 两种写法，指向同一个键
     */
    object UserPreferenceKeys {
        val PUSH_NOTIFICATION_ENABLED = booleanPreferencesKey("push_notification_enabled")
        val SMS_NOTIFICATION_ENABLED = booleanPreferencesKey("sms_notification_enabled")
        val VIBRATION_ENABLED = booleanPreferencesKey("vibration_enabled")
        val NOTIFICATION_SOUND_ENABLED = booleanPreferencesKey("notification_sound_enabled")
        val MAP_TYPE = stringPreferencesKey("map_type")

        /**
         * These aliases reference the same key objects, so a value written under either name is
         * read back under the other.
         */
        val smsNotificationEnabledKey = SMS_NOTIFICATION_ENABLED
        val vibrationEnabledKey = VIBRATION_ENABLED
        val notificationSoundEnabledKey = NOTIFICATION_SOUND_ENABLED
        val mapTypeKey = MAP_TYPE
        val darkModeEnabledKey = booleanPreferencesKey("dark_mode_enabled")
        val biometricEnabledKey = booleanPreferencesKey("biometric_enabled")
        val currentLanguageKey = stringPreferencesKey("current_language")
        val defaultPaymentMethodKey = stringPreferencesKey("default_payment_method")
        val privacyPolicyAcceptedKey = booleanPreferencesKey("privacy_policy_accepted")
        val privacyPolicyVersionKey = stringPreferencesKey("privacy_policy_version")
        val privacyPolicyAcceptTimeKey = longPreferencesKey("privacy_policy_accept_time")
    }

    companion object {
        const val PRIVACY_POLICY_VERSION = "1.0"
    }

    // This is a getter, so each access builds a fresh Flow over the shared DataStore, and upstream
    // read errors go to the EmptyPreferencesOnIoError handler.
    private val data: Flow<Preferences>
        get() = context.userPreferencesDataStore.data.catch(EmptyPreferencesOnIoError())

    // An absent key reads as false, so a store that never recorded acceptance reports the policy
    // as not accepted.
    fun isPrivacyPolicyAccepted(): Flow<Boolean> =
        data.map { it[UserPreferenceKeys.privacyPolicyAcceptedKey] ?: false }

    suspend fun acceptPrivacyPolicy(version: String = PRIVACY_POLICY_VERSION) {
        // edit suspends until the transform has run and the result is persisted;
        // SessionPreferencesWriter receives the version and does the writing.
        context.userPreferencesDataStore.edit(SessionPreferencesWriter(version))
    }

    // Defaults to true, so push stays on until a false value has been stored.
    fun getPushNotificationEnabled(): Flow<Boolean> =
        data.map { it[UserPreferenceKeys.PUSH_NOTIFICATION_ENABLED] ?: true }

    suspend fun setPushNotificationEnabled(enabled: Boolean) {
        context.userPreferencesDataStore.edit(SetFlagPreference(enabled))
    }

    // Reading is delegated to BooleanPreferenceFlowOne, which is given the same error-handled data
    // flow.
    fun getSmsNotificationEnabled(): Flow<Boolean> = BooleanPreferenceFlowOne(data)

    suspend fun setSmsNotificationEnabled(enabled: Boolean) {
        context.userPreferencesDataStore.edit(SetSecondFlagPreference(enabled))
    }

    fun getDarkModeEnabled(): Flow<Boolean> = BooleanPreferenceFlowTwo(data)

    suspend fun setDarkModeEnabled(enabled: Boolean) {
        // The lambda builds the editor object and applies it to the mutable preferences inside the
        // same edit transaction.
        context.userPreferencesDataStore.edit { SetOtherFlagPreferenceEdit(enabled)(it) }
    }

    fun getBiometricEnabled(): Flow<Boolean> = BooleanPreferenceFlowThree(data)

    suspend fun setBiometricEnabled(enabled: Boolean) {
        context.userPreferencesDataStore.edit { SetFlagPreferenceEdit(enabled)(it) }
    }

    fun getCurrentLanguage(): Flow<String> = LocalePreferenceFlow(data)

    suspend fun clearAll() {
        // PreferencesClearer runs as the edit transform, so the whole clearing is one transaction.
        context.userPreferencesDataStore.edit(PreferencesClearer())
    }

    /**
     * 设置推送通知偏好
     */
    class SetFlagPreference(
        private val value: Boolean
    ) : suspend (MutablePreferences) -> Unit {
        /**
         * Implementing invoke lets an instance be passed straight to edit as its transform.
         */
        override suspend fun invoke(preferences: MutablePreferences) {
            preferences[UserPreferenceKeys.PUSH_NOTIFICATION_ENABLED] = value
        }
    }
    
    /**
     * 设置短信通知偏好
     */
    class SetSecondFlagPreference(
        private val value: Boolean
    ) : suspend (MutablePreferences) -> Unit {
        override suspend fun invoke(preferences: MutablePreferences) {
            preferences[UserPreferenceKeys.SMS_NOTIFICATION_ENABLED] = value
        }
    }
    
    /**
     * 设置振动偏好
     */
    class SetThirdFlagPreference(
        private val value: Boolean
    ) : suspend (MutablePreferences) -> Unit {
        override suspend fun invoke(preferences: MutablePreferences) {
            // Overwrites any earlier vibration value and leaves the other keys in the store
            // unchanged.
            preferences[UserPreferenceKeys.VIBRATION_ENABLED] = value
        }
    }
    
    /**
     * 设置通知声音偏好
     */
    class SetBooleanPreference(
        private val value: Boolean
    ) : suspend (MutablePreferences) -> Unit {
        override suspend fun invoke(preferences: MutablePreferences) {
            preferences[UserPreferenceKeys.NOTIFICATION_SOUND_ENABLED] = value
        }
    }
    
    /**
     * 设置地图类型偏好
     */
    class SetStringPreference(
        private val value: String
    ) : suspend (MutablePreferences) -> Unit {
        override suspend fun invoke(preferences: MutablePreferences) {
            // Stores the map type string exactly as given, without checking its content.
            preferences[UserPreferenceKeys.MAP_TYPE] = value
        }
    }
}
