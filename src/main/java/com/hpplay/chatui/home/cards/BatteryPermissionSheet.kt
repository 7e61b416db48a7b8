/*
 * Builds the home screen's help entry rows, the bottom sheet of troubleshooting tips they open,
 * and a switch row for the mirroring quick-control ball. BatteryGuardRow keeps a local flag that
 * shows BatteryPermissionSheet, and the sheet's onDismiss clears it again; with blurVariant set,
 * the row also logs the open and close actions and the sheet adds an image-quality tip. The sheet
 * stacks FaqSection blocks, one of which embeds TipRow, and picks the TV setting's name through
 * getRenderModeLabel from the connected app version. MirrorFloatBallRow combines the float-ball
 * flag from MirrorFloatBallManager with the overlay permission, rechecked on each resume, to set
 * the switch position and the warning line.
 */
package com.hpplay.chatui.home.cards

import android.content.Context
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.KeyboardArrowRight
import androidx.compose.material.icons.filled.BlurCircular
import androidx.compose.material.icons.filled.Lock
import androidx.compose.material.icons.filled.Movie
import androidx.compose.material.icons.filled.Settings
import androidx.compose.material.icons.outlined.HelpOutline
import androidx.compose.material.icons.outlined.HighQuality
import androidx.compose.material.icons.outlined.Shield
import androidx.compose.material3.Icon
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.Text
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.bytedance.sdk.commonsdk.biz.proguard.report.EventReporter
import com.bytedance.sdk.commonsdk.biz.proguard.cast3.MirrorPermissions
import com.bytedance.sdk.commonsdk.biz.proguard.theme.AppColors
import com.bytedance.sdk.commonsdk.biz.proguard.theme.TypographyTokens
import com.bytedance.sdk.commonsdk.biz.proguard.webcast.WebCastTrack
import com.hpplay.chatui.cast.MirrorFloatBallManager
import com.hpplay.common.manager.SDKManager

// Connected app versions from this one on name the setting "渲染模式"
private const val minRenderVersion = 808082052

@Composable
fun BatteryGuardRow(modifier: Modifier = Modifier, compact: Boolean = false, blurVariant: Boolean = false) {
    val context = LocalContext.current
    // Local to this row's composition: true while the sheet is open; the row click sets it and the
    // sheet's onDismiss is the only place that clears it.
    var help by remember { mutableStateOf(false) }
    val interactionSource = remember { MutableInteractionSource() }
    // The whole row is one tap target with no ripple (indication is null); the caller's modifier
    // is applied first, so its padding or size stays outside the click area.
    val clickableModifier = modifier
        .fillMaxWidth()
        .clickable(
            interactionSource = interactionSource,
            indication = null,
            onClick = {
                if (blurVariant) WebCastTrack.trackDialogAction("help_open")
                help = true
            },
        )
    // Compact mode is a centered, single-line row that ellipsizes its text and shows the
    // image-quality wording when blurVariant is set; the full mode always shows the interruption
    // wording and lets the text wrap.
    if (compact) {
        Row(
            modifier = clickableModifier,
            horizontalArrangement = Arrangement.spacedBy(4.dp, Alignment.CenterHorizontally),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Icon(Icons.Outlined.HelpOutline, contentDescription = null, modifier = Modifier.size(13.5.dp), tint = Color(0xFF98A0B2))
            Text(
                text = if (blurVariant) "画质模糊、节目打不开、电视黑屏？查看原因" else "镜像中断、电视黑屏？查看解决办法",
                color = Color(0xFF8A90A0),
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
                style = TypographyTokens.baseStyle().copy(fontSize = 14.sp),
            )
            Icon(Icons.AutoMirrored.Filled.KeyboardArrowRight, contentDescription = null, modifier = Modifier.size(13.5.dp), tint = Color(0xFFB4BAC6))
        }
    } else {
        Row(
            modifier = clickableModifier,
            horizontalArrangement = Arrangement.spacedBy(8.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Icon(
                imageVector = Icons.Outlined.Shield,
                contentDescription = null,
                modifier = Modifier.size(18.dp),
                tint = Color(0xFF8093BE),
            )
            // Weight 1f lets this text take the leftover width so the trailing action label is
            // never pushed off the row.
            Text(
                text = "镜像中断、电视黑屏？查看解决办法",
                modifier = Modifier.weight(1f),
                color = Color(0xFF5E6B8C),
                lineHeight = 17.sp,
                style = TypographyTokens.baseStyle(),
            )
            Text(
                text = "查看",
                color = AppColors.appColor20,
                style = TypographyTokens.baseStyle().copy(fontWeight = FontWeight.Bold),
            )
        }
    }
    // The sheet exists in composition only while help is true, so each opening builds a fresh
    // sheet state.
    if (help) {
        // The blur flag is passed on as showQualityTip, so the sheet shows the extra image-quality
        // section exactly when the row used that wording.
        BatteryPermissionSheet(
            ctx = context,
            showQualityTip = blurVariant,
            onDismiss = {
                if (blurVariant) WebCastTrack.trackDialogAction("help_close")
                help = false
            },
        )
    }
}

@Composable
fun BatteryPermissionSheet(
    ctx: Context,
    title: String = "常见问题解决办法",
    showQualityTip: Boolean = false,
    onDismiss: () -> Unit,
) {
    // Skipping the partial state makes the sheet open straight to full height instead of stopping
    // halfway.
    val sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)
    ModalBottomSheet(
        onDismissRequest = onDismiss,
        sheetState = sheetState,
        containerColor = AppColors.appColor05,
    ) {
        // The column scrolls because the FAQ text can be taller than the sheet on small screens;
        // the button at the bottom stays reachable.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .verticalScroll(rememberScrollState())
                .padding(horizontal = 22.dp)
                .padding(top = 2.dp, bottom = 12.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            Text(
                text = title,
                color = Color(0xFF1B1E28),
                fontSize = 19.sp,
                fontWeight = FontWeight.Bold,
            )
            Spacer(modifier = Modifier.height(20.dp))
            // Shown only when the caller asks for it; otherwise the list starts with the
            // lock-screen tip.
            if (showQualityTip) {
                FaqSection(
                    icon = Icons.Outlined.HighQuality,
                    color = Color(0xFF3D6DFF),
                    title = "画质模糊、节目打不开",
                    body = "画面清晰度与部分节目能否播放，取决于视频网站本身，并非投屏问题。可尝试在网站内切换更高清晰度或更换片源。",
                )
                Spacer(modifier = Modifier.height(18.dp))
            }
            FaqSection(
                icon = Icons.Filled.Lock,
                color = Color(0xFF3E6BF5),
                title = "请勿锁屏",
                body = "手机锁屏后镜像会停止，建议把屏幕超时设为「永不」或保持亮屏。",
            )
            Spacer(modifier = Modifier.height(18.dp))
            FaqSection(
                icon = Icons.Filled.Settings,
                color = Color(0xFFFFA726),
                title = "防止后台中断",
                body = "前往手机「设置」或「手机管家」，在「电量管理」「省电策略」或「权限管理」中，把后台运行、自启动权限全部开启。",
                content = { TipRow(showQualityTip, ctx) },
            )
            Spacer(modifier = Modifier.height(18.dp))
            FaqSection(
                icon = Icons.Filled.Movie,
                color = Color(0xFF2B3040),
                title = "电视黑屏",
                body = "1. 电视端打开星联助手，按遥控器菜单键或下键进入设置，点击「一键修复」，完成后重新投屏。\n2. 若仍黑屏，进入「设置—镜像投屏设置—${getRenderModeLabel()}」，切换其他模式后重试。\n3. 若黑屏但有声音，或电视提示隐私保护，通常是视频版权限制，请更换片源，或在影视 App 中改用推送播放。",
            )
            Spacer(modifier = Modifier.height(24.dp))
            // The confirm button calls the same onDismiss as a swipe or outside tap, so the
            // caller's cleanup runs the same way on every close path.
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(50.dp)
                    .clip(RoundedCornerShape(14.dp))
                    .background(AppColors.appColor01)
                    .clickable { onDismiss() },
                contentAlignment = Alignment.Center,
            ) {
                Text(
                    text = "我知道了",
                    color = Color.White,
                    fontSize = 16.sp,
                    fontWeight = FontWeight.Bold,
                )
            }
            // An empty spacer whose height is the navigation-bar inset, keeping the button clear
            // of the system bar.
            Spacer(modifier = Modifier.navigationBarsPadding())
        }
    }
}

/**
 * Lays out one FAQ entry as an icon beside a bold title, body text and an optional composable
 * slot, which is drawn below the body only when supplied.
 */
@Composable
private fun FaqSection(
    icon: ImageVector,
    color: Color,
    title: String,
    body: String,
    content: (@Composable () -> Unit)? = null,
) {
    Row(
        horizontalArrangement = Arrangement.spacedBy(12.dp),
        verticalAlignment = Alignment.Top,
    ) {
        // The 1dp top padding inside the 20dp size nudges the icon down to line up with the
        // title's first line.
        Icon(
            imageVector = icon,
            contentDescription = null,
            modifier = Modifier
                .size(20.dp)
                .padding(top = 1.dp),
            tint = color,
        )
        Column(
            modifier = Modifier.weight(1f),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            Text(
                text = title,
                color = Color(0xFF1B1E28),
                fontSize = 15.sp,
                fontWeight = FontWeight.Bold,
            )
            Spacer(modifier = Modifier.height(6.dp))
            Text(
                text = body,
                color = Color(0xFF6B7280),
                fontSize = 13.sp,
                lineHeight = 21.sp,
            )
            content?.invoke()
        }
    }
}

@Composable
fun MirrorFloatBallRow(modifier: Modifier = Modifier) {
    val context = LocalContext.current
    val lifecycleOwner = LocalLifecycleOwner.current
    // Seeded once with the current overlay permission; after that it is updated only by the resume
    // observer below.
    var overlayGranted by remember {
        mutableStateOf(MirrorPermissions.canDrawOverlays(context))
    }
    val enabled by MirrorFloatBallManager.floatBallFlow().collectAsStateWithLifecycle()
    // Keyed on the lifecycle owner so the observer is removed and re-added if the owner changes,
    // and removed when the row leaves composition.
    DisposableEffect(lifecycleOwner) {
        val observer = LifecycleEventObserver { _, event ->
            if (event == Lifecycle.Event.ON_RESUME) {
                // Rechecked on resume because the user grants the permission in system settings
                // and then comes back to this screen.
                overlayGranted = MirrorPermissions.canDrawOverlays(context)
            }
        }
        lifecycleOwner.lifecycle.addObserver(observer)
        onDispose { lifecycleOwner.lifecycle.removeObserver(observer) }
    }
    // Example: ball enabled but permission denied gives needsOverlay true and toggleChecked false,
    // so the switch shows off and the warning line appears.
    val needsOverlay = enabled && !overlayGranted
    val toggleChecked = enabled && overlayGranted
    // Reports the click with the requested state first, then applies it; turning on stores the
    // flag before checking the permission, so the ball is marked enabled even while the user is
    // still in settings.
    val reportAndToggle: (Boolean) -> Unit = { on ->
        EventReporter.getInstance().report(
            "movie_mirror",
            "影视镜像卡",
            "click",
            "toggle_float_ball",
            mapOf("target_enable" to on),
        )
        if (on) {
            MirrorFloatBallManager.setFloatBallEnabled(true)
            // Settings are opened only when permission is missing at click time; the resume
            // observer later picks up the result.
            if (!MirrorPermissions.canDrawOverlays(context)) {
                MirrorPermissions.openOverlaySettings(context)
            }
        } else {
            MirrorFloatBallManager.setFloatBallEnabled(false)
        }
    }
    Row(
        modifier = modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.spacedBy(10.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Icon(
            imageVector = Icons.Filled.BlurCircular,
            contentDescription = null,
            modifier = Modifier.size(18.dp),
            tint = Color(0xFF8794AE),
        )
        Column(
            modifier = Modifier.weight(1f),
            verticalArrangement = Arrangement.spacedBy(2.dp),
            horizontalAlignment = Alignment.Start,
        ) {
            Text(
                text = "快捷控制球",
                color = Color(0xFF4A5060),
                style = TypographyTokens.baseStyle().copy(fontWeight = FontWeight.Medium),
            )
            if (needsOverlay) {
                Text(
                    text = "需开启悬浮窗权限才能生效",
                    color = AppColors.appColor28,
                    style = TypographyTokens.baseStyle(),
                )
            }
        }
        // The track is colored when checked, and its content alignment moves the white thumb to
        // the end for on and the start for off.
        Box(
            modifier = Modifier
                .width(42.dp)
                .height(23.dp)
                .clip(RoundedCornerShape(999.dp))
                .background(if (toggleChecked) AppColors.appColor20 else Color(0xFFCCCCCC))
                .clickable(
                    interactionSource = remember { MutableInteractionSource() },
                    indication = null,
                    onClick = { reportAndToggle(!toggleChecked) },
                ),
            contentAlignment = if (toggleChecked) Alignment.CenterEnd else Alignment.CenterStart,
        ) {
            Box(
                modifier = Modifier
                    .padding(horizontal = 2.5.dp)
                    .size(18.dp)
                    .clip(RoundedCornerShape(999.dp))
                    .background(Color.White),
            )
        }
    }
}

/**
 * Chooses the setting name the connected app shows for the render option, using the version
 * threshold declared above.
 */
private fun getRenderModeLabel(): String {
    // Any exception while reading the version yields 0, which is below the threshold, so the older
    // label is used when the version cannot be read.
    val version = runCatching { SDKManager.getInstance().connectedAPPVersion }.getOrDefault(0)
    return if (version >= minRenderVersion) "渲染模式" else "镜像模式"
}
