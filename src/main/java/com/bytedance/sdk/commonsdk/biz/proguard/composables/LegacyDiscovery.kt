/*
 * Keeps one process-wide view of receiver discovery and connection for the UI, published as state
 * flows for the device list, the searching flag, the uid being connected, the connected device and
 * a share-screen room code, plus a shared flow of connect errors. Search results from the device
 * cache arrive through onBrowse, which filters, de-duplicates and ranks them with sortDevices,
 * using history metadata collected in init. Connect requests from QR codes, intents, cloud uids
 * and the device list all pass through runAfterLogin. That gate runs each request at once, or
 * after login, and loginToken discards waits that have gone stale. The SDK's connect callbacks
 * then move devices between the pending-uid and connected-device states. attachConnectListener, or
 * startSearch which calls it, must run before any of those callbacks can arrive.
 */
package com.bytedance.sdk.commonsdk.biz.proguard.composables

import android.app.Activity
import android.content.Intent
import android.net.ConnectivityManager
import android.net.Network
import com.bytedance.sdk.commonsdk.biz.proguard.cast.ParseQrCodeModel
import com.bytedance.sdk.commonsdk.biz.proguard.capture.HotVideoHelper
import com.bytedance.sdk.commonsdk.biz.proguard.lg.CastConflictChecker
import com.bytedance.sdk.commonsdk.biz.proguard.dialog.DialogUtils2
import com.bytedance.sdk.commonsdk.biz.proguard.device.HistoryDeviceRepository
import com.bytedance.sdk.commonsdk.biz.proguard.device.deviceKey
import com.bytedance.sdk.commonsdk.biz.proguard.engine.EngineHost
import com.bytedance.sdk.commonsdk.biz.proguard.meeting.MeetingBridge
import com.bytedance.sdk.commonsdk.biz.proguard.recast.DeviceExtraHelper
import com.hpplay.arouter.ARouterUtils
import com.hpplay.chatui.friendcast.FriendCastController
import com.hpplay.chatui.home.LegacyAuth
import com.hpplay.chatui.home.LegacyMember
import com.hpplay.common.MyLelinkServiceInfo
import com.hpplay.common.base.ActivityLifecycle
import com.hpplay.common.feature.AppContentSelection
import com.hpplay.common.feature.FeatureOperation
import com.hpplay.common.feature.FeatureRequest
import com.hpplay.common.feature.UrlSelection
import com.hpplay.common.listeners.ConnectListener
import com.hpplay.common.logcollector.LePlayLog
import com.hpplay.common.manager.CastModel
import com.hpplay.common.manager.DeviceCacheManager
import com.hpplay.common.manager.ObserverManager
import com.hpplay.common.listeners.ServiceInfoParseListener
import com.hpplay.common.manager.SDKManager
import com.hpplay.common.util.GsonUtil
import com.hpplay.common.util.ToastUtils
import com.hpplay.common.util.UrlUtils
import com.hpplay.common.util.Utils
import com.hpplay.happycast.activitys.AuthLoginActivity
import com.hpplay.happycast.share.RoomStateManager
import com.hpplay.helper.NetWorkHelper
import com.hpplay.sdk.source.api.LelinkSourceSDK
import com.hpplay.sdk.source.browse.api.LelinkServiceInfo
import com.hpplay.waterrabbit.bean.NewHotPlayDataBean
import java.util.concurrent.CopyOnWriteArrayList
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

/**
 * Legacy discovery / connect / QR / wx-intent bridge.
 */
object LegacyDiscovery {


    private const val TAG = "LegacyDiscovery"

    /** SDKManager.connect 的来源位置：设备列表连接（与视频投屏相同）。 */
    private const val CONNECT_POSITION = 105

    /**
     * The main dispatcher makes every launched block, including the history collector and the
     * delayed clear in onDisConnect, run on the UI thread. The SupervisorJob keeps one failing
     * child from cancelling the others.
     */
    private val scope = CoroutineScope(Dispatchers.Main + SupervisorJob())

    // ── 连接监听 ──────────────────────────────────────────────────
    private val connectListener = object : ConnectListener {
        /**
         * 切到新设备前先清掉“已连接”状态，并记下正在连接的设备。
         */
        override fun beforeConnect(lelinkServiceInfo: LelinkServiceInfo?) {
            LePlayLog.i(
                TAG,
                "beforeConnect -> ${lelinkServiceInfo?.name}: clear UI connected for device-list transition"
            )
            // Cancels a clear that an earlier onDisConnect may still have queued, so that it
            // cannot null the connected device after this new attempt starts.
            connectJob?.cancel()
            connectJob = null
            // onDisConnect compares callbacks against this pending uid to decide whether they
            // belong to the current attempt. A null info leaves no pending uid, so no filtering
            // happens.
            setConnectedUid(lelinkServiceInfo?.let { toRemoteDevice(it).deviceUid })
            connectedDeviceState.value = null
        }

        /**
         * 连接成功后更新连接状态，非直发布时把连接设备写入历史列表。
         */
        override fun onConnect(info: LelinkServiceInfo?, what: Int) {
            // A null info is ignored entirely, so the pending and connected state stay as they
            // were.
            val currentInfo = info ?: return
            // Clearing the pending uid ends the connecting state. isConnecting then turns false,
            // and later onDisConnect callbacks are no longer filtered by attempt.
            setConnectedUid(null)
            connectJob?.cancel()
            connectJob = null
            val connectedDevice = toRemoteDevice(currentInfo)
            // Passes the new device uid to ChannelRepository before the connected flow changes.
            ChannelRepository.onDeviceChanged(connectedDevice.deviceUid)
            connectedDeviceState.value = connectedDevice
            // connectedUid drives rank 0 in deviceRank. An empty uid, or the literal text "null",
            // keeps the previous value instead of ranking on it.
            if (!currentInfo.uid.isNullOrEmpty() && currentInfo.uid != "null") {
                connectedUid = currentInfo.uid
            }
            LePlayLog.i(TAG, "onConnect ✓ name=${currentInfo.name} uid=${currentInfo.uid}")
            // A throwing SDK lookup counts as not direct-publish, so the history save still goes
            // ahead.
            val directPublish = runCatching { SDKManager.getInstance().isDirectPublish }.getOrElse { false }
            if (!currentInfo.uid.isNullOrEmpty()
                && currentInfo.uid != "null"
                && !directPublish
            ) {
                // A failing save is swallowed so it cannot stop the dialog dismissal below.
                runCatching {
                    HistoryDeviceRepository.saveDevice(currentInfo)
                }
            }
            // 连接成功后关闭连接弹窗。
            val activity = ActivityLifecycle.getInstance().currentActivity
            // The dialog is dismissed only when the foreground activity is alive. The state
            // updates above stand either way.
            if (!Utils.isLiving(activity)) {
                LePlayLog.i(TAG, "current activity is not live")
                return
            }
            activity?.runOnUiThread {
                // The current activity is read again inside the UI-thread block, because it may
                // have changed since the liveness check.
                DialogUtils2.dismissConnectDialog(ActivityLifecycle.getInstance().currentActivity)
            }
        }

        // Works in three steps. First, while an attempt is pending, only callbacks for the pending
        // device count. Second, a failure of that device clears the pending uid and may emit an
        // error. Third, a disconnect from a device other than the connected one is dropped. In
        // every remaining case the connected device is cleared, and further codes decide whether
        // an error dialog appears.
        override fun onDisConnect(info: LelinkServiceInfo?, what: Int, extra: Int) {
            LePlayLog.i(TAG, "onDisConnect name=${info?.name}")

            // 正在连接某台设备时，只处理该设备的回调。
            val currentPendingUid = getConnectedUid()
            // Example: with pending uid "A", a callback for "B" or with a null info returns here
            // and leaves all state untouched.
            if (currentPendingUid != null && (info == null || toRemoteDevice(info).deviceUid != currentPendingUid)) {
                LePlayLog.i(TAG, "onDisConnect: ignore callback outside current connection attempt")
                return
            }

            // 正在连接的设备失败：清掉连接中状态，并上抛错误码。
            if (currentPendingUid != null && info != null && toRemoteDevice(info).deviceUid == currentPendingUid) {
                LePlayLog.i(
                    TAG,
                    "onDisConnect: connecting device failed uid=$currentPendingUid what=$what extra=$extra"
                )
                setConnectedUid(null)
                // The same what/extra pair that suppresses the dialog below also suppresses this
                // event. tryEmit loses the pair when no one collects, or when slow collectors hold
                // all 8 extra slots.
                if (what != 100 && extra != 212001) {
                    castErrorEvents.tryEmit(what to extra)
                }
            }

            // 当前已连接的是另一台设备时，忽略旧设备的断开回调。
            val currentConnected = connectedDeviceState.value
            // A null connected device or a null info falls through and clears state below.
            if (currentConnected != null && info != null && currentConnected.deviceUid != toRemoteDevice(info).deviceUid) {
                LePlayLog.i(
                    TAG,
                    "onDisConnect: stale old-device(${info.name}) != current(${currentConnected.deviceName}), ignore"
                )
                return
            }

            connectJob?.cancel()
            // The clear is launched instead of done inline, and kept in connectJob. A following
            // beforeConnect, onConnect or syncConnectedFromSdk can therefore cancel it before it
            // runs.
            connectJob = scope.launch { connectedDeviceState.value = null }
            // For these two codes, handling ends after the clear, with no dialog.
            if (what == 100 || extra == 212001) return
            val activity = ActivityLifecycle.getInstance().currentActivity
            if (!Utils.isLiving(activity)) {
                LePlayLog.i(TAG, "current activity is not live")
                return
            }
            // what 212200 shows nothing. Any other code replaces the connect dialog with the error
            // dialog on the UI thread.
            if (what != 212200 && activity != null) {
                activity.runOnUiThread {
                    DialogUtils2.dismissConnectDialog(activity)
                    DialogUtils2.handleConnectError(activity, info, 2, what, extra, null)
                }
            }
        }
    }

    // ── 设备列表 ────────────────────────────────────
    internal val devicesState = MutableStateFlow<List<MyLelinkServiceInfo>>(emptyList())
    val devicesFlow = devicesState.asStateFlow()

    // 搜索状态
    private val searchingState = MutableStateFlow(false)
    val searchingFlow = searchingState.asStateFlow()
    /**
     * Receives browse results and the end-of-search signal from the device cache. startSearch or
     * rebrowse registers it once.
     */
    private val localDeviceListener = object : DeviceCacheManager.LocalDeviceListener {
        override fun onBrowse(localList: CopyOnWriteArrayList<LelinkServiceInfo>?) = this@LegacyDiscovery.onBrowse(localList)

        // The search ended on the SDK's timeout, so a later spoken "find the TV" searches again.
        override fun onBrowseStop() {
            searchingState.value = false
        }
    }
    /**
     * Guards the one-time listener registration in startSearch and rebrowse. Nothing in this
     * object resets it.
     */
    @Volatile
    private var listenerRegistered = false

    // ── 最近一次连接成功的设备 UID（用于排序） ─────────────────────────────────────
    @Volatile
    internal var connectedUid: String? = null

    // 正在连接的设备 UID，连接成功或失败后置 null
    private val uidState = MutableStateFlow<String?>(null)
    /**
     * Exposes uidState, the uid of the attempt in progress. It is set in beforeConnect and cleared
     * on success, on failure and on disconnect. The connected device itself is in
     * connectedDeviceFlow.
     */
    val connectedUidFlow = uidState.asStateFlow()

    // ── 已连接设备 ─────────────────────
    internal val connectedDeviceState = MutableStateFlow<MyLelinkServiceInfo?>(null)
    val connectedDeviceFlow = connectedDeviceState.asStateFlow()

    // ── 共享屏幕房间码 ─────────────────────
    private val roomCodeState = MutableStateFlow<String?>(null)
    /**
     * checkScreenShareRoom sets this, and only consumeRoomCode with the same code clears it.
     */
    val roomCodeFlow = roomCodeState.asStateFlow()

    // ── 连接错误上抛（what, extra） ─────────────────
    private val castErrorEvents = MutableSharedFlow<Pair<Int, Int>>(extraBufferCapacity = 8)
    /**
     * Carries the (what, extra) pairs of failed connection attempts. With no replay, a collector
     * sees only errors raised after it subscribes.
     */
    val castEvents: SharedFlow<Pair<Int, Int>> = castErrorEvents

    // 设备列表入口处理器，由外部设置。
    @Volatile
    private var deviceListHandler: (() -> Unit)? = null

    fun getDeviceListHandler(): (() -> Unit)? = deviceListHandler

    fun setDeviceListHandler(handler: (() -> Unit)?) {
        this.deviceListHandler = handler
    }

    /**
     * Reads the field once, so a concurrent setDeviceListHandler(null) between the check and the
     * call cannot cause a null invoke. With no handler, only a warning is logged.
     */
    fun invokeDeviceListHandler() {
        val handler = deviceListHandler
        if (handler != null) {
            handler()
        } else {
            LePlayLog.w(TAG, "device list handler is not ready")
        }
    }

    // ── 网络变化回调（供外部注册） ──────────────────────
    private val callbacks = CopyOnWriteArrayList<() -> Unit>()

    // 断开回调后启动的任务，连接或重连时取消。
    @Volatile
    internal var connectJob: Job? = null

    // ── 登录门控 ──────────────
    // loginPending：有因未登录而挂起的动作；loginToken 每次挂起或取消时自增，旧的挂起动作随之作废。
    @Volatile
    internal var loginPending = false
    /**
     * runAfterLogin bumps this for each new wait, and abortPendingAfterLogin bumps it too. A
     * waiting action runs only if the token it captured is still the current one.
     */
    private var loginToken = 0

    /**
     * attachConnectListener sets this and nothing here clears it, so the listener is added to
     * ObserverManager at most once.
     */
    @Volatile
    private var connectListenerAttached = false

    /**
     * Writes the flag without touching loginToken. Clearing it here therefore leaves an open wait
     * still able to run its action.
     */
    fun setLoginPending(value: Boolean) {
        loginPending = value
    }

    fun getCurrentLoginToken(): Int = loginToken

    // ── 历史设备元数据（tag/top），由历史设备 Flow 更新 ──
    @Volatile
    internal var historyMetaMap: Map<String, HistoryMeta> = emptyMap()

    /**
     * Holds the per-uid tag and top values that sortDevices copies onto live devices.
     */
    internal data class HistoryMeta(
        val tag: String?,
        val top: String?
    )

    // 网络可用/丢失时通知回调
    private val networkCallback = object : ConnectivityManager.NetworkCallback() {
        // Availability and loss of any network both trigger the same notification, so listeners
        // cannot tell which one happened.
        override fun onAvailable(network: Network) {
            notifyNetworkChanged()
        }

        override fun onLost(network: Network) {
            notifyNetworkChanged()
        }
    }

    /**
     * Runs on first access of the object. The network callback stays registered, and history
     * collection keeps running on scope for the life of the process.
     */
    init {
        registerNetworkCallback()
        scope.launch {
            HistoryDeviceRepository.getDevicesFlow().collect { devices ->
                historyMetaMap = devices.associate { it.deviceUid to HistoryMeta(it.tag, it.top) }
                // Re-sorts the current list whenever history changes, so tags and history rank
                // apply without waiting for a new browse.
                devicesState.value = sortDevices(devicesState.value)
            }
        }
    }

    /**
     * 搜索到的设备转业务对象（类型 2）
     */
    private fun toLocalDevice(info: LelinkServiceInfo): MyLelinkServiceInfo = MyLelinkServiceInfo(info, 2)

    /**
     * 连接回调中的设备转业务对象（类型 0）
     */
    private fun toRemoteDevice(info: LelinkServiceInfo): MyLelinkServiceInfo = MyLelinkServiceInfo(info, 0)

    // ══════════════════════════════════════════════════════════
    // 登录门控
    // ══════════════════════════════════════════════════════════

    // 会触发连接的动作先过此门：已登录→立即执行；未登录→打开登录页，登录后再执行。
    internal fun runAfterLogin(action: () -> Unit) {
        // Example: two gated connects while logged out get tokens 1 and 2. After login, the first
        // sees token 1 != 2 and skips, so only the second runs.
        if (LegacyAuth.isLoggedIn()) {
            action()
        } else {
            val host = ActivityLifecycle.getInstance().currentActivity
            // With no live foreground activity there is nowhere to show login, so the action is
            // dropped after a toast.
            if (host == null || host.isFinishing) {
                LePlayLog.w(TAG, "connect blocked: not logged in & no foreground activity")
                ToastUtils.toastMessage("请先登录后再连接设备")
                return
            }
            val token = ++loginToken
            loginPending = true
            LePlayLog.i(TAG, "connect gated: not logged in → open login (token=$token)")
            scope.launch {
                // awaitLogin suspends on the main scope. A false result leaves loginPending set
                // and the action unrun.
                val loggedIn = LegacyAuth.awaitLogin(host)
                if (loggedIn && token == loginToken) {
                    loginPending = false
                    action()
                }
            }
        }
    }

    // 登录取消时通知取消待投屏。
    private val unitEvents = MutableSharedFlow<Unit>(extraBufferCapacity = 1)
    /**
     * Emits once per effective abortPendingAfterLogin. With one extra slot and no replay, an event
     * sent while no one collects is lost.
     */
    val unitEventsFlow: SharedFlow<Unit> = unitEvents


    /**
     * Hands the code to ParseQrCodeModel. A TV-login result opens the auth page, a remote-port
     * result casts by QR code, and other result types are ignored.
     */
    fun handleScanResult(activity: Activity, qrCode: String?) {
        if (qrCode.isNullOrEmpty()) {
            LePlayLog.i(TAG, "handleScanResult: empty qrCode")
            return
        }
        LePlayLog.i(TAG, "handleScanResult: $qrCode")
        ParseQrCodeModel().apply {
            setListener(object : ParseQrCodeModel.ParseListener {
                override fun onParseResult(parseCode: ParseQrCodeModel.ParseResult) {
                    when (parseCode.type) {
                        ParseQrCodeModel.TYPE_TV_LOGIN -> authLogin(activity, parseCode)
                        ParseQrCodeModel.TYPE_REMOTE_PORT -> castByQrCode(parseCode.text)
                    }
                }
            })
            processQrCodeResult(qrCode, activity)
        }
    }


    /**
     * Syncs the HTTP headers before the room status request, and publishes the code before that
     * request is made.
     */
    fun checkScreenShareRoom(roomCode: String) {
        LegacyAuth.syncHttpHeaders()
        roomCodeState.value = roomCode
        RoomStateManager.getInstance()
            .checkScreenShareRoomStatus(roomCode, JoinShareScreenCallback(roomCode))
    }

    /**
     * compareAndSet clears the code only if the flow still holds this exact one, so consuming an
     * older code leaves a newer one in place.
     */
    fun consumeRoomCode(roomCode: String) {
        roomCodeState.compareAndSet(roomCode, null)
    }

    // 连接成功后待执行的投屏请求
    @Volatile
    private var pendingRequest: FeatureRequest? = null

    fun getPendingRequest(): FeatureRequest? =
        pendingRequest

    fun setPendingRequest(request: FeatureRequest?) {
        pendingRequest = request
    }

    fun clearPendingRequest() {
        pendingRequest = null
    }

    private fun castPendingNow(request: FeatureRequest?) {
        if (request == null) {
            LePlayLog.i(TAG, "wx immediate: no request")
        } else {
            // If no featureRequestHandler is set, the request is dropped.
            EngineHost.featureRequestHandler?.invoke(request)
        }
    }

    /**
     * Does nothing unless a login wait is open. Otherwise, bumping loginToken makes the waiting
     * action skip itself after any later login, and the stored request is dropped.
     */
    fun abortPendingAfterLogin() {
        if (!loginPending) {
            return
        }
        loginPending = false
        loginToken++
        clearPendingRequest()
        unitEvents.tryEmit(Unit)
        LePlayLog.i(TAG, "login aborted → invalidate pending connect & notify cancel pending cast")
    }

    /**
     * The whole build-and-connect sequence sits behind the login gate, so a logged-out user sees
     * login before any lookup.
     */
    fun cloudConnect(uid: String, appId: String) {
        runAfterLogin {
            // The cloud device's service info is built from its uid and appId, then connected.
            SDKManager.getInstance().buildLelinkSeviceInfo(uid, appId, object : ServiceInfoParseListener() {
                override fun onParseResult(code: Int, info: LelinkServiceInfo?) {
                    super.onParseResult(code, info)
                    // Only a non-null info is connected. The result code goes to the base listener
                    // and is not used here.
                    if (info != null) SDKManager.getInstance().connect(info, CONNECT_POSITION)
                }
            })
        }
    }

    /**
     * The service-info check runs before the login gate, so a device without service info never
     * opens the login page.
     */
    fun connect(device: MyLelinkServiceInfo) {
        val lelinkServiceInfo = device.lelinkServiceInfo
        if (lelinkServiceInfo == null) {
            LePlayLog.w(TAG, "connect: no serviceInfo for id=${device.deviceKey()}")
            return
        }
        runAfterLogin {
            SDKManager.getInstance().connect(lelinkServiceInfo, CONNECT_POSITION)
        }
    }

    /**
     * Clears the pending and connected state even if the SDK call throws. connectedUid is kept, so
     * that device still ranks first.
     */
    fun disconnect() {
        setConnectedUid(null)
        runCatching { SDKManager.getInstance().disConnect() }
        connectedDeviceState.value = null
    }

    /**
     * True between beforeConnect and the matching success, failure or disconnect.
     */
    fun isConnecting(): Boolean = getConnectedUid() != null

    private fun getConnectedUid(): String? = uidState.value

    private fun setConnectedUid(value: String?) {
        uidState.value = value
    }

    /**
     * Sets the current cast type to 17 before opening the detail page. A null bean only logs a
     * warning.
     */
    fun castVideoBean(bean: NewHotPlayDataBean?) {
        if (bean == null) {
            LePlayLog.w(TAG, "castVideoBean: null bean")
            return
        }
        LePlayLog.i(TAG, "castVideoBean: ${bean.appName} resourceType=${bean.resourceType}")
        CastModel.currentCast.type = 17
        HotVideoHelper.showHotDetailPage(bean)
    }

    /**
     * An empty code or a parse failure ends with at most a log, and no popup appears.
     */
    fun dongleConfigWifi(activity: Activity, qrCode: String?) {
        val entity = try {
            if (!qrCode.isNullOrEmpty()) UrlUtils.parse(qrCode) else null
        } catch (e: Exception) {
            LePlayLog.w(TAG, "dongleConfigWifi parse failed", e)
            null
        }
        if (entity == null) {
            return
        }
        LePlayLog.i(TAG, "dongleConfigWifi")
        ParseQrCodeModel().showWifiConfigPopup(entity, activity)
    }

    fun handleMeetingJoinEvent(activity: Activity, roomId: String) {
        LePlayLog.i(TAG, "handleMeetingJoinEvent: roomId=$roomId")
        MeetingBridge.joinMeeting(activity, roomId, onJoined = { }, onFailed = { })
    }

    /**
     * Handles the intent in priority order: a share-screen room code, then a QR device code, then
     * a uid/appId cloud cast. The payment flag is handled separately, before all three.
     */
    fun handleWxIntent(activity: Activity, intent: Intent) {
        if (intent.getBooleanExtra("isWxPaPay", false)) {
            LePlayLog.i(TAG, "wx: isWxPaPay → refresh member rights")
            LegacyMember.refreshRights()
        }
        val leboType = intent.getStringExtra("lebotype")
        if ("joinShareScreen" == leboType) {
            joinShareScreen(intent.getStringExtra("roomCode"))
        } else if (intent.getBooleanExtra("qrcodeDevice", false)) {
            castByQrCode(intent.getStringExtra("qrCode"))
        } else {
            val uid = intent.getStringExtra("uid")
            val appId = intent.getStringExtra("appId")
            if (uid.isNullOrEmpty() || appId.isNullOrEmpty()) {
                LePlayLog.i(TAG, "wx: no uid/appId, nothing to do (leboType=$leboType)")
                return
            }
            val url = intent.getStringExtra("url")
            // Only castApp and castVideo read the app bean. Other types build their request
            // without one.
            val videoBean = if ("castApp" == leboType || "castVideo" == leboType) {
                intent.getParcelableExtra<NewHotPlayDataBean>("appData")
            } else {
                null
            }
            val request = buildFeatureRequest(leboType, url, videoBean)
            val current = connectedDeviceFlow.value
            // Example: when already connected to uid "X" and the intent names "X", the request is
            // cast at once. Any other uid stores the request and connects by cloud first.
            if (current != null && current.deviceUid == uid) {
                LePlayLog.i(TAG, "wx: already on target uid=$uid → cast now ${request?.logSummary()}")
                castPendingNow(request)
            } else {
                // Stored before cloudConnect, and readable through getPendingRequest. A null
                // request from an unknown type still replaces any older one.
                pendingRequest = request
                LePlayLog.i(
                    TAG,
                    "wx: pending=${request?.logSummary()} then cloudConnect uid=$uid (cur=${current?.deviceUid})"
                )
                cloudConnect(uid, appId)
            }
        }
    }

    /**
     * Maps the intent type to a feature request. urlScreen needs a non-blank url and the app types
     * need a bean, otherwise the result is null. Any unlisted type also gives null.
     */
    private fun buildFeatureRequest(
        leboType: String?,
        url: String?,
        videoBean: NewHotPlayDataBean?
    ): FeatureRequest? {
        return when (leboType) {
            "urlScreen" -> url?.takeIf { it.isNotBlank() }?.let {
                FeatureRequest("cast_url", FeatureOperation.CAST, UrlSelection(it))
            }
            "cloudStorage" -> FeatureRequest("netdisk_cast")
            "mirroring" -> FeatureRequest("mirror_cast", FeatureOperation.START)
            "castApp", "castVideo" -> videoBean?.let {
                FeatureRequest("single_app_cast", FeatureOperation.CAST, AppContentSelection(GsonUtil.toJson(it)))
            }
            "photoScreen" -> FeatureRequest("photo_cast")
            "fileScreen" -> FeatureRequest("file_cast")
            else -> null
        }
    }

    /**
     * An empty code is rejected before the login gate, so it never opens the login page.
     */
    fun joinShareScreen(roomCode: String?) {
        if (roomCode.isNullOrEmpty()) {
            LePlayLog.i(TAG, "joinShareScreen: roomCode is null")
            return
        }
        runAfterLogin {
            checkScreenShareRoom(roomCode)
        }
    }

    /**
     * An empty code is ignored without logging.
     */
    internal fun castByQrCode(code: String?) {
        if (code.isNullOrEmpty()) {
            return
        }
        // QrCodeParseListener connects to the receiver the code names, once logged in.
        SDKManager.getInstance().castByQRCode(code, QrCodeParseListener())
    }

    /**
     * When logged out, this only opens login and returns, so the scan must be repeated afterwards.
     * It does not go through runAfterLogin.
     */
    private fun authLogin(activity: Activity, parseCode: ParseQrCodeModel.ParseResult) {
        if (!LegacyAuth.isLoggedIn()) {
            ToastUtils.toastMessage("请先登录账号，再授权电视登录")
            LegacyAuth.openLogin(activity)
            return
        }
        val params = parseCode.entity?.params
        if (params == null) {
            LePlayLog.w(TAG, "auth login: empty params")
            return
        }
        val intent = Intent(activity, AuthLoginActivity::class.java)
        intent.putExtra("deviceNum", params["uid"])
        intent.putExtra("deviceNumH5", params["basewsid"])
        intent.putExtra("appid", params["appid"])
        intent.putExtra("source", params["source"])
        // versioncode takes precedence over version. When both are absent, no version extra is
        // added.
        val versionCode = params["versioncode"] ?: params["version"]
        if (versionCode != null) {
            intent.putExtra("versionCode", versionCode)
        }
        activity.startActivity(intent)
        LePlayLog.i(TAG, "scan auth login -> AuthLoginActivity uid=${params["uid"]} appid=${params["appid"]}")
    }

    /**
     * Both uid and appId must be non-empty before the login-gated BusinessTvConnectLambda is
     * queued. Otherwise only a log line is written.
     */
    fun startBusinessTvConnect(activity: Activity, uid: String?, appId: String?) {
        if (!uid.isNullOrEmpty() && !appId.isNullOrEmpty()) {
            runAfterLogin(BusinessTvConnectLambda(uid, activity, appId))
            return
        }
        LePlayLog.i(TAG, "startBusinessTvConnect: empty uid/appId")
    }

    /**
     * Checks run in order: the click throttle, the network, an existing room where this user is
     * creator, any other active cast, and finally the login-gated start.
     */
    fun startShareScreen() {
        if (!Utils.isFastClick()) {
            return
        }
        if (!Utils.isNetworkAvailable(Utils.getContext())) {
            LePlayLog.i(TAG, "startShareScreen: network unavailable, abort")
            ToastUtils.toastMessage("网络不可用，请检查网络")
            return
        }
        val instance = RoomStateManager.getInstance()
        // If this user already created a valid room, it returns to the existing card or waiting
        // page instead of starting again.
        if (instance.isRoomStateValid() && instance.isCreator()) {
            if (FriendCastController.isActive()) {
                LePlayLog.i(TAG, "startShareScreen: already active → back to FriendCastCard")
                FriendCastController.showFriendCastCard()
            } else {
                LePlayLog.i(TAG, "startShareScreen: already sharing as creator → back to waiting page")
                ARouterUtils.navigation("/app/WaitShareScreenActivity")
            }
            return
        }
        if (CastConflictChecker.isAnyCastActive()) {
            LePlayLog.i(TAG, "startShareScreen: busy, abort")
            return
        }
        runAfterLogin {
            // The activity is read when the action runs, which after a login wait may not be the
            // one active at click time.
            ActivityLifecycle.getInstance().currentActivity?.let { FriendCastController.start(it) }
        }
    }

    // ── 搜索 ──────────────────────────────────────────

    fun attachConnectListener() {
        if (!connectListenerAttached) {
            ObserverManager.getInstance().add(connectListener)
            connectListenerAttached = true
            LePlayLog.i(TAG, "connect listener attached")
        }
    }

    /**
     * Attaches the listeners before the search starts, and empties the list so stale devices
     * vanish. Any running search is stopped first, and a failing stop is ignored.
     */
    fun startSearch() {
        attachConnectListener()
        if (!listenerRegistered) {
            DeviceCacheManager.getInstance().setLocalDeviceListener(localDeviceListener)
            listenerRegistered = true
        }
        refreshHistory()
        // Reloads the connected device from the SDK, and cancels any queued clear, before new
        // results arrive.
        syncConnectedFromSdk()
        searchingState.value = true
        devicesState.value = emptyList()
        runCatching { DeviceCacheManager.getInstance().stopSearch() }
        DeviceCacheManager.getInstance().startSearch()
        LePlayLog.i(TAG, "start search (cleared old devices)")
    }

    // 已连接时重新搜索（用于切换设备列表），未连接时等同 startSearch。
    fun rebrowse() {
        // Unlike startSearch, this skips the history refresh and the SDK sync, so the
        // connected-device state is left as it is.
        if (connectedDeviceState.value == null) {
            startSearch()
            return
        }
        attachConnectListener()
        if (!listenerRegistered) {
            DeviceCacheManager.getInstance().setLocalDeviceListener(localDeviceListener)
            listenerRegistered = true
        }
        searchingState.value = true
        devicesState.value = emptyList()
        runCatching { DeviceCacheManager.getInstance().stopSearch() }
        DeviceCacheManager.getInstance().startSearch()
        LePlayLog.i(TAG, "rebrowse (connected, cleared devices, for switch sheet)")
    }

    fun refresh() {
        // While a device is connected, this does nothing at all, not even a history refresh.
        if (connectedDeviceState.value != null) {
            LePlayLog.i(TAG, "refresh: connected, skip re-browse (protect connection)")
            return
        }
        startSearch()
    }

    /**
     * Clears the flag immediately, even when the SDK stop call throws.
     */
    fun stopSearch() {
        searchingState.value = false
        runCatching { DeviceCacheManager.getInstance().stopSearch() }
        LePlayLog.i(TAG, "stop search")
    }

    /**
     * Uses only the first connect info. An empty or null list clears the connected device. An
     * exception leaves the state as it was after the job cancel.
     */
    fun syncConnectedFromSdk() {
        runCatching {
            connectJob?.cancel()
            connectJob = null
            val infos = LelinkSourceSDK.getInstance().connectInfos
            val first = infos?.firstOrNull()
            LePlayLog.i(
                TAG,
                "syncConnectedFromSdk: connectInfos=${infos?.size ?: 0} first=${first?.name} uid=${first?.uid}"
            )
            connectedDeviceState.value = first?.let { toRemoteDevice(it) }
        }.onFailure {
            LePlayLog.w(TAG, "syncConnectedFromSdk failed: $it")
        }
    }

    private fun refreshHistory() {
        HistoryDeviceRepository.refresh("history_meta")
    }

    /**
     * Returns the lt parameter, or null for an empty code, a missing parameter or a parse error.
     */
    fun getWxLt(qrCode: String?): String? {
        return try {
            if (!qrCode.isNullOrEmpty()) UrlUtils.parse(qrCode).params?.get("lt") else null
        } catch (e: Exception) {
            LePlayLog.w(TAG, "wxLt parse failed", e)
            null
        }
    }

    // ── 网络变化回调 ──────────────────────────────────

    fun addCallback(callback: () -> Unit) {
        // Duplicates are rejected by equality, so removeCallback must pass the same lambda
        // instance.
        callbacks.addIfAbsent(callback)
    }

    fun removeCallback(callback: () -> Unit) {
        callbacks.remove(callback)
    }

    private fun registerNetworkCallback() {
        NetWorkHelper.getInstance().addNetworkChangeCallback(networkCallback)
    }

    /**
     * DeviceExtraHelper is told before the registered callbacks. The copy-on-write list lets the
     * loop run while callbacks are added or removed.
     */
    private fun notifyNetworkChanged() {
        DeviceExtraHelper.onNetworkChanged()
        callbacks.forEach { it() }
    }

    // 只保留有 IP 的设备，按设备标识去重后排序，并打印同名设备。
    private fun onBrowse(list: CopyOnWriteArrayList<LelinkServiceInfo>?) {
        // Example: three entries, one without an IP and two sharing a deviceKey, yield a single
        // device.
        val withIp = list?.filter { !it.ip.isNullOrEmpty() } ?: emptyList()
        val devices = withIp.map { toLocalDevice(it) }.distinctBy { it.deviceKey() }
        val sorted = sortDevices(devices)
        devicesState.value = sorted
        LePlayLog.i(TAG, "onBrowse: ${sorted.size} devices")
        // Grouping by name is for logging only and does not change the published list.
        sorted.groupBy { it.deviceName }
            .filter { it.value.size > 1 }
            .forEach { (name, group) ->
                LePlayLog.i(TAG, "same-name devices name=[$name] count=${group.size}")
                group.forEachIndexed { index, device ->
                    LePlayLog.i(TAG, "  [$index] id=${device.deviceKey()} => $device")
                }
            }
    }

    // 排序等级：0 当前连接设备，1 历史或带标签设备，2 本地设备，3 其他。
    private fun deviceRank(info: MyLelinkServiceInfo): Int {
        // Example: with connectedUid "A", device "A" with tag "2" still ranks 0. A history device
        // ranks 1 whether or not it is local.
        if (!info.deviceUid.isNullOrEmpty() && info.deviceUid == connectedUid) {
            return 0
        }
        if (info.isHistory || info.tag == "1" || info.tag == "2" || info.tag == "3") {
            return 1
        }
        // Ranks 2 and 3 split the remaining devices by locality only.
        return if (info.isLocalDevice) 2 else 3
    }

    /**
     * Mutates the passed devices in place before sorting, so the history flags stay on the objects
     * already held in devicesState.
     */
    internal fun sortDevices(
        list: List<MyLelinkServiceInfo>
    ): List<MyLelinkServiceInfo> {
        // 把历史设备的 history/tag/top 标记回灌到在线设备列表。
        if (historyMetaMap.isNotEmpty()) {
            list.forEach { device ->
                val id = device.deviceUid
                if (!id.isNullOrEmpty()) {
                    historyMetaMap[id]?.let { meta ->
                        device.isHistory = true
                        // Empty metadata values keep the device's existing tag or top.
                        if (!meta.tag.isNullOrEmpty()) device.tag = meta.tag
                        if (!meta.top.isNullOrEmpty()) device.top = meta.top
                    }
                }
            }
        }
        // Ties in rank break by tag, then by name. compareBy places null tags and null names
        // before non-null ones.
        return list.sortedWith(
            compareBy<MyLelinkServiceInfo>(
                { deviceRank(it) },
                { it.tag },
                { it.deviceName }
            )
        )
    }


}
