/*
 * Switches status bar icons between dark and light through one of three paths. On Flyme, detected
 * by reflection on Build, it writes a vendor bit into the window's layout params. On MIUI,
 * detected by manufacturer, it sets a vendor window flag and then the standard flags. Other
 * devices get only the standard systemUiVisibility flags. Each step runs inside try blocks, so
 * failures are logged as warnings and never reach the caller.
 */
package com.zenbetro.filepicker.util

import android.app.Activity
import android.os.Build
import android.util.Log
import android.view.View
import android.view.Window
import java.lang.reflect.Method

object StatusBarUtil {
    const val TAG = "StatusBarUtil"
    /**
     * useDart true asks for dark icons and false for light ones. The Flyme check runs before the
     * MIUI check.
     */
    fun setStatusTextColor(useDart: Boolean, activity: Activity) {
        try {
            if (isFly()) {
                processFlyMe(useDart, activity)
            } else if (isMiUi()) {
                processMIUI(useDart, activity)
            } else {
                if (useDart) {
                    setStatusDarkTextColor(activity)
                } else {
                    setStatusTintTextColor(activity)
                }
            }
        } catch (e: Exception) {
            Log.w(TAG, e.toString())
        }
    }

    private fun processMIUI(lightStatusBar: Boolean, activity: Activity) {
        try {
            val clazz: Class<out Window> = activity.window.javaClass
            val layoutParams = Class.forName("android.view.MiuiWindowManager\$LayoutParams")
            // setExtraFlags(value, mask) sets this bit when lightStatusBar is true and clears it
            // otherwise. If any reflective step throws, the standard flags below are skipped as
            // well.
            val darkModeFlag =
                layoutParams.getField("EXTRA_FLAG_STATUS_BAR_DARK_MODE").getInt(layoutParams)
            val extraFlagField = clazz.getMethod("setExtraFlags", Int::class.javaPrimitiveType, Int::class.javaPrimitiveType)
            extraFlagField.invoke(activity.window, if (lightStatusBar) darkModeFlag else 0, darkModeFlag)
            if (lightStatusBar) {
                setStatusDarkTextColor(activity)
            } else {
                setStatusTintTextColor(activity)
            }
        } catch (e: Exception) {
            Log.w(TAG, e.toString())
        }
    }

    /**
     * check MIUI
     */
    private fun isMiUi(): Boolean {
        // Case-sensitive comparison: only the exact lowercase string matches.
        return "xiaomi" == Build.MANUFACTURER
    }

    /**
     * set the status bar icon color in FlyMe
     */
    private fun processFlyMe(isLightStatusBar: Boolean, activity: Activity) {
        try {
            val lp = activity.window.attributes
            val clazz: Class<*> = Class.forName("android.view.WindowManager\$LayoutParams")
            val meizuFlags = clazz.getDeclaredField("MEIZU_FLAG_DARK_STATUS_BAR_ICON")
            val darkFlag = meizuFlags.getInt(lp)
            val meizuFlag = clazz.getDeclaredField("meizuFlags")
            meizuFlag.isAccessible = true
            // Bit example: with oldFlags 0b0001 and darkFlag 0b1000, setting gives 0b1001 and
            // clearing gives 0b0001. Other bits are kept.
            val oldFlags = meizuFlag.getInt(lp)
            val newFlags: Int
            if (isLightStatusBar) {
                newFlags = oldFlags or darkFlag
                meizuFlag[lp] = newFlags
            } else {
                newFlags = darkFlag.inv() and oldFlags
                meizuFlag[lp] = newFlags
            }
        } catch (e: Exception) {
            Log.w(TAG, e.toString())
        }
    }

    /**
     * check Flyme
     *
     * @return 是否是Flyme
     */
    private fun isFly(): Boolean {
        return try {
            // getMethod throws when hasSmartBar is absent, and the catch turns that into false.
            val method: Method = Build::class.java.getMethod("hasSmartBar")
            method != null
        } catch (e: Exception) {
            false
        }
    }

    /**
     * set status bar icon to darker color
     */
    private fun setStatusDarkTextColor(activity: Activity?) {
        try {
            // SYSTEM_UI_FLAG_LIGHT_STATUS_BAR exists only from API 23, so older versions are left
            // unchanged.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (activity != null) {
                    val decorView = activity.window.decorView
                    // The assignment replaces all existing visibility flags rather than adding to
                    // them. LAYOUT_FULLSCREEN lets content draw under the status bar.
                    decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                }
            }
        } catch (e: Exception) {
            Log.w(TAG, e.toString())
        }
    }

    private fun setStatusTintTextColor(activity: Activity?) {
        try {
            if (activity != null) {
                val decorView = activity.window.decorView
                // Assigning without LIGHT_STATUS_BAR clears that flag, which gives light icons.
                // There is no version check here.
                decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
            }

        } catch (e: Exception) {
            Log.w(TAG, e.toString())
        }
    }
}
