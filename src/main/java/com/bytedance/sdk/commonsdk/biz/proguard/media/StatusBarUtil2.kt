/*
 * Sets whether the status bar shows dark icons, using one of three paths. The first writes a
 * vendor flag into the window's layout params by reflection. The second calls a vendor window
 * method by reflection and then applies the standard view flags. The third uses the standard
 * system UI visibility flags alone. Only setLightStatusBar is public, and every step catches its
 * own exceptions and logs them under TAG, so failures never reach the caller.
 */
package com.bytedance.sdk.commonsdk.biz.proguard.media

import android.app.Activity
import android.os.Build
import android.util.Log
import android.view.View

/**
 * android状态栏工具类
 */
object StatusBarUtil2 {
    const val TAG = "StatusBarUtil"

    /**
     * useDart true asks for dark icons. The device checks run in order, so a device that passes
     * the reflection probe never reaches the manufacturer check.
     */
    fun setLightStatusBar(useDart: Boolean, activity: Activity) {
        try {
            if (isSmartBarDevice()) {
                setMeizuStatusBar(useDart, activity)
            } else if (isXiaomiDevice()) {
                setMiuiStatusBar(useDart, activity)
            } else {
                if (useDart) {
                    setDarkStatusBar(activity)
                } else {
                    resetStatusBar(activity)
                }
            }
        } catch (e: Exception) {
            Log.w(TAG, e.toString())
        }
    }

    /**
     * 是否有魅族智能条设备
     *
     * @return 是否有魅族智能条设备
     */
    private fun isSmartBarDevice(): Boolean {
        return try {
            // getMethod throws when the method is absent, and the catch turns that into false; it
            // does not return null, so finding the method means true.
            Build::class.java.getMethod("hasSmartBar") != null
        } catch (e: java.lang.Exception) {
            false
        }
    }

    /**
     * 是否是小米设备
     *
     * @return 是否是小米设备
     */
    private fun isXiaomiDevice(): Boolean {
        // Exact, case-sensitive comparison with the manufacturer string.
        return "xiaomi" == Build.MANUFACTURER
    }

    private fun setDarkStatusBar(activity: Activity?) {
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && activity != null) {
                // Assigns rather than adds the flags, so any other visibility flags on the decor
                // view are replaced. Below API 23, or with a null activity, nothing changes.
                activity.window.decorView.systemUiVisibility =
                    View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
            }
        } catch (e: Exception) {
            Log.w(TAG, e.toString())
        }
    }

    private fun resetStatusBar(activity: Activity?) {
        try {
            activity?.let {
                // Replacing the flags drops the light-status-bar flag that setDarkStatusBar sets,
                // which gives light icons again; unlike setDarkStatusBar, this runs on every API
                // level.
                activity.window.decorView.systemUiVisibility =
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
            }
        } catch (e: Exception) {
            Log.w(TAG, e.toString())
        }
    }

    /**
     * 魅族浅色状态栏、清除状态
     *
     * @param lightStatusBarEnable 是否浅色状态栏
     * @param activity             当前页面
     */
    private fun setMeizuStatusBar(lightStatusBarEnable: Boolean, activity: Activity) {
        try {
            val windowManager = activity.window.attributes
            val layoutParamDarkFlagField = Class.forName("android.view.WindowManager\$LayoutParams")
                .getDeclaredField("MEIZU_FLAG_DARK_STATUS_BAR_ICON")
            // The dark-icon flag is read from a static field, so the instance argument is ignored
            // here.
            val meizuDarkFlagValue = layoutParamDarkFlagField.getInt(windowManager)
            val meizuFieldsFlags = Class.forName("android.view.WindowManager\$LayoutParams")
                .getDeclaredField("meizuFlags")
            meizuFieldsFlags.isAccessible = true
            val meizuFlagsValue = meizuFieldsFlags.getInt(windowManager)
            // Sets or clears only the dark-icon bit and leaves the other bits alone. For example,
            // flags 0b0100 with bit 0b0010 become 0b0110 when enabled and stay 0b0100 when
            // cleared.
            if (lightStatusBarEnable) {
                meizuFieldsFlags[windowManager] = meizuFlagsValue or meizuDarkFlagValue
            } else {
                meizuFieldsFlags[windowManager] = meizuFlagsValue and meizuDarkFlagValue.inv()
            }
        } catch (ex: Exception) {
            Log.w(TAG, ex.toString())
        }
    }

    /**
     * 小米浅色状态栏、清除状态
     *
     * @param lightStatusBarEnable 是否浅色状态栏
     * @param activity             当前页面
     */
    private fun setMiuiStatusBar(lightStatusBarEnable: Boolean, activity: Activity) {
        try {
            val clazz = activity.window.javaClass
            val layoutParams =
                Class.forName("android.view.MiuiWindowManager\$LayoutParams")
            val darkModeFlag = layoutParams.getField("EXTRA_FLAG_STATUS_BAR_DARK_MODE")
                .getInt(layoutParams)
            val extraFlagField = clazz.getMethod(
                "setExtraFlags",
                Int::class.javaPrimitiveType,
                Int::class.javaPrimitiveType
            )
            // The second argument is the mask. Passing either the flag or 0 as the value sets or
            // clears only that bit.
            extraFlagField.invoke(
                activity.window,
                if (lightStatusBarEnable) darkModeFlag else 0,
                darkModeFlag
            )
            // Also applies the standard view flags. If any reflective step above throws, this step
            // is skipped as well.
            if (lightStatusBarEnable) {
                setDarkStatusBar(activity)
            } else {
                resetStatusBar(activity)
            }
        } catch (ex: Exception) {
            Log.w(TAG, ex.toString())
        }
    }
}
