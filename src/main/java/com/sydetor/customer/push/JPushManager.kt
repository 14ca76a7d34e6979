/*
 * Tracks push registration state for the app: initialize assigns a registration ID built from the
 * current time, marks the manager ready, then calls setUserAlias, which only logs a warning. The
 * registration ID and the initialization and connection flags live in memory, while the alias,
 * registration ID and connection state are written to the injected SharedPreferences.
 * getPushStatistics and checkPushStatus combine the in-memory fields with the stored alias. The
 * tag, mobile-number, stop and resume calls only log.
 */
package com.sydetor.customer.push

import logging.AppLogger
import app.push.PushStatus
import com.sydetor.customer.data.local.TokenManager
import dagger.hilt.android.qualifiers.ApplicationContext
import android.content.Context
import android.content.SharedPreferences
import javax.inject.Inject
import javax.inject.Singleton

/**
 * 极光推送管理器
 * 负责极光推送的集成和管理
 */
@Singleton
class JPushManager @Inject constructor(
    @ApplicationContext private val context: Context,
    private val tokenManager: TokenManager,
    private val sharedPreferences: SharedPreferences
) {

    companion object {
        /**
         * Keys in the injected SharedPreferences; only the alias key is read back, by
         * getPushStatistics and checkPushStatus.
         */
        private const val KEY_REGISTRATION_ID = "jpush_registration_id"
        private const val KEY_ALIAS_SET = "jpush_alias_set"
        private const val KEY_CONNECTION_STATE = "jpush_connection_state"

        // 极光推送渠道名称
        const val JPUSH_CHANNEL = "developer-default"
        const val JPUSH_SEQUENCE = 1
    }

    /**
     * Kept only in memory, so a new process starts uninitialized and initialize runs its setup
     * again.
     */
    private var isInitialized = false
    private var isConnected = false
    /**
     * Null until initialize, getRegistrationId or saveRegistrationId assigns it; it is not
     * reloaded from preferences.
     */
    private var registrationId: String? = null

    /**
     * 初始化极光推送
     */
    fun initialize() {
        // Repeated calls stop here. The flag is set only after the ID is assigned, so a call that
        // throws before that leaves it false and the next call retries.
        if (isInitialized) {
            AppLogger.i("极光推送已初始化")
            return
        }

        try {
            // 模拟SDK调用，仅记录日志
            AppLogger.i("JPush setDebugMode: false")
            AppLogger.i("JPush init")
            AppLogger.i("JPush setLatestNotificationNumber: 10")

            // 获取Registration ID（模拟实现）
            registrationId = "mock_registration_id_${System.currentTimeMillis()}"
            AppLogger.i("极光推送初始化成功, Registration ID: $registrationId")

            isInitialized = true

            // 设置用户别名
            setUserAlias(context)

        } catch (e: Exception) {
            // Failures are logged and swallowed; callers can see them only through checkPushStatus
            // still reporting not initialized.
            AppLogger.e(e, "极光推送初始化失败")
        }
    }

    /**
     * 设置用户别名
     */
    fun setUserAlias(context: Context) {
        AppLogger.w("无法设置别名：用户未登录")
    }

    /**
     * 别名设置结果回调
     */
    fun onAliasSetSuccess(alias: String) {
        // apply() writes to disk asynchronously but updates the in-memory preferences at once, so
        // checkPushStatus sees the alias immediately.
        sharedPreferences.edit().putString(KEY_ALIAS_SET, alias).apply()
        AppLogger.i("别名设置成功并保存: $alias")
    }

    /**
     * 别名设置失败回调
     */
    fun onAliasSetFailed(errorCode: Int) {
        AppLogger.e("别名设置失败，错误码: $errorCode")
        // Only the log level and message vary by code: 6002 logs at info, 6003 and 6004 share one
        // error message, and any other code is logged again. Each branch only logs; nothing here
        // schedules another attempt.
        when (errorCode) {
            6002 -> AppLogger.i("别名设置超时，60秒后重试")
            6003, 6004 -> AppLogger.e("别名格式不合法")
            else -> AppLogger.e("别名设置失败: $errorCode")
        }
    }

    /**
     * 获取Registration ID
     */
    fun getRegistrationId(): String? {
        // Covers an empty string as well as null, so after saveRegistrationId("") the next read
        // replaces it with a time-based ID.
        if (registrationId.isNullOrEmpty()) {
            // 模拟的Registration ID
            registrationId = "mock_registration_id_${System.currentTimeMillis()}"
        }
        return registrationId
    }

    /**
     * 保存Registration ID
     */
    fun saveRegistrationId(regId: String) {
        // The field is set before storing and reporting, so getRegistrationId returns the new
        // value even before the asynchronous apply() finishes.
        registrationId = regId
        sharedPreferences.edit().putString(KEY_REGISTRATION_ID, regId).apply()
        AppLogger.i("保存Registration ID: $regId")
        reportRegistrationIdToServer(regId)
    }

    /**
     * 上报Registration ID到服务器
     */
    private fun reportRegistrationIdToServer(regId: String) {
        AppLogger.i("上报Registration ID到服务器: $regId")
    }

    /**
     * 更新连接状态
     */
    fun updateConnectionState(isConnected: Boolean) {
        // this. selects the field, since the parameter shares its name; memory and preferences are
        // updated together.
        this.isConnected = isConnected
        sharedPreferences.edit().putBoolean(KEY_CONNECTION_STATE, isConnected).apply()
        AppLogger.i("极光推送连接状态更新: ${if (isConnected) "已连接" else "已断开"}")
    }

    /**
     * 设置标签
     */
    fun setTags(tags: Set<String>) {
        AppLogger.i("JPush setTags: $tags")
        AppLogger.i("设置标签: $tags")
    }

    /**
     * 删除标签
     */
    fun deleteTags(tags: Set<String>) {
        AppLogger.i("JPush deleteTags: $tags")
        AppLogger.i("删除标签: $tags")
    }

    /**
     * 清除所有标签
     */
    fun cleanTags() {
        AppLogger.i("JPush cleanTags")
        AppLogger.i("清除所有标签")
    }

    /**
     * 设置手机号码（用于通过手机号推送）
     */
    fun setMobileNumber(mobileNumber: String) {
        AppLogger.i("JPush setMobileNumber: $mobileNumber")
        AppLogger.i("设置手机号码: $mobileNumber")
    }

    /**
     * 添加标签
     */
    fun addTags(tags: Set<String>) {
        AppLogger.i("JPush addTags: $tags")
        AppLogger.i("添加标签: $tags")
    }

    /**
     * 删除别名
     */
    fun deleteUserAlias() {
        AppLogger.i("JPush deleteAlias")
        sharedPreferences.edit().remove(KEY_ALIAS_SET).apply()
        AppLogger.i("已删除用户别名")
    }

    /**
     * 停止推送服务
     */
    fun stopPush() {
        AppLogger.i("JPush stopPush")
        AppLogger.i("推送服务已停止")
    }

    /**
     * 恢复推送服务
     */
    fun resumePush() {
        AppLogger.i("推送服务已在运行")
    }

    /**
     * 获取推送统计信息
     */
    fun getPushStatistics(): Map<String, Any> {
        // Missing values become display strings here, so this map suits showing or logging; use
        // checkPushStatus when a null check is needed.
        return mapOf(
            "registration_id" to (registrationId ?: "未获取"),
            "is_connected" to isConnected,
            "is_stopped" to false,
            "alias" to (sharedPreferences.getString(KEY_ALIAS_SET, null) ?: "未设置")
        )
    }

    /**
     * 检查推送状态
     */
    fun checkPushStatus(): PushStatus {
        // Arguments are positional, so this order must match the PushStatus constructor; the alias
        // is null when none was stored or after deleteUserAlias.
        return PushStatus(
            registrationId,
            isInitialized,
            sharedPreferences.getString(KEY_ALIAS_SET, null),
            isConnected
        )
    }
}
