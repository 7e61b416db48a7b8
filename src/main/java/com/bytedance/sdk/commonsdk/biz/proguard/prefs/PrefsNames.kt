package com.bytedance.sdk.commonsdk.biz.proguard.prefs

/** Name of the app's SharedPreferences file. */
private const val PREFS_NAME = "lebo_app_prefs"
