/*
 * Keeps app-cast state in one singleton. It has a flow for the card drawer and a flow for the
 * current session, plus volatile fields for the pending app, the casting app and the last ended
 * app. A card tap goes through startAppCast or castEntrance into startCastWithLogin and waits for
 * the login check. After that, continueCast hands the app either to the host's devicePicker or to
 * VideoCastController. A mirror cast goes through startMirrorCast and beginMirrorCast, and parks
 * the app in pendingBean until mirroring is active. launchPendingApp then moves it to castingBean
 * and starts the session clock. stopCast, onBusinessSwitch, onDisconnected and reset clear these
 * fields, and stopCast also keeps the ended app so that restartLastCast can reuse it.
 */
package com.bytedance.sdk.commonsdk.biz.proguard.appcast

import android.app.Activity
import android.content.Context
import com.bytedance.sdk.commonsdk.biz.proguard.capture.HotVideoHelper
import com.google.gson.Gson
import com.hpplay.chatui.cast.LelinkMirrorManager
import com.hpplay.chatui.videocast.VideoCastController
import com.hpplay.common.AppUrl
import com.hpplay.common.logcollector.LePlayLog
import com.hpplay.common.manager.CastModel
import com.hpplay.common.manager.SDKManager
import com.hpplay.common.util.SpUtils
import com.hpplay.common.util.ToastUtils
import com.hpplay.helper.VerificationHelperFactory
import com.hpplay.waterrabbit.WrApplication
import com.hpplay.waterrabbit.bean.NewHotPlayDataBean
import com.hpplay.waterrabbit.http.HttpTool
import com.hpplay.waterrabbit.utils.WRVideoUtils
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import org.json.JSONArray
import org.json.JSONObject

/**
 * App 投屏控制器。管理应用卡片列表抽屉、应用投放的发起、镜像就绪后拉起第三方应用、停止以及重新投放等状态。
 *
 * 已连接设备且宿主未接管时，实际投放交给 [VideoCastController]。
 *
 * 持有：pickerState（卡片列表抽屉状态）+ appCastState（应用投屏状态）+ pendingBean（等待屏幕镜像启动的应用）。
 */
object AppCastController {

    private const val TAG = "AppCastController"

    /**
     * 应用卡片抽屉当前状态。
     * - [Empty]：没有待展示的应用面板。
     * - [Picker]：拉取或显示应用卡片列表。
     */
    sealed class CardsState {
        object Empty : CardsState()
        data class Picker(
            val loading: Boolean = false,
            val cards: List<AppCard> = emptyList(),
            val loadFailed: Boolean = false
        ) : CardsState()
    }

    data class AppCard(val title: String, val apps: List<NewHotPlayDataBean>)

    /**
     * Starts as Empty and becomes a Picker through showPicker or reloadCards. It goes back to
     * Empty when a cast starts or state is cleared. Fetch results and cache hits only update it
     * while it is already a Picker.
     */
    private val pickerState = MutableStateFlow<CardsState>(CardsState.Empty)
    val pickerStateFlow: StateFlow<CardsState> = pickerState

    /**
     * 应用投屏实时状态。
     */
    sealed class CastState {
        object Idle : CastState()
        data class Mirroring(
            val appName: String,
            val appIcon: String,
            val packageName: String = "",
            val isShortDrama: Boolean = false
        ) : CastState()
        data class Ended(
            val appName: String,
            val appIcon: String,
            val durationSec: Int = 0,
            val packageName: String = "",
            val mirror: Boolean,
            val isShortDrama: Boolean = false
        ) : CastState()
    }

    /**
     * Becomes Mirroring in launchPendingApp. stopCast then moves it to Ended for user_stop or
     * tv_stop, and to Idle for any other reason. The clearing methods force it back to Idle.
     */
    private val appCastState = MutableStateFlow<CastState>(CastState.Idle)
    val appCastStateFlow: StateFlow<CastState> = appCastState

    /** 等待屏幕镜像启动后再拉起的目标应用。 */
    @Volatile
    private var pendingBean: NewHotPlayDataBean? = null

    /** 当前正在投的应用。 */
    @Volatile
    private var castingBean: NewHotPlayDataBean? = null
    /**
     * Wall-clock milliseconds set when the pending app is launched. A value of 0 means no timed
     * session, so stopCast then reports a duration of 0.
     */
    @Volatile
    private var castStartTime = 0L

    /** 保存已结束的投屏信息，供「重新投放」复用。 */
    @Volatile
    private var lastCastBean: NewHotPlayDataBean? = null
    /**
     * Copy of mirrorMode taken when stopCast ends a session. restartLastCast uses it to choose a
     * direct re-cast over reopening the drawer.
     */
    @Volatile
    private var lastWasMirror = false

    /**
     * 当前投放模式：
     * - true：通过 [startMirrorCast] 发起的应用镜像投放
     * - false：通过应用卡片发起的投放
     */
    @Volatile
    var mirrorMode = false
        private set

    /** 业务切换时用于停止当前应用投屏的宿主回调。 */
    var stopCallback: (() -> Unit)? = null

    /** 不上报点击埋点的投放入口，直接走登录校验后投放。 */
    fun castEntrance(activity: Activity, bean: NewHotPlayDataBean) {
        startCastWithLogin(activity, bean)
    }

    /** 关闭应用列表抽屉。 */
    fun resetPicker() {
        pickerState.value = CardsState.Empty
    }

    /** 业务切换：有待投或正在投的应用时调用业务侧回调停止投屏，并清空状态。 */
    fun onBusinessSwitch() {
        // The host callback fires only when something is pending or casting. The fields are
        // cleared either way, and lastCastBean is kept.
        if (pendingBean != null || castingBean != null) {
            stopCallback?.invoke()
        }
        pendingBean = null
        castingBean = null
        mirrorMode = false
        pickerState.value = CardsState.Empty
        appCastState.value = CastState.Idle
        LePlayLog.i(TAG, "business switch -> stop and clear app cast")
    }

    /** 设备断开连接：清空应用投放状态。 */
    fun onDisconnected() {
        // Checked before clearing, so the log line only appears when there was something to clear.
        val hadCast = !(appCastState.value is CastState.Idle && pendingBean == null && castingBean == null)
        pendingBean = null
        castingBean = null
        mirrorMode = false
        pickerState.value = CardsState.Empty
        appCastState.value = CastState.Idle
        if (hadCast) {
            LePlayLog.i(TAG, "disconnected -> clear app cast")
        }
    }

    /** 清理所有应用投放状态（包括上次投放信息、Picker 页面）。 */
    fun reset() {
        // onBusinessSwitch may fire the host stop callback. The lines below also cover the case
        // where nothing was active, and they additionally drop the restart info.
        if (hasActiveCast()) {
            onBusinessSwitch()
        }
        pickerState.value = CardsState.Empty
        appCastState.value = CastState.Idle
        lastCastBean = null
        lastWasMirror = false
        LePlayLog.i(TAG, "reset app cast state")
    }

    /** 展示应用列表 Picker（上报抽屉打开埋点）。 */
    private fun showPicker(cards: List<AppCard>, loadFailed: Boolean = false) {
        AppCastTrack.trackDrawerOpen()
        // Always builds a fresh Picker with loading false, which drops any loading state from an
        // earlier Picker.
        pickerState.value = CardsState.Picker(cards = cards, loadFailed = loadFailed)
    }

    /** 强制刷新应用卡片数据。 */
    fun forceRefreshCards() {
        (pickerState.value as? CardsState.Picker)?.let {
            // Keeps the current cards visible while loading shows. If the drawer is closed nothing
            // opens, but the fetch below still runs and refreshes the cache.
            pickerState.value = it.copy(loading = true, loadFailed = false)
        }
        loadAppCards(forceRefresh = true)
    }

    /** 重新展示应用卡片列表，并按缓存策略拉取数据。 */
    fun reloadCards(ctx: Context) {
        AppCastTrack.trackDrawerOpen()
        // Shows cached cards at once. loading is true only when the cache is empty, so an old but
        // non-empty list stays visible while loadAppCards decides whether to refetch.
        pickerState.value = CardsState.Picker(cards = cachedCards, loading = cachedCards.isEmpty())
        loadAppCards()
    }

    /** 重新投放上一次结束的应用：
     * - 单应用投屏（上次为镜像模式且有包名）：直接重投，不弹抽屉
     * - 其他情况：弹出抽屉让用户重选
     */
    fun restartLastCast(activity: Activity) {
        // lastCastBean is set only by stopCast after an app was actually launched, and reset
        // clears it.
        val last = lastCastBean
        // 单应用投屏，直接重投，不弹抽屉
        if (lastWasMirror && last != null && !last.androidPackage.isNullOrBlank()) {
            LePlayLog.i(TAG, "restart: 单应用会话，直接重投 ${last.appName}（不重选）")
            startMirrorCast(activity, last)
            return
        }
        // 其他情况：先弹抽屉让用户重选
        reloadCards(activity)
    }

    /** 上报切换应用后重新展示应用卡片列表。 */
    fun refreshAfterStop(ctx: Context) {
        // Only a session still in Mirroring reports a switch-app event. An Ended or Idle state
        // goes straight to the drawer.
        val cs = appCastState.value
        if (cs is CastState.Mirroring) {
            AppCastTrack.trackSwitchApp(cs.appName, true)
        }
        reloadCards(ctx)
    }

    /**
     * 应用卡片列表缓存。TTL 内再次打开抽屉直接复用，避免重复拉接口。
     */
    @Volatile
    private var cachedCards: List<AppCard> = emptyList()
    @Volatile
    private var cacheTimestamp = 0L
    /**
     * 10 * 60 * 1000 = 600000 ms.
     */
    private val CACHE_TTL_MS = 10 * 60 * 1_000L   // 10 分钟

    /**
     * 拉取应用卡片列表，并同步更新抽屉状态。缓存命中时直接使用本地数据。
     */
    private fun loadAppCards(
        forceRefresh: Boolean = false,
        onLoaded: ((List<AppCard>) -> Unit)? = null,
        onFailed: (() -> Unit)? = null
    ) {
        val cached = cachedCards
        // Age is measured from the last successful parse. cacheTimestamp starts at 0, but the
        // isNotEmpty check already forces a fetch before any data exists.
        val age = System.currentTimeMillis() - cacheTimestamp
        // The 0..<TTL range also rejects a negative age after the clock moves backwards. For
        // example, cards stored 540000 ms ago hit the cache, while an age of exactly 600000
        // triggers a refetch.
        if (!forceRefresh && cached.isNotEmpty() && age in 0..<CACHE_TTL_MS) {
            LePlayLog.i(TAG, "app cards cache hit (age=${age / 1000}s)")
            (pickerState.value as? CardsState.Picker)?.let {
                pickerState.value = it.copy(loading = false, cards = cached, loadFailed = false)
            }
            // On a hit, onLoaded runs synchronously, so castAppById can start the cast within the
            // same call.
            onLoaded?.invoke(cached)
            return
        }
        val params = HashMap<String, String>().apply { put("displayPage", "4") }
        // The result arrives through CardsFetchCallback. onLoaded and onFailed travel with it so
        // that a fetch started by castAppById can continue afterwards.
        HttpTool.httpGet(
            WrApplication.getApplication(),
            AppUrl.GET_VIDEO_CARD_LIST,
            params,
            null,
            CardsFetchCallback(onLoaded, onFailed)
        )
    }

    /** 应用镜像投放：先启动屏幕镜像，镜像就绪后再拉起第三方应用。 */
    private fun beginMirrorCast(activity: Activity, bean: NewHotPlayDataBean) {
        // The host hook runs before any state changes; its default does nothing.
        preCastHook()
        HotVideoHelper.hotPlayData = bean
        pendingBean = bean
        // If mirroring is already running, the app launches at once instead of waiting for the
        // mirror-ready path to call launchPendingApp.
        if (LelinkMirrorManager.isActive.value) {
            launchPendingApp(activity)
            return
        }
        val starter = mirrorStarter
        // Without a host-injected starter, mirroring cannot begin. The pending app and mirror flag
        // are rolled back so that no stale pending state remains.
        if (starter == null) {
            pendingBean = null
            mirrorMode = false
            ToastUtils.toastMessage("暂时无法启动屏幕镜像，请稍后重试")
            return
        }
        // From here, launchPendingApp has to be called once mirroring starts to move pendingBean
        // into castingBean.
        starter(LelinkMirrorManager.AnalyticsOwner.APP)
        LePlayLog.i(TAG, "beginMirrorCast: waiting mirror start for ${bean.appName}")
    }

    fun getCastingAppName(): String {
        // Prefers the app already launched and falls back to one still waiting for mirroring.
        // Returns an empty string when neither exists.
        val bean = castingBean ?: pendingBean
        return bean?.appName ?: ""
    }

    /**
     * 获取当前正在投屏的应用包名（仅在启动镜像模式下有效）。
     */
    fun getCastingPackage(): String? {
        if (!isMirrorCasting()) return null
        val bean = castingBean ?: pendingBean
        return bean?.androidPackage?.takeIf { it.isNotBlank() }
    }

    /**
     * Any one of three signals counts as active: the Mirroring state, a launched app or a pending
     * one.
     */
    fun hasActiveCast(): Boolean = appCastState.value is CastState.Mirroring || castingBean != null || pendingBean != null

    /**
     * 当前是否处于启动镜像投放模式。
     */
    fun isMirrorCasting(): Boolean = mirrorMode && hasActiveCast()

    /** 结束当前应用投放会话；reason 为 user_stop / tv_stop 时进入结束态，否则回到空闲。 */
    fun stopCast(reason: String) {
        // With no launched app there is nothing to report or time. Only the pending request and
        // the mode are dropped, and appCastState is left unchanged.
        val bean = castingBean ?: run {
            pendingBean = null
            mirrorMode = false
            return
        }
        // The result goes to the tracker that matches the mode the session started in, and this
        // happens before mirrorMode is cleared below.
        if (mirrorMode) MirrorStatsReporter.reportResult(true, reason)
        else AppCastTrack.trackResult(true, reason)
        // 保存已结束的应用信息，供「重新投放」复用
        lastCastBean = bean
        // Captured before mirrorMode is reset, so the restart decision sees the ended session's
        // mode.
        lastWasMirror = mirrorMode
        castingBean = null
        pendingBean = null
        mirrorMode = false
        // Example: a start at 1000000 ms and a stop at 1065500 ms give 65 s. A start time of 0
        // yields 0, and a clock that moved backwards is clamped to 0.
        val durationSec = (if (castStartTime > 0) ((System.currentTimeMillis() - castStartTime) / 1000).toInt() else 0).coerceAtLeast(0)
        castStartTime = 0L
        // Only user_stop and tv_stop produce an Ended screen; any other reason returns quietly to
        // Idle.
        appCastState.value = when (reason) {
            "user_stop", "tv_stop" -> CastState.Ended(
                appName = bean.appName ?: "",
                appIcon = bean.appIcon ?: "",
                durationSec = durationSec,
                packageName = bean.androidPackage ?: "",
                mirror = true,
                isShortDrama = lastWasMirror
            )
            else -> CastState.Idle
        }
    }

    /**
     * 屏幕镜像启动后拉起待投放的第三方应用。
     */
    fun launchPendingApp(activity: Activity?) {
        // Does nothing unless beginMirrorCast left a pending app. Clearing that app first keeps a
        // second call from launching it twice.
        val bean = pendingBean ?: return
        pendingBean = null
        castingBean = bean
        castStartTime = System.currentTimeMillis()

        // The state becomes Mirroring before the launch attempt, so the UI shows the session even
        // with no activity. The last argument passes mirrorMode as isShortDrama.
        appCastState.value = CastState.Mirroring(bean.appName ?: "", bean.appIcon ?: "", bean.androidPackage ?: "", mirrorMode)
        // Without an activity, the session still counts as started and is timed. However, the user
        // must open the app manually, and no tracking session begins.
        if (activity == null) {
            ToastUtils.toastMessage("镜像已开始，请手动打开${bean.appName ?: ""}")
            return
        }
        WRVideoUtils.openThirdApp2(
            activity,
            bean.androidPackage,
            bean.androidScheme,
            bean.androidAppLink,
            bean.officialWebsiteAddress
        )
        // Tracking follows the mode, matching what stopCast reports later: mirror sessions use
        // MirrorStatsReporter and card casts use AppCastTrack.
        if (mirrorMode) {
            MirrorStatsReporter.startSession()
            MirrorStatsReporter.reportPageView()
        } else {
            AppCastTrack.startTracking(bean.appName ?: "", true)
        }
        LePlayLog.i(TAG, "mirror started -> launched ${bean.appName}")
    }

    /**
     * 用户点应用卡片的入口：上报点击后走登录校验再投放。
     */
    fun startAppCast(activity: Activity, bean: NewHotPlayDataBean) {
        AppCastTrack.trackAppTap(activity, bean)
        startCastWithLogin(activity, bean)
    }

    /**
     * 应用卡片投放的统一封装：关闭抽屉，登录校验通过后继续投放。
     */
    private fun startCastWithLogin(activity: Activity, bean: NewHotPlayDataBean) {
        // Card casts always run with mirrorMode false, so a flag left over from an earlier mirror
        // session cannot steer the reporting in stopCast.
        mirrorMode = false
        // The card title comes from the cache, matched by appId. It is empty when no cached card
        // contains the app.
        AppCastTrack.trackJumpToApp(activity, bean, findCardTitle(bean))
        pickerState.value = CardsState.Empty
        // A failure while writing the preference is ignored, so the cast flow carries on.
        runCatching { SpUtils.putBoolean("bridge_cast_guide", false) }
        // The cast continues only from inside the login callback. If that callback never runs,
        // continueCast is never reached.
        VerificationHelperFactory.getInstance().setILogin({
            continueCast(bean, activity)
        }, activity)
    }

    /** 找到包含指定 bean 的卡片标题（埋点用）。*/
    private fun findCardTitle(bean: NewHotPlayDataBean): String =
        cachedCards.firstOrNull { card -> card.apps.any { it.appId == bean.appId } }?.title ?: ""

    /** 按 id 在缓存/列表中找到应用后投放；id 为空时展示应用列表。*/
    fun castAppById(activity: Activity, packageName: String?) {
        // A blank value cannot be matched, so the user picks from the drawer instead. The value is
        // compared against both appId and androidPackage.
        if (packageName.isNullOrBlank()) {
            reloadCards(activity)
            return
        }
        // A cache hit is used whatever the cache's age.
        val cached = findAppInCards(cachedCards, packageName)
        if (cached != null) {
            LePlayLog.i(TAG, "castAppById: hit cache id=$packageName → ${cached.appName}")
            startAppCast(activity, cached)
            return
        }
        // On a miss the cache is bypassed. If the app is still missing after the fetch, or the
        // fetch fails, the flow falls back to the drawer.
        loadAppCards(
            forceRefresh = true,
            onLoaded = { cards ->
                val match = findAppInCards(cards, packageName)
                if (match != null) startAppCast(activity, match) else reloadCards(activity)
            },
            onFailed = { reloadCards(WrApplication.getApplication()) }
        )
    }

    /** 从卡片列表中按 packageName / appId 找到目标应用。*/
    private fun findAppInCards(cards: List<AppCard>, packageName: String): NewHotPlayDataBean? {
        // Cards are scanned in order, and the first app whose appId or androidPackage equals the
        // string wins. Duplicates across cards therefore resolve to the earliest one.
        return cards.flatMap { it.apps }
            .firstOrNull { bean ->
                bean.appId == packageName || bean.androidPackage == packageName
            }
    }

    /** 应用镜像投放入口，要求应用包名有效。 */
    fun startMirrorCast(activity: Activity, entranceData: NewHotPlayDataBean? = null) {
        // mirrorMode is set before beginMirrorCast so that launchPendingApp and stopCast treat the
        // session as a mirror one.
        if (entranceData != null && !entranceData.androidPackage.isNullOrBlank()) {
            mirrorMode = true
            beginMirrorCast(activity, entranceData)
            return
        }
        ToastUtils.toastMessage("应用包名获取失败")
    }

    /** 暴露给业务层是否存在待投放的应用状态。*/
    fun hasPendingApp(): Boolean = pendingBean != null || castingBean != null

    fun openCastingApp(activity: Activity?) {
        // Only a launched app can be reopened; a pending one returns silently.
        val bean = castingBean ?: return
        if (activity == null) {
            ToastUtils.toastMessage("暂时无法打开${bean.appName ?: ""}")
            return
        }
        AppCastTrack.trackSwitchApp(bean.appName ?: "", true)
        WRVideoUtils.openThirdApp2(activity, bean.androidPackage, bean.androidScheme, bean.androidAppLink, bean.officialWebsiteAddress)
    }

    fun clearPendingBean() {
        pendingBean = null
        // mirrorMode stays set while an app is still casting, so its stop is still reported as a
        // mirror session.
        if (castingBean == null) mirrorMode = false
    }

    /** 应用卡片接口回调：写入缓存并刷新抽屉。 */
    private class CardsFetchCallback(
        private val onLoaded: ((List<AppCard>) -> Unit)?,
        private val onFailed: (() -> Unit)?
    ) : HttpTool.SimpleCallBack {
        override fun onSuccess(json: String) {
            runCatching {
                // Any exception during parsing lands in onFailure below. A missing data object or
                // list yields an empty card list, which still overwrites the cache.
                val data = JSONObject(json).optJSONObject("data")
                val arr = data?.optJSONArray("videoCardList") ?: JSONArray()
                val cards = mutableListOf<AppCard>()
                for (k in 0 until arr.length()) {
                    // Skipped entries include non-object entries, cards without an item list and
                    // items Gson cannot map. A card left with no valid apps is dropped.
                    val card = arr.optJSONObject(k) ?: continue
                    val title = card.optString("title", "")
                    val info = card.optJSONArray("videoInfoList") ?: continue
                    val apps = mutableListOf<NewHotPlayDataBean>()
                    for (i in 0 until info.length()) {
                        val item = info.optJSONObject(i) ?: continue
                        val bean = runCatching { Gson().fromJson(item.toString(), NewHotPlayDataBean::class.java) }.getOrNull() ?: continue
                        apps.add(bean)
                    }
                    if (apps.isNotEmpty()) cards.add(AppCard(title, apps))
                }
                // 写入缓存，TTL 内复用。
                cachedCards = cards
                // Stamped only after a successful parse, so the TTL counts from the last good
                // response.
                cacheTimestamp = System.currentTimeMillis()
                // The drawer is refreshed only if open. No further drawer-open event is reported.
                if (pickerState.value is CardsState.Picker) {
                    // The new Picker clears both the loading and loadFailed flags.
                    pickerState.value = CardsState.Picker(cards = cards)
                }
                onLoaded?.invoke(cards)
            }.onFailure {
                if (pickerState.value is CardsState.Picker) {
                    // The cached cards stay on screen with the failure flag set, so the drawer
                    // keeps any earlier list.
                    pickerState.value = CardsState.Picker(cards = cachedCards, loadFailed = true)
                }
                onFailed?.invoke()
            }
        }

        override fun onFail(code: String, message: String) {
            // Behaves the same as a parse failure: an open drawer keeps its cached cards and shows
            // the failure flag.
            if (pickerState.value is CardsState.Picker) {
                pickerState.value = CardsState.Picker(cards = cachedCards, loadFailed = true)
            }
            onFailed?.invoke()
        }
    }

    // ─── 宿主注入 ───

    /** 已连接设备时由宿主接管投放，参数为实际投放动作。 */
    @Volatile
    var loginHook: (((() -> Unit) -> Unit)?) = null

    /**
     * Called at the start of every mirror cast through beginMirrorCast; the default does nothing.
     */
    var preCastHook: () -> Unit = {}
    /**
     * The host must set this before mirror casts can start. When it is null, beginMirrorCast gives
     * up and shows a toast.
     */
    var mirrorStarter: ((LelinkMirrorManager.AnalyticsOwner) -> Unit)? = null

    /**
     * 设备选择回调。SDK 未连接设备时调用，由宿主展示设备列表让用户选择。
     */
    @Volatile
    var devicePicker: ((NewHotPlayDataBean) -> Unit)? = null

    // ─── 登录校验通过后继续投放 ───

    private fun continueCast(bean: NewHotPlayDataBean, activity: Activity) {
        CastModel.setCastType(17)
        // Null connection info means no device is connected, so the flow branches to device
        // selection instead of casting.
        val conn = SDKManager.getInstance().getOnConnectServiceInfo()
        if (conn == null) {
            // SDK 还没连接设备：交给宿主选择设备。
            val picker = devicePicker
            if (picker != null) {
                picker.invoke(bean)
            } else {
                ToastUtils.toastMessage("暂时无法选择投屏设备，请稍后重试")
            }
        } else {
            val hook = loginHook
            // With a hook, the host decides when VideoCastController.startCast runs; without one,
            // it runs at once.
            if (hook != null) hook { VideoCastController.startCast(activity, bean) }
            else VideoCastController.startCast(activity, bean)
        }
    }

    /**
     * When invoked, passes the stored activity and app to VideoCastController.castApp.
     */
    private class CastBeanLambda(
        private val activity: Activity,
        private val bean: NewHotPlayDataBean,
    ) : () -> Unit {
        override fun invoke() {
            VideoCastController.castApp(activity, bean)
        }
    }

    /**
     * Starts the cast for the first app matching appId in the fetched cards. When nothing matches,
     * it opens the drawer with those cards.
     */
    private class CardsFetchedLambda(
        private val appId: String,
        private val activity: Activity,
    ) : (List<AppCard>) -> Unit {
        override fun invoke(cards: List<AppCard>) {
            val hit = findAppInCards(cards, appId)
            if (hit != null) {
                LePlayLog.i(TAG, "castAppById: hit after fetch id=$appId → ${hit.appName}")
                startAppCast(activity, hit)
            } else {
                LePlayLog.i(TAG, "castAppById: id=$appId not found → open picker")
                showPicker(cards)
            }
        }
    }

    /**
     * Opens the drawer with whatever is cached and with the failure flag set.
     */
    private object CardsFailedLambda : () -> Unit {
        override fun invoke() {
            LePlayLog.i(TAG, "castAppById: cards load failed → open picker")
            showPicker(cachedCards, true)
        }
    }

    /** 空回调。 */
    private object NoOpLambda : () -> Unit {
        override fun invoke() {}
    }
}
