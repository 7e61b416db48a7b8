/*
 * Renders the web-casting card and its helper widgets, choosing between an ended view, an idle
 * preview view and a control view from state flows on WebCastController. The phases are derived as
 * follows: idle means a page is open and nothing is casting, and ended means there is no cast, no
 * start in progress and no idle page. Cast-level actions go to RemoteWebCastController, while page
 * actions (reload, back/forward, video-only range, text input) go to WebCastController. Each
 * action first reports to WebCastTrack, using preview or control events depending on the isPreview
 * flag passed down. Dialog and sheet visibility lives in local remembered flags, and those flags
 * are forced closed once the cast ends.
 */
package com.hpplay.chatui.webcast

import com.bytedance.sdk.commonsdk.biz.proguard.webcast.WebCastController
import android.net.Uri
import android.os.SystemClock
import android.view.SurfaceView
import android.view.TextureView
import android.view.inputmethod.InputMethodManager
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.background
import androidx.compose.foundation.basicMarquee
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.ime
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ExitToApp
import androidx.compose.material.icons.automirrored.rounded.ArrowBack
import androidx.compose.material.icons.automirrored.rounded.ArrowForward
import androidx.compose.material.icons.filled.MoreVert
import androidx.compose.material.icons.filled.Pinch
import androidx.compose.material.icons.filled.Swipe
import androidx.compose.material.icons.filled.TouchApp
import androidx.compose.material.icons.rounded.Cast
import androidx.compose.material.icons.rounded.Fullscreen
import androidx.compose.material.icons.rounded.Refresh
import androidx.compose.material.icons.rounded.SwapHoriz
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.text.TextRange
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.IntRect
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import androidx.compose.ui.window.Popup
import androidx.compose.ui.window.PopupPositionProvider
import androidx.compose.ui.window.PopupProperties
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.bytedance.sdk.commonsdk.biz.proguard.cards.MirrorModeSwitchSheet
import com.bytedance.sdk.commonsdk.biz.proguard.cards.MirrorMoreSettingsSheet
import com.bytedance.sdk.commonsdk.biz.proguard.cards.StopCastConfirmDialog
import com.bytedance.sdk.commonsdk.biz.proguard.cards.VipTipBanner
import com.bytedance.sdk.commonsdk.biz.proguard.cast.CastNaming
import com.bytedance.sdk.commonsdk.biz.proguard.chip.ActionButton
import com.bytedance.sdk.commonsdk.biz.proguard.chip.CardContainer
import com.bytedance.sdk.commonsdk.biz.proguard.chip.withCloudSuffix
import com.bytedance.sdk.commonsdk.biz.proguard.theme.AppColors
import com.bytedance.sdk.commonsdk.biz.proguard.vip.VipManager
import com.bytedance.sdk.commonsdk.biz.proguard.webcast.RemoteWebCastController
import com.bytedance.sdk.commonsdk.biz.proguard.webcast.WebCastTrack
import com.bytedance.sdk.commonsdk.biz.proguard.webcast.WebLoadError
import com.hpplay.chatui.cast.MirrorMode
import com.hpplay.chatui.home.cards.MirrorControlSectionContent
import com.hpplay.chatui.home.cards.VipTipScene
import com.hpplay.common.util.SpUtils
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive

/**
 * 网页投屏卡片。
 */
@Composable
fun WebCastingCard(onCastClick: (() -> Unit)? = {}) {
    // Each flow is collected lifecycle-aware, so any emission recomposes the whole card; the phase
    // flags below are recomputed from these values on every recomposition.
    val isActive by WebCastController.isActive.collectAsStateWithLifecycle()
    val isStarting by WebCastController.isStarting.collectAsStateWithLifecycle()
    val isPageOpen by WebCastController.isPageOpen.collectAsStateWithLifecycle()
    val castStartTime by WebCastController.castStartTime.collectAsStateWithLifecycle()
    val isCloudCast by WebCastController.isCloudCast.collectAsStateWithLifecycle()
    val resolution by WebCastController.resolution.collectAsStateWithLifecycle()
    val isResolutionLocked by WebCastController.isResolutionLocked.collectAsStateWithLifecycle()
    val maxResolution by WebCastController.maxResolution.collectAsStateWithLifecycle()
    val isPaused by WebCastController.isPaused.collectAsStateWithLifecycle()
    val isAudioEnabled by WebCastController.isAudioEnabled.collectAsStateWithLifecycle()
    val availableModes by WebCastController.availableModes.collectAsStateWithLifecycle()
    val mirrorMode by WebCastController.mirrorMode.collectAsStateWithLifecycle()
    val isVip by WebCastController.isVip.collectAsStateWithLifecycle()
    val isTrial by WebCastController.isTrial.collectAsStateWithLifecycle()
    val isAudioCastOn by WebCastController.isAudioCastOn.collectAsStateWithLifecycle()
    val inputRequest by WebCastController.inputRequest.collectAsStateWithLifecycle()
    val isFullscreenPreview by WebCastController.isFullscreenPreview.collectAsStateWithLifecycle()
    val url by WebCastController.url.collectAsStateWithLifecycle()
    val pageTitle by WebCastController.pageTitle.collectAsStateWithLifecycle()

    // 网页已打开但尚未投屏
    val isIdle = isPageOpen && !isActive
    // 既未投屏、未发起、也无打开的网页：视为已结束
    val isEnded = !isActive && !isStarting && !isIdle

    // 进入预览态 / 控制态时上报页面曝光
    LaunchedEffect(isIdle, isActive, url) {
        // isIdle requires !isActive, so at most one branch fires. The effect is keyed on isIdle,
        // isActive and url but not pageTitle, so a title arriving later does not re-report; a null
        // title is sent as an empty string.
        if (isIdle) {
            WebCastTrack.trackPreviewPageView(url, pageTitle ?: "")
        } else if (isActive) {
            WebCastTrack.trackCtrlPageView(url, pageTitle ?: "")
        }
    }

    // Read on every recomposition and reused for the status text, the ended line, the stop dialog
    // and the control section.
    val castLabel = CastNaming.castLabel()
    // Only set true by the stop button in the control section; cleared by either dialog button or
    // by the ended effect below.
    var showStopConfirm by remember { mutableStateOf(false) }
    // A non-null value shows the mode-switch sheet for that mode. Selecting a mode in the control
    // section only sets this value; the switch happens after the user confirms.
    var pendingMode by remember { mutableStateOf<MirrorMode?>(null) }
    var showMoreSettings by remember { mutableStateOf(false) }

    // If the cast ends by some other path while the stop dialog is open, the dialog is closed so
    // it cannot stop a cast that is already gone. The effect never reopens the dialog.
    LaunchedEffect(isEnded) {
        if (isEnded && showStopConfirm) {
            showStopConfirm = false
        }
    }

    // —— 停止投屏二次确认 ——
    if (showStopConfirm) {
        // The confirm lambda hides the dialog before calling stopCast. The dismiss lambda only
        // hides it. Device name and label are read at composition time.
        StopCastConfirmDialog(
            {
                showStopConfirm = false
                RemoteWebCastController.stopCast()
            },
            { showStopConfirm = false },
            WebCastController.deviceName,
            castLabel,
        )
    }

    // —— 切换播放器模式确认 ——
    val modeToConfirm = pendingMode
    // The delegated pendingMode cannot be smart-cast, so it is copied into a local val. The
    // confirm lambda then captures this exact mode even if pendingMode changes later.
    if (modeToConfirm != null) {
        MirrorModeSwitchSheet(
            modeToConfirm,
            {
                pendingMode = null
                // Tracking is sent before the mode request, and pendingMode is cleared first so
                // the sheet disappears whatever selectMode does.
                WebCastTrack.trackCtrlAction("select_mode", mapOf("mode" to WebCastTrack.modeName(modeToConfirm)))
                RemoteWebCastController.selectMode(modeToConfirm)
            },
            { pendingMode = null },
            "切换播放器模式?",
            "切换模式将重新发起投屏，需要重新授权录屏；若取消授权，当前投屏会结束。",
        )
    }

    // Same guard as for the stop dialog: the settings sheet is closed once the cast has ended.
    LaunchedEffect(isEnded) {
        if (isEnded && showMoreSettings) {
            showMoreSettings = false
        }
    }

    // —— 更多设置 ——
    if (showMoreSettings) {
        // Toggling audio closes the sheet and forwards the new value. The sheet's checked state
        // comes from isAudioCastOn, so it reflects the controller's value rather than the tap.
        MirrorMoreSettingsSheet(
            "webcast_ctrl",
            { enabled ->
                showMoreSettings = false
                // The sheet was already hidden in the previous statement, so a slow remote call
                // leaves no sheet on screen.
                RemoteWebCastController.setAudioCast(enabled)
            },
            { showMoreSettings = false },
            false,
            isAudioCastOn,
            "网页投屏",
        )
    }

    // The hidden input dialog is suppressed while fullscreen preview is on, even if the page has
    // requested input.
    if (inputRequest.visible && !isFullscreenPreview) {
        WebInputBar(inputRequest)
    }

    // The body has three mutually exclusive branches (ended, idle, otherwise control), sharing one
    // status row above them.
    CardContainer {
        Column(verticalArrangement = Arrangement.spacedBy(10.dp)) {
            Row(
                modifier = Modifier.fillMaxWidth(),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // The dot takes the highlight colour only when the card is neither ended nor idle,
                // i.e. casting or starting with no page open.
                Box(
                    Modifier
                        .size(8.dp)
                        .clip(CircleShape)
                        .background(if (!isEnded && !isIdle) Color(0xFF37C871) else AppColors.textTertiary)
                )
                Spacer(Modifier.width(6.dp))
                // Branch order matters. Example: isActive=false, isStarting=true, isPageOpen=false
                // gives isIdle=false and isEnded=false, so it falls through to the preparing text;
                // with isPageOpen=true it would show castLabel instead.
                val statusText = when {
                    isEnded -> "已结束"
                    isIdle -> castLabel
                    // The cloud suffix is applied only in the active phase, based on isCloudCast.
                    isActive -> withCloudSuffix(castLabel + "中", isCloudCast)
                    else -> "投屏准备中…"
                }
                Text(
                    text = statusText,
                    color = if (isEnded) AppColors.textSecondary else AppColors.textPrimary,
                    fontSize = if (isEnded) 13.sp else 15.sp,
                    fontWeight = if (isEnded) FontWeight.SemiBold else FontWeight.Bold,
                )
                // The weighted spacer pushes the timer or idle status to the row's end edge.
                Spacer(Modifier.weight(1f))
                // Only one of these two blocks can show, because isIdle implies !isActive.
                if (isActive) {
                    ElapsedText(castStartTime)
                }
                if (isIdle) {
                    // The idle phase can still be starting, since isIdle ignores isStarting, so
                    // this text reflects a start already requested from the preview.
                    Text(
                        text = if (isStarting) "正在发起投屏…" else "未投屏",
                        color = AppColors.textTertiary,
                        fontSize = 13.sp,
                        fontWeight = FontWeight.SemiBold,
                    )
                }
            }

            // Ended branch: a divider, a grey status line and a restart button; no preview is
            // composed here.
            if (isEnded) {
                HorizontalDivider(thickness = 0.5.dp, color = AppColors.divider)
                Row(
                    horizontalArrangement = Arrangement.spacedBy(6.dp),
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    Box(
                        Modifier
                            .size(8.dp)
                            .clip(CircleShape)
                            .background(AppColors.textTertiary)
                    )
                    Text(
                        text = castLabel + "已结束",
                        modifier = Modifier.weight(1f),
                        color = AppColors.textSecondary,
                        fontSize = 13.sp,
                    )
                }
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.End,
                ) {
                    // Restart is sent directly with no confirmation or tracking.
                    ActionButton("重新投屏") { RemoteWebCastController.restartCast() }
                }
            } else if (isIdle) {
                // No overlay text and isPreview=true, so actions inside the preview report preview
                // events.
                WebPreviewSection(null, true)
                // While starting, the button is dimmed to half alpha and its click is disabled to
                // prevent a second start. A null onCastClick makes the click a no-op.
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(44.dp)
                        .clip(RoundedCornerShape(999.dp))
                        .background(if (isStarting) AppColors.primary.copy(alpha = 0.5f) else AppColors.primary)
                        .clickable(enabled = !isStarting, onClick = { onCastClick?.invoke() }),
                    horizontalArrangement = Arrangement.spacedBy(8.dp, Alignment.CenterHorizontally),
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    Icon(
                        Icons.Rounded.Cast,
                        contentDescription = null,
                        modifier = Modifier.size(20.dp),
                        tint = Color.White,
                    )
                    Text(
                        text = if (isStarting) "正在发起投屏…" else "投屏到电视",
                        color = Color.White,
                        fontSize = 15.sp,
                        fontWeight = FontWeight.Bold,
                    )
                }
                // Shares the starting lock with the cast button; the colour dims while clicks are
                // disabled.
                val exitColor = if (isStarting) AppColors.textTertiary else AppColors.textSecondary
                // Passes the url value from this composition to exitWebPage.
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .clip(RoundedCornerShape(999.dp))
                        .clickable(enabled = !isStarting, onClick = { WebCastController.exitWebPage(url) })
                        .padding(vertical = 9.dp),
                    horizontalArrangement = Arrangement.spacedBy(6.dp, Alignment.CenterHorizontally),
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    Icon(
                        Icons.AutoMirrored.Filled.ExitToApp,
                        contentDescription = null,
                        modifier = Modifier.size(17.dp),
                        tint = exitColor,
                    )
                    Text(
                        text = "退出视频网站",
                        color = exitColor,
                        fontSize = 14.sp,
                        fontWeight = FontWeight.SemiBold,
                    )
                }
            } else {
                // Control branch: the cast is active, or it is starting with no page open.
                VipTipBanner(
                    VipManager.currentTip(),
                    Modifier.fillMaxWidth(),
                    VipTipScene.MIRROR,
                    "webcast_ctrl",
                )
                // Inside this branch, isStarting && !isActive only holds before the cast becomes
                // active, so the loading overlay disappears once isActive turns true.
                WebPreviewSection(if (isStarting && !isActive) "投屏加载中…" else null, false)
                // Arguments are positional, so their order must match MirrorControlSectionContent.
                // The resolution, mode, more, pause, resume and stop callbacks route through the
                // guards and local flags in this function rather than calling the remote
                // controller directly.
                MirrorControlSectionContent(
                    resolution,
                    mirrorMode,
                    availableModes,
                    false,
                    isResolutionLocked,
                    maxResolution,
                    isPaused,
                    false,
                    false,
                    isAudioEnabled,
                    { selected ->
                        if (!isResolutionLocked) {
                            // A locked resolution silently drops the selection, even if the
                            // control still emits one.
                            RemoteWebCastController.setResolution(selected)
                        }
                    },
                    { mode -> pendingMode = mode },
                    { CircleIconBtn(Icons.Filled.MoreVert) { showMoreSettings = true } },
                    { RemoteWebCastController.pauseCast() },
                    { RemoteWebCastController.resumeCast() },
                    { showStopConfirm = true },
                    "webcast_ctrl",
                    castLabel,
                    castStartTime = castStartTime,
                    pauseText = "暂停投屏",
                    resumeText = "继续投屏",
                    onVipClick = {},
                )
            }
        }
    }
}

/**
 * 投屏计时，[startTime] 为 elapsedRealtime 起点，0 表示未开始。
 */
@Composable
private fun ElapsedText(startTime: Long) {
    // Keyed on startTime, so a new start resets the displayed value to zero immediately, before
    // the effect runs.
    var elapsed by remember(startTime) { mutableStateOf(0L) }
    // isActive in the loop is the coroutine's own flag, not the card's flow of the same name. The
    // loop stops when this composable leaves composition or startTime changes.
    LaunchedEffect(startTime) {
        // Zero means not started; the text shows zeros and no ticking loop is launched.
        if (startTime == 0L) {
            elapsed = 0L
            return@LaunchedEffect
        }
        while (isActive) {
            // The first value is set immediately, then refreshed about once a second from the
            // monotonic clock, so wall-clock changes do not affect it.
            elapsed = SystemClock.elapsedRealtime() - startTime
            delay(1000L)
        }
    }
    // Example: elapsed=3,725,000 ms gives hours=1, minutes=125,000/60,000=2 and
    // seconds=5,000/1,000=5, shown as 1:02:05. For 125,000 ms hours=0, so the shorter mm:ss form
    // gives 02:05.
    val hours = elapsed / 3600000
    val minutes = elapsed % 3600000 / 60000
    val seconds = elapsed % 60000 / 1000
    val text = if (hours > 0L) {
        "镜像中 %d:%02d:%02d".format(hours, minutes, seconds)
    } else {
        "镜像中 %02d:%02d".format(minutes, seconds)
    }
    Text(
        text = text,
        color = Color(0xFF5A6478),
        fontSize = 12.sp,
    )
}

/**
 * 网页预览区：头部标题栏 + 16:9 预览 + 底部控制条。
 */
@Composable
private fun WebPreviewSection(overlayText: String?, isPreview: Boolean) {
    // Captured for starting the fullscreen activity from the control bar callback.
    val context = LocalContext.current
    val url by WebCastController.url.collectAsStateWithLifecycle()
    val pageTitle by WebCastController.pageTitle.collectAsStateWithLifecycle()
    val isVideoOnly by WebCastController.isVideoOnly.collectAsStateWithLifecycle()
    val isRangeToggleAvailable by WebCastController.isRangeToggleAvailable.collectAsStateWithLifecycle()
    val canGoBack by WebCastController.canGoBack.collectAsStateWithLifecycle()
    val canGoForward by WebCastController.canGoForward.collectAsStateWithLifecycle()
    val isFullscreenPreview by WebCastController.isFullscreenPreview.collectAsStateWithLifecycle()
    val loadError by WebCastController.loadError.collectAsStateWithLifecycle()

    // Recomputed only when url changes. Parse failures and URLs without a host both collapse to an
    // empty string.
    val host = remember(url) {
        runCatching { Uri.parse(url).host }.getOrNull() ?: ""
    }
    // Fallback chain: a non-blank page title, else the host, else the fixed label. A blank title
    // with an unparsable URL therefore shows the fixed label.
    val headerTitle = pageTitle?.takeIf { it.isNotBlank() } ?: host.ifEmpty { "网页投屏" }

    // 首次进入展示手势引导
    var showGuide by remember {
        // Read once when this section enters composition. Later changes to the stored flag are
        // only picked up when the section is composed again.
        mutableStateOf(!SpUtils.getBoolean("webcast_preview_guide_shown", false))
    }

    Column(modifier = Modifier.clip(RoundedCornerShape(8.dp))) {
        // Header taps report either a preview or a control event depending on isPreview, then
        // always ask the remote controller to change channel.
        WebHeaderBar(headerTitle, url) {
            if (isPreview) {
                WebCastTrack.trackPreviewAction("change_channel")
            } else {
                WebCastTrack.trackCtrlAction("change_channel")
            }
            RemoteWebCastController.changeChannel()
        }
        // Fixed 16:9 area; the overlays below stack in call order, so later ones draw on top.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .aspectRatio(16f / 9f)
                .background(Color(0xFF12141C)),
            contentAlignment = Alignment.Center,
        ) {
            // In fullscreen preview the in-card TextureView leaves composition and a placeholder
            // text takes its place.
            if (isFullscreenPreview) {
                Text(
                    text = "正在横屏全屏预览…",
                    color = Color.White,
                    fontSize = 13.sp,
                )
            } else {
                PreviewTextureView(Modifier.fillMaxSize())
            }
            // Overlay, error and guide are all hidden in fullscreen preview.
            if (overlayText != null && !isFullscreenPreview) {
                Text(
                    text = overlayText,
                    color = Color.White,
                    fontSize = 13.sp,
                )
            }
            if (loadError != null && !isFullscreenPreview) {
                // Retry reloads the page through the local controller rather than the remote one.
                WebLoadErrorOverlay(loadError!!, onRetry = { WebCastController.reload() })
            }
            // The guide waits until nothing else covers the preview. Dismissing it clears the
            // local flag and persists it, so it is not shown on later entries.
            if (showGuide && !isFullscreenPreview && overlayText == null && loadError == null) {
                WebPreviewGuideOverlay {
                    showGuide = false
                    SpUtils.putBoolean("webcast_preview_guide_shown", true)
                }
            }
        }
        // The fullscreen callback reports first, then starts the activity with the same 16:9 ratio
        // as the preview box above.
        WebControlBar(
            isVideoOnly,
            isRangeToggleAvailable,
            canGoBack,
            canGoForward,
            {
                if (isPreview) {
                    // Preview mode reports an orientation toggle; control mode reports a
                    // fullscreen action with the current range name.
                    WebCastTrack.trackPreviewAction("orient_toggle", mapOf("from" to "portrait", "to" to "landscape"))
                } else {
                    WebCastTrack.trackCtrlAction(
                        "fullscreen",
                        mapOf("current_range" to WebCastTrack.rangeName(isVideoOnly)),
                    )
                }
                WebCastFullscreenActivity.start(context, false, 16f / 9f)
            },
            isPreview,
        )
    }
}

/**
 * 预览区底部控制条：范围切换、刷新、全屏与更多菜单（前进 / 后退）。
 */
@Composable
private fun WebControlBar(
    isVideoOnly: Boolean,
    showRangeToggle: Boolean,
    canGoBack: Boolean,
    canGoForward: Boolean,
    onFullscreen: () -> Unit,
    isPreview: Boolean,
) {
    // Local to this bar; the menu's own items and dismissal both reset it.
    var showMoreMenu by remember { mutableStateOf(false) }
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .background(Color(0xFF181B26))
            .padding(horizontal = 8.dp, vertical = 6.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // Both segments appear only when the controller reports the range toggle as available.
        // Their selected states come from isVideoOnly, so exactly one is highlighted.
        if (showRangeToggle) {
            Row(horizontalArrangement = Arrangement.spacedBy(2.dp)) {
                DarkModeSegment("只看视频", isVideoOnly) {
                    if (isPreview) {
                        WebCastTrack.trackPreviewAction("range_toggle", mapOf("range" to "video_only"))
                    } else {
                        WebCastTrack.trackCtrlAction("range_toggle", mapOf("range" to "video_only"))
                    }
                    // Tapping the already-selected segment still reports and calls setVideoOnly
                    // with the same value.
                    WebCastController.setVideoOnly(true)
                }
                DarkModeSegment("整个网页", !isVideoOnly) {
                    if (isPreview) {
                        WebCastTrack.trackPreviewAction("range_toggle", mapOf("range" to "full_page"))
                    } else {
                        WebCastTrack.trackCtrlAction("range_toggle", mapOf("range" to "full_page"))
                    }
                    WebCastController.setVideoOnly(false)
                }
            }
        }
        Spacer(Modifier.weight(1f))
        Row(
            horizontalArrangement = Arrangement.spacedBy(8.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // Refresh reports only in preview mode; in control mode it reloads without tracking.
            CircleIconBtn(Icons.Rounded.Refresh) {
                if (isPreview) {
                    WebCastTrack.trackPreviewAction("refresh")
                }
                WebCastController.reload()
            }
            CircleIconBtn(Icons.Rounded.Fullscreen, onClick = onFullscreen)
            Box {
                CircleIconBtn(Icons.Filled.MoreVert) { showMoreMenu = true }
                if (showMoreMenu) {
                    // Offsets are converted to pixels because the position provider works in
                    // integer pixels.
                    val verticalGap = with(LocalDensity.current) { 6.dp.roundToPx() }
                    val horizontalShift = with(LocalDensity.current) { 5.dp.roundToPx() }
                    // 菜单右对齐锚点并显示在按钮上方
                    val positionProvider = remember(verticalGap, horizontalShift) {
                        object : PopupPositionProvider {
                            override fun calculatePosition(
                                anchorBounds: IntRect,
                                windowSize: IntSize,
                                layoutDirection: LayoutDirection,
                                popupContentSize: IntSize,
                            ): IntOffset = IntOffset(
                                anchorBounds.right - popupContentSize.width + horizontalShift,
                                anchorBounds.top - popupContentSize.height - verticalGap,
                            )
                        }
                    }
                    // A focusable popup takes back presses and outside touches, both of which
                    // close the menu through onDismissRequest.
                    Popup(
                        popupPositionProvider = positionProvider,
                        onDismissRequest = { showMoreMenu = false },
                        properties = PopupProperties(focusable = true),
                    ) {
                        Column(
                            modifier = Modifier
                                .clip(RoundedCornerShape(10.dp))
                                .background(Color(0xE6121620))
                                .border(1.dp, Color.White.copy(alpha = 0.12f), RoundedCornerShape(10.dp))
                                .padding(4.dp),
                        ) {
                            // Disabled items are not clickable. An enabled item closes the menu
                            // first, then reports and navigates.
                            WebMoreMenuItem(Icons.AutoMirrored.Rounded.ArrowBack, "后退", canGoBack) {
                                showMoreMenu = false
                                if (isPreview) {
                                    WebCastTrack.trackPreviewAction("go_back")
                                } else {
                                    WebCastTrack.trackCtrlAction("go_back")
                                }
                                WebCastController.goBack()
                            }
                            WebMoreMenuItem(Icons.AutoMirrored.Rounded.ArrowForward, "前进", canGoForward) {
                                showMoreMenu = false
                                if (isPreview) {
                                    WebCastTrack.trackPreviewAction("go_forward")
                                } else {
                                    WebCastTrack.trackCtrlAction("go_forward")
                                }
                                WebCastController.goForward()
                            }
                        }
                    }
                }
            }
        }
    }
}

/**
 * Without a click modifier a disabled item ignores taps, and its icon and label are dimmed
 * together through the shared tint.
 */
@Composable
private fun WebMoreMenuItem(icon: ImageVector, label: String, enabled: Boolean, onClick: () -> Unit) {
    val tint = if (!enabled) Color.White.copy(alpha = 0.3f) else Color.White
    Row(
        modifier = Modifier
            .clip(RoundedCornerShape(8.dp))
            .then(if (enabled) Modifier.clickable(onClick = onClick) else Modifier)
            .padding(horizontal = 14.dp, vertical = 8.dp),
        horizontalArrangement = Arrangement.spacedBy(10.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Icon(icon, contentDescription = null, modifier = Modifier.size(18.dp), tint = tint)
        Text(
            text = label,
            color = tint,
            fontSize = 13.sp,
            fontWeight = FontWeight.Medium,
        )
    }
}

/**
 * The opt-in is needed for basicMarquee. The title scrolls endlessly while the URL is cut with an
 * ellipsis.
 */
@OptIn(ExperimentalFoundationApi::class)
@Composable
private fun WebHeaderBar(title: String, url: String, onSwitchChannel: () -> Unit) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .background(Color(0xFF12141C))
            .padding(horizontal = 8.dp, vertical = 5.dp),
        horizontalArrangement = Arrangement.spacedBy(10.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Column(
            modifier = Modifier.weight(1f),
            verticalArrangement = Arrangement.spacedBy(2.dp),
        ) {
            // softWrap=false with one line lets a long title overflow horizontally so the marquee
            // has something to scroll.
            Text(
                text = title,
                modifier = Modifier.basicMarquee(iterations = Int.MAX_VALUE),
                color = Color.White,
                fontSize = 14.sp,
                fontWeight = FontWeight.Bold,
                softWrap = false,
                maxLines = 1,
            )
            Text(
                text = url,
                color = Color.White.copy(alpha = 0.62f),
                fontSize = 11.sp,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
            )
        }
        // The switch pill is always enabled; the caller decides what a tap reports and does.
        Row(
            modifier = Modifier
                .clip(RoundedCornerShape(999.dp))
                .background(AppColors.primary)
                .clickable(onClick = onSwitchChannel)
                .padding(horizontal = 10.dp, vertical = 5.dp),
            horizontalArrangement = Arrangement.spacedBy(4.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Icon(
                Icons.Rounded.SwapHoriz,
                contentDescription = null,
                modifier = Modifier.size(15.dp),
                tint = Color.White,
            )
            Text(
                text = "换台",
                color = Color.White,
                fontSize = 12.sp,
                fontWeight = FontWeight.Bold,
            )
        }
    }
}

/**
 * 网页输入框弹起时的隐藏输入层：用透明的 1dp 输入框承接软键盘输入。
 */
@Composable
fun WebInputBar(state: WebCastController.InputRequest) {
    // Matching is case-insensitive, and any unrecognised type falls back to plain text.
    val keyboardType = when (state.type.lowercase()) {
        "number" -> KeyboardType.Number
        "tel" -> KeyboardType.Phone
        "url" -> KeyboardType.Uri
        "email" -> KeyboardType.Email
        "password" -> KeyboardType.Password
        else -> KeyboardType.Text
    }
    val singleLine = !state.multiline
    // Single-line fields get the Search action. Done, Go and Search all submit below, so any of
    // them commits the text.
    val imeAction = if (singleLine) ImeAction.Search else ImeAction.Default
    // Keyed on visible, so reopening restores the request's text with the cursor at its end.
    // Changes to state.text while the field stays open do not overwrite what the user typed.
    var textValue by remember(state.visible) {
        mutableStateOf(TextFieldValue(state.text, TextRange(state.text.length)))
    }
    val focusRequester = remember { FocusRequester() }

    // 提交当前输入并关闭输入层
    fun submitInput() {
        // The text is committed before the layer is closed, so the close call sees the input
        // already sent. Both calls pass true, unlike the cancel paths below, which close with
        // false.
        WebCastController.commitInput(textValue.text, true)
        WebCastController.closeInput(true)
    }

    // Back or a platform dismiss cancels with false and discards the typed text.
    Dialog(
        onDismissRequest = { WebCastController.closeInput(false) },
        properties = DialogProperties(usePlatformDefaultWidth = false),
    ) {
        val view = LocalView.current
        // Runs once per dialog: it focuses the hidden field, then explicitly asks the input method
        // to show the keyboard. A null manager skips the request.
        LaunchedEffect(Unit) {
            focusRequester.requestFocus()
            view.context.getSystemService(InputMethodManager::class.java)?.showSoftInput(view, 0)
        }
        // The keyboard counts as visible whenever the IME inset reports a non-zero bottom height.
        val imeVisible = WindowInsets.ime.getBottom(LocalDensity.current) > 0
        // The latch stops the first frames, before the keyboard has risen, from being read as the
        // keyboard being hidden and closing the layer at once.
        var imeShown by remember { mutableStateOf(false) }
        // 键盘收起后关闭输入层
        LaunchedEffect(imeVisible) {
            if (imeVisible) {
                imeShown = true
            } else if (imeShown) {
                WebCastController.closeInput(false)
            }
        }
        // A full-screen transparent tap target without ripple; a tap anywhere outside the keyboard
        // cancels input.
        Box(
            modifier = Modifier
                .fillMaxSize()
                .clickable(
                    interactionSource = remember { MutableInteractionSource() },
                    indication = null,
                    onClick = { WebCastController.closeInput(false) },
                ),
        ) {
            // The field is 1 dp and fully transparent, so only the keyboard is visible. Edits stay
            // in textValue and are sent only by submitInput.
            BasicTextField(
                value = textValue,
                onValueChange = { textValue = it },
                modifier = Modifier
                    .size(1.dp)
                    .alpha(0f)
                    .focusRequester(focusRequester),
                keyboardOptions = KeyboardOptions(keyboardType = keyboardType, imeAction = imeAction),
                keyboardActions = KeyboardActions(
                    onDone = { submitInput() },
                    onGo = { submitInput() },
                    onSearch = { submitInput() },
                ),
                singleLine = singleLine,
            )
        }
    }
}

@Composable
private fun WebPreviewGuideOverlay(onDismiss: () -> Unit) {
    // A dim scrim over the preview. A tap anywhere calls onDismiss with no ripple, and the scrim
    // also blocks touches to the preview below.
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(Color.Black.copy(alpha = 0.55f))
            .clickable(
                interactionSource = remember { MutableInteractionSource() },
                indication = null,
                onClick = onDismiss,
            ),
        contentAlignment = Alignment.Center,
    ) {
        Column(
            horizontalAlignment = Alignment.CenterHorizontally,
            verticalArrangement = Arrangement.spacedBy(12.dp),
        ) {
            Row(
                horizontalArrangement = Arrangement.spacedBy(24.dp),
                verticalAlignment = Alignment.Top,
            ) {
                GuideGesture(Icons.Filled.TouchApp, "单指点击")
                GuideGesture(Icons.Filled.Swipe, "单指滑动")
                GuideGesture(Icons.Filled.Pinch, "双指缩放")
            }
            Text(
                text = "点击任意处开始操作",
                color = Color.White.copy(alpha = 0.7f),
                fontSize = 12.sp,
            )
        }
    }
}

@Composable
private fun GuideGesture(icon: ImageVector, label: String) {
    Column(
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.spacedBy(6.dp),
    ) {
        // Icon and label share white so the three gestures read as one row on the scrim.
        Icon(icon, contentDescription = null, modifier = Modifier.size(22.dp), tint = Color.White)
        Text(
            text = label,
            color = Color.White,
            fontSize = 12.sp,
            fontWeight = FontWeight.Medium,
        )
    }
}

@Composable
private fun PreviewSurface(modifier: Modifier = Modifier) {
    // The factory runs once per entry into composition, and with no update block, recompositions
    // leave the view untouched.
    AndroidView(
        factory = { context -> SurfaceView(context) },
        modifier = modifier,
    )
}

@Composable
private fun PreviewTextureView(modifier: Modifier = Modifier) {
    // The factory runs once per entry into composition, and with no update block, recompositions
    // leave the view untouched. In fullscreen preview the caller removes it, so a new view is
    // created when it returns.
    AndroidView(
        factory = { context -> TextureView(context) },
        modifier = modifier,
    )
}

@Composable
private fun DarkModeSegment(label: String, selected: Boolean, onClick: () -> Unit) {
    // A selected segment gets a white background with dark text; an unselected one is transparent
    // with near-white text, so it works as one half of a two-way toggle.
    Box(
        modifier = Modifier
            .clip(RoundedCornerShape(6.dp))
            .background(if (selected) Color.White else Color.Transparent)
            .clickable(onClick = onClick)
            .padding(horizontal = 12.dp, vertical = 6.dp),
        contentAlignment = Alignment.Center,
    ) {
        Text(
            text = label,
            color = if (selected) Color(0xFF12141C) else Color.White.copy(alpha = 0.86f),
            fontSize = 12.sp,
            fontWeight = FontWeight.Bold,
        )
    }
}

@Composable
private fun CircleIconBtn(icon: ImageVector, enabled: Boolean = true, onClick: () -> Unit) {
    // The 32 dp circle is the touch target around a 24 dp icon. When disabled there is no click
    // modifier and the icon is dimmed; every call here leaves enabled at its default.
    Box(
        modifier = Modifier
            .size(32.dp)
            .clip(CircleShape)
            .then(if (enabled) Modifier.clickable(onClick = onClick) else Modifier),
        contentAlignment = Alignment.Center,
    ) {
        Icon(
            icon,
            contentDescription = null,
            modifier = Modifier.size(24.dp),
            tint = if (enabled) Color.White else Color.White.copy(alpha = 0.3f),
        )
    }
}
