/*
 * Wraps the app's default SharedPreferences behind one lazily created, synchronized singleton with
 * typed get and put overloads. Each put edits the store and calls apply, so the disk write happens
 * asynchronously, while putBatch collects several string writes into one editor and one apply.
 * Callers reach the singleton through instance, seen from Java as lazyInstance, or through
 * getInstance.
 */
package com.hpplay.waterrabbit.utils

import android.content.SharedPreferences
import android.preference.PreferenceManager
import com.hpplay.waterrabbit.WrApplication
import kotlin.LazyThreadSafetyMode

class PreferenceUtils private constructor() {
    /**
     * Assigned in init when the lazy instance is first created, so WrApplication.application must
     * already be set by then.
     */
    private val mPref: SharedPreferences

    @JvmOverloads
    operator fun get(key: String?, defValue: String? = null): String? {
        return mPref.getString(key, defValue)
    }

    fun put(key: String?, value: Boolean) {
        mPref.edit().putBoolean(key, value).apply()
    }

    /**
     * As in SharedPreferences, a typed get throws ClassCastException when the key holds a value of
     * another type, so each key must always be written with the same put overload.
     */
    operator fun get(key: String?, defValue: Boolean): Boolean {
        return mPref.getBoolean(key, defValue)
    }

    fun put(key: String?, value: Int) {
        mPref.edit().putInt(key, value).apply()
    }

    operator fun get(key: String?, defValue: Int): Int {
        return mPref.getInt(key, defValue)
    }

    fun put(key: String?, value: Float) {
        mPref.edit().putFloat(key, value).apply()
    }

    operator fun get(key: String?, defValue: Float): Float {
        return mPref.getFloat(key, defValue)
    }

    fun put(key: String?, value: Long) {
        mPref.edit().putLong(key, value).apply()
    }

    operator fun get(key: String?, defValue: Long): Long {
        return mPref.getLong(key, defValue)
    }

    fun put(key: String?, value: String?) {
        mPref.edit().putString(key, value).apply()
    }

    /**
     * An empty map returns early without opening an editor; otherwise all entries land in one
     * apply, and a null value removes its key, as putString does with null.
     */
    fun putBatch(map: Map<String, String?>) {
        if (map.isEmpty()) return
        val edit = mPref.edit()
        for ((key, value) in map) {
            edit.putString(key, value)
        }
        edit.apply()
    }

    fun remove(key: String) {
        mPref.edit().run {
            remove(key)
            apply()
        }
    }

    companion object {
        /**
         * Renaming the getter gives Java lazyInstance(), so it does not clash with the
         * hand-written getInstance().
         */
        @get:JvmName("lazyInstance")
        val instance: PreferenceUtils by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { PreferenceUtils() }

        /** The same instance, for callers written as getInstance(). */
        fun getInstance(): PreferenceUtils = instance

        /**
         * These keys are var, so any caller can reassign one and change where later reads and
         * writes go.
         */
        var KEY_CONFIG: String = "key_config"
        var KEY_LAST_VERIFY_FAIL_TIME: String = "key_last_verify_fail_time"
        var KEY_VERIFY_FAIL_COUNT: String = "key_verify_fail_count"
        var KEY_CAST_COUNT: String = "key_cast_count"
        var KEY_LAST_CAST_TIME: String = "key_last_cast_time"
        var KEY_USE_CUSTOM_RENDER: String = "key_use_custom_render"
    }

    init {
        mPref = PreferenceManager.getDefaultSharedPreferences(WrApplication.application)
    }
}
