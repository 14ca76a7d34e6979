/*
 * Keeps the set of conversation IDs marked as read in memory and mirrors it to SharedPreferences
 * as one comma-joined string. The constructor loads the saved string into the set. Each mark or
 * unmark that changes the set rewrites the whole string, and clear empties both. Queries read only
 * the in-memory set, so values written to the preference key by other code are not seen until a
 * new instance loads them.
 */
package com.sydetor.customer.data.manager

import android.content.Context
import android.content.SharedPreferences
import android.util.Log
import javax.inject.Singleton

/**
 * 已读状态本地管理器
 * 持久化存储到SharedPreferences
 */
@Singleton
class ReadStatusManager(
    private val context: Context
) {
    private val prefs: SharedPreferences = context.getSharedPreferences(
        "read_status_prefs",
        Context.MODE_PRIVATE
    )

    /**
     * Only the methods below change this set, and each change is followed by a save so the stored
     * string matches it.
     */
    private val readConversationIds = mutableSetOf<String>()

    companion object {
        private const val KEY_READ_CONVERSATIONS = "read_conversations"
        private const val TAG = "ReadStatusManager"
    }

    init {
        loadReadConversations()
    }

    /**
     * 从本地存储加载已读会话ID
     */
    private fun loadReadConversations() {
        val savedIds = prefs.getString(KEY_READ_CONVERSATIONS, "") ?: ""
        readConversationIds.clear()
        if (savedIds.isNotEmpty()) {
            // The filter drops empty pieces, so a trailing or doubled comma never yields an empty
            // ID.
            readConversationIds.addAll(savedIds.split(",").filter { it.isNotEmpty() })
        }
        Log.d(TAG, "Loaded ${readConversationIds.size} read conversations from local storage")
    }

    /**
     * 保存已读会话ID到本地存储
     */
    private fun saveReadConversations() {
        val idsString = readConversationIds.joinToString(",")
        prefs.edit().putString(KEY_READ_CONVERSATIONS, idsString).apply()
        Log.d(TAG, "Saved ${readConversationIds.size} read conversations to local storage")
    }

    /**
     * 清空所有本地已读状态
     */
    fun clearLocalReadStatus() {
        readConversationIds.clear()
        saveReadConversations()
        Log.d(TAG, "Cleared all local read status")
    }

    /**
     * 获取所有已读会话ID
     */
    fun getReadConversationIds(): Set<String> {
        // Returns a copy, so callers cannot change the internal set.
        return readConversationIds.toSet()
    }

    /**
     * 检查会话是否已读
     */
    fun isConversationRead(conversationId: String): Boolean {
        return readConversationIds.contains(conversationId)
    }

    /**
     * 标记会话为已读
     */
    fun markConversationAsRead(conversationId: String) {
        // add returns false for an ID already present, so nothing is saved in that case; remove
        // below works the same way.
        if (readConversationIds.add(conversationId)) {
            saveReadConversations()
            Log.d(TAG, "Marked conversation as read locally: $conversationId")
        }
    }

    /**
     * 标记会话为未读
     */
    fun markConversationAsUnread(conversationId: String) {
        if (readConversationIds.remove(conversationId)) {
            saveReadConversations()
            Log.d(TAG, "Marked conversation as unread locally: $conversationId")
        }
    }
}
