/*
 * Shows a return control while a deeplink carries backXHS. It publishes the value through a
 * StateFlow and ties it to the foreground activity. showBackHandle sets the value and then binds:
 * it keeps a weak reference to the current activity and registers lifecycle callbacks on its
 * Application. dismiss clears the value, the reference and the registration. Because binding
 * unregisters any earlier callbacks first, at most one registration is held in callbacksPair.
 */
package com.bytedance.sdk.commonsdk.biz.proguard.xhs

import android.app.Activity
import android.app.Application
import android.net.Uri
import com.hpplay.common.base.ActivityLifecycle
import com.hpplay.common.base.DefaultActivityLifecycleCallbacks
import com.hpplay.common.logcollector.LePlayLog
import java.lang.ref.WeakReference
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

/**
 * 小红书返回控制器。
 *
 * URL 含 backXHS 参数时显示返回控制器；
 * 其他页面 resume 或宿主 activity destroy 时自动 dismiss 控制器。
 */
object XhsReturnHandle {

    private const val TAG = "XhsReturnHandle"
    private const val CLICK_ID_PARAM = "clickId"
    private const val BACK_XHS_PARAM = "backXHS"

    /**
     * Matches by identity against activityRef. If the bound activity has been collected, get()
     * returns null, so any resumed activity dismisses the control.
     */
    class ReturnHandleCallbacks : DefaultActivityLifecycleCallbacks() {
        override fun onActivityResumed(activity: Activity) {
            // 宿主 activity 自身 resume 时保留控制器
            if (activity === activityRef?.get()) return
            LePlayLog.i(TAG, "another page resumed -> dismiss")
            dismiss()
        }

        override fun onActivityDestroyed(activity: Activity) {
            if (activity === activityRef?.get()) dismiss()
        }
    }

    /**
     * Stores the callbacks together with the Application they were registered on, so unbinding
     * unregisters them from that same instance; null means nothing is registered.
     */
    private var callbacksPair: Pair<Application.ActivityLifecycleCallbacks, Application>? = null

    /**
     * 显示返回控制器时绑定的宿主 activity。
     */
    private var activityRef: WeakReference<Activity>? = null

    /**
     * null means hidden; any other value is the backXHS string on display. getBackHandle exposes
     * it read-only.
     */
    private val mutableBackHandle = MutableStateFlow<String?>(null)
    private val backHandle: StateFlow<String?> = mutableBackHandle.asStateFlow()

    private fun bindBackHandle() {
        val activity = ActivityLifecycle.getInstance()?.currentActivity ?: run {
            LePlayLog.w(TAG, "no foreground activity, back handle will not show")
            return
        }
        LePlayLog.i(TAG, "bind back handle to ${activity::class.java.simpleName}")
        // activityRef is set before the Application check, so the activity stays bound even when
        // no callbacks end up registered.
        activityRef = WeakReference(activity)
        val application = activity.application ?: return
        // Removes the previous registration first, so calling showBackHandle again does not stack
        // callbacks.
        unbindBackHandle()
        val callbacks = ReturnHandleCallbacks()
        // callbacksPair is recorded only when registration succeeds, so unbinding never tries to
        // remove callbacks that were never added.
        runCatching { application.registerActivityLifecycleCallbacks(callbacks) }
            .onSuccess { callbacksPair = callbacks to application }
    }

    private fun unbindBackHandle() {
        val pair = callbacksPair ?: return
        // Cleared before unregistering, so a failing unregister is not retried and a repeat
        // dismiss returns early.
        callbacksPair = null
        runCatching { pair.second.unregisterActivityLifecycleCallbacks(pair.first) }
    }

    fun dismiss() {
        unbindBackHandle()
        activityRef = null
        // Emits and logs only when a value is showing, so repeated dismiss calls stay silent.
        if (mutableBackHandle.value != null) {
            LePlayLog.i(TAG, "dismiss back handle")
            mutableBackHandle.value = null
        }
    }

    fun getBackHandle() = backHandle

    fun isBoundTo(activity: Activity?): Boolean {
        // Returns false for a null activity and after the weak reference has been cleared or
        // collected.
        return activity != null && activity === activityRef?.get()
    }

    /** deeplink 是否同时携带非空的 clickId 和 backXHS。 */
    fun hasBackHandleParams(uri: Uri?): Boolean {
        // getQueryParameter throws on opaque URIs such as mailto:, and runCatching turns that into
        // null. A null uri also yields null here, so the result is false.
        val clickId = runCatching { uri?.getQueryParameter(CLICK_ID_PARAM) }.getOrNull()
        val backXhs = runCatching { uri?.getQueryParameter(BACK_XHS_PARAM) }.getOrNull()
        return !clickId.isNullOrEmpty() && !backXhs.isNullOrEmpty()
    }

    /**
     * 读取 URL 中的 `backXHS=xxx` 并显示返回控制器；不带 backXHS 或为空白时立即 dismiss。
     */
    fun showBackHandle(uri: Uri?) {
        uri ?: return
        // The value comes back decoded, so "backXHS=%20" is read as " ", which is blank and
        // dismisses the control.
        val back = runCatching { uri.getQueryParameter(BACK_XHS_PARAM) }.getOrNull()
        if (back.isNullOrBlank()) {
            dismiss()
            return
        }
        LePlayLog.i(TAG, "show back handle, from=$uri")
        mutableBackHandle.value = back
        bindBackHandle()
    }
}
