/*
 * Sets the status bar icons to dark or light for an activity's window. setStatusTextColor picks
 * one route: a reflected layout-params flag when isFly holds, a reflected setExtraFlags call when
 * isMiUi holds, and otherwise a systemUiVisibility value on the decor view. Every route catches
 * its exceptions and passes them to Logger.w, so callers never see an exception.
 */
package com.hpplay.waterrabbit.utils

import android.app.Activity
import android.os.Build

object StatusBarUtil {
    const val TAG = "StatusBarUtil"

    /**
     * getMethod throws when Build has no public hasSmartBar method, and the catch turns that into
     * false.
     */
    private val isFly: Boolean
        get() {
            try {
                val method = Build::class.java.getMethod("hasSmartBar")
                return method != null
            } catch (e: Exception) {
                return false
            }

        }

    private val isMiUi: Boolean
        get() =Build.MANUFACTURER == "xiaomi"

    private fun processFlyMe(isLightStatusBar: Boolean, activity: Activity) {
        try {
            val lp = activity.window.attributes
            val instance = Class.forName("android.view.WindowManager\$LayoutParams")
            val darkFlag = instance.getDeclaredField("MEIZU_FLAG_DARK_STATUS_BAR_ICON")
            val meizuFlags = instance.getDeclaredField("meizuFlags")
            meizuFlags.isAccessible = true
            val bit = darkFlag.getInt(lp)
            var value = meizuFlags.getInt(lp)
            // Only the dark-icon bit is changed; all other bits in the flags field keep their
            // values.
            value = if (isLightStatusBar) {
                value or bit
            } else {
                value and bit.inv()
            }
            meizuFlags.set(lp, value)
        } catch (e: Exception) {
            Logger.w(TAG, e.toString())
        }

    }

    private fun processMIUI(lightStatusBar: Boolean, activity: Activity) {
        try {
            val window = activity.window
            val clazz = window.javaClass
            val layoutParams = Class.forName("android.view.MiuiWindowManager\$LayoutParams")
            val field = layoutParams.getField("EXTRA_FLAG_STATUS_BAR_DARK_MODE")
            // getInt ignores its argument when the field is static.
            val darkModeFlag = field.getInt(layoutParams)
            val extraFlagField = clazz.getMethod("setExtraFlags", Int::class.javaPrimitiveType!!, Int::class.javaPrimitiveType!!)
            // The second argument is the mask: passing darkModeFlag sets the flag and passing 0
            // clears it.
            extraFlagField.invoke(activity.window, if (lightStatusBar) darkModeFlag else 0, darkModeFlag)
            if (lightStatusBar) {
                setStatusDarkTextColor(activity)
            } else {
                setStatusTintTextColor(activity)
            }
        } catch (e: Exception) {
            Logger.w(TAG, e.toString())
        }

    }

    private fun setStatusDarkTextColor(activity: Activity?) {
        try {
            val marshmallow = 23
            // Below SDK 23 this does nothing, while setStatusTintTextColor has no version check.
            if (Build.VERSION.SDK_INT >= marshmallow && activity != null) {
                activity.window.decorView.systemUiVisibility = 9216
            }
        } catch (e: Exception) {
            Logger.w(TAG, e.toString())
        }

    }

    private fun setStatusTintTextColor(activity: Activity?) {
        try {
            if (activity != null) {
                activity.window.decorView.systemUiVisibility = 1280
            }
        } catch (e: Exception) {
            Logger.w(TAG, e.toString())
        }

    }

    fun setStatusTextColor(useDart: Boolean, activity: Activity) {
        try {
            // A device where isFly holds never reaches the isMiUi branch.
            when {
                isFly -> processFlyMe(useDart, activity)
                isMiUi -> processMIUI(useDart, activity)
                useDart -> setStatusDarkTextColor(activity)
                else -> setStatusTintTextColor(activity)
            }
        } catch (e: Exception) {
            Logger.w(TAG, e.toString())
        }

    }
}
