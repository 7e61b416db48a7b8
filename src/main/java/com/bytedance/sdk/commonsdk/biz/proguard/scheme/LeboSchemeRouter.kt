package com.bytedance.sdk.commonsdk.biz.proguard.scheme

import android.app.Activity
import android.content.Intent
import android.net.Uri
import com.bytedance.sdk.commonsdk.biz.proguard.appcast.AppCastController
import com.bytedance.sdk.commonsdk.biz.proguard.composables.FeatureGate
import com.bytedance.sdk.commonsdk.biz.proguard.composables.LoadingStateHolder
import com.bytedance.sdk.commonsdk.biz.proguard.webcast.WebChannelDrawerController
import com.bytedance.sdk.commonsdk.biz.proguard.xhs.XhsReturnHandle
import com.hpplay.chatui.home.ChatUiActivity
import com.hpplay.chatui.home.LegacyAuth
import com.hpplay.chatui.videocast.VideoCastController
import com.hpplay.common.base.ActivityLifecycle
import com.hpplay.common.base.DefaultActivityLifecycleCallbacks
import com.hpplay.common.logcollector.LePlayLog

object LeboSchemeRouter {

    private const val TAG = "LeboScheme"
    const val SCHEME = "lebo"

    /** 各动作对应的 host 集合。 */
    private val VIDEO_HOSTS = setOf("yingshi", "movie", "video")
    private val APP_HOSTS = setOf("app", "yingyong", "appcast")
    private val WEB_HOSTS = setOf("url", "web", "website", "cctv")
    private val HOME_HOSTS = setOf("home")

    /** 可能的目标页；stopOthersExcept 据此保留对应链、清理其余。 */
    private enum class Destination { YINGSHI, APP, URL, HOME }

    /**
     * 处理一次 lebo:// Uri：按 host 分发到对应动作，动作在 chatUI 主 Activity 上执行。
     */
    fun route(uri: Uri?) {
        // A null Uri or any scheme other than lebo, compared without case, is logged and dropped.
        if (uri == null || !SCHEME.equals(uri.scheme, ignoreCase = true)) {
            LePlayLog.i(TAG, "route uri is invalid:$uri"); return
        }
        LePlayLog.i(TAG, "route uri=$uri")

        // A missing host matches none of the host sets, so it reaches the unknown-host branch.
        val host = uri.host?.lowercase().orEmpty()
        val id = uri.pathSegments?.firstOrNull()?.takeIf { it.isNotBlank() }
            ?: uri.getQueryParameter("id")?.takeIf { it.isNotBlank() }

        when {
            host in VIDEO_HOSTS -> LegacyAuth.runIfLoggedIn {
                routeVideoCast(uri, id)
            }
            host in APP_HOSTS -> LegacyAuth.runIfLoggedIn {
                routeAppCast(uri, id)
            }
            host in WEB_HOSTS -> LegacyAuth.runIfLoggedIn {
                routeWebsiteVideo(uri, id)
            }
            // Home is the only action that runs without the login check.
            host in HOME_HOSTS -> {
                routeHome(uri)
            }
            // 未知 host：只记日志，不处理
            else -> LePlayLog.i(TAG, "unknown host=$host, ignore")
        }
    }

    private fun withChatUi(action: ((Activity) -> Unit)? = null) {
        val app = ActivityLifecycle.getInstance()
        // If no activity is tracked as current, the action is dropped with no log.
        val current = app.currentActivity ?: return
        // - 若已在 ChatUiActivity：立即执行后续动作
        // - 若不在：拉起 ChatUiActivity，并在其 Resumed 后 post 执行
        if (current is ChatUiActivity) {
            action?.invoke(current)
        } else {
            // 当前在其它页：先注册生命周期回调再拉起目标页，在其 decorView 上 post 执行后续动作。
            val application = current.application
            val callbacks = object : DefaultActivityLifecycleCallbacks() {
                override fun onActivityResumed(activity: Activity) {
                    if (activity is ChatUiActivity) {
                        // Unregistering on the first ChatUiActivity resume makes the action run
                        // once and keeps later resumes from running it again.
                        application.unregisterActivityLifecycleCallbacks(this)
                        // post 到下一次消息循环，避免 resume 同步阶段就去操作 controller
                        activity.window.decorView.post { action?.invoke(activity) }
                    }
                }
            }
            // The callback is registered before startActivity, so the target's resume cannot
            // happen before anything is listening.
            application.registerActivityLifecycleCallbacks(callbacks)
            current.startActivity(Intent(current, ChatUiActivity::class.java))
        }
    }

    /** 清理除保留目标以外的所有状态。 */
    private fun stopOthersExcept(keep: Destination) {
        // Busy loading state is cleared for every destination, and for HOME all three controllers
        // are reset because none of them is kept.
        LoadingStateHolder.clearBusy()
        if (keep != Destination.YINGSHI) VideoCastController.clearSavedState()
        if (keep != Destination.APP) AppCastController.resetPicker()
        if (keep != Destination.URL) WebChannelDrawerController.hide2()
    }

    private fun routeVideoCast(uri: Uri, id: String?) {
        withChatUi { chatUi ->
            XhsReturnHandle.showBackHandle(uri)
            // video_cast 入口拦截
            FeatureGate.runOrIntercept("video_cast") {
                stopOthersExcept(Destination.YINGSHI)
                // A missing or non-numeric id such as "abc" becomes detail id 0.
                VideoCastController.openDetailById(chatUi, id?.toIntOrNull() ?: 0)
            }
        }
    }

    private fun routeAppCast(uri: Uri, id: String?) {
        withChatUi { chatUi ->
            XhsReturnHandle.showBackHandle(uri)
            // app_cast 入口拦截
            FeatureGate.runOrIntercept("app_cast") {
                stopOthersExcept(Destination.APP)
                // The app id is passed through unparsed and may be null.
                AppCastController.castAppById(chatUi, id)
            }
        }
    }

    private fun routeWebsiteVideo(uri: Uri, id: String?) {
        withChatUi { chatUi ->
            XhsReturnHandle.showBackHandle(uri)
            // website_video 入口拦截
            FeatureGate.runOrIntercept("website_video") {
                stopOthersExcept(Destination.URL)
                // The id is read as a channel index, and a missing or non-numeric value selects
                // index 0.
                WebChannelDrawerController.castChannelByIndex(chatUi, id?.toIntOrNull() ?: 0)
            }
        }
    }

    private fun routeHome(uri: Uri) {
        withChatUi { chatUi ->
            XhsReturnHandle.showBackHandle(uri)
            stopOthersExcept(Destination.HOME)
        }
    }
}
