/*
 * Stores the customer's notification preferences in a Preferences DataStore and exposes them as a
 * Flow of NotificationSettings. The reader and the writers share the companion's keys, so renaming
 * a key string leaves the old stored value unread. A missing key reads as a fixed default. Any
 * read error is replaced by empty preferences, so the flow emits all defaults and then ends.
 * Writes go through the whole-object update or the per-key setters; each runs as one DataStore
 * edit transaction, and the flow re-emits after it commits.
 */
package com.sydetor.customer.repository

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.emptyPreferences
import androidx.datastore.preferences.core.stringPreferencesKey
import androidx.datastore.preferences.preferencesDataStore
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Singleton
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.map
import model.NotificationSettings

/**
 * 通知设置数据仓库
 * 使用 DataStore 持久化存储通知配置
 */
@Singleton
class NotificationSettingsRepository constructor(
    @ApplicationContext private val context: Context
) {
    companion object {
        /**
         * Keeping the delegate in the companion gives one DataStore per process for this file
         * name, which DataStore requires; a second instance on the same file fails at use.
         */
        private val Context.dataStore: DataStore<Preferences> by preferencesDataStore(
            name = "customer_notification_settings"
        )
        
        // 通知设置
        private val NOTIFICATION_ENABLED = booleanPreferencesKey("notification_enabled")
        /**
         * When these keys are absent the reader returns true, so a fresh install shows order, chat
         * and system notifications as on.
         */
        private val ORDER_STATUS_ENABLED = booleanPreferencesKey("order_status_enabled")
        private val CHAT_MESSAGE_ENABLED = booleanPreferencesKey("chat_message_enabled")
        private val SYSTEM_NOTIFICATION_ENABLED = booleanPreferencesKey("system_notification_enabled")
        
        // 声音和震动
        private val SOUND_ENABLED = booleanPreferencesKey("sound_enabled")
        /**
         * Sound and vibration also read as true until a setter or the full update writes them.
         */
        private val VIBRATION_ENABLED = booleanPreferencesKey("vibration_enabled")
        
        // 免打扰模式
        private val DO_NOT_DISTURB_ENABLED = booleanPreferencesKey("do_not_disturb_enabled")
        /**
         * Times are stored as plain strings with no format check here; when absent they read as
         * "22:00" and "07:00", and the do-not-disturb flag reads as false.
         */
        private val DO_NOT_DISTURB_START = stringPreferencesKey("do_not_disturb_start")
        private val DO_NOT_DISTURB_END = stringPreferencesKey("do_not_disturb_end")
        
        // 高级设置
        private val SHOW_PREVIEW = booleanPreferencesKey("show_preview")
        /**
         * The preview and LED flags read as true when absent, while the priority mode key below
         * reads as false.
         */
        private val LED_ENABLED = booleanPreferencesKey("led_enabled")
        private val PRIORITY_MODE = booleanPreferencesKey("priority_mode")
    }
    
    /**
     * 获取通知设置
     */
    val notificationSettings: Flow<NotificationSettings> = context.dataStore.data
        .catch { emit(emptyPreferences()) }
        .map { prefs ->
            NotificationSettings(
                notificationEnabled = prefs[NOTIFICATION_ENABLED] ?: true,
                orderStatusEnabled = prefs[ORDER_STATUS_ENABLED] ?: true,
                chatMessageEnabled = prefs[CHAT_MESSAGE_ENABLED] ?: true,
                systemNotificationEnabled = prefs[SYSTEM_NOTIFICATION_ENABLED] ?: true,
                soundEnabled = prefs[SOUND_ENABLED] ?: true,
                vibrationEnabled = prefs[VIBRATION_ENABLED] ?: true,
                doNotDisturbEnabled = prefs[DO_NOT_DISTURB_ENABLED] ?: false,
                doNotDisturbStart = prefs[DO_NOT_DISTURB_START] ?: "22:00",
                doNotDisturbEnd = prefs[DO_NOT_DISTURB_END] ?: "07:00",
                showPreview = prefs[SHOW_PREVIEW] ?: true,
                ledEnabled = prefs[LED_ENABLED] ?: true,
                priorityMode = prefs[PRIORITY_MODE] ?: false
            )
        }
    
    /**
     * 更新通知设置
     */
    suspend fun updateNotificationSettings(settings: NotificationSettings) {
        // Writes all twelve keys in one transaction, so after the first call no default applies
        // any more and the next emission equals the settings passed in.
        context.dataStore.edit { prefs ->
            prefs[NOTIFICATION_ENABLED] = settings.notificationEnabled
            prefs[ORDER_STATUS_ENABLED] = settings.orderStatusEnabled
            prefs[CHAT_MESSAGE_ENABLED] = settings.chatMessageEnabled
            prefs[SYSTEM_NOTIFICATION_ENABLED] = settings.systemNotificationEnabled
            prefs[SOUND_ENABLED] = settings.soundEnabled
            prefs[VIBRATION_ENABLED] = settings.vibrationEnabled
            prefs[DO_NOT_DISTURB_ENABLED] = settings.doNotDisturbEnabled
            prefs[DO_NOT_DISTURB_START] = settings.doNotDisturbStart
            prefs[DO_NOT_DISTURB_END] = settings.doNotDisturbEnd
            prefs[SHOW_PREVIEW] = settings.showPreview
            prefs[LED_ENABLED] = settings.ledEnabled
            prefs[PRIORITY_MODE] = settings.priorityMode
        }
    }
    
    /**
     * 单个设置更新方法
     */
    suspend fun setNotificationEnabled(enabled: Boolean) {
        // Touches only its own key; every other setting keeps its stored value or, if never
        // written, its default.
        context.dataStore.edit { prefs ->
            prefs[NOTIFICATION_ENABLED] = enabled
        }
    }
    
    /**
     * Each setter below follows the same pattern: a suspending edit of one key, so parallel calls
     * for different keys do not overwrite each other.
     */
    suspend fun setOrderStatusEnabled(enabled: Boolean) {
        context.dataStore.edit { prefs ->
            prefs[ORDER_STATUS_ENABLED] = enabled
        }
    }
    
    suspend fun setChatMessageEnabled(enabled: Boolean) {
        context.dataStore.edit { prefs ->
            prefs[CHAT_MESSAGE_ENABLED] = enabled
        }
    }
    
    suspend fun setSystemNotificationEnabled(enabled: Boolean) {
        context.dataStore.edit { prefs ->
            prefs[SYSTEM_NOTIFICATION_ENABLED] = enabled
        }
    }
    
    suspend fun setSoundEnabled(enabled: Boolean) {
        context.dataStore.edit { prefs ->
            prefs[SOUND_ENABLED] = enabled
        }
    }
    
    suspend fun setVibrationEnabled(enabled: Boolean) {
        context.dataStore.edit { prefs ->
            prefs[VIBRATION_ENABLED] = enabled
        }
    }
    
    suspend fun setDoNotDisturbEnabled(enabled: Boolean) {
        context.dataStore.edit { prefs ->
            prefs[DO_NOT_DISTURB_ENABLED] = enabled
        }
    }
    
    /**
     * Both ends go in one edit, so a collector never sees a new start paired with an old end.
     */
    suspend fun updateDoNotDisturbTime(start: String, end: String) {
        context.dataStore.edit { prefs ->
            prefs[DO_NOT_DISTURB_START] = start
            prefs[DO_NOT_DISTURB_END] = end
        }
    }
    
    suspend fun setShowPreview(enabled: Boolean) {
        context.dataStore.edit { prefs ->
            prefs[SHOW_PREVIEW] = enabled
        }
    }
    
    suspend fun setLedEnabled(enabled: Boolean) {
        context.dataStore.edit { prefs ->
            prefs[LED_ENABLED] = enabled
        }
    }
    
    /**
     * Writing false here stores the key explicitly, which reads the same as the absent-key default
     * of false.
     */
    suspend fun setPriorityMode(enabled: Boolean) {
        context.dataStore.edit { prefs ->
            prefs[PRIORITY_MODE] = enabled
        }
    }
}
