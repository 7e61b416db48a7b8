/*
 * Supplies SharedPreferences by name and mode, so a lambda can replace Context.
 */
package com.hpplay.waterrabbit.bean.configui

import android.content.SharedPreferences

fun interface SharedPreferencesProvider {
    fun getSharedPreferences(name: String, mode: Int): SharedPreferences
}
