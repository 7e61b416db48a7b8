/*
 * Stores string key-value pairs in one private SharedPreferences file named by cookies, and
 * measures a string's UTF-8 size so callers can test it against a 300 KB limit. Every read and
 * write opens that same file through the Utils context, so all methods share one store.
 */
package com.hpplay.common.util

import android.content.Context
import android.content.SharedPreferences
import com.hpplay.common.logcollector.LePlayLog
import java.nio.charset.Charset

object CookiesUtils {
    private var cookies = "cookies"

    private var maxLimit = 300
    /**
     * Returns 0 when encoding throws, because bs then stays the empty array.
     */
    private fun getCacheSize(data: String): Long {
        var bs = byteArrayOf()
        try {
            bs = data.toByteArray(charset("UTF-8"))
        } catch (e: Exception) {
            LePlayLog.w("CookiesUtils", e)
        }
        val size = bs.size.toLong()
        LePlayLog.i("CookiesUtils", "cookies cache size=$size ${(size / 1024)} kb")
        return size
    }

    fun checkCacheSize(data: String): Boolean {
        // Integer division drops the remainder: 307,200 bytes gives 300 and returns false, while
        // 308,224 bytes gives 301 and returns true.
        return getCacheSize(data) / 1024 > maxLimit
    }

    fun clean() {
        val sharedPreferences: SharedPreferences =
            Utils.getContext().getSharedPreferences(cookies, Context.MODE_PRIVATE)
        val edit = sharedPreferences.edit()
        edit.clear().apply()
    }

    operator fun get(key: String): String? {
        // A missing key yields the empty-string default rather than null.
        return Utils.getContext().getSharedPreferences(cookies, Context.MODE_PRIVATE)
            .getString(key, "")
    }

    fun getAll(): Map<String, *> {
        return Utils.getContext().getSharedPreferences(cookies, Context.MODE_PRIVATE).getAll()
    }

    fun save(key: String, value: String) {
        val sharedPreferences: SharedPreferences =
            Utils.getContext().getSharedPreferences(cookies, Context.MODE_PRIVATE)
        val edit = sharedPreferences.edit()
        edit.putString(key, value)
        edit.apply()
    }
}
