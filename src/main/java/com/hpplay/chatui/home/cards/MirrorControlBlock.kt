/*
 * Builds the Compose control panel shown during an active screen mirror: pickers for resolution
 * and mode, a slot of tool rows, and pause and stop buttons. MirrorControlSection collects state
 * from LelinkMirrorManager and ScreenRecordManager and passes it to the stateless
 * MirrorControlSectionContent, which fills its tool slot with MirrorToolGroup. MirrorToolGroup
 * collects its own flows, and each nullable parameter it is given overrides the matching manager
 * value. It then lays out rows for lag strategy, notification permission, recording, the control
 * ball, more settings and battery guard. The chip, switch, row and trigger composables below only
 * draw and report clicks, so callers keep all the state.
 */
package com.hpplay.chatui.home.cards

import android.os.Environment
import android.os.StatFs
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsPressedAsState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ExitToApp
import androidx.compose.material.icons.automirrored.filled.KeyboardArrowRight
import androidx.compose.material.icons.filled.BlurCircular
import androidx.compose.material.icons.filled.ExpandLess
import androidx.compose.material.icons.filled.ExpandMore
import androidx.compose.material.icons.filled.Notifications
import androidx.compose.material.icons.filled.Pause
import androidx.compose.material.icons.filled.PlayArrow
import androidx.compose.material.icons.filled.Tune
import androidx.compose.material.icons.outlined.Hd
import androidx.compose.material.icons.outlined.SlowMotionVideo
import androidx.compose.material.icons.outlined.Videocam
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.zIndex
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.bytedance.sdk.commonsdk.biz.proguard.cards.MirrorMoreSettingsSheet
import com.bytedance.sdk.commonsdk.biz.proguard.cast3.LagStrategyRepo
import com.bytedance.sdk.commonsdk.biz.proguard.cast3.LagStrategyStore
import com.bytedance.sdk.commonsdk.biz.proguard.cast3.ScreenRecordManager
import com.bytedance.sdk.commonsdk.biz.proguard.mirror.DurationFormatter
import com.bytedance.sdk.commonsdk.biz.proguard.mirror.PermissionChecker
import com.bytedance.sdk.commonsdk.biz.proguard.report.EventReporter
import com.bytedance.sdk.commonsdk.biz.proguard.theme.AppColors
import com.bytedance.sdk.commonsdk.biz.proguard.track.ChatMirrorTracker
import com.hpplay.chatui.cast.LelinkMirrorManager
import com.hpplay.chatui.cast.MirrorFloatBallManager
import com.hpplay.chatui.cast.MirrorMode
import com.hpplay.chatui.cast.MirrorResolution
import com.hpplay.common.util.ToastUtils
import kotlinx.coroutines.delay

/**
 * Stateful entry point. It reads the manager flows and forwards them, so callers pass only the
 * pause state, the recording switch, callbacks and tracking labels.
 */
@Composable
fun MirrorControlSection(
    isPaused: Boolean,
    recordEnabled: Boolean,
    onSwitchMode: (MirrorMode) -> Unit,
    onH265Change: (Boolean) -> Unit,
    onPause: () -> Unit,
    onResume: () -> Unit,
    onStop: () -> Unit,
    trackPage: String,
    trackTitle: String,
    settingsTrackPage: String = trackPage,
    trackSource: String? = null,
    isChatScene: Boolean = false,
    resetKey: Any? = Unit,
    modifier: Modifier = Modifier
) {
    // collectAsStateWithLifecycle stops collecting while the lifecycle is below STARTED and
    // resumes after that, so these values are current only while the host is visible.
    val resolution by LelinkMirrorManager.resolution.collectAsStateWithLifecycle()
    val mode by LelinkMirrorManager.mode.collectAsStateWithLifecycle()
    val modes by LelinkMirrorManager.modes.collectAsStateWithLifecycle()
    val support4K by LelinkMirrorManager.support4K.collectAsStateWithLifecycle()
    val isVip by LelinkMirrorManager.isVip.collectAsStateWithLifecycle()
    val lockedResolution by LelinkMirrorManager.lockedResolution.collectAsStateWithLifecycle()
    val speedMode by LelinkMirrorManager.speedMode.collectAsStateWithLifecycle()
    val compatMode by LelinkMirrorManager.compatMode.collectAsStateWithLifecycle()
    // The recording flag is read here as well as inside MirrorToolGroup because the content uses
    // it to lock the resolution and mode pickers.
    val isRecording by ScreenRecordManager.recordingFlow.collectAsStateWithLifecycle()

    // Resolution changes and mode confirmation go straight to LelinkMirrorManager method
    // references. Mode switching, pause, resume and stop come from the caller. MirrorToolGroup
    // gets none of its override parameters here, so it falls back to the manager flows for mode,
    // compat mode, device type and the rest.
    MirrorControlSectionContent(
        resolution = resolution,
        mode = mode,
        modes = modes,
        support4K = support4K,
        isVip = isVip,
        lockedResolution = lockedResolution,
        speedMode = speedMode,
        compatMode = compatMode,
        isRecording = isRecording,
        isPaused = isPaused,
        onSetResolution = LelinkMirrorManager::setResolution,
        onSwitchMode = onSwitchMode,
        toolContent = {
            MirrorToolGroup(
                recordEnabled = recordEnabled,
                isPaused = isPaused,
                onH265Change = onH265Change,
                trackPage = trackPage,
                trackTitle = trackTitle,
                sheetTrackPage = settingsTrackPage,
                trackSource = trackSource,
                isChatScene = isChatScene
            )
        },
        onPause = onPause,
        onResume = onResume,
        onStop = onStop,
        trackPage = trackPage,
        trackTitle = trackTitle,
        isChatScene = isChatScene,
        resetKey = resetKey,
        modifier = modifier,
        onConfirmMode = LelinkMirrorManager::confirmMode
    )
}

/**
 * Takes every value as a parameter and reports changes through callbacks. The only state it holds
 * is whether each dropdown is open, so a preview or test can drive it with plain values.
 */
@Composable
fun MirrorControlSectionContent(
    resolution: MirrorResolution,
    mode: MirrorMode,
    modes: List<MirrorMode>,
    support4K: Boolean,
    isVip: Boolean,
    lockedResolution: MirrorResolution,
    speedMode: Boolean,
    compatMode: Boolean,
    isRecording: Boolean,
    isPaused: Boolean,
    onSetResolution: (MirrorResolution) -> Unit,
    onSwitchMode: (MirrorMode) -> Unit,
    toolContent: @Composable () -> Unit,
    onPause: () -> Unit,
    onResume: () -> Unit,
    onStop: () -> Unit,
    trackPage: String,
    trackTitle: String,
    isChatScene: Boolean = false,
    resetKey: Any? = Unit,
    modifier: Modifier = Modifier,
    pauseLabel: String = "暂停镜像",
    resumeLabel: String = "继续镜像",
    onConfirmMode: (MirrorMode) -> Unit = {}
) {
    // Keyed on resetKey, so a new key value throws away both flags and closes any open menu. The
    // default Unit never changes, which means menus then close only when the user acts.
    var resolutionMenuOpen by remember(resetKey) { mutableStateOf(false) }
    var modeMenuOpen by remember(resetKey) { mutableStateOf(false) }

    Column(modifier = modifier, verticalArrangement = Arrangement.spacedBy(10.dp)) {
        // While paused the whole picker row drops to 0.4 alpha. Clicks are not disabled at the
        // modifier level; each click handler below checks isPaused itself.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .alpha(if (isPaused) 0.4f else 1f),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.spacedBy(8.dp)
        ) {
            // In compat mode the resolution picker is left out entirely, and the mode picker, if
            // it is shown, takes the whole row width through its weight.
            if (!compatMode) {
                // Recording dims only this box. The alpha layers multiply, so when paused and
                // recording at once the resolution trigger shows at 0.4 × 0.5 = 0.2.
                Box(
                    modifier = Modifier
                        .weight(1f)
                        .alpha(if (isRecording) 0.5f else 1f)
                ) {
                    // The trigger shows the current resolution's sheetLabel and opens the menu
                    // only when neither paused nor recording. In any other state the tap is
                    // ignored and the menu stays closed.
                    MirrorDropdownTrigger(
                        label = resolution.sheetLabel,
                        expanded = resolutionMenuOpen,
                        icon = Icons.Outlined.Hd,
                        modifier = Modifier.fillMaxWidth(),
                        onClick = {
                            if (!isPaused && !isRecording) {
                                resolutionMenuOpen = true
                            }
                        }
                    )
                    // The menu anchors to the enclosing Box, so it drops below the resolution
                    // trigger.
                    DropdownMenu(
                        expanded = resolutionMenuOpen,
                        onDismissRequest = { resolutionMenuOpen = false },
                        containerColor = Color.White
                    ) {
                        // Options appear in enum declaration order. P4K is removed unless the
                        // receiver reports 4K support.
                        MirrorResolution.values()
                            .filter { support4K || it != MirrorResolution.P4K }
                            .forEach { option ->
                                val aboveLocked = option.height > lockedResolution.height
                                // An option is VIP-gated only when it is taller than
                                // lockedResolution and the user is not VIP. For example, a non-VIP
                                // user sees every option whose height exceeds
                                // lockedResolution.height with a badge, and a VIP user sees none.
                                val needsVip = !isVip && aboveLocked
                                DropdownMenuItem(
                                    text = {
                                        Row(
                                            verticalAlignment = Alignment.CenterVertically,
                                            horizontalArrangement = Arrangement.spacedBy(spacingSmall)
                                        ) {
                                            // Speed mode dims the above-lock options even for VIP
                                            // users, but it does not block them. The current
                                            // resolution is drawn in the primary color.
                                            Text(
                                                text = option.sheetLabel,
                                                modifier = Modifier.alpha(if (speedMode && aboveLocked) 0.4f else 1f),
                                                color = if (option == resolution) AppColors.primary else triggerTextColor
                                            )
                                            // The badge follows needsVip, not aboveLocked, so VIP
                                            // users never see it.
                                            if (needsVip) {
                                                MirrorVipBadge()
                                            }
                                        }
                                    },
                                    onClick = {
                                        resolutionMenuOpen = false
                                        if (!needsVip && !isPaused && !isRecording) {
                                            // Every click closes the menu first. The setter runs
                                            // only when the option is not gated and the state is
                                            // still unpaused and not recording, because that state
                                            // can change while the menu is open. Picking the
                                            // already-current resolution still calls
                                            // onSetResolution.
                                            onSetResolution(option)
                                        }
                                    }
                                )
                            }
                    }
                }
            }
            // The mode picker appears only when there are at least two modes. With zero or one
            // mode there is nothing to switch to.
            if (modes.size > 1) {
                // The mode box is never dimmed for recording, unlike the resolution box, but its
                // clicks are still blocked below.
                Box(modifier = Modifier.weight(1f)) {
                    MirrorDropdownTrigger(
                        label = mode.label,
                        expanded = modeMenuOpen,
                        icon = Icons.Filled.Tune,
                        modifier = Modifier.fillMaxWidth(),
                        onClick = {
                            if (!isPaused && !isRecording) {
                                modeMenuOpen = true
                            }
                        }
                    )
                    // The menu anchors to this Box, so it opens below the mode trigger.
                    DropdownMenu(
                        expanded = modeMenuOpen,
                        onDismissRequest = { modeMenuOpen = false },
                        containerColor = Color.White
                    ) {
                        // Options follow the order of the modes list, and the current mode is
                        // drawn in the primary color.
                        modes.forEach { option ->
                            DropdownMenuItem(
                                text = {
                                    Text(
                                        text = option.label,
                                        color = if (option == mode) AppColors.primary else triggerTextColor
                                    )
                                },
                                onClick = {
                                    modeMenuOpen = false
                                    if (option != mode && !isPaused && !isRecording) {
                                        // Choosing the mode that is already active only closes the
                                        // menu. Otherwise the caller's switch runs before
                                        // onConfirmMode, in that order.
                                        onSwitchMode(option)
                                        onConfirmMode(option)
                                    }
                                }
                            )
                        }
                    }
                }
            }
        }

        // Explains why both pickers ignore taps for as long as recording lasts.
        if (isRecording) {
            Text(
                text = "录屏中分辨率与模式不可调整",
                modifier = Modifier.padding(start = 2.dp),
                color = AppColors.hintText,
                fontSize = 12.sp
            )
        }

        // The caller's tool rows sit between the pickers and the divider.
        toolContent()

        HorizontalDivider(
            thickness = 0.5.dp,
            color = AppColors.divider
        )

        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.spacedBy(8.dp)
        ) {
            // The label and icon show the action a tap will take: while paused it offers resume
            // with a play icon, otherwise pause.
            MirrorBottomActionButton(
                text = if (isPaused) resumeLabel else pauseLabel,
                icon = if (isPaused) Icons.Filled.PlayArrow else Icons.Filled.Pause,
                containerColor = AppColors.buttonBackground,
                contentColor = AppColors.buttonContent,
                modifier = Modifier
                    .weight(1f)
                    .height(39.dp)
                    .testTag("mirror_control__btn__pause_toggle"),
                onClick = {
                    if (isChatScene) {
                        // The reported target is the state after the tap. When not paused it sends
                        // "pause", then onPause runs. When paused it sends "resume", then onResume
                        // runs. Tracking always happens before the callback.
                        ChatMirrorTracker.trackPauseToggle(if (!isPaused) "pause" else "resume")
                    } else {
                        // Outside the chat scene the same target_state goes to EventReporter under
                        // the caller's page and title.
                        EventReporter.getInstance().report(
                            trackPage,
                            trackTitle,
                            "click",
                            "pause_toggle",
                            mapOf("target_state" to if (!isPaused) "pause" else "resume")
                        )
                    }
                    (if (isPaused) onResume else onPause).invoke()
                }
            )
            // The stop button uses the error color at 0.1 alpha for its background and full
            // strength for its content.
            MirrorBottomActionButton(
                text = "结束投屏",
                icon = Icons.AutoMirrored.Filled.ExitToApp,
                containerColor = AppColors.error.copy(alpha = 0.1f),
                contentColor = AppColors.error,
                modifier = Modifier
                    .weight(1f)
                    .height(39.dp)
                    .testTag("mirror_control__btn__stop_cast"),
                onClick = {
                    if (isChatScene) {
                        // Tracking is sent before onStop, so the event goes out even if stopping
                        // tears down this screen.
                        ChatMirrorTracker.trackStopCast()
                    } else {
                        EventReporter.getInstance().report(trackPage, trackTitle, "click", "stop", null)
                    }
                    onStop()
                }
            )
        }
    }
}

/**
 * Each nullable parameter overrides the matching LelinkMirrorManager flow. When it is null, the
 * live manager value is used. onOpenSettings, when given, replaces the built-in settings sheet.
 */
@Composable
fun MirrorToolGroup(
    recordEnabled: Boolean,
    isPaused: Boolean,
    onH265Change: (Boolean) -> Unit,
    trackPage: String,
    trackTitle: String,
    modifier: Modifier = Modifier,
    sheetTrackPage: String = trackPage,
    trackSource: String? = null,
    isChatScene: Boolean = false,
    mirrorMode: MirrorMode? = null,
    cloudMirror: Boolean? = null,
    compatMode: Boolean? = null,
    deviceType: String? = null,
    onOpenSettings: (() -> Unit)? = null,
    settingsSummary: String = "旋转 · 声音 · 流畅度",
    embedded: Boolean = false,
    lagSupported: Boolean? = null,
    lowLatency: Boolean? = null
) {
    // The context is used for permission checks, opening system settings and the float-ball
    // toggle. The lifecycle owner drives the resume observer.
    val context = LocalContext.current
    val lifecycleOwner = LocalLifecycleOwner.current
    val managerMode by LelinkMirrorManager.mode.collectAsStateWithLifecycle()
    val managerCloudMirror by LelinkMirrorManager.cloudMirror.collectAsStateWithLifecycle()
    val managerCompatMode by LelinkMirrorManager.compatMode.collectAsStateWithLifecycle()
    val managerDeviceType by LelinkMirrorManager.deviceType.collectAsStateWithLifecycle()
    val managerLagSupported by LelinkMirrorManager.lagSupported.collectAsStateWithLifecycle()
    val managerLowLatency by LelinkMirrorManager.lowLatency.collectAsStateWithLifecycle()
    // Elvis fallbacks pick the override when one is passed. For example, mirrorMode = null uses
    // managerMode, while an explicit value pins the mode no matter what the manager emits.
    val effectiveMode = mirrorMode ?: managerMode
    val effectiveCloudMirror = cloudMirror ?: managerCloudMirror
    val effectiveCompatMode = compatMode ?: managerCompatMode
    val effectiveDeviceType = deviceType ?: managerDeviceType
    val effectiveLagSupported = lagSupported ?: managerLagSupported
    val effectiveLowLatency = lowLatency ?: managerLowLatency

    // Lag state has two sources: LagStrategyStore holds the selection, the switching flag and
    // availability, and LagStrategyRepo holds the title and options to show.
    val selectedLag by LagStrategyStore.selectedOptionFlow.collectAsStateWithLifecycle()
    val lagSwitching by LagStrategyStore.switchingFlow.collectAsStateWithLifecycle()
    val lagAvailable by LagStrategyStore.enabledFlow.collectAsStateWithLifecycle()
    val lagTitle by LagStrategyRepo.title.collectAsStateWithLifecycle()
    val lagOptions by LagStrategyRepo.items.collectAsStateWithLifecycle()

    // Keyed on Unit, this runs once each time the group enters composition, not on every
    // recomposition. It asks the store to recompute availability and then refreshes the repo's
    // options.
    LaunchedEffect(Unit) {
        LagStrategyStore.updateEnabledState()
        LagStrategyRepo.refresh()
    }

    // The MutableState objects themselves are kept so LagOptionAction can write the tooltip text
    // and click count. The delegated vars read the same objects.
    val lagToastState = remember { mutableStateOf<String?>(null) }
    var lagToast by lagToastState
    val lagClickCountState = remember { mutableStateOf(0) }
    val lagClickCount by lagClickCountState

    // Each click bumps the count, which cancels any running delay and starts a new one. The
    // tooltip therefore hides 2,400 ms after the last click. For example, clicks at 0 ms and 1,000
    // ms hide it at 3,400 ms.
    LaunchedEffect(lagClickCount) {
        if (lagToast != null) {
            delay(LAG_TOAST_DURATION_MS)
            lagToast = null
        }
    }

    // Recording is offered only when the caller enables it, the mirror is neither cloud nor
    // compat, and the device type is exactly "tv". Any other device type hides the record row.
    val canRecord = recordEnabled && !effectiveCloudMirror && !effectiveCompatMode && effectiveDeviceType == "tv"
    val isRecording by ScreenRecordManager.recordingFlow.collectAsStateWithLifecycle()
    // The State object is kept whole so RecordToggleAction receives it, not just the current
    // Boolean.
    val recordPausedState = ScreenRecordManager.pausedFlow.collectAsStateWithLifecycle()
    val recordPaused by recordPausedState
    val recordElapsed by ScreenRecordManager.durationFlow.collectAsStateWithLifecycle()
    val recordError by ScreenRecordManager.errorFlow.collectAsStateWithLifecycle()
    val recordStarting by ScreenRecordManager.transitioningFlow.collectAsStateWithLifecycle()

    // Keyed on canRecord, so the estimate is computed only when recording becomes available and is
    // not refreshed as space is used later. When recording is unavailable both texts are "--".
    val (freeSpaceText, recordableText) = remember(canRecord) {
        if (!canRecord) {
            "--" to "--"
        } else {
            try {
                // StatFs reads the volume behind the external storage root. Any exception, such as
                // an unreadable path, turns both texts into "--".
                val availableBytes = StatFs(Environment.getExternalStorageDirectory().path).availableBytes
                // Converts bytes to binary gigabytes. For example, 5,368,709,120 bytes gives 5.0.
                val freeGb = availableBytes / (1024.0 * 1024.0 * 1024.0)
                // Recording is estimated at about 3.6 GB per hour.
                val hours = freeGb / 3.6
                // Ten gigabytes or more show with no decimals, for example 25.3 gives "25G". Below
                // that, one decimal is shown, for example 5.0 gives "5.0G".
                val freeSpace = if (freeGb >= 10.0) "%.0fG".format(freeGb) else "%.1fG".format(freeGb)
                // Whole hours from one hour up, otherwise minutes. For example, 5.0 GB / 3.6 =
                // 1.39 gives "1小时", and 2.0 GB / 3.6 = 0.556, times 60, gives 33.3, shown as
                // "33分钟".
                val recordable = if (hours >= 1.0) "%.0f小时".format(hours) else "%.0f分钟".format(hours * 60)
                freeSpace to recordable
            } catch (e: Exception) {
                "--" to "--"
            }
        }
    }

    // Runs again only when the error value changes. A non-null message is shown once as a toast
    // and then handed to clearError.
    LaunchedEffect(recordError) {
        val message = recordError
        if (message != null) {
            ToastUtils.toastMessage(message)
            ScreenRecordManager.clearError()
        }
    }

    // These are snapshots taken at first composition. The resume observer below refreshes them,
    // for example after the user returns from system settings.
    var notificationEnabled by remember { mutableStateOf(PermissionChecker.isNotificationEnabled(context)) }
    var overlayGranted by remember { mutableStateOf(PermissionChecker.canDrawOverlays(context)) }
    val floatBallEnabled by MirrorFloatBallManager.enabled.collectAsStateWithLifecycle()

    // Keyed on the lifecycle owner, so a new owner gets a new observer. onDispose removes it, so
    // it does not outlive this composition.
    DisposableEffect(lifecycleOwner) {
        val observer = LifecycleEventObserver { _, event ->
            if (event == Lifecycle.Event.ON_RESUME) {
                // Re-reading on every resume is what hides the notification row once permission is
                // granted in settings.
                notificationEnabled = PermissionChecker.isNotificationEnabled(context)
                overlayGranted = PermissionChecker.canDrawOverlays(context)
            }
        }
        lifecycleOwner.lifecycle.addObserver(observer)
        onDispose {
            lifecycleOwner.lifecycle.removeObserver(observer)
        }
    }

    // Only used when no onOpenSettings is supplied.
    var showSettingsSheet by remember { mutableStateOf(false) }

    // The built-in sheet appears only when the flag is set and the caller has not taken over
    // opening settings.
    if (showSettingsSheet && onOpenSettings == null) {
        MirrorMoreSettingsSheet(
            sheetTrackPage,
            { enabled: Boolean ->
                showSettingsSheet = false
                // The sheet closes before the new H265 choice is forwarded to the caller.
                onH265Change(enabled)
            },
            { showSettingsSheet = false }
        )
    }

    // Rows appear in fixed order: lag, notification, recording, control ball, more settings,
    // battery guard. Only the first three can be absent.
    Column(modifier = modifier, verticalArrangement = Arrangement.spacedBy(toolColumnSpacing)) {
        // The six inputs are passed by position, so their order must match shouldShowLagRow's
        // parameters.
        val showLagRow = LagStrategyStore.shouldShowLagRow(
            lagAvailable,
            effectiveMode,
            effectiveLagSupported,
            effectiveCloudMirror,
            effectiveCompatMode,
            effectiveLowLatency
        )
        if (showLagRow) {
            // Segments are disabled while mirroring is paused or a previous strategy switch is
            // still in progress.
            val lagDisabled = isPaused || lagSwitching
            // zIndex lifts this Box above later siblings in the Column, so the tooltip drawn below
            // the lag row stays on top of the rows that follow.
            Box(modifier = Modifier.zIndex(1f)) {
                // Only the row is dimmed, so the tooltip keeps full opacity.
                ToolRow(modifier = Modifier.alpha(if (lagDisabled) 0.4f else 1f)) {
                    Icon(
                        Icons.Outlined.SlowMotionVideo,
                        contentDescription = null,
                        modifier = Modifier.size(iconSize),
                        tint = accentIconColor
                    )
                    Row(
                        modifier = Modifier.weight(1f),
                        verticalAlignment = Alignment.CenterVertically,
                        horizontalArrangement = Arrangement.spacedBy(toolRowSpacing)
                    ) {
                        Text(
                            text = lagTitle,
                            modifier = Modifier.weight(1f),
                            color = labelColor,
                            fontSize = titleFontSize,
                            fontWeight = FontWeight.Medium,
                            overflow = TextOverflow.Ellipsis,
                            softWrap = false,
                            maxLines = 1
                        )
                        // Shown next to the title while LagStrategyStore reports a switch is in
                        // progress.
                        if (lagSwitching) {
                            Text(
                                text = "切换中…",
                                color = secondaryTextColor,
                                fontSize = smallFontSize,
                                softWrap = false,
                                maxLines = 1
                            )
                        }
                    }
                    Row(
                        verticalAlignment = Alignment.CenterVertically,
                        horizontalArrangement = Arrangement.spacedBy(spacingSmall)
                    ) {
                        // Options come from the repo. The one equal to selectedLag is highlighted,
                        // and each test tag is built from the option's id.
                        lagOptions.forEach { option ->
                            LagSegment(
                                text = option.label,
                                selected = option == selectedLag,
                                modifier = Modifier.testTag("mirror_cast_card__btn__lag_" + option.id),
                                enabled = !lagDisabled,
                                onClick = {
                                    if (!lagDisabled) {
                                        // Sets the tooltip text to show, or null for none, and
                                        // bumps the click count even when it is null. The effect
                                        // then finds no message and does nothing, which leaves the
                                        // tooltip hidden.
                                        LagOptionAction(
                                            false,
                                            option,
                                            trackPage,
                                            trackSource,
                                            null,
                                            effectiveMode,
                                            trackTitle,
                                            embedded,
                                            lagToastState,
                                            lagClickCountState
                                        ).invoke()
                                    }
                                }
                            )
                        }
                    }
                }
                // Aligned to the Box's top end and pushed down by the row height plus the gap,
                // which is 35 + 6 = 41 dp. The tooltip therefore hangs just below the row's right
                // side and over the next row.
                lagToast?.let { message ->
                    Text(
                        text = message,
                        modifier = Modifier
                            .align(Alignment.TopEnd)
                            .offset(y = toolRowHeight + tooltipOffset)
                            .padding(end = 2.dp)
                            .shadow(6.dp, tooltipShape, clip = false)
                            .clip(tooltipShape)
                            .background(tooltipBackgroundColor)
                            .padding(horizontal = 9.dp, vertical = 6.dp),
                        color = Color.White,
                        fontSize = bodyFontSize,
                        lineHeight = 19.sp
                    )
                }
            }
        }

        // Shown only while notifications are off. The switch is always drawn unchecked, and any
        // tap just opens the notification settings.
        if (!notificationEnabled) {
            ToolRow {
                Icon(
                    Icons.Filled.Notifications,
                    contentDescription = null,
                    modifier = Modifier.size(iconSize),
                    tint = accentIconColor
                )
                Text(
                    text = "开启通知",
                    color = labelColor,
                    fontSize = titleFontSize,
                    fontWeight = FontWeight.Medium,
                    softWrap = false,
                    maxLines = 1
                )
                Text(
                    text = "共享更稳定",
                    modifier = Modifier.weight(1f),
                    color = secondaryTextColor,
                    fontSize = smallFontSize,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1
                )
                ToolRowSwitch(
                    checked = false,
                    onToggle = { PermissionChecker.openNotificationSettings(context) }
                )
            }
        }

        // The record row exists only when canRecord holds.
        if (canRecord) {
            ToolRow {
                // A filled dot replaces the camera icon while recording, sized to the same icon
                // box so the text does not shift.
                if (isRecording) {
                    Box(modifier = Modifier.size(iconSize), contentAlignment = Alignment.Center) {
                        Box(
                            modifier = Modifier
                                .size(8.dp)
                                .clip(CircleShape)
                                .background(recordingDotColor)
                        )
                    }
                } else {
                    Icon(
                        Icons.Outlined.Videocam,
                        contentDescription = null,
                        modifier = Modifier.size(iconSize),
                        tint = accentIconColor
                    )
                }
                Text(
                    text = if (isRecording) "录制中" else "录屏",
                    color = labelColor,
                    fontSize = titleFontSize,
                    fontWeight = FontWeight.Medium,
                    softWrap = false,
                    maxLines = 1
                )
                // Status text precedence: "starting" while a transition is underway and recording
                // has not begun, then elapsed time while recording, otherwise the recordable-time
                // and free-space estimate.
                Text(
                    text = if (recordStarting && !isRecording) {
                        "正在启动…"
                    } else if (isRecording) {
                        // The duration flow value is multiplied by 1000 before it goes to
                        // DurationFormatter.
                        DurationFormatter.format(recordElapsed * 1000)
                    } else {
                        "可录 " + recordableText + " · 剩余 " + freeSpaceText
                    },
                    modifier = Modifier.weight(1f),
                    color = secondaryTextColor,
                    fontSize = smallFontSize,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1
                )
                // While recording, the pause/resume and stop chips replace the start chip. Both
                // are disabled while ScreenRecordManager reports a transition.
                if (isRecording) {
                    RecordOutlineChip(
                        text = if (recordPaused) "继续" else "暂停",
                        textColor = labelColor,
                        borderColor = recordPauseColor,
                        modifier = Modifier.testTag("mirror_cast_card__btn__record_pause_toggle"),
                        enabled = !recordStarting,
                        onClick = RecordToggleAction(recordPausedState)
                    )
                    RecordOutlineChip(
                        text = "结束",
                        textColor = recordingDotColor,
                        borderColor = stopButtonColor,
                        modifier = Modifier.testTag("mirror_cast_card__btn__record_stop"),
                        enabled = !recordStarting,
                        onClick = { ScreenRecordManager.stopRecording() }
                    )
                } else {
                    // The start chip is disabled and shows a starting label during a transition,
                    // which prevents a second start request.
                    ToolActionChip(
                        text = if (recordStarting) "启动中…" else "录制",
                        modifier = Modifier.testTag("mirror_cast_card__btn__record_start"),
                        enabled = !recordStarting,
                        onClick = RecordStartAction(trackPage, trackTitle)
                    )
                }
            }
        }

        // The hint appears only when the user has turned the ball on but the overlay permission is
        // missing.
        val needOverlayPermission = floatBallEnabled && !overlayGranted
        ToolRow {
            Icon(
                Icons.Filled.BlurCircular,
                contentDescription = null,
                modifier = Modifier.size(iconSize),
                tint = accentIconColor
            )
            Text(
                text = "快捷控制球",
                color = labelColor,
                fontSize = titleFontSize,
                fontWeight = FontWeight.Medium,
                softWrap = false,
                maxLines = 1
            )
            Text(
                text = if (needOverlayPermission) "需开启悬浮窗权限" else "",
                modifier = Modifier.weight(1f),
                color = AppColors.error,
                fontSize = smallFontSize,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1
            )
            // The switch looks on only when both the setting and the permission hold, and a tap
            // sends the opposite of what is shown. For example, enabled with no permission looks
            // off, and a tap calls setEnabled(context, true).
            ToolRowSwitch(
                checked = floatBallEnabled && overlayGranted,
                onToggle = { enabled -> MirrorFloatBallManager.setEnabled(context, enabled) }
            )
        }

        // Tracking is sent first. Then the caller's onOpenSettings runs if one is given, otherwise
        // the built-in sheet opens.
        ToolRow(
            onClick = {
                if (isChatScene) {
                    ChatMirrorTracker.trackMoreSettings()
                } else {
                    // The cast-card page reports "mirror_set"; every other page reports
                    // "more_settings".
                    val eventName = if (trackPage == "mirror_castcard") "mirror_set" else "more_settings"
                    EventReporter.getInstance().report(trackPage, trackTitle, "click", eventName, null)
                }
                if (onOpenSettings != null) {
                    onOpenSettings()
                } else {
                    showSettingsSheet = true
                }
            }
        ) {
            Icon(
                Icons.Filled.Tune,
                contentDescription = null,
                modifier = Modifier.size(iconSize),
                tint = accentIconColor
            )
            Text(
                text = "更多设置",
                color = labelColor,
                fontSize = titleFontSize,
                fontWeight = FontWeight.Medium,
                softWrap = false,
                maxLines = 1
            )
            Text(
                text = settingsSummary,
                modifier = Modifier.weight(1f),
                color = secondaryTextColor,
                fontSize = smallFontSize,
                textAlign = TextAlign.End,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1
            )
            Icon(
                Icons.AutoMirrored.Filled.KeyboardArrowRight,
                contentDescription = null,
                modifier = Modifier.size(iconSize),
                tint = secondaryIconColor
            )
        }

        // The arguments are positional: a padding modifier, true, and the embedded flag passed
        // through from the caller.
        BatteryGuardRow(
            Modifier.padding(top = 4.5.dp, bottom = 0.5.dp),
            true,
            embedded
        )
    }
}

/**
 * Fixed-height rounded row used for every tool line. It is clickable only when onClick is given.
 */
@Composable
fun ToolRow(
    onClick: (() -> Unit)? = null,
    modifier: Modifier = Modifier,
    content: @Composable RowScope.() -> Unit
) {
    // Clipping comes before the background so the fill follows the rounded corners.
    var rowModifier = modifier
        .fillMaxWidth()
        .height(toolRowHeight)
        .clip(cardCornerShape)
        .background(toolRowBackgroundColor)
    // No ripple is drawn (indication is null). Taps give no visual feedback beyond what the caller
    // shows.
    if (onClick != null) {
        rowModifier = rowModifier.clickable(
            interactionSource = remember { MutableInteractionSource() },
            indication = null,
            onClick = { onClick() }
        )
    }
    // Padding is applied after clickable, so the padded edges are also part of the tap area.
    Row(
        modifier = rowModifier.padding(horizontal = toolRowPadding),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.spacedBy(toolRowSpacing),
        content = content
    )
}

/**
 * Switch with no state of its own. It draws the checked value it is given and reports the opposite
 * on tap. If the caller does not update checked, it does not move.
 */
@Composable
fun ToolRowSwitch(
    checked: Boolean,
    onToggle: (Boolean) -> Unit
) {
    // The track color and the knob's side both follow checked: the knob sits at the end when on
    // and at the start when off.
    Box(
        modifier = Modifier
            .width(32.dp)
            .height(18.dp)
            .clip(pillShape)
            .background(if (checked) AppColors.primary else Color(0xFFCCCCCC))
            .clickable(
                interactionSource = remember { MutableInteractionSource() },
                indication = null,
                onClick = { onToggle(!checked) }
            ),
        contentAlignment = if (checked) Alignment.CenterEnd else Alignment.CenterStart
    ) {
        // The knob is 14 dp inside an 18 dp track, leaving 2 dp above and below. The horizontal
        // padding keeps it 2 dp from each end.
        Box(
            modifier = Modifier
                .padding(horizontal = 2.dp)
                .size(14.dp)
                .clip(pillShape)
                .background(Color.White)
        )
    }
}

/**
 * Pill-shaped text button. The pressed state drives its background, because no ripple is drawn.
 */
@Composable
fun ToolActionChip(
    text: String,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    onClick: () -> Unit
) {
    // The same interaction source is given to clickable and read for the pressed state, so the
    // background darkens exactly while a press is held.
    val interactionSource = remember { MutableInteractionSource() }
    val pressed by interactionSource.collectIsPressedAsState()
    // Alpha comes after the background and padding in the chain, so disabling dims the text but
    // not the chip's fill.
    Text(
        text = text,
        modifier = modifier
            .clip(pillShape)
            .background(if (pressed) chipPressedColor else chipBackgroundColor)
            .clickable(
                interactionSource = interactionSource,
                indication = null,
                enabled = enabled,
                onClick = { onClick() }
            )
            .padding(horizontal = 10.dp, vertical = 3.5.dp)
            .alpha(if (enabled) 1f else 0.4f),
        color = AppColors.primary,
        fontSize = bodyFontSize,
        fontWeight = FontWeight.Bold,
        lineHeight = 19.sp,
        maxLines = 1
    )
}

/**
 * White pill with a colored border. It dims and stops taking clicks when enabled is false.
 */
@Composable
fun RecordOutlineChip(
    text: String,
    textColor: Color,
    borderColor: Color,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    onClick: () -> Unit
) {
    Text(
        text = text,
        modifier = modifier
            .clip(pillShape)
            .background(Color.White)
            .border(1.dp, borderColor, pillShape)
            .clickable(
                interactionSource = remember { MutableInteractionSource() },
                indication = null,
                enabled = enabled,
                onClick = { onClick() }
            )
            .padding(horizontal = 8.dp, vertical = 2.dp)
            .alpha(if (enabled) 1f else 0.4f),
        color = textColor,
        fontSize = bodyFontSize,
        fontWeight = FontWeight.SemiBold,
        maxLines = 1
    )
}

/**
 * One segment of the lag selector. The selected segment gets a white fill, a shadow and the
 * primary text color.
 */
@Composable
fun LagSegment(
    text: String,
    selected: Boolean,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    onClick: () -> Unit
) {
    // The shadow is added before clip with clip = false, so it falls outside the rounded shape
    // instead of being cut off.
    val baseModifier = if (selected) modifier.shadow(2.dp, lagChipShape, clip = false) else modifier
    Text(
        text = text,
        modifier = baseModifier
            .clip(lagChipShape)
            .background(if (selected) Color.White else Color.Transparent)
            .clickable(
                interactionSource = remember { MutableInteractionSource() },
                indication = null,
                enabled = enabled,
                onClick = { onClick() }
            )
            .padding(horizontal = 8.dp, vertical = 3.dp),
        color = if (selected) AppColors.primary else lagChipColor,
        fontSize = bodyFontSize,
        fontWeight = FontWeight.Medium,
        lineHeight = 19.sp,
        softWrap = false,
        maxLines = 1
    )
}

/**
 * Small fixed badge marking options that need VIP. It takes no parameters.
 */
@Composable
fun MirrorVipBadge() {
    Text(
        text = "VIP",
        modifier = Modifier
            .clip(RoundedCornerShape(3.dp))
            .background(Color(0xFFFFD966))
            .padding(horizontal = 3.dp, vertical = 1.dp),
        color = Color(0xFF8B6000),
        fontSize = 9.sp,
        fontWeight = FontWeight.Bold
    )
}

/**
 * Full-width pill button for the bottom actions, with the icon and label centered together.
 */
@Composable
private fun MirrorBottomActionButton(
    text: String,
    icon: ImageVector,
    containerColor: Color,
    contentColor: Color,
    modifier: Modifier = Modifier,
    onClick: () -> Unit
) {
    Row(
        modifier = modifier
            .clip(pillShape)
            .background(containerColor)
            .clickable(
                interactionSource = remember { MutableInteractionSource() },
                indication = null,
                onClick = { onClick() }
            ),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.spacedBy(7.dp, Alignment.CenterHorizontally)
    ) {
        Icon(
            icon,
            contentDescription = null,
            modifier = Modifier.size(16.dp),
            tint = contentColor
        )
        Text(
            text = text,
            color = contentColor,
            fontSize = 15.sp,
            fontWeight = FontWeight.Bold,
            maxLines = 1
        )
    }
}

/**
 * Picker trigger that shows a label, an optional leading icon, and an arrow that points up while
 * expanded. The caller owns the expanded flag and the menu.
 */
@Composable
fun MirrorDropdownTrigger(
    label: String,
    expanded: Boolean,
    icon: ImageVector? = null,
    modifier: Modifier = Modifier,
    onClick: () -> Unit
) {
    // As in ToolActionChip, the shared source turns held presses into a darker background.
    val interactionSource = remember { MutableInteractionSource() }
    val pressed by interactionSource.collectIsPressedAsState()
    Row(
        modifier = modifier
            .clip(cardCornerShape)
            .background(if (pressed) triggerPressedColor else triggerBackgroundColor)
            .clickable(
                interactionSource = interactionSource,
                indication = null,
                onClick = { onClick() }
            )
            .padding(horizontal = 9.dp, vertical = 8.dp),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.spacedBy(6.dp, Alignment.CenterHorizontally)
    ) {
        if (icon != null) {
            Icon(
                imageVector = icon,
                contentDescription = null,
                modifier = Modifier.size(15.dp),
                tint = AppColors.primary
            )
        }
        Text(
            text = label,
            color = triggerTextColor,
            fontSize = 15.sp,
            fontWeight = FontWeight.Bold,
            maxLines = 1
        )
        // The arrow reflects only the expanded value passed in, so it flips when the caller's menu
        // flag changes.
        Icon(
            imageVector = if (expanded) Icons.Filled.ExpandLess else Icons.Filled.ExpandMore,
            contentDescription = null,
            modifier = Modifier.size(15.dp),
            tint = secondaryIconColor
        )
    }
}

/**
 * How long the lag tooltip stays after the most recent segment click.
 */
const val LAG_TOAST_DURATION_MS = 2_400L
private val cardCornerShape = RoundedCornerShape(7.dp)
private val triggerBackgroundColor = Color(0xFFEEF3FF)
private val triggerPressedColor = Color(0xFFE3EAFF)
private val triggerTextColor = Color(0xFF2C3550)
private val secondaryIconColor = Color(0xFF8FA0C8)
private val toolRowBackgroundColor = Color(0xFFF5F7FB)
private val accentIconColor = Color(0xFF8794AE)
private val labelColor = Color(0xFF4A5060)
/**
 * Internal rather than private, so other files in the module can reuse this text color.
 */
internal val secondaryTextColor = Color(0xFF98A0B2)
private val chipBackgroundColor = Color(0xFFEAF0FE)
private val chipPressedColor = Color(0xFFDCE6FD)
private val recordingDotColor = Color(0xFFE5484D)
private val stopButtonColor = Color(0xFFF4D3D4)
private val recordPauseColor = Color(0xFFDDE3EE)
/**
 * A 99 dp radius is larger than half of every height used here, so each shape using it is fully
 * rounded at the ends.
 */
private val pillShape = RoundedCornerShape(99.dp)
/**
 * Also sets how far below the lag row the tooltip is offset.
 */
private val toolRowHeight = 35.dp
private val iconSize = 15.dp
private val toolRowPadding = 9.dp
private val toolRowSpacing = 7.dp
private val toolColumnSpacing = 6.dp
private val titleFontSize = 15.sp
private val smallFontSize = 13.sp
private val bodyFontSize = 14.sp
private val lagChipShape = RoundedCornerShape(5.dp)
private val spacingSmall = 3.dp
private val lagChipColor = Color(0xFF8A90A0)
private val tooltipShape = RoundedCornerShape(7.dp)
private val tooltipBackgroundColor = Color(0xCC181C28)
private val tooltipOffset = 6.dp
