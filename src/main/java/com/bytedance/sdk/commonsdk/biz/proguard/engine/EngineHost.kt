/*
 * Hosts one process-wide guidance engine and wires it to the host app. init must come first. It
 * runs once and builds the TTS manager, the Wi-Fi scanner, the engine bridge and the engine on the
 * calling thread. It then launches a coroutine on the main dispatcher that builds the voice agent
 * and loads AI config, prompts and knowledge base. The host injects providers and callbacks as
 * volatile lambdas, and these are read only at call time, so they may be set after init. Engine
 * history changes and voice-scan signals both recompute listSizeState through refreshListSize. If
 * the config fetch fails while offline, a one-shot network callback runs the load again.
 */
package com.bytedance.sdk.commonsdk.biz.proguard.engine

import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import android.net.wifi.WifiManager
import com.bytedance.sdk.commonsdk.biz.proguard.aiconfig.AiConfig
import com.bytedance.sdk.commonsdk.biz.proguard.aiconfig.AppConfigFetcher
import com.bytedance.sdk.commonsdk.biz.proguard.aiconfig.SensitiveWordFilter
import com.bytedance.sdk.commonsdk.biz.proguard.device.deviceKey
import com.bytedance.sdk.commonsdk.biz.proguard.guidance2.Callback2
import com.bytedance.sdk.commonsdk.biz.proguard.guidance2.CastPrompts
import com.bytedance.sdk.commonsdk.biz.proguard.guidance2.DlnaDevice
import com.bytedance.sdk.commonsdk.biz.proguard.guidance2.GuidanceEngine
import com.bytedance.sdk.commonsdk.biz.proguard.guidance2.UiCommand
import com.bytedance.sdk.commonsdk.biz.proguard.tts.TtsManager
import com.bytedance.sdk.commonsdk.biz.proguard.tvinstall.OneClickInstallConfig
import com.bytedance.sdk.commonsdk.biz.proguard.voice2.KnowledgeBaseManager
import com.bytedance.sdk.commonsdk.biz.proguard.voice2.PromptManager
import com.hpplay.chatui.cast.LelinkMirrorManager
import com.hpplay.chatui.videocast.voice.QwenRealtimeSession
import com.hpplay.common.MyLelinkServiceInfo
import com.hpplay.common.feature.FeatureRequest
import com.hpplay.common.logcollector.LePlayLog
import com.hpplay.common.util.SpUtils
import com.hpplay.common.util.Utils
import com.hpplay.helper.NetWorkHelper
import com.rennevel.touping.voice.VoiceAgent
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

/**
 * 引导引擎门面 —— 绑定到宿主。
 *
 * 组装 WiFi 扫描器、宿主桥、引导引擎与语音代理，并持有协程作用域。
 */
object EngineHost {

    private const val TAG = "EngineHost"

    /** 独立作用域：SupervisorJob 托管，子任务失败互不影响。 */
    private val scope: CoroutineScope = CoroutineScope(Dispatchers.Main + SupervisorJob())

    /**
     * Assigned only in init, and reading it earlier throws, so callers outside should check
     * isEngineReady first.
     */
    lateinit var engine: GuidanceEngine
        private set

    /**
     * Null until init creates the TTS manager, which is why speakFirstIntro reaches it through a
     * safe call.
     */
    @Volatile
    var aiSession: TtsManager? = null
        private set

    /**
     * Assigned inside the coroutine launched by init, so it may still be unset after init returns;
     * sendText checks for this.
     */
    lateinit var voiceAgent: VoiceAgent
        private set

    /**
     * Holds the application context rather than the one passed in, so this singleton never keeps a
     * shorter-lived context alive.
     */
    private lateinit var appContext: Context

    /** 语音扫描重置信号及其回退。 */
    private val voiceScanner = DiscoveryFallback(EngineResetAction)

    /** 语音扫描信号，供 App 层订阅。 */
    val voiceScanFlow = voiceScanner.signal

    /**
     * Set before any other work in init, so a second init call returns at once without building a
     * second engine.
     */
    @Volatile
    private var initialized = false

    @Volatile
    private var started = false

    /**
     * Read only by speakFirstIntro, where it makes the intro play at most once per process.
     */
    @Volatile
    private var promptsLoaded = false

    /** AI 开关状态提供者（宿主注入）。 */
    @Volatile
    var aiEnabledProvider: (() -> Boolean)? = null

    /** 当前系统提示词模板提供者（宿主注入）。 */
    @Volatile
    var promptProvider: (() -> String?)? = null

    /** WiFi 名提供者（宿主注入）。 */
    @Volatile
    var ssidProvider: (() -> String?)? = null

    /** Realtime 是否开启（宿主注入）。 */
    @Volatile
    var realtimeEnabledProvider: (() -> Boolean)? = null

    /** 语音控制开关状态提供者（宿主注入）。 */
    @Volatile
    var voiceEnabledProvider: (() -> Boolean)? = null

    /**
     * A var property already compiles to a JVM setter named setVoiceEnabledProvider, so this
     * explicit function needs a different JVM name to avoid a signature clash.
     */
    @JvmName("updateVoiceEnabledProvider")
    fun setVoiceEnabledProvider(provider: (() -> Boolean)?) { voiceEnabledProvider = provider }

    /** 当前实时语音会话（[launchRealtime] 起），最终识别文本交给语音代理。 */
    @Volatile
    var realtimeSession: QwenRealtimeSession? = null
        /**
         * Within this object it is only ever assigned, never cleared, so the null check in
         * launchRealtime allows at most one session.
         */
        private set

    /** Realtime 开启且有 Key 时起一段实时语音会话；已在进行时不重起。 */
    fun launchRealtime() {
        // An injected host provider takes precedence, and the AiConfig flag is used only when no
        // provider was set.
        val enabled = realtimeEnabledProvider?.invoke() ?: AiConfig.RealtimeConfig.realtimeEnabled
        if (!enabled || realtimeSession != null) return
        val key = AiConfig.RealtimeConfig.pool.next()
        // An empty key means the pool had nothing to give; the session stays null, so a later call
        // can try again.
        if (key.isEmpty()) {
            LePlayLog.w(TAG, "launchRealtime: no realtime key")
            return
        }
        // start runs inside also, before the field is assigned; final text goes in as "voice"
        // input and is dropped if the voice agent is not built yet.
        realtimeSession = QwenRealtimeSession(key, onFinalText = { sendText(it, "voice") }).also { it.start() }
    }

    /** 布尔状态回调（宿主注入）。 */
    @Volatile
    var voiceToggleCallback: ((Boolean) -> Unit)? = null

    /** 文本回调（宿主注入）。 */
    @Volatile
    var textCallback: ((String) -> Unit)? = null

    /** 功能请求回调（宿主注入）。 */
    @Volatile
    var featureRequestHandler: ((FeatureRequest) -> Unit)? = null

    private fun readWifiSsid(): String? = try {
        val wm = appContext.getSystemService(Context.WIFI_SERVICE) as WifiManager
        @Suppress("DEPRECATION")
        wm.connectionInfo?.ssid?.trim('"')?.takeIf { it.isNotEmpty() && it != WifiManager.UNKNOWN_SSID }
    } catch (_: Exception) { null }

    /**
     * True as soon as init has assigned engine, even before the voice agent coroutine has run.
     */
    val isEngineReady: Boolean get() = ::engine.isInitialized

    fun init(context: Context) {
        if (initialized) return
        initialized = true
        appContext = context.applicationContext

        val ai = TtsManager(appContext)
        aiSession = ai

        // 投屏控制器的文本交给 TTS 播报
        com.hpplay.chatui.videocast.VideoCastController.setLogSink { text -> ai.speak(text) }

        val scanner = AndroidWifiScanner(appContext)
        val host = EngineBridge(ai)
        val callback = object : Callback2 {
            override fun call() {
                resetVoiceScan()
            }
        }

        engine = GuidanceEngine(callback, scanner, host)
        engine.setOnVoiceToggle { enabled ->
            if (enabled) LelinkMirrorManager.pause() else LelinkMirrorManager.resume()
        }
        // 刷新一键安装品牌配置，供引擎按品牌判断
        OneClickInstallConfig.refresh()
        // The lambda checks OneClickInstallConfig on each call instead of capturing a result, so
        // it sees the brands once refresh has updated them.
        engine.setCanHandle { brand: String -> OneClickInstallConfig.isOneClickBrand(brand) }
        PromptManager.init(appContext)
        KnowledgeBaseManager.init(appContext)
        SensitiveWordFilter.init(appContext)

        // 语音代理装配与配置拉取放到协程里，不阻塞主线程
        scope.launch {
            // The provider lambdas are read on each call, so hosts may inject them later; AI
            // counts as disabled while no provider is set.
            voiceAgent = VoiceAgent(
                appContext,
                scanner,
                host,
                { aiEnabledProvider?.invoke() ?: false },
                { promptProvider?.invoke() },
                { resetVoiceScan() },
                { request -> featureRequestHandler?.invoke(request) },
            )
            // Runs only after voiceAgent is assigned in the same coroutine, so config loading
            // never races the agent's construction.
            loadAiConfigAndPrompts()
        }

        // Must come after engine is assigned above, because the collectors it launches read
        // engine.historyFlow.
        launchStartupJobs()
    }

    /**
     * 依次拉取 AI 配置、提示词与知识库，各步失败互不影响。
     */
    private suspend fun loadAiConfigAndPrompts() {
        // Each step has its own runCatching, so a failed fetch still lets the later steps run. In
        // that case the SP write stores whatever AiConfig currently holds. A fetch that fails
        // without a network is made again when the network returns.
        val fetched = runCatching { AppConfigFetcher.fetch() }.getOrDefault(false)
        // Recovery is registered only when the fetch failed and there is no network; a failure
        // while online is not retried here.
        if (!fetched && !Utils.isNetworkAvailable(appContext)) registerNetworkRecovery()
        // realtime 开关写入 SP
        runCatching {
            SpUtils.putBoolean("realtime_enabled", AiConfig.RealtimeConfig.realtimeEnabled)
        }
        runCatching { PromptManager.prefetch() }
        runCatching { KnowledgeBaseManager.prefetch() }
    }

    /** 启动时启动所有观察者协程（仅一次）。 */
    private fun launchStartupJobs() {
        val discoveryEverStarted = Ref.BooleanRef()
        var connectedFinishAt = 0L

        scope.launch {
            engine.historyFlow.collect { devices ->
                if (devices.isNotEmpty()) {
                    discoveryEverStarted.element = true
                    connectedFinishAt = System.currentTimeMillis()
                }
            }
        }

        // Each history emission recomputes the card count; for a history of ShowCard, another
        // command and ShowCard the count is 2.
        scope.launch { engine.historyFlow.collect { refreshListSize() } }

        // Voice-scan signals also trigger a recount, keeping listSizeState current after a reset.
        scope.launch { voiceScanFlow.collect { refreshListSize() } }
    }

    /** 文本交给语音代理（代理未就绪时忽略）。 */
    fun sendText(text: String, inputType: String = "text") {
        // Text that arrives before the voice agent coroutine has finished is silently discarded.
        if (::voiceAgent.isInitialized) voiceAgent.sendText(text, inputType)
    }

    /** 历史中的卡片数（响应式），仅由 [refreshListSize] 写入。 */
    val listSizeState = MutableStateFlow(0)

    fun speakFirstIntro() {
        if (promptsLoaded) return
        promptsLoaded = true
        // The flag is already set when the list is empty or aiSession is null, so in that case no
        // intro is ever spoken.
        val intro = CastPrompts.introMessages.firstOrNull() ?: return
        aiSession?.speak(intro)
    }

    /** listSizeState 的唯一写入点。 */
    fun refreshListSize() {
        // Without this guard, calls made before init would throw on the lateinit engine.
        if (::engine.isInitialized)
            listSizeState.value = engine.historyFlow.value.count { it is UiCommand.ShowCard }
    }

    @Volatile
    private var networkCallback: android.net.ConnectivityManager.NetworkCallback? = null

    private fun registerNetworkRecovery() {
        // A non-null callback means a recovery is already pending, so repeated offline failures do
        // not stack registrations.
        if (networkCallback != null) return
        LePlayLog.i(TAG, "registerNetworkRecovery: 冷启动无网，等待网络恢复补拉 AI/语音配置")
        val cb = object : ConnectivityManager.NetworkCallback() {
            override fun onAvailable(network: Network) {
                // The launched load runs later on the main dispatcher, after unregister has
                // cleared the field, so if it fails offline again it can register a fresh
                // callback.
                scope.launch { loadAiConfigAndPrompts() }
                unregisterNetworkRecovery()
            }
        }
        networkCallback = cb
        NetWorkHelper.getInstance().addNetworkChangeCallback(cb)
    }

    private fun unregisterNetworkRecovery() {
        // A failed removal is swallowed, and the field is cleared in either case, so registration
        // stays possible.
        runCatching { networkCallback?.let { NetWorkHelper.getInstance().removeNetworkChangeCallback(it) } }
        networkCallback = null
    }

    /** 重置语音扫描：发出信号并记录一次 voice_scan 转换。 */
    private fun resetVoiceScan() {
        voiceScanner.tryEmitOrFallback()
        // Every reset, whether from the engine callback or from the voice agent, also records a
        // "voice_scan" transition in the history repository.
        com.bytedance.sdk.commonsdk.biz.proguard.device.HistoryDeviceRepository.recordTransition("voice_scan")
    }

    private fun toCastDevice(d: MyLelinkServiceInfo): DlnaDevice {
        val name = d.deviceName ?: ""
        return DlnaDevice(
            id = deviceKey(d), name = name,
            ip = d.lelinkServiceInfo?.ip ?: "",
            port = 49152, modelName = name, discoveryType = "lelink",
        )
    }
}
