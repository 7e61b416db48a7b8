package com.bytedance.sdk.commonsdk.biz.proguard.guidance2

import com.bytedance.sdk.commonsdk.biz.proguard.agent.CastEvent
import com.rennevel.touping.engine.CardType
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.drop
import kotlinx.coroutines.launch
import java.io.File

/**
 * 引导引擎：把投屏事件交给连接流程 [WiFiConnectFlow]，把它给出的卡片与文字按顺序记入
 * [historyFlow]（主页据此显示），文字在播报开启时交给宿主 [host] 念出来；
 * 扫描结果、连接成功与失败记入 [knowledge]，供下次在同一 Wi-Fi 下参考。
 */
class GuidanceEngine(
    private val callback: Callback2,
    private val scanner: NetworkProvider,
    private val host: GuideSurface,
) {
    private val flow = WiFiConnectFlow()

    val knowledge = KnowledgeStore()

    private val history = MutableStateFlow<List<UiCommand>>(emptyList())

    /** Every card and text the engine has shown, oldest first. */
    val historyFlow: StateFlow<List<UiCommand>> = history

    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main.immediate)

    @Volatile
    private var onVoiceToggle: ((Boolean) -> Unit)? = null

    @Volatile
    private var canHandle: ((String) -> Boolean)? = null

    /** The SSID of the last scan, or the scanner's label before the first one. */
    @Volatile
    private var ssid: String = ""

    val state: ConnectionState get() = flow.state

    init {
        // The host's voice switch: each change after the current value is told to the listener.
        scope.launch {
            host.enabledFlow.drop(1).distinctUntilChanged().collect { onVoiceToggle?.invoke(it) }
        }
    }

    /** Keeps the knowledge file in [dir]; until then it stays in memory. */
    fun initialize(dir: File) = knowledge.initialize(dir)

    fun setOnVoiceToggle(listener: (Boolean) -> Unit) {
        onVoiceToggle = listener
    }

    /** Whether a TV brand can be set up by one-click install. */
    fun setCanHandle(predicate: (String) -> Boolean) {
        canHandle = predicate
    }

    fun addCommand(command: UiCommand) {
        history.value = history.value + command
        if (command is UiCommand.ShowText && host.isEnabled) {
            host.setText(command.text)
        }
    }

    /**
     * Runs an event through the connect flow and shows what it answers; returns that command, or
     * null when nothing new is shown.
     */
    fun handle(event: CastEvent2): UiCommand? {
        when (event) {
            is CastEvent2.ScanCompleted -> {
                ssid = event.ssid ?: scanner.label.orEmpty()
                knowledge.recordDiscoveredDevices(ssid, event.devices)
            }
            is CastEvent2.ConnectSucceeded -> knowledge.recordConnection(currentSsid(), event.device)
            is CastEvent2.ConnectFailed -> knowledge.recordFailure(currentSsid(), event.device)
            is CastEvent2.Reset -> callback.call()
            else -> Unit
        }
        val command = flow.handle(event) ?: installCardFor(event) ?: return null
        addCommand(command)
        return command
    }

    /** Events of discovery and of the connection, as the device sources report them. */
    fun accept(event: CastEvent) {
        when (event) {
            is CastEvent.DiscoverySucceeded ->
                handle(CastEvent2.ScanCompleted(listOf(event.selection), currentSsid().ifEmpty { null }, 0.0))
            is CastEvent.ConnectSucceeded -> handle(CastEvent2.ConnectSucceeded(event.device))
            CastEvent.DeviceDisconnected -> handle(CastEvent2.Disconnected)
        }
    }

    /**
     * The install guide that the flow leaves to the engine: one-click install for a brand that
     * allows it, else the brand's own install steps.
     */
    private fun installCardFor(event: CastEvent2): UiCommand? {
        if (event !is CastEvent2.UserTappedInstallGuide) return null
        val brand = event.brand ?: return null
        val oneClick = canHandle?.invoke(brand) == true
        return UiCommand.ShowCard(
            if (oneClick) CardType.oneClickInstall else CardType.brandInstall,
            CardData(brand = brand, tvBrand = brand),
        )
    }

    private fun currentSsid(): String = ssid.ifEmpty { scanner.label.orEmpty() }
}
