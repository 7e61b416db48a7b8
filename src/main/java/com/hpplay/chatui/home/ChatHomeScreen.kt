/*
 * Draws the chat home and routes every feature request that the home or the engine raises.
 * ChatHomeScreen installs one handler on HomeFeatureMenu and EngineHost for as long as it is
 * composed. The four HOME_CAST_FLOWS go to runCastFlow, which picks an action by feature id and
 * payload type. Other features go to castFeature when a TV is connected; otherwise they are parked
 * in LegacyDiscovery and the device sheet opens. Activity-result launchers turn picker pages back
 * into new FeatureRequests that carry a payload, so one request can pass through the handler
 * twice, and a parked request is dispatched again once a device connects.
 */
package com.hpplay.chatui.home

import android.app.Activity
import android.content.Context
import android.net.Uri
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.safeDrawingPadding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Menu
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import com.bytedance.sdk.commonsdk.biz.proguard.aiconfig.AiConfig
import com.bytedance.sdk.commonsdk.biz.proguard.composables.ChatHomeComposables
import com.bytedance.sdk.commonsdk.biz.proguard.composables.HomeFeatureMenu
import com.bytedance.sdk.commonsdk.biz.proguard.composables.LegacyDiscovery
import com.bytedance.sdk.commonsdk.biz.proguard.composables.MessageBoxRedDotManager
import com.bytedance.sdk.commonsdk.biz.proguard.cards.BrandPickerSheet
import com.bytedance.sdk.commonsdk.biz.proguard.cards.InstallGuideSheet
import com.bytedance.sdk.commonsdk.biz.proguard.cards.OneClickInstallSheet
import com.bytedance.sdk.commonsdk.biz.proguard.tvinstall.OneClickInstallController
import com.bytedance.sdk.commonsdk.biz.proguard.cards.MeetingCastingCard
import com.bytedance.sdk.commonsdk.biz.proguard.meeting.MeetingBridge
import com.bytedance.sdk.commonsdk.biz.proguard.engine.EngineHost
import com.bytedance.sdk.commonsdk.biz.proguard.webcast.WebCastController
import com.bytedance.sdk.commonsdk.biz.proguard.webcast.WebChannelDrawerController
import com.bytedance.sdk.commonsdk.biz.proguard.zq.ImagePicker
import com.bytedance.sdk.commonsdk.biz.proguard.device.displayName
import com.hpplay.common.util.ToastUtils
import com.hpplay.helper.CheckTvSupportFucHelper
import java.io.File
import com.hpplay.chatui.core.CastCoordinator
import com.bytedance.sdk.commonsdk.biz.proguard.tvpairing.CardData
import com.bytedance.sdk.commonsdk.biz.proguard.tvpairing.UiEvent
import com.bytedance.sdk.commonsdk.biz.proguard.tts.QwenAsrSession
import com.bytedance.sdk.commonsdk.biz.proguard.voice2.TvSearchActions
import com.hpplay.chatui.home.cards.AllFeaturesSheet
import com.hpplay.chatui.home.cards.MirrorControlSection
import com.hpplay.chatui.home.cards.DocCastCard
import com.hpplay.chatui.home.cards.PhotoCastCard
import com.hpplay.common.MyLelinkServiceInfo
import com.hpplay.common.feature.FeatureOperation
import com.hpplay.common.feature.FeatureRequest
import com.hpplay.common.feature.LocalDocumentSelection
import com.hpplay.common.feature.MediaSelection
import com.hpplay.common.feature.OnlineDocumentSelection
import com.hpplay.event.ShareLinkBean
import com.hpplay.waterrabbit.activity.WpsFileActivity
import com.hpplay.waterrabbit.GlideLoader
import com.hpplay.waterrabbit.utils.PreferenceUtils
import com.hpplay.chatui.cast.LelinkMirrorManager
import com.hpplay.chatui.friendcast.FriendCastController
import com.hpplay.chatui.friendcast.FriendCastStore
import com.hpplay.chatui.videocast.VideoCastController
import com.hpplay.chatui.videocast.VideoPickerCard
import com.hpplay.chatui.webcast.WebChannelDrawer
import com.bytedance.sdk.commonsdk.biz.proguard.appcast.AppCastController
import com.bytedance.sdk.commonsdk.biz.proguard.appcast.AppCastScreen
import com.hpplay.common.feature.AppContentSelection
import com.hpplay.common.util.GsonUtil
import com.hpplay.waterrabbit.bean.NewHotPlayDataBean
import com.rennevel.touping.voice.TvSearchAction
import com.bytedance.sdk.commonsdk.biz.proguard.cards.CastUrlReporter
import com.bytedance.sdk.commonsdk.biz.proguard.cast3.WebCastBridge
import com.bytedance.sdk.commonsdk.biz.proguard.composables.DocCastState
import com.hpplay.common.feature.NetDiskItem
import com.hpplay.common.feature.NetDiskSelection
import com.hpplay.common.feature.UrlSelection
import com.hpplay.happycast.activitys.H5Activity
import com.hpplay.happycast.activitys.WallpaperCastActivity
import com.hpplay.waterrabbit.bean.QuarkPanBean
import com.hpplay.waterrabbit.utils.NetDiskUtil

/**
 * 首页：顶栏（抽屉、当前电视、扫码）、对话输入、功能入口，以及全部功能、切换电视和抽屉三个浮层。
 */
@Composable
fun ChatHomeScreen() {
    val context = LocalContext.current
    // One model per ViewModelStoreOwner, so the pending request survives recomposition, and
    // startCastFlow gets this same instance when it asks the same provider. The context must be a
    // ViewModelStoreOwner, or the cast throws ClassCastException.
    val model = remember(context) {
        ViewModelProvider(context as ViewModelStoreOwner)[PendingFeatureRequestViewModel::class.java]
    }
    val entrances by HomeFeatureMenu.entrances.collectAsState()
    val connected by LegacyDiscovery.connectedDeviceFlow.collectAsState()
    var drawerOpen by remember { mutableStateOf(false) }
    val unreadMessages by MessageBoxRedDotManager.unreadState.collectAsState()
    var allFeaturesOpen by remember { mutableStateOf(false) }
    val webDrawerOpen by WebChannelDrawerController.drawerVisibleState.collectAsState()
    // Kept as a MutableState object so the cast-flow actions can open the sheet through it; the
    // delegate below reads and writes the same state.
    val deviceSheetState = remember { mutableStateOf(false) }
    var deviceSheetOpen by deviceSheetState
    // Null means no install sheet is shown; otherwise the value picks which of the three install
    // sheets is drawn.
    var installSheet by remember { mutableStateOf<InstallSheet?>(null) }
    var meetingCardOpen by remember { mutableStateOf(false) }
    var input by remember { mutableStateOf("") }
    // The photo tile's picker hands back the chosen paths, which come back as a cast request.
    val photoPicker = rememberLauncherForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        val items = result.data?.getStringArrayListExtra("selectItems")
        // A cancelled or empty pick dispatches nothing. forceMirror defaults to false, and data
        // cannot be null here because the item list was read from it.
        if (result.resultCode == Activity.RESULT_OK && !items.isNullOrEmpty()) {
            val forceMirror = result.data!!.getBooleanExtra("forceMirror", false)
            HomeFeatureMenu.dispatchRequest(FeatureRequest("photo_cast", FeatureOperation.CAST, MediaSelection(items, forceMirror)))
        }
    }
    // The document tile's picker (WpsFileActivity in its return mode) hands back a local path or an online file.
    val docPicker = rememberLauncherForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        val data = result.data?.takeIf { result.resultCode == Activity.RESULT_OK } ?: return@rememberLauncherForActivityResult
        // The first local path is used. The online fields are read only when no local list came
        // back, and an online file needs a name, so a result with neither dispatches nothing.
        val document = data.getStringArrayListExtra("wpsfile_paths")?.firstOrNull()?.let(::LocalDocumentSelection)
            ?: data.getStringExtra("wpsfile_online_name")?.let {
                OnlineDocumentSelection(ShareLinkBean(data.getStringExtra("wpsfile_online_fileId"), it,
                    data.getStringExtra("wpsfile_online_url"), data.getStringExtra("wpsfile_online_etag")))
            }
        document?.let { HomeFeatureMenu.dispatchRequest(FeatureRequest("file_cast", FeatureOperation.CAST, it)) }
    }
    val videoCast by VideoCastController.stateFlow.collectAsState()
    // Whether a mirror is active decides if the mirror control card is drawn.
    val mirrorActive by LelinkMirrorManager.isActive.collectAsState()
    val mirrorPaused by LelinkMirrorManager.getPausedState().collectAsState()
    val appPicker by AppCastController.pickerStateFlow.collectAsState()
    val friendCast = FriendCastStore.stateFlow.collectAsState()
    // The speech session of the current press; null between presses.
    var asr by remember { mutableStateOf<QwenAsrSession?>(null) }
    var heard by remember { mutableStateOf("") }
    var level by remember { mutableStateOf(0f) }

    // The screen mirror, wallpapers, net-disk files and web addresses run through the home's cast flows (MirrorLaunchAction,
    // CastWallpaperAction, NetDiskCastAction, ServiceConnectOrLaunchAction): without a TV they keep the request and open
    // the device sheet; with one, what to cast comes back from its page as a request with a payload, which they cast.
    // The connected TV as the flows read it when they run (not as of the last composition).
    val deviceState = remember { object : State<MyLelinkServiceInfo?> { override val value get() = LegacyDiscovery.connectedDeviceFlow.value } }
    val meetingState = MeetingBridge.meetingState.collectAsState()
    val docCastState = DocCastController.state.collectAsState()
    val castSource = remember { mutableStateOf<String?>(null) }
    val castAction = remember { mutableStateOf<MeetingBridge.CastAction?>(null) }
    // Set by runCastFlow's unsupported-URL branch, and reset by the effect below once the message
    // has been shown.
    val urlUnsupported = remember { mutableStateOf(false) }
    // The flows' loading, login and error slots, which this home shows as its toasts and sheets instead.
    val flowFlag = remember { mutableStateOf(false) }
    val flowText = remember { mutableStateOf<String?>(null) }
    // Its result is ignored; the launcher is only passed on to the cast flows.
    val notificationLauncher = rememberLauncherForActivityResult(ActivityResultContracts.RequestPermission()) { }
    // Only an OK result with a non-empty URL list comes back, as a wallpaper_cast request carrying
    // a MediaSelection.
    val wallpaperPicker = rememberLauncherForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        result.data?.takeIf { result.resultCode == Activity.RESULT_OK }?.getStringArrayListExtra("wallpaper_urls")?.takeIf { it.isNotEmpty() }
            ?.let { HomeFeatureMenu.dispatchRequest(FeatureRequest("wallpaper_cast", FeatureOperation.CAST, MediaSelection(it))) }
    }
    val netDiskPicker = rememberLauncherForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        val data = result.data?.takeIf { result.resultCode == Activity.RESULT_OK } ?: return@rememberLauncherForActivityResult
        // Items without a link are dropped, and other missing fields become empty strings; the
        // link cannot be null here because blank links were filtered out.
        val items = data.getParcelableArrayListExtra<QuarkPanBean>("netdisk_beans").orEmpty().filter { !it.link.isNullOrBlank() }.map {
            NetDiskItem(it.link!!, it.iconUrl.orEmpty(), it.title.orEmpty(), it.id.orEmpty(), it.content.orEmpty(), it.icon.orEmpty(), it.background.orEmpty(), it.server_mtime)
        }
        // Any exception while building the selection throws away the whole result; the push type
        // defaults to 0 when it is missing.
        runCatching { NetDiskSelection(items, data.getIntExtra("netdisk_pushType", 0)) }.getOrNull()
            ?.let { HomeFeatureMenu.dispatchRequest(FeatureRequest("netdisk_cast", FeatureOperation.CAST, it)) }
    }
    // The web cast guide page, where the address is typed, hands it back as "content".
    val urlPicker = rememberLauncherForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        result.data?.takeIf { result.resultCode == Activity.RESULT_OK }?.getStringExtra("content")?.takeIf { it.isNotBlank() }
            ?.let { HomeFeatureMenu.dispatchRequest(FeatureRequest("cast_url", FeatureOperation.CAST, UrlSelection(it))) }
    }
    // The branch order matters. mirror_cast is matched by id first. Next, any request that carries
    // a payload goes to its cast action, whether or not a TV is connected. A bare request without
    // a TV is then parked, and only a bare request with a TV opens its picker page. Example:
    // wallpaper_cast without a TV opens the device sheet; with a TV it opens
    // WallpaperCastActivity, whose result comes back as a MediaSelection and takes the
    // CastWallpaperAction branch.
    val runCastFlow: (FeatureRequest) -> Unit = { request ->
        val activity = context as Activity
        val payload = request.payload
        when {
            request.featureId == "mirror_cast" -> MirrorLaunchAction(context, deviceState, notificationLauncher, flowFlag, flowFlag, castSource,
                deviceSheetState, flowText, castAction, activity, docCastState, urlPicker).invoke()
            payload is MediaSelection -> CastWallpaperAction(model, request, context, payload.items, deviceState, castSource, notificationLauncher,
                deviceSheetState, flowFlag, flowText, flowFlag, flowText, castAction).invoke()
            payload is NetDiskSelection -> NetDiskCastAction(model, request, payload, context, deviceState, castSource, notificationLauncher,
                deviceSheetState, flowFlag, flowText, flowFlag, flowText, castAction).invoke()
            // Only a connected TV can refuse a URL; with no TV, the request still goes to
            // ServiceConnectOrLaunchAction.
            payload is UrlSelection -> if (deviceState.value != null && !WebCastBridge.isWebCastSupported()) {
                UnsupportedUrlAction(castSource, urlUnsupported).invoke()
            } else {
                ServiceConnectOrLaunchAction(activity, payload.url, deviceState, castSource, model, request, meetingState, castAction, flowText,
                    castSource, context, notificationLauncher, deviceSheetState, flowFlag, flowText, flowFlag).invoke()
            }
            // Bare wallpaper, net-disk or URL requests without a TV stop here, before any picker
            // page opens.
            deviceState.value == null -> startCastFlow(context, notificationLauncher, deviceState, deviceSheetState, flowFlag, flowText, flowFlag, flowText, castAction)
            // The extra tells the picker page to return its choice to this launcher instead of
            // casting on its own.
            request.featureId == "wallpaper_cast" ->
                wallpaperPicker.launch(android.content.Intent(context, WallpaperCastActivity::class.java).putExtra("chatui_return_urls", true))
            request.featureId == "netdisk_cast" -> netDiskPicker.launch(android.content.Intent(context, H5Activity::class.java)
                .putExtras(NetDiskUtil.baiduNetDiskBundle()).putExtra("chatui_return_netdisk", true))
            else -> urlPicker.launch(WebCastBridge.buildCastGuideIntent(context))
        }
    }
    // A TV that does not take web addresses: its guide is reported, and the home says so.
    LaunchedEffect(urlUnsupported.value) {
        // Resetting the flag relaunches this effect with false, which does nothing, so each
        // unsupported URL shows exactly one toast.
        if (urlUnsupported.value) {
            CastUrlReporter.reportUrlView(false)
            ToastUtils.toastMessage("电视不支持网址投屏")
            urlUnsupported.value = false
        }
    }
    // A request kept while no TV was connected (here, or by the WeChat launch) runs once one is.
    LaunchedEffect(connected) {
        // Runs at first composition and whenever the connected device changes.
        val pending = LegacyDiscovery.getPendingRequest()
        if (connected != null && pending != null) {
            // Cleared before the request is dispatched again, so a later change of device cannot
            // run the same request twice.
            LegacyDiscovery.clearPendingRequest()
            model.consumeRequest()
            // Goes through the normal handler, which now sees a device and casts instead of
            // parking the request.
            HomeFeatureMenu.dispatchRequest(pending)
        }
    }

    // Feature requests from the entrances, the all-features sheet and the engine all land here:
    // "all_features" opens the sheet, "share_screen" starts the friend share; any other request waits in the model, and without a
    // connected TV it is also kept for after the connection and the device sheet opens.
    DisposableEffect(model) {
        // The same lambda serves the menu and the engine, so a spoken request and a tapped tile
        // take the same path.
        val handler: (FeatureRequest) -> Unit = { request ->
            if (request.featureId == "all_features") {
                allFeaturesOpen = true
            } else if (request.featureId == "meeting_cast") {
                meetingCardOpen = true // the card itself offers what fits the TV's state
            } else if (request.featureId == "share_screen") {
                LegacyDiscovery.startShareScreen() // shared with a friend's phone: no TV needed
            } else if (request.featureId in HOME_CAST_FLOWS) {
                model.setRequest(request)
                runCastFlow(request)
            } else {
                model.setRequest(request)
                val device = LegacyDiscovery.connectedDeviceFlow.value
                // Read straight from the flow, so a request raised between compositions sees the
                // current device.
                if (device == null) {
                    LegacyDiscovery.setPendingRequest(request)
                    // Parked for LaunchedEffect(connected) above, which dispatches it again when a
                    // device connects.
                    deviceSheetOpen = true
                } else {
                    castFeature(context, request, device, photoPicker, docPicker)
                }
            }
        }
        // Both hosts keep this handler until disposal sets them to null; after that, a request
        // finds no handler here.
        HomeFeatureMenu.requestHandler = handler
        EngineHost.featureRequestHandler = handler
        // Discovery and the meeting bridge start once per model, and the bridge is turned off
        // again when the screen leaves.
        LegacyDiscovery.startSearch()
        MeetingBridge.enableBridge()
        onDispose {
            MeetingBridge.disableBridge()
            HomeFeatureMenu.requestHandler = null
            EngineHost.featureRequestHandler = null
            // Cancels a speech session that is still open when the screen leaves in the middle of
            // a press.
            asr?.cancel()
        }
    }
    // A spoken "find the TV": the device list when devices are known, else a new search unless one runs.
    LaunchedEffect(Unit) {
        // Collected for as long as the screen is composed; each spoken scan request is judged
        // against the devices and the search state at that moment.
        EngineHost.voiceScanFlow.collect {
            val found = LegacyDiscovery.devicesFlow.value.isNotEmpty()
            when (TvSearchActions.chooseSearchAction(found, LegacyDiscovery.searchingFlow.value)) {
                TvSearchAction.REQUEST_HOME_DEVICE_LIST -> deviceSheetOpen = true
                // A scan that is already running is left to finish.
                TvSearchAction.WAIT_FOR_ACTIVE_SCAN -> Unit
                TvSearchAction.START_NEW_SCAN -> LegacyDiscovery.startSearch()
            }
        }
    }

    Box(Modifier.fillMaxSize().background(Color(0xFFF5F7FB))) {
        Column(Modifier.fillMaxSize().safeDrawingPadding()) {
            Row(Modifier.fillMaxWidth().padding(horizontal = 8.dp), verticalAlignment = Alignment.CenterVertically) {
                // Opening the drawer also refreshes the unread count it shows.
                IconButton(onClick = { drawerOpen = true; MessageBoxRedDotManager.refreshUnread() }, modifier = Modifier.testTag("home__btn__drawer")) {
                    Icon(Icons.Filled.Menu, contentDescription = "我的")
                }
                // Shows the connected TV's name, or a prompt when none is connected; tapping it
                // opens the device sheet.
                Text(
                    text = connected?.deviceName ?: "选择电视",
                    fontSize = 16.sp,
                    modifier = Modifier.weight(1f).clickable { deviceSheetOpen = true }.testTag("home__btn__device"),
                )
                IconButton(onClick = { OpenScanPageAction(false, context, "home_top").invoke() }) {
                    ChatHomeComposables.scanIcon()
                }
            }
            // Takes up the free height, so the session cards and the input row sit at the bottom.
            Spacer(Modifier.weight(1f))
            // Any video-cast state other than Idle keeps the picker card on screen.
            if (videoCast !is VideoCastController.CastState.Idle) VideoPickerCard()
            // While the screen is mirrored: resolution, mode, lag, recording, more settings, pause and stop.
            if (mirrorActive) {
                // Switching mode here only stores the mode for the next start. The H.265 switch
                // goes through changeMirrorH265, which saves it and may restart the mirror.
                MirrorControlSection(
                    isPaused = mirrorPaused,
                    recordEnabled = true,
                    onSwitchMode = LelinkMirrorManager::selectModeForRestart,
                    onH265Change = ::changeMirrorH265,
                    onPause = LelinkMirrorManager::pause,
                    onResume = LelinkMirrorManager::resume,
                    onStop = LelinkMirrorManager::stop,
                    trackPage = "mirror_castcard",
                    trackTitle = "镜像控制卡",
                    modifier = Modifier.padding(12.dp).background(Color.White, RoundedCornerShape(12.dp)).padding(12.dp),
                )
            }
            // While a room for sharing with a friend is open (FriendCastController), its card.
            if (friendCast.value.phase != FriendCastStore.Phase.IDLE) FriendCastCard(friendCast, context as? FragmentActivity)
            // A running (or just ended) photo or net-disk cast, and a document cast: their cards (cards/CastSessionCards.kt).
            val photoCast = PhotoCastController.state.collectAsState()
            // Shown while casting and also after the cast ends, so the ended state stays visible.
            if (photoCast.value.isCasting || photoCast.value.isEnded) PhotoCastCard(photoCast)
            if (docCastState.value.phase != DocCastPhase.IDLE) DocCastCard(docCastState)
            // Only the meeting:create option is acted on; other events from the card are ignored.
            if (meetingCardOpen) {
                MeetingCastingCard(CardData(), onEvent = { event ->
                    if (event is UiEvent.UserTappedOption && event.action == "meeting:create") {
                        MeetingBridge.createMeetingPlain(context as Activity)
                    }
                })
            }
            Row(
                Modifier.fillMaxWidth().horizontalScroll(rememberScrollState()).padding(horizontal = 12.dp),
                horizontalArrangement = Arrangement.spacedBy(8.dp),
            ) {
                // One chip per configured entrance, in the order of the entrances list.
                entrances.forEach { item ->
                    HomeChip(item.label, item.testTag) {
                        // Entrances are resolved through the menu; a result that yields no request
                        // dispatches nothing.
                        HomeFeatureMenu.jumpToEntrance(item) { type, hotPlay ->
                            HomeFeatureMenu.createRequestWithHotPlay(type, hotPlay)?.let(HomeFeatureMenu::dispatchRequest)
                        }
                    }
                }
                // Opens the sheet directly rather than dispatching an all_features request; the
                // outcome is the same.
                HomeChip("全部功能", "home__chip__all_features") { allFeaturesOpen = true }
            }
            Row(Modifier.fillMaxWidth().padding(12.dp), verticalAlignment = Alignment.CenterVertically) {
                // Push to talk: the speech goes to recognition while held; on release the text goes to the assistant.
                WeChatVoiceButton(
                    partialText = { heard },
                    level = level,
                    onPressDown = {
                        heard = ""
                        asr = QwenAsrSession(AiConfig.AsrConfig.pool.next(), { text, _ -> heard = text },
                            onAmplitude = { level = it }).also { it.start() }
                    },
                    onReleaseSend = {
                        asr?.finishWithTimeout { text -> EngineHost.sendText(text, "voice") }
                        asr = null
                    },
                    onReleaseCancel = { asr?.cancel(); asr = null },
                    onDragCancel = { asr?.cancel(); asr = null },
                    modifier = Modifier.padding(end = 8.dp).testTag("home__btn__voice"),
                )
                // A single-line input whose text lives only in local state.
                OutlinedTextField(
                    value = input,
                    onValueChange = { input = it },
                    placeholder = { Text("说说你想投什么") },
                    singleLine = true,
                    modifier = Modifier.weight(1f).testTag("home__input"),
                )
                // Blank text is ignored, and the field is cleared only after the text has been
                // sent to the engine.
                TextButton(
                    onClick = {
                        val text = input.trim()
                        if (text.isNotEmpty()) {
                            EngineHost.sendText(text)
                            input = ""
                        }
                    },
                    modifier = Modifier.testTag("home__btn__send"),
                ) { Text("发送") }
            }
        }
        // The sheet closes before the request is dispatched; a feature type with no matching
        // request dispatches nothing.
        if (allFeaturesOpen) {
            AllFeaturesSheet(
                onDismiss = { allFeaturesOpen = false },
                onFeatureClick = { item ->
                    allFeaturesOpen = false
                    HomeFeatureMenu.featureRequestForType(item.type)?.let(HomeFeatureMenu::dispatchRequest)
                },
            )
        }
        // Visibility comes from the drawer controller's flow, and dismissing goes back through
        // that controller.
        if (webDrawerOpen) {
            WebChannelDrawer(onDismiss = { WebChannelDrawerController.hide2() })
        }
        // Choosing a device closes the sheet and connects. The connection then wakes
        // LaunchedEffect(connected), which runs any parked request.
        if (deviceSheetOpen) {
            SwitchDeviceSheet(
                onDismiss = { deviceSheetOpen = false },
                onSelect = { device ->
                    deviceSheetOpen = false
                    LegacyDiscovery.connect(device)
                },
                onEvent = { event ->
                    // "No TV found" -> "install the receiver on the TV": the brand picker, then the brand's guide.
                    if (event is UiEvent.UserTappedOption && event.action == "no_tv_install") {
                        // The device sheet closes so the brand picker can take its place.
                        deviceSheetOpen = false
                        installSheet = InstallSheet.PickBrand
                    }
                },
                onDisconnectAction = { LegacyDiscovery.disconnect() },
                onRefreshAction = { LegacyDiscovery.rebrowse() },
            )
        }
        // A small state machine. PickBrand leads to Guide(brand); the guide can go back to
        // PickBrand or on to OneClick(brand); OneClick goes back to a guide, using its own brand
        // when none is given. Null closes every install sheet.
        when (val sheet = installSheet) {
            InstallSheet.PickBrand -> BrandPickerSheet(
                onPickBrand = { brand -> installSheet = InstallSheet.Guide(brand) },
                onDismiss = { installSheet = null },
            )
            is InstallSheet.Guide -> InstallGuideSheet(
                data = CardData(tvBrand = sheet.brand),
                onEvent = { event ->
                    when {
                        event == UiEvent.Close -> installSheet = null
                        event is UiEvent.UserTappedOption && event.action == "reselect_brand" -> installSheet = InstallSheet.PickBrand
                        event is UiEvent.UserTappedOption && event.action == "install_auto" -> installSheet = InstallSheet.OneClick(sheet.brand)
                    }
                },
                onDismiss = { installSheet = null },
            )
            is InstallSheet.OneClick -> OneClickInstall(
                brand = sheet.brand,
                onGuide = { brand -> installSheet = InstallSheet.Guide(brand ?: sheet.brand) },
                onClose = { installSheet = null },
            )
            null -> Unit
        }
        (appPicker as? AppCastController.CardsState.Picker)?.let { picker ->
            AppCastScreen(picker, onAppClick = { AppCastController.startAppCast(context as Activity, it) })
        }
        // The drawer closes before navigating, so coming back from the destination finds it shut.
        if (drawerOpen) {
            DrawerOverlay(
                expanded = unreadMessages,
                onClose = { drawerOpen = false },
                onNavigate = { dest ->
                    drawerOpen = false
                    openDrawerDest(context, dest)
                },
            )
        }
    }
}

/**
 * clickable comes before padding, so the whole padded pill responds to a tap.
 */
@Composable
private fun HomeChip(label: String, tag: String, onClick: () -> Unit) {
    Text(
        text = label,
        fontSize = 14.sp,
        color = Color(0xFF1F2633),
        modifier = Modifier
            .background(Color.White, RoundedCornerShape(16.dp))
            .clickable(onClick = onClick)
            .padding(horizontal = 12.dp, vertical = 7.dp)
            .testTag(tag),
    )
}

/**
 * The friend-cast card: the room's state and code, its friends (a tap removes one), the invite, the share's start or
 * stop and pause, microphone, sound, speaker, resolution and the end; an ended room offers to share again (a friend's
 * ended share, which the viewer leaves behind, only names its host) or to close.
 */
@Composable
private fun FriendCastCard(state: State<FriendCastStore.State>, activity: FragmentActivity?) {
    // Passed as State so the card reads the latest room on every recomposition.
    val room = state.value
    Column(Modifier.fillMaxWidth().padding(12.dp).background(Color(0xFFE3EBF8), RoundedCornerShape(12.dp)).padding(12.dp)) {
        Text(
            text = when (room.phase) {
                FriendCastStore.Phase.PREPARING -> "正在创建共享房间…"
                FriendCastStore.Phase.SHARING -> "正在共享屏幕 · 房间号 ${room.roomCode}"
                // A viewer's ended share names its host, falling back to 好友 when the host name is
                // empty. Phases not listed here show the room code and the waiting text.
                FriendCastStore.Phase.ENDED -> if (room.asViewer) "${room.hostName.ifEmpty { "好友" }}的共享已结束" else "共享已结束"
                else -> "房间号 ${room.roomCode} · 等待好友加入"
            },
            fontSize = 15.sp,
            modifier = Modifier.testTag("friend_cast__state"),
        )
        Row(Modifier.horizontalScroll(rememberScrollState()).padding(top = 8.dp), horizontalArrangement = Arrangement.spacedBy(8.dp)) {
            // An ended room offers to share again only to its host; a viewer can only close it.
            if (room.phase == FriendCastStore.Phase.ENDED) {
                if (!room.asViewer) HomeChip("再次共享", "friend_cast__btn__restart", OpenFriendCastMenuAction(activity))
                HomeChip("关闭", "friend_cast__btn__close", FriendCastController::resetStore)
            } else {
                // One removal chip per member other than the main one; a member with no username
                // shows just 移除.
                room.nonMainMembers.forEach { member -> HomeChip("移除${member.username.orEmpty()}", "friend_cast__btn__member") { RoomMemberClickAction(member) } }
                HomeChip("邀请好友", "friend_cast__btn__invite", WeChatInviteAction(activity))
                // The stop and pause chips appear only while sharing; before that, the start chip
                // takes their place.
                if (room.phase == FriendCastStore.Phase.SHARING) {
                    HomeChip("停止共享", "friend_cast__btn__stop_share", OpenFriendCastAction)
                    HomeChip(if (room.paused) "继续" else "暂停", "friend_cast__btn__pause", FriendCastStopAction)
                } else {
                    HomeChip("开始共享", "friend_cast__btn__start_share", FriendCastExitAction(activity))
                }
                HomeChip(if (room.micOn) "关麦克风" else "开麦克风", "friend_cast__btn__mic", FriendCastEnterAction(activity))
                HomeChip(if (room.audioOn) "关声音" else "开声音", "friend_cast__btn__audio", OpenCastGuideAction)
                HomeChip("播放设备", "friend_cast__btn__speaker", FriendCastActivityAction(activity))
                HomeChip(room.resolutionLabel, "friend_cast__btn__resolution", FriendCastStarter(activity))
                HomeChip("结束", "friend_cast__btn__end", FriendCastToggleAction(state))
            }
        }
    }
}

/**
 * The home's feature requests with a TV connected: photos are picked, then cast through [PhotoCastController];
 * documents are picked in WpsFileActivity and come back as a request that [DocCastController] casts page by page; films open the picker card, apps the app
 * drawer, video websites the channel drawer, phone-to-PC mirrors the screen, and a single app's content casts that app.
 */
private fun castFeature(context: Context, request: FeatureRequest, device: MyLelinkServiceInfo, photoPicker: ActivityResultLauncher<android.content.Intent>,
                        docPicker: ActivityResultLauncher<android.content.Intent>) {
    // A feature id not listed here does nothing. The photo and document branches first check for a
    // payload: with one they cast, and without one they open a picker whose result dispatches the
    // same id again with a payload.
    when (request.featureId) {
        "photo_cast" -> when (val payload = request.payload) {
            is MediaSelection -> {
                // Other kinds of cast are torn down before the photo cast starts.
                CastCoordinator.instance.teardownExcept(CastCoordinator.CastKind.PHOTO)
                val source = PhotoCastController.CastSource.ALBUM
                // Each chosen path becomes an ALBUM item; a device without a name passes an empty
                // string.
                PhotoCastController.startCast(
                    context, payload.items.map { PhotoCastController.createCastItem(source, it) }, device.deviceName.orEmpty(), source,
                )
            }
            else -> photoPicker.launch(
                ImagePicker.getInstance().setTitle("选择图片").setCrop(false).setShowCamera(true).setShowVideo(true).setShowOriginal(true).setImageLoader(GlideLoader()).setMaxCount(9).setCastPrivate(false)
                    .setMaxImageSizeMb(PreferenceUtils.getInstance().get("verify_image_size", "10")!!.toInt())
                    .setMaxVideoSizeMb(PreferenceUtils.getInstance().get("verify_video_size", "50")!!.toInt())
                    .setImagePaths(ArrayList()).setCastToTv(false).setFrom(0).pickerIntent(context as Activity)
            )
        }
        // As DocumentCastAction does with a TV: a PC, or a TV that takes no pushed files, stops here.
        "file_cast" -> when (val payload = request.payload) {
            is LocalDocumentSelection -> if (!CheckTvSupportFucHelper.isPc && CheckTvSupportFucHelper.checkSupportCastWallpaper()) {
                // Reached only when the TV is not a PC and checkSupportCastWallpaper() allows it;
                // otherwise nothing happens and no message is shown.
                val file = File(payload.path)
                // A file deleted since it was picked gets a toast and tears nothing down.
                if (!file.isFile) {
                    ToastUtils.toastMessage("文档已不存在，请重新选择")
                } else {
                    // Other casts are stopped and the document cast started only when the file
                    // exists.
                    CastCoordinator.instance.teardownExcept(CastCoordinator.CastKind.DOC)
                    DocCastController.startLocalDocument(context, Uri.fromFile(file), device.displayName())
                }
            }
            is OnlineDocumentSelection -> payload.document.takeIf { !it.name.isNullOrEmpty() && !CheckTvSupportFucHelper.isPc
                    && CheckTvSupportFucHelper.checkSupportCastWallpaper() }?.let { doc ->
                CastCoordinator.instance.teardownExcept(CastCoordinator.CastKind.DOC)
                // The name check above guarantees doc.name is not null here. An online file
                // without a name, or a PC, or a TV that refuses, is ignored without a message.
                DocCastController.startFromOnline(context, doc.etag, doc.url, doc.name!!, device.displayName(), doc.id)
            }
            else -> docPicker.launch(android.content.Intent(context, WpsFileActivity::class.java).putExtra("chatui_return_wpsfile", true))
        }
        "video_cast" -> VideoCastController.openPicker(context)
        "app_cast" -> AppCastController.reloadCards(context)
        // 视频网站投屏（电视直播）：频道抽屉，选中的网页在手机上渲染后投到电视。
        "website_video" -> {
            // The web-cast controller is initialised before the drawer opens.
            WebCastController.init(context)
            WebChannelDrawerController.show(context)
        }
        // 手机投电脑：把手机屏幕镜像到已连接的电脑（乐播电脑端）。
        "phone_to_pc" -> LelinkMirrorManager.start(context, LelinkMirrorManager.MirrorIntent.SCREEN, LelinkMirrorManager.AnalyticsOwner.SCREEN)
        "single_app_cast" -> (request.payload as? AppContentSelection)?.let {
            // Only an AppContentSelection payload is acted on; its JSON is parsed into the
            // hot-play bean before the app cast starts.
            AppCastController.startAppCast(context as Activity, GsonUtil.fromJson(it.serializedContent, NewHotPlayDataBean::class.java))
        }
    }
}

/** The features whose requests run through the home's cast flows below (with or without a TV). */
private val HOME_CAST_FLOWS = setOf("mirror_cast", "wallpaper_cast", "netdisk_cast", "cast_url")

/** The connected TV, or null. */
internal fun currentDevice(deviceState: State<MyLelinkServiceInfo?>): MyLelinkServiceInfo? = deviceState.value

internal fun setCastSource(castSource: MutableState<String?>, source: String) {
    castSource.value = source
}

internal fun setSourceTag(sourceTag: MutableState<String?>, tag: String) {
    sourceTag.value = tag
}

internal fun setPendingSource(pendingSource: MutableState<String?>, source: String?) {
    pendingSource.value = source
}

/**
 * A cast asked for with no TV connected: the home's pending request (the model's, which the caller set) is kept for
 * after the connection, when the home runs it again, and the device sheet opens; connecting asks for the login first.
 */
internal fun startCastFlow(
    context: Context, launcher: ManagedActivityResultLauncher<String, Boolean>, deviceState: State<MyLelinkServiceInfo?>,
    showDeviceSheet: MutableState<Boolean>, showLoading: MutableState<Boolean>, pendingTitle: MutableState<String?>,
    showError: MutableState<Boolean>, errorMessage: MutableState<String?>, castAction: MutableState<MeetingBridge.CastAction?>,
) {
    // Parks whatever the activity's model currently holds, so callers must set the model first.
    // The context must be a ViewModelStoreOwner, and the model found here is the same instance
    // ChatHomeScreen uses.
    LegacyDiscovery.setPendingRequest(ViewModelProvider(context as ViewModelStoreOwner)[PendingFeatureRequestViewModel::class.java].getRequest())
    showDeviceSheet.value = true
}

/** [request] again, with no TV (or no page) to cast on at once: it becomes the pending request of [startCastFlow]. */
internal fun continueCastFlow(
    model: PendingFeatureRequestViewModel, request: FeatureRequest, meetingState: State<MeetingBridge.MeetingState?>,
    castAction: MutableState<MeetingBridge.CastAction?>, errorText: MutableState<String?>, castSource: MutableState<String?>,
    context: Context, permissionLauncher: ManagedActivityResultLauncher<String, Boolean>, deviceState: State<MyLelinkServiceInfo?>,
    showDeviceSheet: MutableState<Boolean>, cancelFlag: MutableState<Boolean>, lastSource: MutableState<String?>,
    confirmVisible: MutableState<Boolean>, pendingSource: MutableState<String?>,
) {
    // Setting the model first is what lets startCastFlow park this request; the feature id becomes
    // the cast source.
    model.setRequest(request)
    setCastSource(castSource, request.featureId)
    startCastFlow(context, permissionLauncher, deviceState, showDeviceSheet, confirmVisible, errorText, cancelFlag, lastSource, castAction)
}

/** "投屏幕": the phone's screen is mirrored to the connected TV (its card then controls it), or the TV is chosen first. */
internal fun beginMirrorCastFlow(
    context: Context, serviceInfo: State<MyLelinkServiceInfo?>, permissionLauncher: ManagedActivityResultLauncher<String, Boolean>,
    showPermissionDialog: MutableState<Boolean>, showLoginDialog: MutableState<Boolean>, sourceState: MutableState<String?>,
    showSheet: MutableState<Boolean>, currentUrl: MutableState<String?>, castAction: MutableState<MeetingBridge.CastAction?>,
    activity: Activity, docCastState: State<DocCastState>, intentLauncher: ManagedActivityResultLauncher<android.content.Intent, ActivityResult>,
) {
    // With no TV, the source is tagged mirror_cast and the flow parks the request, so the mirror
    // starts after a device connects.
    if (currentDevice(serviceInfo) == null) {
        setCastSource(sourceState, "mirror_cast")
        startCastFlow(context, permissionLauncher, serviceInfo, showSheet, showLoginDialog, currentUrl, showPermissionDialog, currentUrl, castAction)
        return
    }
    // A TV that can't show the screen (DLNA) gets the legacy home's message, and nothing mirrors.
    if (!CheckTvSupportFucHelper.checkSupportMirror()) return
    // Other cast kinds are torn down before the mirror session starts.
    CastCoordinator.instance.teardownExcept(CastCoordinator.CastKind.MIRROR)
    LelinkMirrorManager.start(activity, LelinkMirrorManager.MirrorIntent.SCREEN, LelinkMirrorManager.AnalyticsOwner.SCREEN)
}

/** The mirror card's H.265 switch: saved, and a running mirror restarts with it, as a confirmed mode does. */
private fun changeMirrorH265(enabled: Boolean) {
    // Saved first, so the H.265 flow is already updated when confirmMode restarts. With a running
    // non-cloud mirror, confirmMode saves the current mode again and restarts, and startMirror
    // passes the new value to enableH265. When idle, or on a cloud mirror, the value is only
    // saved.
    LelinkMirrorManager.persistH265(enabled)
    LelinkMirrorManager.confirmMode(LelinkMirrorManager.mode.value)
}

/** The install flow's sheet on top of the home: the brand picker, or the guide of the chosen brand. */
private sealed class InstallSheet {
    /**
     * PickBrand carries no data and is a single object; Guide and OneClick keep the brand as the
     * user moves between sheets.
     */
    object PickBrand : InstallSheet()
    data class Guide(val brand: String) : InstallSheet()
    data class OneClick(val brand: String) : InstallSheet()
}

/** The one-click install of the receiver on a TV of [brand]: the controller's scan, precheck and install, in its sheet. */
@Composable
private fun OneClickInstall(brand: String, onGuide: (String?) -> Unit, onClose: () -> Unit) {
    val context = LocalContext.current
    val scope = rememberCoroutineScope()
    // One controller per brand: a new brand builds a new controller, and the effect below cancels
    // the old one when the key changes or the sheet leaves.
    val controller = remember(brand) { OneClickInstallController(context, scope, onGuide).apply { selectBrand(brand) } }
    DisposableEffect(controller) { onDispose { controller.cancel() } }
    val data by controller.state.collectAsState()
    OneClickInstallSheet(
        data = data,
        onEvent = { event ->
            when (event) {
                // Next and Reload both start a fresh scan.
                UiEvent.Next, UiEvent.Reload -> controller.startScan()
                is UiEvent.UserSelectedInstallDevice -> controller.selectDevice(event.device)
                is UiEvent.UserSubmittedInstallCode -> controller.submitCode(event.code)
                is UiEvent.UserTappedOption -> if (event.action == "confirm") controller.startInstall() else controller.confirmInstall()
                is UiEvent.UserTappedInstallGuide -> onGuide(event.brand)
                UiEvent.Close -> onClose()
                else -> Unit
            }
        },
        onDismiss = { onGuide(brand) },
    )
}

/** 抽屉菜单各项的去处。 */
private fun openDrawerDest(context: Context, dest: DrawerDest) {
    // Every drawer destination is handled, and each opens its page with the current context.
    when (dest) {
        DrawerDest.PROFILE -> LegacyAuth.openAccount(context)
        DrawerDest.MEMBERSHIP -> LegacyAuth.openCashier()
        DrawerDest.MY_ORDERS -> LegacyAuth.openMyOrder(context)
        DrawerDest.MESSAGE_CENTER -> LegacyAuth.openMessage(context)
        DrawerDest.DEVICE_MANAGE -> LegacyAuth.openLoginDeviceManager(context)
        DrawerDest.CAST_STICKER -> OpenNfcGuideAction(context).invoke()
        DrawerDest.MY_WALLET -> LegacyAuth.openMyCard(context)
        DrawerDest.SETTINGS -> LegacyAuth.openSetting(context)
        DrawerDest.CUSTOMER_SERVICE -> LegacyAuth.openCustomerService()
        DrawerDest.HELP -> LegacyAuth.openHelpCenter(context)
        // Feedback uses the in-screen action when the context is the chat activity, and the legacy
        // page otherwise.
        DrawerDest.FEEDBACK -> (context as? ChatUiActivity)?.let { OpenFeedbackAction(it).invoke() }
            ?: LegacyAuth.openFeedback(context)
        DrawerDest.ABOUT -> LegacyAuth.openAboutUs(context)
    }
}
