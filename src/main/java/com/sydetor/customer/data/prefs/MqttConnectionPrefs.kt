/*
 * Stores MQTT connection parameters (client id, username, customer id), connection and
 * disconnection counters and the last error in one Preferences DataStore. saveConnectionParams
 * writes the identity fields, stamps the connect time and bumps the connection counter.
 * getConnectionParams, the validity flow and the expiry check read that timestamp back and compare
 * it with the current clock. clearConnectionData drops only the identity fields and the timestamp,
 * while clearAllData also wipes the statistics. Each suspend method catches exceptions, logs them
 * and returns a fallback such as null, an empty map or true instead of throwing.
 */
package com.sydetor.customer.data.prefs

import android.content.Context
import android.util.Log
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.longPreferencesKey
import androidx.datastore.preferences.core.stringPreferencesKey
import androidx.datastore.preferences.preferencesDataStore
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Singleton
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map

/**
 * Customer端MQTT连接参数持久化存储
 * 使用DataStore存储clientId、username、customerId等关键连接信息
 */
@Singleton
class MqttConnectionPrefs(@ApplicationContext private val context: Context) {

    /**
     * 连接参数数据类
     */
    data class ConnectionParams(
        val clientId: String,
        val username: String,
        val customerId: Long,
        val lastConnectedTime: Long,
        val totalConnections: Long,
        val totalDisconnections: Long,
        val lastErrorMessage: String?,
        val lastErrorTime: Long
    )

    /**
     * The key name strings are what is written to disk, so renaming one makes previously stored
     * values unreadable under the new key.
     */
    companion object {
        private const val TAG = "MqttConnectionPrefs_Customer"
        private const val DATASTORE_NAME = "mqtt_connection_prefs"

        /** 连接参数键 */
        private val CLIENT_ID_KEY = stringPreferencesKey("client_id")
        private val USERNAME_KEY = stringPreferencesKey("username")
        private val CUSTOMER_ID_KEY = longPreferencesKey("customer_id")
        private val LAST_CONNECTED_TIME_KEY = longPreferencesKey("last_connected_time")

        /** 连接统计键 */
        private val TOTAL_CONNECTIONS_KEY = longPreferencesKey("total_connections")
        private val TOTAL_DISCONNECTIONS_KEY = longPreferencesKey("total_disconnections")
        private val LAST_ERROR_MESSAGE_KEY = stringPreferencesKey("last_error_message")
        private val LAST_ERROR_TIME_KEY = longPreferencesKey("last_error_time")
    }

    /**
     * The delegate is resolved once against the injected application context, and every method
     * below shares the resulting dataStore.
     */
    private val Context.mqttDataStore: DataStore<Preferences> by preferencesDataStore(name = DATASTORE_NAME)
    private val dataStore: DataStore<Preferences> = context.mqttDataStore

    /**
     * 保存连接参数
     */
    suspend fun saveConnectionParams(
        clientId: String,
        username: String,
        customerId: Long
    ) {
        try {
            // The read and increment of the counter happen inside the same edit transaction, so
            // two concurrent saves each add one rather than overwriting each other.
            dataStore.edit { preferences ->
                // 保存连接基本信息
                preferences[CLIENT_ID_KEY] = clientId
                preferences[USERNAME_KEY] = username
                preferences[CUSTOMER_ID_KEY] = customerId
                // This timestamp is the only input to the 24-hour validity flow and to
                // isConnectionParamsExpired.
                preferences[LAST_CONNECTED_TIME_KEY] = System.currentTimeMillis()

                // 增加连接次数统计
                val currentTotal = preferences[TOTAL_CONNECTIONS_KEY] ?: 0L
                // An absent counter counts as 0, so the first save stores 1.
                preferences[TOTAL_CONNECTIONS_KEY] = currentTotal + 1
            }

            Log.d(TAG, "💾 连接参数已保存: clientId=$clientId, username=$username, customerId=$customerId")

        } catch (e: Exception) {
            Log.e(TAG, "❌ 保存连接参数失败", e)
        }
    }

    /**
     * 获取连接参数
     */
    suspend fun getConnectionParams(): ConnectionParams? {
        return try {
            // first() takes a single snapshot of the current preferences rather than observing
            // later changes.
            val preferences = dataStore.data.first()

            val clientId = preferences[CLIENT_ID_KEY]
            val username = preferences[USERNAME_KEY]
            val customerId = preferences[CUSTOMER_ID_KEY]
            // A missing time becomes 0, which makes the parameters look decades old to the expiry
            // checks.
            val lastConnectedTime = preferences[LAST_CONNECTED_TIME_KEY] ?: 0L

            // 检查参数完整性
            if (clientId != null && username != null && customerId != null) {
                ConnectionParams(
                    clientId = clientId,
                    username = username,
                    customerId = customerId,
                    lastConnectedTime = lastConnectedTime,
                    totalConnections = preferences[TOTAL_CONNECTIONS_KEY] ?: 0L,
                    totalDisconnections = preferences[TOTAL_DISCONNECTIONS_KEY] ?: 0L,
                    lastErrorMessage = preferences[LAST_ERROR_MESSAGE_KEY],
                    lastErrorTime = preferences[LAST_ERROR_TIME_KEY] ?: 0L
                )
            } else {
                Log.w(TAG, "⚠️ 连接参数不完整，无法恢复连接")
                null
            }

        } catch (e: Exception) {
            Log.e(TAG, "❌ 获取连接参数失败", e)
            null
        }
    }

    /**
     * 获取连接参数是否有效
     */
    fun getConnectionParamsValidityFlow(): Flow<Boolean> {
        // The mapping runs only when the stored preferences emit, and the clock is read at that
        // moment, so the value does not turn false on its own once 24 hours pass without a write.
        return dataStore.data.map { preferences ->
            val lastConnectedTime = preferences[LAST_CONNECTED_TIME_KEY] ?: 0L
            val currentTime = System.currentTimeMillis()
            val timeDiff = currentTime - lastConnectedTime

            // 参数在24小时内有效
            val isRecentlyUsed = timeDiff <= 24 * 60 * 60 * 1000
            // Only clientId is checked here, whereas getConnectionParams also requires username
            // and customerId.
            val hasValidParams = preferences[CLIENT_ID_KEY] != null

            hasValidParams && isRecentlyUsed
        }
    }

    /**
     * 记录连接断开
     */
    suspend fun recordDisconnection() {
        try {
            dataStore.edit { preferences ->
                val currentTotal = preferences[TOTAL_DISCONNECTIONS_KEY] ?: 0L
                // This counter is not touched by clearConnectionData, so it keeps accumulating
                // across parameter resets.
                preferences[TOTAL_DISCONNECTIONS_KEY] = currentTotal + 1
            }

            Log.d(TAG, "📊 已记录连接断开")

        } catch (e: Exception) {
            Log.e(TAG, "❌ 记录连接断开失败", e)
        }
    }

    /**
     * 记录连接错误
     */
    suspend fun recordError(errorMessage: String) {
        try {
            dataStore.edit { preferences ->
                preferences[LAST_ERROR_MESSAGE_KEY] = errorMessage
                preferences[LAST_ERROR_TIME_KEY] = System.currentTimeMillis()
            }

            Log.d(TAG, "📊 已记录连接错误: $errorMessage")

        } catch (e: Exception) {
            Log.e(TAG, "❌ 记录连接错误失败", e)
        }
    }

    /**
     * 清除连接参数
     */
    suspend fun clearConnectionData() {
        try {
            dataStore.edit { preferences ->
                preferences.remove(CLIENT_ID_KEY)
                preferences.remove(USERNAME_KEY)
                preferences.remove(CUSTOMER_ID_KEY)
                preferences.remove(LAST_CONNECTED_TIME_KEY)
            }

            Log.d(TAG, "🧹 连接参数已清除")

        } catch (e: Exception) {
            Log.e(TAG, "❌ 清除连接参数失败", e)
        }
    }

    /**
     * 清除所有数据（包括统计信息）
     */
    suspend fun clearAllData() {
        try {
            dataStore.edit { preferences ->
                preferences.clear()
            }

            Log.d(TAG, "🧹 所有MQTT数据已清除")

        } catch (e: Exception) {
            Log.e(TAG, "❌ 清除所有数据失败", e)
        }
    }

    /**
     * 获取连接统计信息
     */
    suspend fun getConnectionStats(): Map<String, Any> {
        return try {
            val preferences = dataStore.data.first()

            // The error message defaults to an empty string so that no map value is null; the map
            // keys repeat the preference key names.
            mapOf(
                "total_connections" to (preferences[TOTAL_CONNECTIONS_KEY] ?: 0L),
                "total_disconnections" to (preferences[TOTAL_DISCONNECTIONS_KEY] ?: 0L),
                "last_connected_time" to (preferences[LAST_CONNECTED_TIME_KEY] ?: 0L),
                "last_error_message" to (preferences[LAST_ERROR_MESSAGE_KEY] ?: ""),
                "last_error_time" to (preferences[LAST_ERROR_TIME_KEY] ?: 0L)
            )

        } catch (e: Exception) {
            Log.e(TAG, "❌ 获取连接统计失败", e)
            // On failure callers receive no keys at all, not zeroed values.
            emptyMap()
        }
    }

    /**
     * 检查连接参数是否过期
     */
    suspend fun isConnectionParamsExpired(maxAgeHours: Int = 24): Boolean {
        return try {
            val params = getConnectionParams()
            // Incomplete or unreadable parameters count as expired.
            if (params == null) return true

            val currentTime = System.currentTimeMillis()

            // maxAgeHours * 3600 is computed as Int before the Long multiply; the default 24 gives
            // 86,400,000 ms, and the strict comparison means exactly 24 hours is not yet expired.
            currentTime - params.lastConnectedTime > maxAgeHours * 3600 * 1000L

        } catch (e: Exception) {
            Log.e(TAG, "❌ 检查连接参数过期状态失败", e)
            true
        }
    }
}
