/*
 * Reacts to logout events from the LeboEvent bus once registerLogoutListener has subscribed this
 * object. Each event first reports invalid credentials to LegacyAuth. If there is a foreground
 * activity, type 1 then shows a non-cancelable kick dialog and type 2 opens login, both on the UI
 * thread. The dialogShowing flag limits this to one kick dialog until it is dismissed.
 */
package com.bytedance.sdk.commonsdk.biz.proguard.composables

import android.app.Activity
import com.hpplay.chatui.home.LegacyAuth
import com.hpplay.common.base.ActivityLifecycle
import com.hpplay.common.logcollector.LePlayLog
import com.hpplay.event.LeboEvent
import com.hpplay.event.LeboSubscribe
import com.hpplay.event.LogoutEvent
import com.hpplay.view.dialog.CommonDialog

/**
 * 账号被踢处理器。
 *
 * 监听 [LogoutEvent]，在检测到账号被挤下线（type=1）时弹出告警，
 * 凭证失效（type=2）时跳转登录。
 *
 * type=1（账号被挤下线）→ 在当前前台页面弹 [CommonDialog]（"知道了" + "去登录"）。
 * type=2（凭证失效）→ 跳转登录页。
 */
object AccountKickHandler {

    private const val TAG = "AccountKickHandler"

    @Volatile
    private var registered = false

    @Volatile
    private var dialogShowing = false

    /**
     * 注册全局事件订阅，仅注册一次。
     */
    fun registerLogoutListener() {
        // Once the flag is set, later calls return here, so repeat calls do not register the
        // object with the bus again.
        if (registered) return
        registered = true
        LeboEvent.getDefault().register(this)
        LePlayLog.i(TAG, "registered for LogoutEvent")
    }

    @LeboSubscribe
    fun onLogoutEvent(event: LogoutEvent) {
        LePlayLog.i(TAG, "onLogoutEvent type=${event.type} msg=${event.msg}")
        // Type 2 gives "token expired", while type 1 and every other type give "login preempted".
        val msg = "token expired".takeIf { event.type == 2 }
            ?: "login preempted"
        // This runs before the activity lookup, so credentials are invalidated even with no
        // foreground page or a type that matches neither branch.
        LegacyAuth.onCredentialsInvalidated2(msg)

        val activity = ActivityLifecycle.getInstance().currentActivity
        if (activity == null) {
            LePlayLog.w(TAG, "no foreground activity, skip event type=${event.type}")
            return
        }

        when (event.type) {
            1 -> {
                // An empty event message falls back to the built-in default text.
                val kickMsg = event.msg.ifEmpty { "您的账号已在其他设备登录，请重新登录" }
                activity.runOnUiThread { showKickDialog(activity, kickMsg) }
            }

            2 -> {
                activity.runOnUiThread { kickFromActivity(activity) }
            }
        }
    }

    private fun showKickDialog(activity: Activity, msg: String) {
        // A finishing activity cannot host the dialog, and a kick dialog that is already visible
        // blocks a second one.
        if (activity.isFinishing || dialogShowing) return
        dialogShowing = true
        val dialog = CommonDialog(
            activity,
            "下线通知",
            msg,
            "知道了",
            "去登录",
            {
                LegacyAuth.openLogin(activity)
            },
            null
        )
        dialog.setCancelable(false)
        // Clearing the flag on dismiss lets a later type 1 event show the dialog again.
        dialog.setOnDismissListener { dialogShowing = false }
        dialog.show()
    }

    private fun kickFromActivity(activity: Activity) {
        if (activity.isFinishing) return
        LegacyAuth.openLogin(activity)
    }
}
