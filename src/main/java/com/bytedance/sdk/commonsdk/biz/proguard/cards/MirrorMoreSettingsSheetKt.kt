/*
 * Renders the cast-settings bottom sheet and the confirmation sheet that guards switching to or
 * from H.265, along with the small pill-shaped switch, segmented picker and card layout they use.
 * MirrorMoreSettingsSheet collects rotation, frame rate, TV sound and H.265 state from the mirror
 * manager and the cloud-mirror flow. It hands the first three to setting composables defined
 * beside it and shows H.265 on a local switch. An H.265 tap only records a pending target, which
 * brings up MirrorH265ConfirmSheet. Only its confirm action reports the click and calls
 * onH265Change.
 */
package com.bytedance.sdk.commonsdk.biz.proguard.cards

import androidx.compose.foundation.background
import androidx.compose.foundation.border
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
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material.icons.outlined.Memory
import androidx.compose.material.icons.outlined.WarningAmber
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.Text
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.bytedance.sdk.commonsdk.biz.proguard.report.EventReporter
import com.bytedance.sdk.commonsdk.biz.proguard.cast3.CastConnection
import com.bytedance.sdk.commonsdk.biz.proguard.theme.AppColors
import com.bytedance.sdk.commonsdk.biz.proguard.theme.AppShapes
import com.hpplay.chatui.cast.LelinkMirrorManager
import kotlinx.coroutines.launch

/**
 * Background of every SettingTile card, in both the inline and stacked layouts.
 */
private val accentColorOrange = Color(0xFFF5F7FB)
private val segmentBackgroundColor = Color(0xFFE8ECF4)
private val selectedSegmentTextColor = Color(0xFF2C3550)
private val unselectedSegmentTextColor = Color(0xFF7C879E)
private val tagBackgroundColor = Color(0xFFFBEFC8)
private val tagTextColor = Color(0xFF8A6414)
private val switchOffColor = Color(0xFFD3D8E2)
/**
 * A 99dp radius is larger than half the height of the 23dp switch track and the 18dp thumb, so the
 * corners are clamped and these render as full capsules.
 */
internal val pillShape = RoundedCornerShape(99.dp)
private val warningBackgroundColor = Color(0xFFFFF8E6)
private val warningBorderColor = Color(0xFFF2E1A6)
private val warningIconColor = Color(0xFF98741C)

/**
 * Stateless switch: it draws whatever checked says and only reports the flipped value, so the
 * caller decides whether and when the visible state changes.
 */
@Composable
private fun CompactSwitch(
    checked: Boolean,
    enabled: Boolean = true,
    onCheckedChange: (Boolean) -> Unit
) {
    // The track colour is the only visual difference between on and off, apart from the thumb
    // alignment set on the Box below.
    val trackColor = if (checked) AppColors.appColor20 else switchOffColor
    Box(
        modifier = Modifier
            .width(42.dp)
            .height(23.dp)
            .clip(pillShape)
            .background(trackColor)
            .alpha(if (enabled) 1f else 0.4f)
            .clickable(
                interactionSource = remember { MutableInteractionSource() },
                indication = null,
                enabled = enabled
            ) {
                // Reports the opposite of the current value, e.g. checked=false sends true; with
                // enabled=false the clickable ignores taps, so nothing is reported.
                onCheckedChange(!checked)
            },
        contentAlignment = if (checked) Alignment.CenterEnd else Alignment.CenterStart
    ) {
        // The thumb: 18dp inside a 23dp track, with 2.5dp horizontal padding keeping it off the
        // edge at either end.
        Box(
            modifier = Modifier
                .padding(horizontal = 2.5.dp)
                .size(18.dp)
                .clip(pillShape)
                .background(Color.White)
        )
    }
}

/**
 * Stateless confirmation sheet: enableH265 only picks the wording of the title, and the caller
 * owns showing and hiding it through onConfirm and onDismiss.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun MirrorH265ConfirmSheet(
    enableH265: Boolean,
    onConfirm: () -> Unit,
    onDismiss: () -> Unit,
    mirrorLabel: String? = "镜像"
) {
    val sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = false)
    ModalBottomSheet(
        onDismissRequest = onDismiss,
        sheetState = sheetState,
        containerColor = AppColors.appColor05
    ) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 20.dp)
                .padding(top = 4.dp, bottom = 16.dp)
        ) {
            // The title asks about turning H.265 on when enableH265 is true and off otherwise, so
            // it must be passed the target state, not the current one.
            Text(
                text = if (enableH265) {
                    "开启低网速高清（H.265）?"
                } else {
                    "关闭低网速高清（H.265）?"
                },
                color = AppColors.appColor25,
                fontSize = 18.sp,
                fontWeight = FontWeight.Bold
            )
            Spacer(modifier = Modifier.height(16.dp))
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .clip(AppShapes.shape12)
                    .background(AppColors.appColor04)
                    .padding(12.dp),
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.Start
            ) {
                Box(
                    modifier = Modifier
                        .size(44.dp)
                        .clip(AppShapes.shape12)
                        .background(AppColors.appColor03),
                    contentAlignment = Alignment.Center
                ) {
                    Icon(
                        imageVector = Icons.Outlined.Memory,
                        contentDescription = null,
                        modifier = Modifier.size(22.dp),
                        tint = AppColors.appColor01
                    )
                }
                Spacer(modifier = Modifier.width(12.dp))
                Column(modifier = Modifier.weight(1f)) {
                    Text(
                        text = "低网速高清（H.265）",
                        color = AppColors.appColor25,
                        fontSize = 16.sp,
                        fontWeight = FontWeight.Bold
                    )
                    Spacer(modifier = Modifier.height(2.dp))
                    Text(
                        text = "网络带宽较小时，画面更少卡顿。",
                        color = AppColors.appColor27,
                        fontSize = 13.sp
                    )
                }
            }
            Spacer(modifier = Modifier.height(12.dp))
            // The warning tells the user that switching encoding restarts casting and needs
            // screen-recording consent again, and that the current session named by mirrorLabel
            // ends if consent is refused.
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .clip(AppShapes.shape12)
                    .background(warningBackgroundColor)
                    .border(1.dp, warningBorderColor, AppShapes.shape12)
                    .padding(12.dp),
                verticalAlignment = Alignment.Top
            ) {
                Icon(
                    imageVector = Icons.Outlined.WarningAmber,
                    contentDescription = null,
                    modifier = Modifier.size(18.dp),
                    tint = warningIconColor
                )
                Spacer(modifier = Modifier.width(8.dp))
                // mirrorLabel is inserted into the template as given, so callers can swap in a
                // different name for the current session.
                Text(
                    text = "切换编码将重新发起投屏，需要重新授权录屏；若取消授权，当前${mirrorLabel}会结束。",
                    modifier = Modifier.weight(1f),
                    color = warningIconColor,
                    fontSize = 13.sp
                )
            }
            Spacer(modifier = Modifier.height(20.dp))
            Row(
                modifier = Modifier.fillMaxWidth(),
                verticalAlignment = Alignment.Top,
                horizontalArrangement = Arrangement.spacedBy(8.dp)
            ) {
                // Cancel calls the same onDismiss that a swipe or outside tap on the sheet
                // triggers, so the caller sees the same outcome for all of them.
                Box(
                    modifier = Modifier
                        .weight(1f)
                        .height(48.dp)
                        .clip(RoundedCornerShape(14.dp))
                        .background(AppColors.appColor04)
                        .clickable(onClick = onDismiss)
                        .testTag("mirror_h265_dialog__btn__cancel"),
                    contentAlignment = Alignment.Center
                ) {
                    Text(
                        text = "取消",
                        color = AppColors.appColor25,
                        fontSize = 15.sp,
                        fontWeight = FontWeight.Medium
                    )
                }
                // Confirm only calls onConfirm; the sheet does not close itself, so the caller
                // must stop composing it.
                Box(
                    modifier = Modifier
                        .weight(1f)
                        .height(48.dp)
                        .clip(RoundedCornerShape(14.dp))
                        .background(AppColors.appColor01)
                        .clickable(onClick = onConfirm)
                        .testTag("mirror_h265_dialog__btn__confirm"),
                    contentAlignment = Alignment.Center
                ) {
                    Text(
                        text = "确认切换",
                        color = Color.White,
                        fontSize = 15.sp,
                        fontWeight = FontWeight.SemiBold
                    )
                }
            }
            // A spacer with only navigationBarsPadding takes the height of the navigation-bar
            // inset, which keeps the buttons clear of the system bar.
            Spacer(modifier = Modifier.navigationBarsPadding())
        }
    }
}

/**
 * Settings sheet whose values come from the mirror manager's flows and whose controls are drawn by
 * composables defined beside it; src, when not null, tags the analytics events, and the
 * showOrientation and showFrameRate flags drop those two tiles.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun MirrorMoreSettingsSheet(
    src: String?,
    onH265Change: (Boolean) -> Unit,
    onDismiss: () -> Unit,
    showOrientation: Boolean = true,
    showFrameRate: Boolean = true,
    mirrorLabel: String? = "镜像"
) {
    val sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = false)
    val scope = rememberCoroutineScope()
    val lelink = LelinkMirrorManager
    // rotation, frameRate and tvSound stay as State objects because they are handed to the setting
    // composables, which read them themselves.
    val rotation = lelink.rotation.collectAsStateWithLifecycle()
    val frameRate = lelink.fps.collectAsStateWithLifecycle()
    val tvSound = lelink.autoEnable.collectAsStateWithLifecycle()
    // Delegated because the H.265 switch reads the value directly on each recomposition.
    val h265Enabled by lelink.h265.collectAsStateWithLifecycle()
    // The State object is passed to the rotation and frame-rate controls, while the delegated
    // cloudMirror picks the tile subtitles here.
    val cloudMirrorState = CastConnection.cloudMirrorFlow.collectAsStateWithLifecycle()
    val cloudMirror by cloudMirrorState

    // Keyed on Unit, so this runs once each time the sheet enters composition: it reloads the
    // saved settings, then logs a page view only when src is not null.
    LaunchedEffect(Unit) {
        LelinkMirrorManager.syncMoreSettingsFromPrefs()
        if (src != null) {
            EventReporter.getInstance().report(
                "mirror_settings",
                "投屏设置抽屉",
                "page_view",
                "view",
                mapOf("src" to src)
            )
        }
    }

    // Target H.265 state waiting for confirmation; null while no confirmation is shown.
    var pendingH265 by remember { mutableStateOf<Boolean?>(null) }
    // Only the top corners are rounded because the sheet is anchored to the bottom edge.
    val sheetShape = RoundedCornerShape(topStart = 13.dp, topEnd = 13.dp)

    // The sheet's own dismiss request (swipe down or tap outside) goes straight to onDismiss
    // without the hide animation used by the close icon.
    ModalBottomSheet(
        onDismissRequest = onDismiss,
        sheetState = sheetState,
        shape = sheetShape,
        containerColor = AppColors.appColor05,
        dragHandle = dragHandleRow
    ) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 20.dp)
                .padding(bottom = 16.dp)
        ) {
            Row(verticalAlignment = Alignment.CenterVertically) {
                Text(
                    text = "投屏设置",
                    modifier = Modifier.weight(1f),
                    color = AppColors.appColor25,
                    fontSize = 18.sp,
                    fontWeight = FontWeight.Bold
                )
                Icon(
                    imageVector = Icons.Filled.Close,
                    contentDescription = "关闭",
                    modifier = Modifier
                        .size(20.dp)
                        .clickable(
                            interactionSource = remember { MutableInteractionSource() },
                            indication = null
                        ) {
                            // Animates the sheet out first, then calls onDismiss from
                            // invokeOnCompletion, which runs whether the hide finishes or is
                            // cancelled.
                            scope.launch {
                                sheetState.hide()
                            }.invokeOnCompletion { onDismiss() }
                        }
                        .testTag("mirror_more_settings__btn__close"),
                    tint = AppColors.appColor27
                )
            }
            Spacer(modifier = Modifier.height(14.dp))
            Column(verticalArrangement = Arrangement.spacedBy(8.dp)) {
                // When cloudMirror is true the subtitle says rotation is not supported for
                // cross-network casting; whether the control is disabled is up to the control
                // composable.
                if (showOrientation) {
                    SettingTile(
                        title = "画面旋转",
                        subtitle = if (cloudMirror) {
                            "跨网投屏暂不支持旋转画面。"
                        } else {
                            "电视画面顺时针旋转的角度。仅本次投屏有效，结束后恢复设置中的角度。"
                        },
                        control = { OrientationSettingComposable(src, rotation, 0, cloudMirrorState)() }
                    )
                }
                if (showFrameRate) {
                    SettingTile(
                        title = "画面流畅度",
                        subtitle = if (cloudMirror) {
                            "跨网投屏暂不支持设置画面流畅度。"
                        } else {
                            "网络较好时可选 60 帧，画面动作更连贯；网络一般时建议 30 帧。自适应会根据网络状况自动调整。"
                        },
                        control = { FrameRateSettingComposable(src, frameRate, 0, cloudMirrorState)() }
                    )
                }
                // The inline layout puts the control to the right of the title and subtitle rather
                // than next to the title alone.
                SettingTile(
                    title = "电视播放声音",
                    subtitle = "关闭后仅投画面，声音保留在手机。",
                    inlineControl = true,
                    control = { TvSoundSettingComposable(src, 0, tvSound)() }
                )
                // The switch keeps showing h265Enabled; a tap only stores the requested value in
                // pendingH265, so nothing changes until the confirm sheet is accepted.
                SettingTile(
                    title = "低网速高清（H.265）",
                    subtitle = "网络带宽较小时，画面更少卡顿。",
                    badge = "需重新投屏",
                    inlineControl = true,
                    control = {
                        CompactSwitch(checked = h265Enabled) { pendingH265 = it }
                    }
                )
            }
            Spacer(modifier = Modifier.navigationBarsPadding())
        }
    }

    // Composed beside the settings sheet rather than inside it, so both sheets can be open and
    // dismissing the confirm sheet leaves the settings sheet open. Example: with H.265 off, a tap
    // sets pendingH265 to true, the confirm sheet asks about enabling, and confirming reports
    // target_state "on" and calls onH265Change(true).
    pendingH265?.let { targetH265 ->
        MirrorH265ConfirmSheet(
            enableH265 = targetH265,
            onConfirm = {
                val confirmValue = targetH265
                pendingH265 = null
                if (src != null) {
                    EventReporter.getInstance().report(
                        "mirror_settings",
                        "投屏设置抽屉",
                        "click",
                        "toggle_hevc",
                        mapOf(
                            "src" to src,
                            "target_state" to if (confirmValue) "on" else "off",
                            "tv_capability" to LelinkMirrorManager.h265SupportLabel()
                        )
                    )
                }
                onH265Change(confirmValue)
            },
            onDismiss = { pendingH265 = null },
            mirrorLabel = mirrorLabel
        )
    }
}

/**
 * Renders every item as a capsule segment and highlights those equal to selected; an empty list
 * leaves only the padded background pill.
 */
@Composable
private fun <T> SegmentedPicker(
    items: List<T>,
    selected: T,
    label: (T) -> String,
    enabled: Boolean = true,
    onSelect: (T) -> Unit
) {
    Row(
        modifier = Modifier
            .clip(pillShape)
            .background(segmentBackgroundColor)
            .padding(2.dp)
            .alpha(if (enabled) 1f else 0.4f),
        horizontalArrangement = Arrangement.spacedBy(2.dp),
        verticalAlignment = Alignment.Top
    ) {
        // Equality uses ==, so if several items equal selected, all of them are highlighted and
        // none of them can be tapped.
        items.forEach { item ->
            val selectedValue = item == selected
            Text(
                text = label(item),
                modifier = Modifier
                    .clip(pillShape)
                    .background(if (selectedValue) Color.White else Color.Transparent)
                    .clickable(
                        interactionSource = remember { MutableInteractionSource() },
                        indication = null,
                        enabled = enabled && !selectedValue
                    ) {
                        // Tapping the selected segment is disabled, so onSelect fires only when
                        // the value actually changes, and never while enabled is false.
                        onSelect(item)
                    }
                    .padding(horizontal = 8.dp, vertical = 5.dp),
                color = if (selectedValue) selectedSegmentTextColor else unselectedSegmentTextColor,
                fontSize = 12.sp,
                fontWeight = FontWeight.SemiBold
            )
        }
    }
}

/**
 * Card shared by all rows of the settings sheet; badge adds a small tag after the title, and
 * inlineControl switches between two layouts.
 */
@Composable
private fun SettingTile(
    title: String,
    subtitle: String,
    badge: String? = null,
    inlineControl: Boolean = false,
    control: @Composable () -> Unit
) {
    // Inline layout: the title and subtitle share a weighted column and the control sits
    // vertically centred at the right edge, suited to small controls like the switch.
    if (inlineControl) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .clip(AppShapes.shape12)
                .background(accentColorOrange)
                .padding(12.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            Column(
                modifier = Modifier.weight(1f),
                verticalArrangement = Arrangement.spacedBy(6.dp)
            ) {
                TitleRow(title, badge)
                Text(
                    text = subtitle,
                    color = AppColors.appColor27,
                    fontSize = 12.5.sp,
                    lineHeight = 18.sp
                )
            }
            Spacer(modifier = Modifier.width(8.dp))
            // The control gets no weight, so it keeps its own width and the text column takes the
            // rest.
            control()
        }
    } else {
        // Stacked layout: the control shares the first row with the title and the subtitle spans
        // the full card width below, leaving room for wider controls like the segmented pickers.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .clip(AppShapes.shape12)
                .background(accentColorOrange)
                .padding(12.dp),
            verticalArrangement = Arrangement.spacedBy(6.dp)
        ) {
            Row(
                horizontalArrangement = Arrangement.spacedBy(8.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                Row(
                    modifier = Modifier.weight(1f),
                    horizontalArrangement = Arrangement.spacedBy(6.dp),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    TitleRow(title, badge)
                }
                // The weighted title row before it pushes the control to the right edge.
                control()
            }
            Text(
                text = subtitle,
                color = AppColors.appColor27,
                fontSize = 12.5.sp,
                lineHeight = 18.sp
            )
        }
    }
}

/**
 * Draws the title in bold with an optional tag after it.
 */
@Composable
private fun TitleRow(title: String, badge: String?) {
    Row(
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.spacedBy(6.dp)
    ) {
        Text(
            text = title,
            color = AppColors.appColor25,
            fontSize = 15.sp,
            fontWeight = FontWeight.Bold
        )
        // A null badge draws just the title, with no empty tag.
        badge?.let {
            Text(
                text = it,
                modifier = Modifier
                    .clip(RoundedCornerShape(3.dp))
                    .background(tagBackgroundColor)
                    .padding(horizontal = 4.dp, vertical = 2.dp),
                color = tagTextColor,
                fontSize = 9.sp,
                fontWeight = FontWeight.Bold
            )
        }
    }
}

/** The sheet's segmented picker, for the setting composables beside it. */
@Composable
internal fun <T> segmentedPickerEntry(
    options: List<T>,
    currentValue: T,
    labelFormatter: (T) -> String,
    enabled: Boolean,
    onValueChange: (T) -> Unit
) = SegmentedPicker(options, currentValue, labelFormatter, enabled, onValueChange)

/** The sheet's compact switch, for the setting composables beside it. */
@Composable
internal fun compactSwitchEntry(checked: Boolean, onCheckedChange: (Boolean) -> Unit) =
    CompactSwitch(checked, onCheckedChange = onCheckedChange)
