/*
 * Backs SharedPreferencesProvider with the application Context, kept instead of the given one so
 * no Activity is retained.
 */
package com.hpplay.waterrabbit.bean.configui

import android.content.Context
import android.content.SharedPreferences

class UIConfigCache(context: Context) : SharedPreferencesProvider {
    private val context = context.applicationContext

    override fun getSharedPreferences(name: String, mode: Int): SharedPreferences {
        return context.getSharedPreferences(name, mode)
    }
}
