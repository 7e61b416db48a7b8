/*
 * Android system utilities for screen size, the soft keyboard, foreground detection, launching or
 * raising an app, the UI language and the app's ForegroundService. Starting the service goes
 * through startForegroundService, which posts to the main looper and checks the ActivityLifecycle
 * paused flag. It retries once after 100 ms before realStartForegroundService picks the call that
 * fits the API level. stopForegroundService stops the service without any lifecycle check.
 */
package com.hpplay.waterrabbit.helper

import android.app.ActivityManager
import android.app.ForegroundServiceStartNotAllowedException
import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.inputmethod.InputMethodManager
import com.hpplay.common.base.ActivityLifecycle
import com.hpplay.common.logcollector.LePlayLog
import com.hpplay.waterrabbit.WrApplication
import com.hpplay.waterrabbit.service.ForegroundService
import com.hpplay.waterrabbit.utils.Logger
import java.util.Locale

object SystemHelper {
    fun isPad(context: Context): Boolean {
        val screenLayout = context.resources.configuration.screenLayout
        // Masking keeps only the size bits, so LARGE and XLARGE count as a pad while SMALL and
        // NORMAL return false.
        val screenSize = screenLayout and Configuration.SCREENLAYOUT_SIZE_MASK
        return screenSize >= Configuration.SCREENLAYOUT_SIZE_LARGE
    }

    fun showKeyBroad(view: View?) {
        val imm: InputMethodManager =
            view?.context?.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        // Flag 1 is InputMethodManager.SHOW_IMPLICIT.
        imm.showSoftInput(view, 1)
    }

    fun hiddenKeyBroad(view: View?) {
        val imm: InputMethodManager =
            view?.context?.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow(view!!.windowToken, 0) //强制隐藏键盘
    }

    fun isRunningForeground(context: Context): Boolean {
        val am: ActivityManager = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        val appProcesses = am.runningAppProcesses
        // Returns true only for a process whose name matches this app's process and whose
        // importance is exactly IMPORTANCE_FOREGROUND; levels such as visible or service return
        // false.
        for (appProcess in appProcesses) {
            if (appProcess.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND
                && appProcess.processName == context.applicationInfo.processName
            ) {
                return true
            }
        }
        return false
    }

    fun openApp(context: Context, packageName: String?) {
        try {
            // A null package name or a package with no launch intent does nothing, and exceptions
            // from startActivity are logged rather than thrown.
            if (packageName != null) {
                val intent: Intent? = context.packageManager.getLaunchIntentForPackage(packageName)
                if (intent != null) {
                    context.startActivity(intent)
                }
            }
        } catch (e: Exception) {
            Logger.w("openApp", e)
        }
    }

    fun setTopApp(context: Context) {
        val manager: ActivityManager = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        // Scans up to 100 tasks and moves the first one whose top activity belongs to this package
        // to the front; if none matches, the task order is left unchanged.
        val tasks = manager.getRunningTasks(100)
        for (info in tasks) {
            val top = info.topActivity
            if (top?.packageName.equals(
                    context.packageName,
                    ignoreCase = false
                ) == true
            ) {
                manager.moveTaskToFront(info.id, 0)
                break
            }
        }
    }


    fun getLanguageCode(isISO3: Boolean = false): String {
        // On N and later the first configuration locale replaces the default; if reading it fails,
        // Locale.getDefault() is kept.
        var local = Locale.getDefault()
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            try {
                local = WrApplication.application.resources.configuration.locales.get(0)
            } catch (e: Exception) {
            }
        }
        // For English, isISO3 true returns "eng" and false returns "en".
        val language = when (isISO3) {
            true -> {
                local.isO3Language
            }
            else -> local.language
        }
        Logger.d("language  ", language)
        return language
    }

    fun startForegroundService(context: Context) {
        val handler = Handler(Looper.getMainLooper())
        // Runs on the main thread; if the lifecycle is paused, the check is repeated once after
        // 100 ms, and a start that is still paused is dropped with a log entry.
        handler.post {
            if (!ActivityLifecycle.getInstance().paused) {
                realStartForegroundService(context)
            } else {
                handler.postDelayed({
                    if (ActivityLifecycle.getInstance().paused) {
                        LePlayLog.w("SystemHelper", "startForegroundService ignore(in background)")
                    } else {
                        realStartForegroundService(context)
                    }
                }, 100)
            }
        }
    }

    private fun realStartForegroundService(context: Context) {
        LePlayLog.w("SystemHelper", "realStartForegroundService")
        try {
            val service = Intent(context, ForegroundService::class.java)
            // O and later need startForegroundService; on S and later a background start can throw
            // ForegroundServiceStartNotAllowedException, which is logged here. Versions before O
            // use startService, and the outer catch logs any other failure.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                    try {
                        context.startForegroundService(service)
                    } catch (e: ForegroundServiceStartNotAllowedException) {
                        LePlayLog.e("SystemHelper", "无法在后台启动前台服务", e)
                    }
                } else {
                    context.startForegroundService(service)
                }
            } else {
                context.startService(service)
            }
        } catch (e: Exception) {
            LePlayLog.w("SystemHelper", "realStartForegroundService error", e)
        }
    }

    fun stopForegroundService(context: Context) {
        LePlayLog.i("SystemHelper", "stopForegroundService")
        // Issued without a lifecycle check, even if the service was never started.
        context.stopService(Intent(context, ForegroundService::class.java))
    }

}
