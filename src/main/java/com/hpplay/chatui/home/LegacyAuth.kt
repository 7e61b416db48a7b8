/*
 * Bridges a login SDK with the login flag, token and profile kept in SpUtils, and exposes the
 * outcome as flows. A GetUserInfoEvent from the event bus enters onLoginSuccess. That method
 * writes the token and HTTP headers, then hands off to finalizeLogin, which runs in a main-thread
 * scope: verifyToken waits for the profile callback from refreshProfile, agreements are submitted,
 * and success or rollback is reported through _loginResults, LoginFinalizedEvent and loginEvents.
 * finalizeJob, pendingToken and isRefreshPending are shared state that drops duplicate events and
 * defers profile refreshes while a login is being finalized. Logout and credential revocation
 * cancel that job before clearing storage, and most navigation helpers route through the login
 * page when is_login is false.
 */
package com.hpplay.chatui.home

import android.content.Context
import android.content.Intent
import android.os.Handler
import android.os.Looper
import androidx.lifecycle.Observer
import com.bytedance.sdk.commonsdk.biz.proguard.cast.MemberInfoModel
import com.bytedance.sdk.commonsdk.biz.proguard.cast.UserInfoModel
import com.bytedance.sdk.commonsdk.biz.proguard.login2.AppSession
import com.bytedance.sdk.commonsdk.biz.proguard.recast.AgreementCallback
import com.bytedance.sdk.commonsdk.biz.proguard.recast.AgreementHelper
import com.bytedance.sdk.commonsdk.biz.proguard.webcast.WebCastController
import com.hpplay.chatui.webcast.WebCastPreview
import com.hpplay.common.AppUrl
import com.hpplay.common.GlobalConstant
import com.hpplay.common.activityevent.PageController
import com.hpplay.common.base.ActivityLifecycle
import com.hpplay.common.logcollector.LePlayLog
import com.hpplay.common.util.ChannelUtil
import com.hpplay.common.util.SpUtils
import com.hpplay.common.util.ToastUtils
import com.hpplay.entity.UserInfoEntity
import com.hpplay.event.GetUserInfoEvent
import com.hpplay.event.LeboEvent
import com.hpplay.event.LeboSubscribe
import com.hpplay.event.LoginFinalizedEvent
import com.hpplay.happycast.activitys.AboutUsActivity
import com.hpplay.happycast.activitys.FeedbackActivity
import com.hpplay.happycast.activitys.H5Activity
import com.hpplay.happycast.activitys.HelpCenterActivity
import com.hpplay.happycast.activitys.LoginActivity
import com.hpplay.happycast.activitys.LoginDeviceManagerActivity
import com.hpplay.happycast.activitys.MessageActivity
import com.hpplay.happycast.activitys.SettingActivity
import com.hpplay.happycast.activitys.UserInfoActivity
import com.hpplay.happycast.activitys.VoiceSettingsActivity
import com.hpplay.helper.CustomerServiceHelper
import com.hpplay.helper.VerificationHelperFactory
import com.hpplay.waterrabbit.utils.NetDiskUtil
import io.github.belvirel.rxhttp.RxHttpHeaderManager
import kotlin.coroutines.resume
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.withContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withTimeoutOrNull

/**
 * 旧登录 SDK 的登录态桥接：持久化凭证、拉取个人资料、完成登录/登出收口，
 * 并提供需要登录态的页面跳转。
 */
object LegacyAuth {

    private const val TAG = "LegacyAuth"

    private const val KEY_TOKEN = "token"

    /**
     * TIMEOUT_MS bounds agreement submission and LONG_TIMEOUT_MS bounds profile verification in
     * finalizeLogin; withTimeoutOrNull turns an expiry into null instead of an exception.
     */
    private const val TIMEOUT_MS = 5_000L
    private const val LONG_TIMEOUT_MS = 40_000L

    private const val LOGIN_FAILED_MESSAGE = "登录失败，请重试"

    /**
     * postLoginResult uses this handler so LoginFinalizedEvent is always posted from the main
     * looper, whatever thread emitted the result.
     */
    private val mainHandler = Handler(Looper.getMainLooper())

    /**
     * Main.immediate runs launched code without a redispatch when already on the main thread.
     * SupervisorJob keeps a failed or cancelled finalize job from cancelling the scope, so later
     * finalizeLogin calls can still launch. The handler logs exceptions that would otherwise
     * crash.
     */
    private val scope = CoroutineScope(
        Dispatchers.Main.immediate + SupervisorJob() +
            CoroutineExceptionHandler { _, throwable ->
                LePlayLog.w(TAG, "LegacyAuth coroutine failed", throwable)
            },
    )

    /**
     * Set when a refresh-only or duplicate login event arrives while finalizeLogin runs; it is
     * cleared and acted on only in the success callback built in onLoginSuccess.
     */
    private var isRefreshPending = false
    /**
     * finalizeJob is the current finalizeLogin run and pendingToken the token it verifies; both
     * are compared there to drop a second event carrying the same token.
     */
    private var finalizeJob: Job? = null
    private var pendingToken: String? = null

    /**
     * With extraBufferCapacity 1, tryEmit can be called from non-suspending code; there is no
     * replay, so a collector that subscribes later never sees earlier emissions.
     */
    private val _loginEvents = MutableSharedFlow<Unit>(extraBufferCapacity = 1)

    /** 登录态变化事件流（登录、登出、凭证清空时各发一次）。 */
    val loginEvents: SharedFlow<Unit> = _loginEvents

    /**
     * Seeded from the stored flag, falling back to false if the read throws; afterwards only
     * persistCredentials, markLoggedIn, syncLoginState and clearLoginState change it.
     */
    private val _loginState = MutableStateFlow(
        runCatching { SpUtils.getBoolean("is_login", false) }.getOrDefault(false),
    )
    val loginStateView: StateFlow<Boolean> = _loginState

    /** 每次登录的结果（成功 / 失败或取消），由 [postLoginResult] 发出，供 [awaitLogin] 等待。 */
    private val _loginResults = MutableSharedFlow<Boolean>(extraBufferCapacity = 1)

    init {
        // Registration lets the bus deliver GetUserInfoEvent to the @LeboSubscribe method
        // onLoginSuccess.
        LeboEvent.getDefault().register(this)
        // 未登录却残留 USER_ID 时清掉，否则会被误判为已完成登录
        runCatching {
            // onLoginSuccess treats any non-empty user_id as a finalized login, so a leftover id
            // with is_login false would turn a first login into a plain refresh.
            if (!isLoggedIn()) {
                val staleUserId = SpUtils.getString("user_id", "")
                if (staleUserId.isNotEmpty()) {
                    SpUtils.putString("user_id", "")
                    LePlayLog.i(TAG, "init: cleared stale USER_ID left by older build (IS_LOGIN=false)")
                }
            }
        }
    }

    /** 登录手机号原值（[maskedMobile] 供界面脱敏展示）。 */
    val mobile: String
        get() = SpUtils.getString("mobile", "")

    /** 在 H5 页面中打开指定地址；打不开时提示。 */
    private fun openH5(context: Context, url: String, title: String) {
        // Any exception from building the intent or starting the activity, such as no matching
        // activity, ends in a toast instead of propagating.
        runCatching {
            val intent = Intent(context, H5Activity::class.java).apply {
                putExtra("h5url", url)
                putExtra("h5title", title)
            }
            context.startActivity(intent)
        }.onFailure {
            ToastUtils.toastMessage("无法打开页面")
        }
    }

    fun openLoginWithSource(context: Context, source: String = "homecard_pin") {
        launchLoginWithPin(context, false, source)
    }

    /**
     * The launcher is wrapped in runIfLoggedIn, so it runs at once only when is_login is true;
     * otherwise the call goes to setILogin for the current activity.
     */
    fun launchLoginWithPin(context: Context, pinCode: Boolean, source: String = "homecard_pin") {
        runIfLoggedIn {
            VerificationHelperFactory.getInstance().launchLogin(
                context,
                pinCode,
                "qrCodeLogin",
                source,
            ) {}
        }
    }

    /**
     * 打开登录页并挂起到这次登录有结果：成功为 true，失败或被取消为 false；已登录时直接为 true。
     * 结果流在打开登录页之前就已订阅，所以不会错过很快到达的结果。
     */
    suspend fun awaitLogin(context: Context): Boolean {
        if (isLoggedIn()) return true
        return coroutineScope {
            // UNDISPATCHED runs the async body up to its first suspension immediately, so the
            // collector of _loginResults is subscribed before openLogin. Because the flow has no
            // replay, a result emitted before subscription would be lost.
            val result = async(start = CoroutineStart.UNDISPATCHED) { _loginResults.first() }
            withContext(Dispatchers.Main) { openLogin(context) }
            // Resumes on the next value from postLoginResult, the finalizeLogin callback in
            // onLoginSuccess or cancelInFlightLogin; if none is emitted, it stays suspended until
            // the calling coroutine is cancelled.
            result.await()
        }
    }

    private fun postLoginResult(success: Boolean, message: String?) {
        // The emission happens on the caller's thread, while the bus post waits for the main
        // looper; an exception thrown by a subscriber is logged, not rethrown.
        _loginResults.tryEmit(success)
        mainHandler.post {
            runCatching {
                LeboEvent.getDefault().post(LoginFinalizedEvent(success, message))
            }.onFailure { err ->
                LePlayLog.w(TAG, "post LoginFinalizedEvent threw", err)
            }
        }
    }


    internal suspend fun submitAgreements(agreementIds: List<String>): Boolean =
        suspendCancellableCoroutine { cont ->
            AgreementHelper.postAcceptAgreements(ArrayList(agreementIds), object : AgreementCallback {
                override fun onAcceptResult(success: Boolean) {
                    // The isActive check makes a callback that arrives after a timeout,
                    // cancellation or earlier resume do nothing.
                    if (cont.isActive) cont.resume(success)
                }
            })
        }

    /**
     * 触发旧 SDK 拉取用户资料，**非阻塞**：仅返回"请求已发起"。
     * 传入 [onResult] 时在资料响应后回调（true=资料已到；false=失败）。
     * 同时补拉会员信息，失败只记日志。
     */
    fun refreshProfile(
        token: String = SpUtils.getString(KEY_TOKEN, ""),
        onResult: ((Boolean) -> Unit)? = null,
    ): Boolean {
        // The outer try turns any exception during model creation or request start into false plus
        // a log line.
        return try {
            // With an empty token no request is made, false is returned and onResult is never
            // called.
            if (token.isEmpty()) return false
            val infoModel = UserInfoModel()
            // 资料一次性观察：收到后移除自身再回调
            infoModel.userInfo.observeForever(object : Observer<UserInfoEntity?> {
                override fun onChanged(info: UserInfoEntity?) {
                    infoModel.userInfo.removeObserver(this)
                    onResult?.invoke(info != null)
                }
            })
            // The failure lambda also reports false. A caller such as verifyToken may therefore
            // get two reports and keeps only the first.
            infoModel.requestUserInfo(token, false) { onResult?.invoke(false) }
            try {
                // Member info is requested alongside the profile; its failure is only logged and
                // does not change the return value.
                MemberInfoModel().requestMemberInfo()
            } catch (e: Throwable) {
                LePlayLog.w(TAG, "refreshProfile: getMemberInfo failed: $e")
            }
            // true means the profile request was started, not that a profile arrived.
            true
        } catch (e: Throwable) {
            LePlayLog.w(TAG, "refreshProfile failed: $e")
            false
        }
    }

    /**
     * [finalizeLogin] 失败时的统一回滚：复位登录凭证、清注册旗标、清会员态，
     * 停在当前页（仅在 ChatUiActivity 上补一条失败 Toast）。
     */
    internal fun rollbackFailedLogin() {
        clearLoginState("rollbackFailedLogin")
        SpUtils.putBoolean("is_new", false)
        LegacyMember.clearMemberSafely()
        // The toast is shown only when the current activity is ChatUiActivity; on any other page
        // the rollback is silent.
        if (ActivityLifecycle.getInstance().getCurrentActivity() is ChatUiActivity) {
            ToastUtils.toastMessage(LOGIN_FAILED_MESSAGE)
        }
        LePlayLog.w(TAG, "rollbackFailedLogin: IS_LOGIN=false + token/USER_ID cleared")
    }

    /**
     * 用 token 拉取资料并挂起等待结果：资料到达为 true；请求未能发起或失败为 false。
     */
    internal suspend fun verifyToken(token: String): Boolean =
        suspendCancellableCoroutine { cont ->
            val started = refreshProfile(token) { ok -> if (cont.isActive) cont.resume(ok) }
            // On an empty token refreshProfile returns false and never calls back, so this resume
            // stops the coroutine from waiting for the surrounding timeout.
            if (!started && cont.isActive) cont.resume(false)   // 请求未发起直接判失败
        }

    internal fun startActivitySafely(context: Context, target: Class<*>) {
        runCatching {
            context.startActivity(Intent(context, target))
        }.onFailure {
            ToastUtils.toastMessage("无法打开页面：${target.simpleName}")
        }
    }

    /** 脱敏手机号（11 位时中间四位替换为 ****）；空返回空串。 */
    val maskedMobile: String
        get() {
            val raw = mobile
            // Example: "13812345678" becomes "138" + "****" + "5678" = "138****5678"; a value of
            // any other length, including empty, is returned unchanged.
            if (raw.length == 11) {
                return raw.substring(0, 3) + "****" + raw.substring(7)
            }
            return raw
        }

    /** 昵称（未登录/未设置返回空串）。 */
    val nickName: String
        get() = SpUtils.getString("nick_name", "")

    /** 头像地址。 */
    val headImage: String
        get() = SpUtils.getString("head_image", "")

    /**
     * 凭证被服务端吊销时的收敛：取消在途登录 + 清登录凭证 + 清会员快照，不弹登录页。
     */
    fun onCredentialsInvalidated2(reason: String) {
        // An exception in any step skips the steps after it and is only logged. Cancelling first
        // means an awaitLogin caller receives false before the credentials are cleared.
        runCatching {
            cancelInFlightLogin("onCredentialsInvalidated")
            clearLoginState("onCredentialsInvalidated($reason)")
            LegacyMember.clearMemberSafely()
        }.onFailure { LePlayLog.w(TAG, "onCredentialsInvalidated threw", it) }
    }

    /**
     * 旧 SDK 登录成功事件：首次登录时先写入 token 与请求头，再进入 [finalizeLogin]；
     * 已完成登录的重复事件当作资料刷新；无 token 时忽略或回滚并回流失败。
     */
    @LeboSubscribe
    fun onLoginSuccess(event: GetUserInfoEvent) {
        // Refresh-only events never touch credentials. While finalizeLogin runs, the refresh is
        // deferred to its success callback; otherwise it is done right away.
        if (event.refreshOnly) {
            if (isLoginInFlight()) {
                LePlayLog.i(TAG, "loginSuccess(refreshOnly): login finalizing in flight → defer")
                isRefreshPending = true
            } else {
                LePlayLog.i(TAG, "loginSuccess(refreshOnly): refresh profile only")
                refreshProfile()
            }
            return
        }
        val token = event.token
        // 已写入 USER_ID 即视为本次登录已完成
        val finalizedUserId = SpUtils.getString("user_id", "")
        val isAlreadyFinalized = finalizedUserId.isNotEmpty()
        if (isAlreadyFinalized) {
            // 已完成登录后的重复事件 → 当刷新处理，忽略事件里的 token。
            if (token.isNullOrEmpty()) {
                LePlayLog.i(TAG, "loginSuccess: already finalized (uid=$finalizedUserId) + empty token → ignore")
                return
            }
            LePlayLog.i(
                TAG,
                "loginSuccess: already finalized (uid=$finalizedUserId) → " +
                    "treat as refresh, ignore event token",
            )
            // While finalizing, only the flag is set. Otherwise the profile is refreshed and
            // success is reported, so a waiting awaitLogin resumes with true.
            if (isLoginInFlight()) {
                isRefreshPending = true
            } else {
                refreshProfile()
                postLoginResult(true, null)
            }
            return
        }
        // 首次登录但无 token：登录中或未登录时忽略；已标记登录则回滚并回流失败。
        if (token.isNullOrEmpty()) {
            // Empty-token first login has three outcomes: ignored while finalizing, ignored while
            // is_login is false, and rolled back with a failure result when is_login is already
            // true.
            if (isLoginInFlight()) {
                LePlayLog.i(TAG, "loginSuccess: empty token while finalizing → ignore")
                return
            }
            if (!isLoggedIn()) {
                LePlayLog.i(TAG, "loginSuccess: empty token while not logged in → ignore")
                return
            }
            LePlayLog.w(TAG, "loginSuccess: empty token → rollback + notify login pages as failed")
            runCatching { rollbackFailedLogin() }
                .onFailure { LePlayLog.w(TAG, "rollback on empty token threw", it) }
            postLoginResult(false, LOGIN_FAILED_MESSAGE)
            return
        }
        LePlayLog.i(TAG, "loginSuccess: finalize login before pending iLogin")
        // The block returns the filtered id list, possibly empty but never null, on success; so
        // `?: return` is reached only after the onFailure branch has rolled back and reported
        // failure.
        val agreementIdsToSubmit = runCatching {
            persistCredentials(token)
            // 让请求头里的新 token 立即生效
            syncHttpAuth(token)
            GlobalConstant.loginAgreements
                .orEmpty()
                .filter {
                    // Keeps only agreements whose agreementCode is "1", "2", "3" or "6", then
                    // removes repeated ids.
                    it.agreementCode == "1" || it.agreementCode == "2" ||
                        it.agreementCode == "3" || it.agreementCode == "6"
                }
                .map { it.agreementId }
                .distinct()
        }.onFailure {
            // persist 已写入 IS_LOGIN，中途抛出必须回滚
            LePlayLog.w(TAG, "loginSuccess: pre-finalize step threw → rollback + notify failed", it)
            runCatching { rollbackFailedLogin() }
            postLoginResult(false, LOGIN_FAILED_MESSAGE)
        }.getOrNull() ?: return
        // This callback runs inside the finalize job. It emits the result and posts
        // LoginFinalizedEvent directly with a null message, and on success performs a profile
        // refresh that was deferred during finalizing.
        finalizeLogin(token, agreementIdsToSubmit) { success ->
            _loginResults.tryEmit(success)
            runCatching {
                LeboEvent.getDefault().post(LoginFinalizedEvent(success, null))
            }
            // 登录过程中被推迟的资料刷新在成功后补做
            if (success && isRefreshPending) {
                isRefreshPending = false
                refreshProfile()
            }
        }
    }

    fun openAboutUs(context: Context) {
        startActivitySafely(context, AboutUsActivity::class.java)
    }

    fun openAccount(context: Context) {
        runIfLoggedIn {
            startActivitySafely(context, UserInfoActivity::class.java)
        }
    }

    fun openCustomerService() {
        CustomerServiceHelper.call()
    }

    fun openLoginDeviceManager(context: Context) {
        // Here, and in openMessage, openMyOrder and openMyCard, a logged-out user is sent to the
        // login page instead of the target, and the target is not opened afterwards by this code.
        if (!isLoggedIn()) {
            openLogin(context)
            return
        }
        startActivitySafely(context, LoginDeviceManagerActivity::class.java)
    }

    fun openFeedback(context: Context) {
        startActivitySafely(context, FeedbackActivity::class.java)
    }

    fun openHelpCenter(context: Context) {
        startActivitySafely(context, HelpCenterActivity::class.java)
    }

    fun openLogin(context: Context) {
        startActivitySafely(context, LoginActivity::class.java)
    }

    fun openCashier() {
        PageController.startCashier()
    }

    fun openMessage(context: Context) {
        if (!isLoggedIn()) {
            openLogin(context)
            return
        }
        startActivitySafely(context, MessageActivity::class.java)
    }

    /** 我的订单：会员中心 H5，地址带上 token 与会话参数。 */
    fun openMyOrder(context: Context) {
        if (!isLoggedIn()) {
            openLogin(context)
            return
        }
        // The stored token is sent as both the token and session query parameters, together with
        // the uid, hid, tid and asCode values from AppSession.
        val token = SpUtils.getString(KEY_TOKEN, "")
        val session = AppSession.getInstance()
        val baseUrl = AppUrl.H5_MEMBER_CENTER
        val appKey = ChannelUtil.APP_KEY
        openH5(
            context,
            "$baseUrl?appid=$appKey&token=$token&uid=${session.uid}&session=$token&hid=${session.hid}" +
                "&tid=${session.tid}&rsa=6.0.50&a=$appKey&as=${session.asCode}&androidtype=3",
            "我的订单",
        )
    }

    fun openMyCard(context: Context) {
        if (!isLoggedIn()) {
            openLogin(context)
            return
        }
        openH5(context, AppUrl.H5_MINE_CARD, "我的卡包")
    }

    fun openSetting(context: Context) {
        startActivitySafely(context, SettingActivity::class.java)
    }

    fun openUserInfo(context: Context) {
        startActivitySafely(context, UserInfoActivity::class.java)
    }

    fun openVoiceSettings(context: Context) {
        startActivitySafely(context, VoiceSettingsActivity::class.java)
    }

    /** 无操作。 */
    fun noop() { /* no-op */ }

    fun syncHttpAuth(token: String) {
        // Takes the token as a parameter so the headers match the event token right after
        // persistCredentials, without reading it back from storage.
        RxHttpHeaderManager.getInstance().setUid(AppSession.getInstance().uid)
        RxHttpHeaderManager.getInstance().setToken(token)
        LePlayLog.i(TAG, "syncHttpAuthOnLogin: rxhttp token/uid refreshed before pending action")
    }

    /** 登录凭证写入：只补缺（token 不同才写，未登录才置 IS_LOGIN）。 */
    fun persistCredentials(token: String) {
        // Each write happens only when needed: the token only when it differs, and is_login only
        // when it is false. The flow is set to true in either case.
        if (SpUtils.getString(KEY_TOKEN, "") != token) {
            SpUtils.putString(KEY_TOKEN, token)
        }
        if (!isLoggedIn()) {
            SpUtils.putBoolean("is_login", true)
            LePlayLog.i(TAG, "persistLoginCredentials: IS_LOGIN/token were missing (H5 path) → written")
        }
        if (!_loginState.value) _loginState.value = true
    }

    fun syncLoginState() {
        // Copies the stored is_login flag into loginStateView without emitting a loginEvents
        // value.
        _loginState.value = isLoggedIn()
    }

    /**
     * 已登录则直接执行 [action]；否则在当前页面弹出登录，登录成功后执行。
     */
    fun runIfLoggedIn(action: () -> Unit) {
        if (isLoggedIn()) {
            action()
            return
        }
        // With no current activity, or one that is finishing, the action is dropped and no login
        // is offered.
        val activity = ActivityLifecycle.getInstance().getCurrentActivity() ?: return
        if (activity.isFinishing) return
        // The action is handed to the verification helper with the current activity; when it runs
        // is decided by that helper.
        VerificationHelperFactory.getInstance().setILogin({ action.invoke() }, activity)
    }

    fun clearProfile() {
        // Only profile fields are cleared here; credentials are left alone, so callers clear them
        // separately as markLoggedOut does.
        SpUtils.putString("nick_name", "")
        SpUtils.putString("head_image", "")
        SpUtils.putString("mobile", "")
        LePlayLog.i(TAG, "logout: cleared stale profile in SP")
    }

    /** 登录用户 id；未登录返回空串。 */
    fun getUserId(): String = if (isLoggedIn()) SpUtils.getString("user_id", "") else ""

    /** 用当前会话的 uid 与已保存的 token 刷新 RxHttp 请求头。 */
    fun syncHttpHeaders() {
        // Unlike syncHttpAuth, this reads the token from storage, so an empty stored token leaves
        // an empty token header.
        RxHttpHeaderManager.getInstance().setUid(AppSession.getInstance().uid)
        RxHttpHeaderManager.getInstance().setToken(SpUtils.getString(KEY_TOKEN, ""))
    }

    /**
     * 完成登录：拉取资料确认 token 有效，再提交协议同意；失败则回滚。
     * 同一 token 的重复调用被忽略，新 token 会取消在途的旧任务。
     */
    fun finalizeLogin(
        token: String,
        agreementIds: List<String>,
        onResult: (Boolean) -> Unit,
    ) {
        // Cases: an active job with the same token means this call returns; an active job with a
        // different token is cancelled and replaced; a finished job or none simply leads to a new
        // launch.
        val currentJob = finalizeJob
        if (currentJob != null) {
            if (currentJob.isActive && token == pendingToken) {
                LePlayLog.i(TAG, "finalizeLogin: same token already in flight → ignore duplicate event")
                return
            }
            if (currentJob.isActive) {
                LePlayLog.w(TAG, "finalizeLogin: cancel previous in-flight job")
                currentJob.cancel()
            }
        }
        // pendingToken keeps its value after the job ends; it is only compared while the job is
        // active.
        pendingToken = token
        finalizeJob = scope.launch {
            // `== true` maps both a timeout (null) and a false result to failure. For example, no
            // profile within 40_000 ms gives null, then rollback and onResult(false). A cancelled
            // job stops at its suspension point, so neither rollback nor onResult runs.
            val profileOk = withTimeoutOrNull(LONG_TIMEOUT_MS) { verifyToken(token) } == true
            if (!profileOk) {
                rollbackFailedLogin()
                onResult(false)
                return@launch
            }
            if (agreementIds.isNotEmpty()) {
                // The agreement result and its timeout are ignored; the login still counts as
                // successful.
                withTimeoutOrNull(TIMEOUT_MS) { submitAgreements(agreementIds) }
            }
            _loginEvents.tryEmit(Unit)
            onResult(true)
        }
    }

    /**
     * Every login check in this object reads this stored flag, not loginStateView.
     */
    fun isLoggedIn(): Boolean = SpUtils.getBoolean("is_login", false)

    /** 当前是否仍有登录任务在推进（用于重复登录事件去重）。 */
    fun isLoginInFlight(): Boolean =
        finalizeJob?.isActive == true

    fun markLoggedIn() {
        // Sets only the flag and the flow; no token or user_id is written here.
        SpUtils.putBoolean("is_login", true)
        _loginState.value = true
        _loginEvents.tryEmit(Unit)
        LePlayLog.i(TAG, "markLoggedIn: IS_LOGIN=true + notified")
    }

    /** 登出：取消在途登录、清凭证与资料、清网盘授权与会员态，并关闭网页投屏预览。 */
    fun markLoggedOut() {
        // 先取消在途登录，再清凭证
        cancelInFlightLogin("markLoggedOut")
        // cancelInFlightLogin runs first so the finalize job cannot go on to report success or
        // roll back after the credentials are cleared.
        clearLoginState("markLoggedOut")
        // 百度网盘授权随会话清除，避免下一个账号误判为已授权
        runCatching { NetDiskUtil.clearBaiduToken() }
            .onFailure { LePlayLog.w(TAG, "logout: clear baidu netdisk account failed", it) }
        // The young-mode flag is reset along with the session.
        SpUtils.putBoolean("user_young_model", false)
        clearProfile()   // 昵称/头像/手机号随会话清除
        LegacyMember.clearMemberSafely()
        runCatching {
            // Teardown is attempted only while the preview state is true; a failure is logged and
            // logout continues.
            if (WebCastPreview.previewState.value) {
                WebCastController.tearDown()
                LePlayLog.i(TAG, "markLoggedOut: B31 web preview torn down")
            }
        }.onFailure { LePlayLog.w(TAG, "markLoggedOut: teardown web preview failed", it) }
        // clearLoginState already emitted once, so each logout sends two values on loginEvents,
        // this one after the profile, member and preview cleanup.
        _loginEvents.tryEmit(Unit)
        LePlayLog.i(TAG, "markLoggedOut: IS_LOGIN=false + token/profile cleared + notified")
    }

    /** 取消仍在 finalizeLogin 内的登录任务，并回流一次失败结果。 */
    private fun cancelInFlightLogin(reason: String) {
        val job = finalizeJob
        // A failure result is posted only when a job was active, so logging out with no login in
        // progress emits nothing on _loginResults.
        if (job?.isActive == true) {
            LePlayLog.i(TAG, "$reason: cancel in-flight finalizeLogin")
            job.cancel()
            postLoginResult(false, null)
        }
    }

    /** 清空登录凭证（is_login/token/user_id）与请求头 token，并通知登录态变化。 */
    private fun clearLoginState(reason: String) {
        // Storage and the request header are cleared before the flow and event update, so
        // collectors reacting to them read the cleared values.
        SpUtils.putBoolean("is_login", false)
        SpUtils.putString(KEY_TOKEN, "")
        SpUtils.putString("user_id", "")
        RxHttpHeaderManager.getInstance().setToken("")
        _loginState.value = false
        _loginEvents.tryEmit(Unit)
        LePlayLog.w(TAG, "$reason: IS_LOGIN=false + token/USER_ID cleared")
    }
}
