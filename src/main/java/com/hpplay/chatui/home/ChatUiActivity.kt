/*
 * Hosts the AI chat home screen and ties it to the app's global events. onCreate sets the engine's
 * providers before EngineHost.init, sets the Compose content, starts the login-driven popup
 * checks, registers this activity on the LeboEvent bus and then runs the launch intent's action.
 * The bus handlers pass QR results, mirror float-window controls and routed page requests to the
 * home. launchHomeThen keeps an action in pendingHomeActions while the page is not resumed, and
 * onResume runs and empties that list. The bus registration made in onCreate is undone in
 * onDestroy.
 */
package com.hpplay.chatui.home

import android.content.Intent
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.activity.enableEdgeToEdge
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import com.bytedance.sdk.commonsdk.biz.proguard.capture.DeviceListLauncher
import com.bytedance.sdk.commonsdk.biz.proguard.composables.AppUpdateChecker
import com.bytedance.sdk.commonsdk.biz.proguard.composables.ChatUiComposables
import com.bytedance.sdk.commonsdk.biz.proguard.composables.HomeFeatureMenu
import com.bytedance.sdk.commonsdk.biz.proguard.composables.LegacyDiscovery
import com.bytedance.sdk.commonsdk.biz.proguard.engine.EngineHost
import com.bytedance.sdk.commonsdk.biz.proguard.recast.SchemeHelper
import com.bytedance.sdk.commonsdk.biz.proguard.voice2.KnowledgeBaseManager
import com.bytedance.sdk.commonsdk.biz.proguard.voice2.PromptManager
import com.hpplay.chatui.cast.LelinkMirrorManager
import com.hpplay.common.SPConstant
import com.hpplay.common.util.SpUtils
import com.hpplay.common.activityevent.PageController
import com.hpplay.common.logcollector.LePlayLog
import com.hpplay.common.manager.CastModel
import com.hpplay.common.util.ActivityUtils
import com.hpplay.event.CastEvent
import com.hpplay.event.LeboEvent
import com.hpplay.event.LeboSubscribe
import com.hpplay.event.MirrorStateControlEvent
import com.hpplay.event.ParseQrCodeEvent
import com.hpplay.event.RouterPageEvent
import com.hpplay.happycast.AppApplication
import com.hpplay.happycast.activitys.HelpCenterActivity
import com.hpplay.happycast.search.SearchActivity
import com.hpplay.helper.CustomerServiceHelper
import com.hpplay.helper.VerificationHelperFactory
import com.hpplay.net.datasource.CommonDataSource
import com.hpplay.view.floatingview.FloatViewType
import com.hpplay.view.floatingview.OutAppFloatViewManager
import kotlinx.coroutines.launch
import org.json.JSONObject

/**
 * 首页（AI 对话式投屏助手）：承载 [ChatHomeScreen]，并处理快捷方式、登录后弹窗与"回到首页再执行"。
 */
class ChatUiActivity : FragmentActivity() {

    /** launchHomeThen 在本页未处于前台时暂存的动作，onResume 时依次执行。 */
    private val pendingHomeActions = ArrayList<() -> Unit>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableEdgeToEdge()
        // The engine's host switches: the assistant answers while the app's config turns it on; its system prompt is the
        // server's prompt, with the knowledge base on casting problems.
        EngineHost.aiEnabledProvider = { SpUtils.getInt(SPConstant.CHECKBOX.AI_ASSISTANT, 0) == 1 }
        // The lambdas read the stored flag and the prompt texts each time they are invoked, not
        // here. Blank parts are dropped and the rest are joined by a blank line: a prompt "A" with
        // an empty knowledge base gives "A", and both empty gives an empty prompt.
        EngineHost.promptProvider = {
            listOf(PromptManager.content, KnowledgeBaseManager.content).filter { it.isNotBlank() }.joinToString("\n\n")
        }
        // The providers are assigned first, so they are already in place when init runs.
        EngineHost.init(this)
        // As the legacy home does: the app's show/hide listener, which puts up the out-of-app float window.
        AppApplication.getInstance()?.setLifecycleListener()
        HomeFeatureMenu.loadEntrances()
        setContent { ChatUiComposables.previewLambda() }
        // Each login event re-runs the popup check; the first check runs at once for a user that
        // is already logged in.
        lifecycleScope.launch { LegacyAuth.loginEvents.collect(ChatUiRefreshCollector(this@ChatUiActivity)) }
        // This first check covers a user who is already logged in. Later logins reach the check
        // through the collector launched above, and that collector is cancelled with
        // lifecycleScope when the activity is destroyed.
        checkLoginPopup(this)
        // Registration here is paired with unRegister in onDestroy, so the @LeboSubscribe handlers
        // only get events while this activity exists.
        LeboEvent.getDefault().register(this)
        // The launch intent goes through the same path that onNewIntent uses for later intents.
        handleAction(intent)
    }

    override fun onDestroy() {
        LeboEvent.getDefault().unRegister(this)
        super.onDestroy()
    }

    /** 扫码连接页扫到的码交给首页解析：电视的码解析出设备后连接。 */
    @LeboSubscribe
    fun onParseQrCodeEvent(event: ParseQrCodeEvent) {
        LegacyDiscovery.handleScanResult(this, event.qrCode)
    }

    /** 镜像悬浮窗的停止（CastEvent 13）作用于首页的镜像，并关掉悬浮窗，同旧首页。 */
    @LeboSubscribe
    fun onCastEvent(event: CastEvent) {
        // Any other castState is ignored by this page.
        if (event.castState == 13) {
            LelinkMirrorManager.stop()
            OutAppFloatViewManager.dismissFloatWindow(FloatViewType.FLOAT_TYPE_MIRROR)
        }
    }

    /** 镜像悬浮窗的暂停（1）与继续（2）作用于首页的镜像，同旧首页。 */
    @LeboSubscribe
    fun onMirrorStateChange(event: MirrorStateControlEvent) {
        when (event.state) {
            1 -> LelinkMirrorManager.pause()
            2 -> LelinkMirrorManager.resume()
        }
    }

    /**
     * 深链、推送与服务端资源要打开的页面，同旧首页；旧首页的分页（"1" 投屏、"7" 影视）在本页即首页本身。
     */
    @LeboSubscribe
    fun onRouterPageEvent(event: RouterPageEvent) {
        try {
            // A body that is not valid JSON throws here, and the catch below only logs it.
            val json = JSONObject(event.eventBody)
            LePlayLog.i(TAG, "onRouterPageEvent json=$json")
            // Each route wrapped in afterLogin hands its action to the verification helper's
            // setILogin together with this activity, instead of running it directly.
            val afterLogin = { action: () -> Unit -> VerificationHelperFactory.getInstance().setILogin({ action() }, this) }
            // optString gives an empty string when "action" is missing, so no branch matches and
            // nothing opens.
            when (json.optString("action")) {
                RouterPageEvent.KEFU_PAGE -> afterLogin { CustomerServiceHelper.call() }
                RouterPageEvent.HELP_CENTER_PAGE ->
                    startActivity(Intent(this, HelpCenterActivity::class.java).putExtra("WEBVIEW_CONTENT_TYPE_HELP", 1))
                RouterPageEvent.FEED_BACK_PAGE -> afterLogin { OpenFeedbackAction(this).invoke() }
                // The raw event body is passed on to the cashier together with the page id.
                RouterPageEvent.MEMBER_CENTER_PAGE ->
                    afterLogin { PageController.startCashier(json.optString("pageId"), 9001, event.eventBody, 0) }
                RouterPageEvent.WEB_VIDEO_CAST -> afterLogin {
                    // The page's "albumId" field is passed to the search page as its "url" extra,
                    // with content "h5".
                    val bundle = Bundle().apply { putString("content", "h5"); putString("url", json.optString("albumId")) }
                    ActivityUtils.startActivityForResult(this, SearchActivity::class.java, bundle, 300)
                }
                RouterPageEvent.CONNECT_PAGE -> {
                    // The cast type is reset before the device list opens.
                    CastModel.setCastType(0)
                    DeviceListLauncher.showDeviceActivity(this, TAG)
                }
            }
        } catch (e: Exception) {
            LePlayLog.w(TAG, e)
        }
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // After setIntent, getIntent returns the new intent, so later reads of the activity's
        // intent see it.
        setIntent(intent)
        handleAction(intent)
    }

    override fun onResume() {
        super.onResume()
        // The list is copied and cleared before any action runs. An action that adds to
        // pendingHomeActions then leaves the list being iterated unchanged, and what it adds waits
        // for a later resume.
        val actions = ArrayList(pendingHomeActions)
        pendingHomeActions.clear()
        actions.forEach { it() }
        // The version check is scheduled again on every resume.
        AppUpdateChecker.checkVersionDelayed(this)
    }

    /** 桌面快捷方式 "扫码连接" 带 action=1，打开扫码页。 */
    private fun handleAction(intent: Intent?) {
        // A null intent or a missing extra gives a value other than ACTION_SCAN (the default is
        // 0), so the scan page is not opened.
        if (intent?.getIntExtra(EXTRA_ACTION, 0) == ACTION_SCAN) {
            // The extra is removed before the scan page opens, so the same intent kept by the
            // activity does not open the scan page again if it is handled again.
            intent.removeExtra(EXTRA_ACTION)
            OpenScanPageAction(false, this, "shortcut").invoke()
        }
        // 微信/深链带来的动作（加入好友的屏幕共享、投到指定电视等），同旧首页。
        SchemeHelper.handleScheme(this)
        // The scheme helper runs on every call, whether or not the scan action matched.
        intent?.let { LegacyDiscovery.handleWxIntent(this, it) }
    }

    companion object {
        private const val TAG = "ChatUiActivity"
        private const val EXTRA_ACTION = "action"
        private const val ACTION_SCAN = 1

        /** 已弹过业务活动弹窗的用户，本进程内每个用户只弹一次。 */
        @JvmField
        val skippedUserIds: MutableSet<String> = HashSet()

        /**
         * 回到首页后执行 [action]：首页已在前台时立即执行，否则把首页拉到前台，等其 resume 后执行。
         */
        @JvmStatic
        fun launchHomeThen(activity: ChatUiActivity, action: () -> Unit) {
            // The action runs at once only when the lifecycle is at RESUMED. In any earlier state,
            // including STARTED, it is queued.
            if (activity.lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED)) {
                action()
                return
            }
            // The action is queued before the start, so onResume finds it when REORDER_TO_FRONT
            // brings this existing instance forward.
            activity.pendingHomeActions.add(action)
            activity.startActivity(
                Intent(activity, ChatUiActivity::class.java).addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT)
            )
        }

        /** 已登录且本进程还没给该用户弹过时，请求首页业务活动弹窗。 */
        @JvmStatic
        fun checkLoginPopup(activity: ChatUiActivity) {
            // A finishing activity gets no popup request.
            if (!LegacyAuth.isLoggedIn() || activity.isFinishing) return
            val userId = LegacyAuth.getUserId()
            // An empty user id, or one already in skippedUserIds, requests nothing. The set is
            // held in memory, so it starts empty in each new process.
            if (userId.isEmpty() || skippedUserIds.contains(userId)) return
            LePlayLog.i(TAG, "checkLoginPopup: request business activities")
            // The user id and activity go to the callback, which handles the server's answer for
            // the "app_home_pop_up" resource.
            CommonDataSource.getInstance().getAppResource("app_home_pop_up", BusinessActivitiesCallback(userId, activity))
        }
    }
}
