package com.sydetor.customer.domain.preferences

import androidx.datastore.preferences.core.MutablePreferences

/**
 * 用户偏好设置管理
 */
class UserPreferences {
    /**
     * 设置推送通知偏好
     */
    class SetFlagPreference(
        private val value: Boolean
    ) : suspend (MutablePreferences) -> Unit {
        /**
         * Implementing the suspend function type lets an instance be passed directly to DataStore
         * edit. Each call overwrites the key with value.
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
            // Despite the generic class name, this writes only NOTIFICATION_SOUND_ENABLED.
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
            // Writes only MAP_TYPE. The string is stored as given, without checking it against any
            // set of values.
            preferences[UserPreferenceKeys.MAP_TYPE] = value
        }
    }
}
