/*
 * Shows a modal bottom sheet from which the user picks, switches or disconnects a cast target
 * device. Device data comes from the DeviceRepository and CastManager flows, and
 * resolveSelectTvState turns Wi-Fi state, network state, device counts and a search timeout into
 * one SelectTvState. That state decides whether the header, the title text, the refresh button and
 * the list, guide or placeholder body are shown. A row tap records the chosen key and calls
 * onSelect, and the sheet dismisses itself once CastManager reports that key as connected. Private
 * helpers build the network badge from NetWorkUtils and WifiManager, and a CastManager listener
 * rebuilds it whenever the network changes.
 */
package com.hpplay.chatui.home

import android.content.Context
import android.os.Build
import android.telephony.TelephonyManager
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.PowerSettingsNew
import androidx.compose.material.icons.filled.Public
import androidx.compose.material.icons.filled.PublicOff
import androidx.compose.material.icons.filled.Refresh
import androidx.compose.material.icons.filled.SignalCellularAlt
import androidx.compose.material.icons.filled.Tv
import androidx.compose.material.icons.filled.Wifi
import androidx.compose.material3.BottomSheetDefaults
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.Text
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.nestedscroll.NestedScrollConnection
import androidx.compose.ui.input.nestedscroll.NestedScrollSource
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Velocity
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.bytedance.sdk.commonsdk.biz.proguard.cast.CastManager
import com.bytedance.sdk.commonsdk.biz.proguard.cast.rememberNetworkAvailable
import com.bytedance.sdk.commonsdk.biz.proguard.cast.rememberWifiConnected
import com.bytedance.sdk.commonsdk.biz.proguard.devices.DeviceRepository
import com.bytedance.sdk.commonsdk.biz.proguard.devices.EventTracker
import com.bytedance.sdk.commonsdk.biz.proguard.devices.deviceKey
import com.bytedance.sdk.commonsdk.biz.proguard.devices.deviceNames
import com.bytedance.sdk.commonsdk.biz.proguard.devices.displayName
import com.bytedance.sdk.commonsdk.biz.proguard.devices.rowKind
import com.bytedance.sdk.commonsdk.biz.proguard.devices.rowTitle
import com.bytedance.sdk.commonsdk.biz.proguard.tvpairing.UiEvent
import com.bytedance.sdk.commonsdk.biz.proguard.sheet.HelpEntry
import com.bytedance.sdk.commonsdk.biz.proguard.sheet.NoResultGuide
import com.bytedance.sdk.commonsdk.biz.proguard.sheet.ScanningPlaceholder
import com.bytedance.sdk.commonsdk.biz.proguard.sheet.WifiOffTip
import com.bytedance.sdk.commonsdk.biz.proguard.sheet.resolveSelectTvState
import com.bytedance.sdk.commonsdk.biz.proguard.sheet.showSheetHint
import com.bytedance.sdk.commonsdk.biz.proguard.theme.AppColors
import com.bytedance.sdk.commonsdk.biz.proguard.theme.AppTypography
import com.bytedance.sdk.commonsdk.biz.proguard.widgets.SheetIconButton
import com.hpplay.chatui.device.DeviceRowKind
import com.hpplay.chatui.home.cards.DeviceKindSummary
import com.hpplay.chatui.home.cards.DeviceRow
import com.hpplay.chatui.home.cards.NrStep
import com.hpplay.chatui.home.cards.SelectTvState
import com.hpplay.common.MyLelinkServiceInfo
import com.hpplay.common.util.NetWorkUtils
import com.hpplay.dongle.R
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Fraction of the available height given to the content column through fillMaxHeight; the
 * scrolling body takes whatever space the header and title rows leave inside it.
 */
private const val sheetHeightFraction = 0.6685714f

/**
 * Bottom sheet for picking or switching the cast target device.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun SwitchDeviceSheet(
    onDismiss: () -> Unit,
    onSelect: (MyLelinkServiceInfo) -> Unit,
    onEvent: (UiEvent) -> Unit,
    wifiSsidOverride: String = "",
    onDisconnectAction: () -> Unit = {},
    onDeviceStats: ((Int, Int, Int, Int) -> Unit)? = null,
    onRefreshAction: (() -> Unit)? = null,
    onLogEvent: ((String, Map<String, Any>) -> Unit)? = null,
) {
    // Skipping the partially expanded state makes the sheet open straight to full height, with no
    // half-open stop.
    val sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)

    var helpVisible by remember { mutableStateOf(false) }
    val wifiConnected = rememberWifiConnected()
    val networkAvailable = rememberNetworkAvailable()
    // Only the refresh button increments this, and its value matters only as a key that restarts
    // the timeout effect below.
    var refreshCount by remember { mutableIntStateOf(0) }
    // Passed into resolveSelectTvState. It is cleared by a refresh, by a network change and at the
    // start of every timer run.
    var listTimedOut by remember { mutableStateOf(false) }

    // Restarted on every refresh: while Wi-Fi is connected the search is flagged as timed out after 6 s
    LaunchedEffect(refreshCount, wifiConnected) {
        // Cleared before the Wi-Fi check, so a restart with Wi-Fi off leaves it false, since the
        // timer below never runs in that case.
        listTimedOut = false
        if (wifiConnected) {
            delay(6000L)
            listTimedOut = true
        }
    }

    // Compared against each row's key to mark the row that is connecting and to ignore repeat taps
    // on it.
    val connectingId by CastManager.connectingDeviceId.collectAsState()
    // Set only by a row tap. The dismiss effect below compares it with the key of the connected
    // device.
    var pendingSelectId by remember { mutableStateOf<String?>(null) }
    val deviceState by DeviceRepository.uiState.collectAsState()

    LaunchedEffect(Unit) {
        // If the sheet leaves composition within 450 ms, LaunchedEffect cancels this coroutine, so
        // a very quick dismiss logs no open event.
        delay(450L)
        EventTracker.track("sheet_open")
    }

    LaunchedEffect(Unit) {
        // Browsing starts after a short delay, and the same cancellation applies if the sheet
        // closes before then.
        delay(320L)
        CastManager.startBrowse()
    }

    val connectedDevice by CastManager.connectedDevice.collectAsState()

    // Close the sheet once the device the user picked has become the connected one
    LaunchedEffect(connectedDevice) {
        // Keyed on connectedDevice, so the check runs again for each new value. After taps on A
        // and then B, only B becoming connected closes the sheet.
        if (connectedDevice != null && pendingSelectId == connectedDevice?.deviceKey()) {
            onDismiss()
        }
    }

    // The application context is used for system services and keys the remembered values and the
    // listener effect below.
    val context = LocalContext.current.applicationContext
    // A non-empty override wins over the live SSID. The value is recomputed only when the override
    // changes, and the network listener replaces it afterwards.
    var networkStatus by remember(context, wifiSsidOverride) {
        mutableStateOf(buildCastStatus(context, wifiSsidOverride.ifEmpty { getWifiSsid(context) }))
    }

    val devices = deviceState.devices
    val latestOnDeviceStats by rememberUpdatedState(onDeviceStats)
    // Order is total, non-history, history, offline. For 5 devices with 2 history entries and 1
    // offline entry, the list is [5, 3, 2, 1].
    val deviceCounts by rememberUpdatedState(
        listOf(
            devices.size,
            devices.count { !it.isHistory },
            devices.count { it.isHistory },
            devices.count { !it.isOnline },
        )
    )

    // Reports the device counts once, 3 s after the sheet opens
    LaunchedEffect(Unit) {
        delay(3000L)
        // rememberUpdatedState lets this one-shot effect read the counts and callback as they are
        // at 3 s, not the values from the first composition.
        val counts = deviceCounts
        latestOnDeviceStats?.invoke(counts[0], counts[1], counts[2], counts[3])
    }

    // Recomputed only when the devices list changes, not on every recomposition.
    val deviceNames = remember(devices) { devices.deviceNames() }
    val lastConnectedId = deviceState.lastConnectedId
    // Used as the list and summary source when Wi-Fi is off, and its size is passed to
    // resolveSelectTvState.
    val cloudDevices = devices.filter { it.rowKind() == DeviceRowKind.CLOUD }

    // Re-derived on every recomposition from these five inputs. The mapping itself lives in
    // resolveSelectTvState.
    val tvState = resolveSelectTvState(
        wifiConnected,
        cloudDevices.size,
        devices.size,
        listTimedOut,
        networkAvailable,
    )
    // Keyed on tvState, so the no-result guide restarts at ASK and the answer resets to empty each
    // time the state changes.
    var nrStep by remember(tvState) { mutableStateOf(NrStep.ASK) }
    var nrAnswer by remember(tvState) { mutableStateOf("") }

    LaunchedEffect(tvState) {
        // Keyed on tvState, so the hint shows once each time the state enters NO_RESULT, not on
        // every recomposition.
        if (tvState == SelectTvState.NO_RESULT) {
            showSheetHint("没找到你家的电视，可以尝试连接和电视同一个WIFI")
        }
    }

    // The connected-device header appears only while listing or scanning, not in the Wi-Fi-off or
    // no-result views.
    val showHeader = tvState == SelectTvState.LIST || tvState == SelectTvState.SCANNING
    // This SSID feeds the no-result guide. Like networkStatus, it prefers the override and is
    // updated by the network listener.
    var wifiSsid by remember(wifiSsidOverride) {
        mutableStateOf(wifiSsidOverride.ifEmpty { getWifiSsid(context) })
    }
    // Drives the refresh icon's spin. It is cleared by the button's spin-finished callback or by a
    // network change.
    var refreshing by remember { mutableStateOf(false) }
    val scope = rememberCoroutineScope()
    // A remembered one-element array works as a mutable holder that all listener callbacks share
    // and that never triggers recomposition.
    val lastRefreshAt = remember { longArrayOf(0L) }

    DisposableEffect(context) {
        val listener = object : CastManager.Listener {
            override fun onNetworkChanged() {
                // Only the latest change is applied
                val stamp = System.nanoTime()
                lastRefreshAt[0] = stamp
                scope.launch {
                    val currentSsid = getWifiSsid(context)
                    // Each callback stores its own stamp. If a later change overwrites it before
                    // this coroutine runs, the stamps differ and this run stops, so an older read
                    // never replaces a newer one.
                    if (lastRefreshAt[0] != stamp) return@launch
                    wifiSsid = currentSsid
                    networkStatus = buildCastStatus(context, currentSsid)
                    // A network change restarts the state from scratch: the timeout flag is
                    // cleared and any spinning refresh icon stops.
                    listTimedOut = false
                    refreshing = false
                }
            }
        }
        // The listener stays registered only while the sheet is composed. onDispose removes it, so
        // callbacks stop touching this state after the sheet closes.
        CastManager.addListener(listener)
        onDispose {
            CastManager.removeListener(listener)
        }
    }

    // The drag handle is removed, and the sheet's own insets are zeroed because the inner column
    // applies BottomSheetDefaults.windowInsets as padding instead.
    ModalBottomSheet(
        onDismissRequest = onDismiss,
        sheetState = sheetState,
        shape = RoundedCornerShape(topStart = 16.dp, topEnd = 16.dp),
        containerColor = AppColors.sheetBackground,
        dragHandle = null,
        contentWindowInsets = { WindowInsets(0, 0, 0, 0) },
    ) {
        Column(
            Modifier
                .fillMaxWidth()
                .fillMaxHeight(sheetHeightFraction)
                .windowInsetsPadding(BottomSheetDefaults.windowInsets),
        ) {
            if (showHeader) {
                // Drives the icon and text colours and whether the disconnect pill appears.
                val connected = connectedDevice != null
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(start = 16.dp, top = 16.dp, end = 16.dp, bottom = 4.dp)
                        .clip(RoundedCornerShape(12.dp))
                        .background(Color(0xFFF3F7FF))
                        .border(1.dp, Color(0xFFE1E9FB), RoundedCornerShape(12.dp))
                        .padding(horizontal = 10.dp, vertical = 10.dp),
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    Box(
                        modifier = Modifier
                            .size(32.dp)
                            .clip(RoundedCornerShape(9.dp))
                            .background(Color(if (connected) 0xFFEFF3FF else 0xFFEDEFF4)),
                        contentAlignment = Alignment.Center,
                    ) {
                        Icon(
                            imageVector = Icons.Filled.Tv,
                            contentDescription = null,
                            modifier = Modifier.size(19.dp),
                            tint = Color(if (connected) 0xFF3E6BF5 else 0xFF9AA1B0),
                        )
                    }
                    Spacer(Modifier.width(10.dp))
                    Column(
                        modifier = Modifier.weight(1f),
                        verticalArrangement = Arrangement.spacedBy(3.dp),
                    ) {
                        // With no connected device, a placeholder label is shown in the muted
                        // colour.
                        Text(
                            text = connectedDevice?.displayName() ?: "未连接设备",
                            color = Color(if (connected) 0xFF1B1E28 else 0xFF6B7280),
                            fontSize = 15.sp,
                            fontWeight = FontWeight.Bold,
                            overflow = TextOverflow.Ellipsis,
                            maxLines = 1,
                        )
                        Row(verticalAlignment = Alignment.CenterVertically) {
                            Icon(
                                imageVector = networkStatus.icon,
                                contentDescription = null,
                                modifier = Modifier.size(14.dp),
                                tint = Color(0xFF5A6172),
                            )
                            Spacer(Modifier.width(5.dp))
                            Text(
                                text = networkStatus.text,
                                color = Color(0xFF5A6172),
                                fontSize = 12.sp,
                                overflow = TextOverflow.Ellipsis,
                                maxLines = 1,
                            )
                        }
                    }
                    // Shown only while a device is connected. The test tag lets UI tests find the
                    // disconnect pill.
                    if (connected) {
                        Spacer(Modifier.width(8.dp))
                        Row(
                            modifier = Modifier
                                .clip(RoundedCornerShape(50))
                                .background(Color(0xFFFBE8E9))
                                .clickable { onDisconnectAction() }
                                .testTag("switch_sheet__btn__disconnect")
                                .padding(horizontal = 10.dp, vertical = 6.dp),
                            horizontalArrangement = Arrangement.spacedBy(4.dp),
                            verticalAlignment = Alignment.CenterVertically,
                        ) {
                            Icon(
                                imageVector = Icons.Filled.PowerSettingsNew,
                                contentDescription = null,
                                modifier = Modifier.size(14.dp),
                                tint = Color(0xFFE5484D),
                            )
                            Text(
                                text = "断开",
                                color = Color(0xFFE5484D),
                                fontSize = 12.sp,
                                fontWeight = FontWeight.Medium,
                            )
                        }
                    }
                }
            }

            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(start = 16.dp, top = 20.dp, end = 16.dp, bottom = 12.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                Column(Modifier.weight(1f)) {
                    // NO_RESULT gets its own title, both Wi-Fi-off states share one title, and
                    // every other state uses the switch-device title.
                    val title = when (tvState) {
                        SelectTvState.NO_RESULT -> "没有搜索到可投屏的设备"
                        SelectTvState.WIFI_OFF, SelectTvState.WIFI_OFF_REMOTE -> "选一台电视"
                        else -> "换一台电视"
                    }
                    Text(
                        text = title,
                        color = AppColors.textPrimary,
                        style = AppTypography.title,
                    )
                    // The counts come from all devices when Wi-Fi is connected and from the cloud
                    // subset otherwise.
                    if (tvState == SelectTvState.LIST || tvState == SelectTvState.WIFI_OFF_REMOTE) {
                        Spacer(Modifier.height(8.dp))
                        val shown = if (wifiConnected) devices else cloudDevices
                        DeviceKindSummary(
                            shown.count { it.rowKind() == DeviceRowKind.LAN },
                            shown.count { it.rowKind() == DeviceRowKind.CLOUD },
                            shown.count { it.rowKind() == DeviceRowKind.OFFLINE },
                        )
                    }
                }
                // Refresh is offered only for LIST and NO_RESULT. Incrementing refreshCount
                // restarts the 6 s timeout effect, and clearing listTimedOut first lets the state
                // leave NO_RESULT at once.
                if (tvState == SelectTvState.LIST || tvState == SelectTvState.NO_RESULT) {
                    SheetIconButton(
                        text = "刷新",
                        icon = Icons.Default.Refresh,
                        spinning = refreshing,
                        onSpinFinished = { refreshing = false },
                        onClick = {
                            refreshing = true
                            listTimedOut = false
                            refreshCount++
                            onRefreshAction?.invoke()
                        },
                    )
                }
            }

            // Consumes leftover scroll and fling so scrolling the list does not drag the sheet closed
            val blockSheetDismiss = remember {
                // Remembered so the same connection object survives recomposition and the
                // nestedScroll modifier is not rebuilt each time.
                object : NestedScrollConnection {
                    override fun onPostScroll(
                        consumed: Offset,
                        available: Offset,
                        source: NestedScrollSource,
                    ): Offset = available

                    /**
                     * Returning all remaining velocity as consumed keeps a fling that overshoots
                     * the list from reaching the sheet.
                     */
                    override suspend fun onPostFling(consumed: Velocity, available: Velocity): Velocity = available
                }
            }

            Column(
                Modifier
                    .fillMaxWidth()
                    .weight(1f),
            ) {
                // The weight makes this scroll area take the leftover height, which keeps
                // HelpEntry fixed below it and outside the scroll.
                Column(
                    Modifier
                        .fillMaxWidth()
                        .weight(1f)
                        .nestedScroll(blockSheetDismiss)
                        .verticalScroll(rememberScrollState()),
                ) {
                    when (tvState) {
                        SelectTvState.NO_RESULT -> {
                            // The step callback stores the new step and logs its name along with
                            // the current answer. Events are logged and then passed on to onEvent.
                            NoResultGuide(
                                wifiSsid,
                                nrStep,
                                { step ->
                                    nrStep = step
                                    onLogEvent?.invoke("nr_step", mapOf("step" to step.name, "answer" to nrAnswer))
                                },
                                { event ->
                                    onLogEvent?.invoke("nr_event", mapOf("answer" to nrAnswer))
                                    onEvent(event)
                                },
                            )
                        }
                        SelectTvState.WIFI_OFF -> {
                            WifiOffTip("手机和电视连同一个 WiFi，才能投屏", onEvent)
                        }
                        SelectTvState.WIFI_OFF_REMOTE, SelectTvState.LIST -> {
                            Column(Modifier.padding(horizontal = 13.dp)) {
                                // LIST shows every device and WIFI_OFF_REMOTE shows only cloud
                                // devices. Here the choice follows tvState, not wifiConnected.
                                val listToShow = if (tvState != SelectTvState.WIFI_OFF_REMOTE) devices else cloudDevices
                                listToShow.forEachIndexed { index, info ->
                                    if (index > 0) {
                                        // Dividers are drawn only between rows, so a list of n
                                        // rows has n − 1 dividers.
                                        HorizontalDivider(
                                            thickness = 0.5.dp,
                                            color = Color(0xFFF3F5F9),
                                        )
                                    }
                                    val key = info.deviceKey()
                                    // A row is marked as last connected only when it is a history
                                    // entry whose key matches lastConnectedId.
                                    DeviceRow(
                                        info,
                                        info.rowTitle(deviceNames),
                                        info.isHistory && key == lastConnectedId,
                                        connectingId == key,
                                        {
                                            // A tap on the row that is already connecting does
                                            // nothing. Any other tap records its key for the
                                            // dismiss effect and calls onSelect.
                                            if (connectingId != key) {
                                                pendingSelectId = key
                                                onSelect(info)
                                            }
                                        },
                                    )
                                }
                            }
                            // In the remote state, the Wi-Fi-off tip is added below the cloud
                            // device list.
                            if (tvState == SelectTvState.WIFI_OFF_REMOTE) {
                                WifiOffTip("WiFi 未打开，没有找到局域网投屏电视", onEvent)
                            }
                        }
                        SelectTvState.SCANNING -> {
                            ScanningPlaceholder()
                        }
                        else -> {}
                    }
                }
                // HelpEntry sits outside the scrolling column, so it stays visible however long
                // the list gets.
                HelpEntry(
                    helpVisible,
                    { helpVisible = it },
                    onEvent,
                    source = "switch_sheet",
                )
            }
        }
    }
}

/**
 * Returns the no-network badge when NetWorkUtils reports no connection or type −1. Type 1 uses the
 * Wi-Fi branch, and any other type gets the cellular badge.
 */
private fun buildCastStatus(context: Context, wifiSsid: String): NetworkBadge {
    if (!NetWorkUtils.isConnected(context)) return NetworkBadge(Icons.Filled.PublicOff, "无网络")
    return when (NetWorkUtils.getNetWorkType(context)) {
        -1 -> NetworkBadge(Icons.Filled.PublicOff, "无网络")
        1 -> {
            // WiFi: show the given SSID unless it is empty or the "unknown network" placeholder
            val ssid = wifiSsid.trim().takeIf {
                it.isNotEmpty() && it != context.getString(R.string.unknown_net)
            }
            if (ssid != null) NetworkBadge(Icons.Filled.Wifi, ssid)
            else NetworkBadge(Icons.Filled.Public, "未知网络")
        }
        else -> NetworkBadge(Icons.Filled.SignalCellularAlt, getNetworkLabel(context))
    }
}

@Suppress("DEPRECATION")
private fun getNetworkLabel(context: Context): String {
    // A null network info gives a null subtype, which falls through to the generic mobile label.
    val info = NetWorkUtils.getActiveNetworkInfo(context)
    val subType = info?.subtype
    // NETWORK_TYPE_NR exists only from Android Q, so the 5G check is gated on SDK level. LTE maps
    // to the 4G label.
    val isK50Up = Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && subType == TelephonyManager.NETWORK_TYPE_NR
    return when {
        isK50Up -> "5G 网络"
        subType == TelephonyManager.NETWORK_TYPE_LTE -> "4G 网络"
        else -> "移动网络"
    }
}

@Suppress("DEPRECATION", "MissingPermission")
private fun getWifiSsid(context: Context): String {
    // Any exception, such as a failed cast or a denied permission, makes runCatching return an
    // empty string.
    return runCatching {
        val wm = context.getSystemService(Context.WIFI_SERVICE) as android.net.wifi.WifiManager
        // runCatching is inline, so this return leaves getWifiSsid directly with an empty string
        // when there is no connection info.
        val raw = wm.connectionInfo?.ssid ?: return ""
        // WifiManager wraps SSIDs in double quotes, so "\"Home\"" becomes "Home".
        val trimmed = raw.trim('"')
        // The platform reports an SSID it cannot read as "<unknown ssid>", and that value is
        // turned into an empty string here so callers can fall back.
        if (trimmed.isEmpty() || trimmed == "<unknown ssid>") "" else trimmed
    }.getOrDefault("")
}
