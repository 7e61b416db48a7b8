/*
 * Keeps a newest-first list of search keywords as one JSON string in private SharedPreferences,
 * capped at fifteen entries. addKeyword reads the whole list through loadHistory, edits it and
 * writes it back whole through saveHistory. clearHistory stores an empty list rather than deleting
 * the key.
 */
package com.bytedance.sdk.commonsdk.biz.proguard.lg

import android.content.Context
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.hpplay.happycast.model.entity.SearchHistory

object SearchHistoryStore {
    private const val PREFS_NAME = "search_history"
    private const val KEY_HISTORY_LIST = "history_list"
    private const val MAX_SIZE = 15

    /**
     * 保存历史记录列表到 SharedPreferences
     */
    private fun saveHistory(context: Context, list: List<SearchHistory>) {
        val prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
        val editor = prefs.edit()
        val json = Gson().toJson(list)
        editor.putString(KEY_HISTORY_LIST, json)
        // apply writes to disk asynchronously, while the in-memory preferences update at once, so
        // an immediate loadHistory sees the new list.
        editor.apply()
    }

    /**
     * 添加一个关键字到开头，若重复则先删除旧的
     */
    fun addKeyword(context: Context, keyword: String?) {
        val current = loadHistory(context).toMutableList()
        // 删除已有相同关键字
        current.removeAll { it.keyword == keyword }
        // 插入到开头
        current.add(0, SearchHistory(keyword))
        // 限制最大长度
        if (current.size > MAX_SIZE) {
            // One removal is enough because each call adds one item; for example, 15 stored plus a
            // new keyword gives 16, and the oldest at the end is dropped.
            current.removeAt(current.lastIndex)
        }
        saveHistory(context, current)
    }

    /**
     * 清空所有历史记录
     */
    fun clearHistory(context: Context) {
        saveHistory(context, emptyList())
    }

    /**
     * 读取历史记录，最新在前
     */
    fun loadHistory(context: Context): List<SearchHistory> {
        val prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
        // With no stored value, the method returns an empty list without parsing.
        val json = prefs.getString(KEY_HISTORY_LIST, null) ?: return emptyList()
        // TypeToken keeps the element type, so Gson builds SearchHistory objects instead of maps.
        val type = object : TypeToken<List<SearchHistory>>() {}.type
        return Gson().fromJson<List<SearchHistory>>(json, type) ?: emptyList()
    }
}
