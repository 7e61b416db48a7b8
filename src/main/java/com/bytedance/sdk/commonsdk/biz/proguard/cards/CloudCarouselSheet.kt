/*
 * Draws the cloud carousel bottom sheet from a CloudCarouselController.UiState that the caller
 * passes in, so every visible change comes from a new state arriving and never from this code
 * changing it. Flags derived at the top (live, busy, quota) choose between two layouts: an editing
 * layout with thumbnails and the interval pill, and a live summary layout. Below the chosen layout
 * come a phase-specific notice, a main action and a cancel link. User actions go to
 * CloudCarouselController.instance and are recorded through CloudCarouselTrack.instance; only the
 * pill expansion and the end-confirmation sheet are held as local state. Tip text from
 * VipTimeLimitTipsConfig passes through toAnnotatedString so that inline font color tags render as
 * colored spans.
 */
package com.bytedance.sdk.commonsdk.biz.proguard.cards

import android.graphics.Color as AndroidColor
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.CheckCircle
import androidx.compose.material.icons.filled.Edit
import androidx.compose.material.icons.filled.Error
import androidx.compose.material.icons.filled.ErrorOutline
import androidx.compose.material.icons.filled.Home
import androidx.compose.material.icons.filled.Refresh
import androidx.compose.material.icons.filled.SmartDisplay
import androidx.compose.material.icons.filled.Warning
import androidx.compose.material.icons.filled.WorkspacePremium
import androidx.compose.material3.BottomSheetDefaults
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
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
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.zIndex
import coil.compose.AsyncImage
import coil.request.ImageRequest
import com.bytedance.sdk.commonsdk.biz.proguard.video.decode.VideoFrameDecoderFactory
import com.hpplay.chatui.home.CloudCarouselController
import com.hpplay.chatui.home.CloudCarouselTrack
import com.hpplay.chatui.home.cards.SlideshowPillSize
import com.hpplay.chatui.home.cards.VipTipScene
import kotlinx.coroutines.launch
import java.io.File

/**
 * Brand blue shared by the main buttons, number badges, the non-live header icon, the
 * progress-free actions and the edit chip border; textColor is used for titles and main labels.
 */
private val primaryColor = Color(0xFF3E6BF5)
private val textColor = Color(0xFF1B1E28)

/**
 * Group 1 captures the color value inside single or double quotes and group 2 the tagged text. The
 * lazy .*? stops at the first closing tag, so with nested tags a match ends at the inner </font>.
 * DOT_MATCHES_ALL lets the tagged text span line breaks, and IGNORE_CASE also accepts upper-case
 * tags.
 */
private val colorTagPattern =
    Regex("<font\\s+color=['\"]([^'\"]+)['\"]>(.*?)</font>", setOf(RegexOption.IGNORE_CASE, RegexOption.DOT_MATCHES_ALL))

/** 把 <font color='...'>xx</font> 标签转成带颜色的 AnnotatedString；颜色解析失败时按普通文字输出。 */
private fun String.toAnnotatedString(): AnnotatedString = buildAnnotatedString {
    // Index just past the previous match; text between matches is copied unchanged. Example:
    // "剩<font color='#FF0000'>3</font>次" gives a plain "剩", a red "3" and a plain "次". Tags that
    // do not fit the pattern, such as an unclosed one, stay in the output as literal text, and an
    // empty string yields an empty AnnotatedString.
    var last = 0
    colorTagPattern.findAll(this@toAnnotatedString).forEach { m ->
        if (m.range.first > last) {
            append(this@toAnnotatedString.substring(last, m.range.first))
        }
        // Color.parseColor throws IllegalArgumentException for unknown names or malformed hex.
        // runCatching turns that into null, so the tag markup is dropped but its inner text is
        // kept without styling.
        val color = runCatching { Color(AndroidColor.parseColor(m.groupValues[1])) }.getOrNull()
        if (color != null) {
            // push and pop scope the color to this span only; without pop the color would carry
            // over into all later text.
            pushStyle(SpanStyle(color = color))
            append(m.groupValues[2])
            pop()
        } else {
            append(m.groupValues[2])
        }
        // range.last is inclusive, so adding 1 moves past the closing '>' of </font>.
        last = m.range.last + 1
    }
    // Appends any text after the last tag; when nothing matched, last stays 0 and the whole string
    // is copied.
    if (last < this@toAnnotatedString.length) {
        append(this@toAnnotatedString.substring(last))
    }
}


/**
 * Full-width 46dp rounded button in the brand color, used for the main actions in the IDLE,
 * PARTIAL, FAILED, LIVE and ERROR phases. The optional icon sits before the label with a 6dp gap.
 * When enabled is false, Material's disabled button colors apply and onClick does not fire.
 */
@Composable
private fun CloudAction(
    text: String,
    enabled: Boolean = true,
    icon: ImageVector? = null,
    onClick: () -> Unit,
) {
    Button(
        onClick = onClick,
        enabled = enabled,
        modifier = Modifier
            .fillMaxWidth()
            .height(46.dp),
        shape = RoundedCornerShape(24.dp),
        colors = ButtonDefaults.buttonColors(containerColor = primaryColor)
    ) {
        if (icon != null) {
            Icon(icon, null, Modifier.size(18.dp))
            Spacer(Modifier.width(6.dp))
        }
        Text(text, fontSize = 15.sp, fontWeight = FontWeight.Bold)
    }
}

/**
 * 云端轮播弹窗。按 phaseState 切换主按钮（开始 / 上传中 / 投其余 / 重试 / 开通会员 / 回到首页）；
 * 非 LIVE 时底部显示取消，LIVE 时可结束轮播（二次确认）。
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun CloudCarouselSheet(
    state: CloudCarouselController.UiState,
    onDismiss: () -> Unit,
    onReselect: () -> Unit,
) {
    val ctx = LocalContext.current
    // Whether the interval pill is expanded; it is kept here so it can be forced closed while
    // busy.
    var pillExpanded by remember { mutableStateOf(false) }
    // When true, shows the end-carousel confirmation sheet at the bottom of this function; it is
    // set only from the LIVE layout's end link.
    var showEndDialog by remember { mutableStateOf(false) }
    // skipPartiallyExpanded makes the sheet open fully and hide straight to hidden, so hide() in
    // closeWithAnim ends with the sheet off screen.
    val sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)
    // Scope tied to this composition, used to run the suspending hide() animation from click
    // handlers.
    val scope = rememberCoroutineScope()

    // 关闭弹窗（带退出动画）。
    fun closeWithAnim() {
        // hide() suspends until the exit animation finishes, and only then is onDismiss called, so
        // the caller removes the sheet after it has slid away rather than cutting it off
        // mid-animation.
        scope.launch { sheetState.hide(); onDismiss() }
    }

    val isLive = state.phaseState == CloudCarouselController.Phase.LIVE
    // UPLOADING and STARTING count as busy: they disable editing and the interval pill, and they
    // collapse the pill.
    val isBusy = state.phaseState == CloudCarouselController.Phase.UPLOADING ||
        state.phaseState == CloudCarouselController.Phase.STARTING
    // percentDone is a 0–100 value turned into a fill fraction and clamped to the bar's range: 45
    // gives 0.45, 130 gives 1.0 and -5 gives 0.0.
    val pct = (state.percentDone / 100f).coerceIn(0f, 1f)
    // A null rightsFlag means rights are not known yet. With rights, remainingCount -1 means
    // unlimited and a positive count means limited plays left. explicitNoQuota is true only once
    // rights are known and neither case holds, for example rightsFlag false, or rightsFlag true
    // with remainingCount 0. While rightsFlag is null, nothing is dimmed or blocked.
    val isUnlimited = state.rightsFlag == true && state.remainingCount == -1
    val hasTimeLimit = state.rightsFlag == true && state.remainingCount > 0
    val canPlay = isUnlimited || hasTimeLimit
    val explicitNoQuota = state.rightsFlag != null && !canPlay

    // Collected as Compose state, so the tip banner's text and background image re-render whenever
    // the config value changes.
    val uiState by VipTimeLimitTipsConfig.config.collectAsState()

    // The keys are the phase and whether rights are known. A page view is therefore tracked on
    // each phase change and once more when rights go from unknown to known. A flip between true
    // and false does not re-track, because the second key stays true.
    LaunchedEffect(state.phaseState, state.rightsFlag != null) {
        CloudCarouselTrack.instance.trackPageView(state)
    }
    LaunchedEffect(state.phaseState) {
        // Rights are fetched only in IDLE while rightsFlag is still null. Because this effect is
        // keyed on the phase alone, returning to IDLE tries again if rights are still unknown. The
        // callback is empty, so nothing here handles the result directly.
        val isIdle = state.phaseState == CloudCarouselController.Phase.IDLE
        if (isIdle && state.rightsFlag == null) {
            VipTimeLimitTipsConfig.ensureLoaded()
            CloudCarouselController.instance.checkAlbumRights {}
        }
    }

    // 进入上传/启动状态时收起轮播间隔选择。
    LaunchedEffect(isBusy) {
        // Only collapses the pill; it is never reopened automatically when the busy phase ends.
        if (isBusy) pillExpanded = false
    }

    // Dismissing by swipe or outside tap tracks a close and calls onDismiss without resetting the
    // controller. The Cancel link below also resets it.
    ModalBottomSheet(
        onDismissRequest = {
            CloudCarouselTrack.instance.trackClose(state)
            onDismiss()
        },
        sheetState = sheetState,
        shape = RoundedCornerShape(topStart = 18.dp, topEnd = 18.dp),
        containerColor = Color.White,
        dragHandle = { BottomSheetDefaults.DragHandle() }
    ) {
        // Children are spaced 16dp apart, and this spacing adds to explicit spacers such as the
        // 12dp one in the live layout.
        Column(
            Modifier
                .fillMaxWidth()
                .padding(start = 20.dp, end = 20.dp, top = 4.dp),
            verticalArrangement = Arrangement.spacedBy(16.dp)
        ) {
            // §1 头部：标题 + 副标题 + 图标
            Row(verticalAlignment = Alignment.CenterVertically, horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                // Icon and title switch together on isLive: the check mark and success title when
                // live, the display icon and plain title otherwise.
                Icon(
                    if (isLive) Icons.Filled.CheckCircle else Icons.Filled.SmartDisplay,
                    null,
                    Modifier.size(22.dp),
                    tint = if (isLive) Color(0xFF1B7D3F) else primaryColor
                )
                Text(if (isLive) "投屏成功，电视云端轮播中" else "云端轮播", fontSize = 19.sp, fontWeight = FontWeight.Bold, color = textColor)
            }
            // The live subtitle counts uploadedTotal, the number actually uploaded, not the size
            // of the selected itemList.
            Text(
                if (isLive) "手机退出、切换应用或断开 WiFi，不影响电视播放。电视会按顺序循环播放这 ${state.uploadedTotal} 个照片视频" else "开启后，手机退出、切换应用或断开 WiFi，不影响电视播放",
                fontSize = 14.sp, color = Color(0xFF3A4050), fontWeight = FontWeight.SemiBold
            )

            // non-live 状态：剩余次数提示 + 缩略图 + 已选 N 个/编辑按钮 + 间隔选择
            if (!isLive) {
                // The tip banner appears when rights are explicitly denied or a limited count
                // remains. It is hidden while rights are unknown and when rights are unlimited. It
                // is also hidden when rightsFlag is true with 0 remaining, even though
                // explicitNoQuota dims the rest in that case.
                if (state.rightsFlag == false || hasTimeLimit) {
                    val scene = if (state.rightsFlag == false) VipTipScene.ALBUM_CLOUD_CAROUSEL_NO_RIGHTS else VipTipScene.ALBUM_CLOUD_CAROUSEL
                    // The tip template comes from the collected config for the chosen scene, and
                    // every {time_limit} placeholder is replaced by remainingCount. For example,
                    // "left: {time_limit}" with 3 plays left becomes "left: 3".
                    val baseText = VipTimeLimitTipsConfig.resolveContent(uiState, scene).replace("{time_limit}", state.remainingCount.toString())
                    // Height follows width through the fixed aspect ratio, so the stretched
                    // background and the text keep the same proportions on any screen width. The
                    // whole banner is clickable: it opens the VIP flow for the current state and
                    // then closes the sheet with animation.
                    Box(
                        Modifier
                            .fillMaxWidth()
                            .aspectRatio(10.989899f)
                            .clip(RoundedCornerShape(8.dp))
                            .clickable {
                                CloudCarouselController.instance.openVip(state)
                                closeWithAnim()
                            },
                        contentAlignment = Alignment.TopStart
                    ) {
                        // FillBounds stretches the remote image to exactly fill the banner box,
                        // ignoring the image's own aspect ratio.
                        AsyncImage(
                            model = uiState.backgroundUrl,
                            contentDescription = null,
                            modifier = Modifier.matchParentSize(),
                            contentScale = ContentScale.FillBounds
                        )
                        // Converted so that font color tags in the configured text show as colored
                        // spans.
                        Text(
                            baseText.toAnnotatedString(),
                            fontSize = 13.sp,
                            modifier = Modifier
                                .align(Alignment.CenterStart)
                                .padding(horizontal = 14.dp)
                        )
                    }
                }
                // Scrolls sideways when the thumbnails exceed the width. It is dimmed to 45%
                // opacity when there is explicitly no quota, and so is the count row below.
                Row(
                    Modifier
                        .fillMaxWidth()
                        .horizontalScroll(rememberScrollState())
                        .alpha(if (explicitNoQuota) 0.45f else 1f),
                    horizontalArrangement = Arrangement.spacedBy(8.dp),
                    verticalAlignment = Alignment.Top
                ) {
                    // 缩略图 + 编号
                    state.itemList.forEachIndexed { i, item ->
                        Box(
                            Modifier
                                .size(62.dp)
                                .clip(RoundedCornerShape(6.dp))
                                .background(Color(0xFFF1F3F8)),
                            contentAlignment = Alignment.TopStart
                        ) {
                            // Thumbnails load from the local file path. Video items get a
                            // VideoFrameDecoderFactory as their decoder; other items use Coil's
                            // default decoders. Crop fills the 62dp square, and the badge drawn
                            // over it shows the 1-based position i + 1.
                            AsyncImage(
                                model = ImageRequest.Builder(ctx)
                                    .data(File(item.filePath))
                                    .apply { if (item.isVideoItem()) decoderFactory(VideoFrameDecoderFactory()) }
                                    .build(),
                                contentDescription = null,
                                modifier = Modifier.size(62.dp),
                                contentScale = ContentScale.Crop
                            )
                            // 左下编号
                            Box(
                                Modifier
                                    .align(Alignment.BottomStart)
                                    .padding(4.dp)
                                    .size(20.dp)
                                    .clip(RoundedCornerShape(50))
                                    .background(primaryColor),
                                contentAlignment = Alignment.Center
                            ) { Text("${i + 1}", fontSize = 11.sp, color = Color.White, fontWeight = FontWeight.Bold) }
                        }
                    }
                }
                Row(
                    Modifier
                        .fillMaxWidth()
                        .alpha(if (explicitNoQuota) 0.45f else 1f),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // Shows the size of the selected itemList, which can differ from the
                    // uploadedTotal used in the live layout.
                    Text("${state.itemList.size} 个照片视频", modifier = Modifier.weight(1f), color = Color(0xFF5A6172), fontSize = 15.sp, fontWeight = FontWeight.SemiBold)
                    // Editing tracks the tap and hands control to onReselect. It is disabled while
                    // busy or when there is explicitly no quota.
                    TextButton(
                        onClick = { CloudCarouselTrack.instance.trackEdit(state); onReselect() },
                        enabled = !isBusy && !explicitNoQuota,
                        contentPadding = PaddingValues(0.dp)
                    ) {
                        // The label turns grey only while busy; the no-quota case relies on the
                        // row's 45% alpha instead.
                        Text("编辑", fontSize = 14.sp, fontWeight = FontWeight.Bold, color = if (isBusy) Color(0xFFB8BDC8) else primaryColor)
                    }
                }
                // Arguments are positional and passed in this order. First come intervalSecs and
                // the expansion shown, which is forced false while busy so a stale true never
                // shows during upload. Next are a setter and a collapse callback for pillExpanded.
                // Then comes a modifier that fills the width only while expanded and fades to 45%
                // while busy. Last are a literal false, !isBusy && !explicitNoQuota, and the
                // Regular size.
                SlideshowPill(
                    state.intervalSecs,
                    pillExpanded && !isBusy,
                    { pillExpanded = it },
                    { pillExpanded = false },
                    (if (pillExpanded && !isBusy) Modifier.fillMaxWidth() else Modifier).alpha(if (isBusy) 0.45f else 1f),
                    false,
                    !isBusy && !explicitNoQuota,
                    SlideshowPillSize.Regular
                )
            } else {
                // Live summary card holding up to three stacked uploaded thumbnails, the uploaded
                // count with the interval, and an edit chip.
                Row(
                    Modifier
                        .fillMaxWidth()
                        .clip(RoundedCornerShape(10.dp))
                        .background(Color(0xFFF6F8FC))
                        .padding(10.dp),
                    horizontalArrangement = Arrangement.spacedBy(9.dp),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // 已上传完成的前 3 个，叠放显示
                    val shown = state.itemList.filter {
                        // Only items that finished uploading qualify: the file path must have an
                        // uploaded URL and, for videos, also a cover URL. The first three in
                        // itemList order are kept. Example: with five items where the second is a
                        // video without a cover, items 1, 3 and 4 are shown.
                        state.uploadedUrls.containsKey(it.filePath) &&
                            (!it.isVideoItem() || state.uploadedCoverUrls.containsKey(it.filePath))
                    }.take(3)
                    // An 84dp width fits exactly three 48dp images offset by 18dp each: 48 + 2 ×
                    // 18 = 84.
                    Box(Modifier.width(84.dp).height(52.dp)) {
                        // Each image shifts right by i × 18dp and gets a zIndex of shown.size - i,
                        // so the first item is drawn on top. With three items the z values are 3,
                        // 2 and 1.
                        shown.forEachIndexed { i, item ->
                            AsyncImage(
                                model = ImageRequest.Builder(ctx)
                                    .data(File(item.filePath))
                                    .apply { if (item.isVideoItem()) decoderFactory(VideoFrameDecoderFactory()) }
                                    .build(),
                                contentDescription = null,
                                modifier = Modifier
                                    .size(48.dp)
                                    .offset(x = (i * 18).dp)
                                    .zIndex((shown.size - i).toFloat())
                                    .border(2.dp, Color.White, RoundedCornerShape(7.dp))
                                    .clip(RoundedCornerShape(7.dp)),
                                contentScale = ContentScale.Crop
                            )
                        }
                    }
                    Column(Modifier.weight(1f), verticalArrangement = Arrangement.spacedBy(2.dp)) {
                        Text("${state.uploadedTotal} 个照片视频", fontSize = 14.sp, fontWeight = FontWeight.Bold, color = textColor)
                        Text("每 ${state.intervalSecs} 秒换一张", fontSize = 12.sp, color = Color(0xFF5A6172))
                    }
                    // This chip calls requestEdit on the controller rather than onReselect, and it
                    // records no tracking event, unlike the edit button in the non-live layout.
                    Row(
                        Modifier
                            .border(1.dp, primaryColor, RoundedCornerShape(50))
                            .clickable { CloudCarouselController.instance.requestEdit() }
                            .padding(horizontal = 10.dp, vertical = 7.dp),
                        horizontalArrangement = Arrangement.spacedBy(3.dp),
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        Icon(Icons.Filled.Edit, null, Modifier.size(15.dp), tint = Color(0xFF254CC4))
                        Text("编辑", fontSize = 13.sp, fontWeight = FontWeight.Bold, color = Color(0xFF254CC4))
                    }
                }
                // Adds 12dp on top of the column's 16dp spacing before the warning card.
                Spacer(Modifier.height(12.dp))

                // 警示：轮播期间不要再投屏
                Row(
                    Modifier
                        .fillMaxWidth()
                        .border(1.dp, Color(0xFFEEF1F6), RoundedCornerShape(10.dp))
                        .padding(12.dp),
                    horizontalArrangement = Arrangement.spacedBy(9.dp),
                    verticalAlignment = Alignment.Top
                ) {
                    Box(
                        Modifier
                            .size(32.dp)
                            .clip(RoundedCornerShape(50))
                            .background(Color(0xFFFDF0D8)),
                        contentAlignment = Alignment.Center
                    ) {
                        Icon(Icons.Filled.Warning, null, Modifier.size(18.dp), tint = Color(0xFFB4720C))
                    }
                    Column(verticalArrangement = Arrangement.spacedBy(4.dp)) {
                        Text("轮播期间，别再投屏其他内容", fontSize = 15.sp, fontWeight = FontWeight.Bold, color = textColor)
                        Text("投屏其他视频或照片，电视上的云端轮播会被中断，需要重新开启", fontSize = 13.sp, fontWeight = FontWeight.SemiBold, color = Color(0xFF3A4050))
                    }
                }
            }

            // §3 按 phase 显示部分失败 / 失败 / 错误提示
            when (state.phaseState) {
                // PARTIAL shows how many items were skipped and offers an inline retry. The retry
                // rescans and starts only state.failedItems, tagged "album".
                CloudCarouselController.Phase.PARTIAL -> Row(
                    Modifier
                        .fillMaxWidth()
                        .clip(RoundedCornerShape(7.dp))
                        .background(Color(0xFFF1F3F8))
                        .padding(horizontal = 10.dp, vertical = 7.dp),
                    horizontalArrangement = Arrangement.spacedBy(7.dp),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Icon(Icons.Filled.Error, null, Modifier.size(18.dp), tint = Color(0xFFB4720C))
                    Text(
                        buildAnnotatedString {
                            append("有 ")
                            withStyle(SpanStyle(color = Color(0xFFB4720C), fontWeight = FontWeight.Bold)) {
                                // Counts failedItems, while the PARTIAL main button's label uses
                                // uploadedTotal; the two figures come from separate state fields.
                                append("${state.failedItems.size} 张")
                            }
                            append("没能上传，已跳过")
                        },
                        modifier = Modifier.weight(1f),
                        color = Color(0xFF3A4050),
                        fontSize = 13.sp
                    )
                    Text(
                        "重试",
                        modifier = Modifier
                            .clickable { CloudCarouselController.instance.scanAndStart(ctx, state.failedItems, "album") }
                            .padding(horizontal = 4.dp, vertical = 5.dp),
                        color = Color(0xFF254CC4),
                        fontSize = 14.sp,
                        fontWeight = FontWeight.Bold
                    )
                }
                // FAILED has no inline retry; the main button below retries the whole itemList.
                CloudCarouselController.Phase.FAILED -> Row(
                    Modifier
                        .fillMaxWidth()
                        .clip(RoundedCornerShape(7.dp))
                        .background(Color(0xFFF1F3F8))
                        .padding(horizontal = 10.dp, vertical = 7.dp),
                    horizontalArrangement = Arrangement.spacedBy(7.dp),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Icon(Icons.Filled.Error, null, Modifier.size(18.dp), tint = Color(0xFFB4720C))
                    Text(
                        buildAnnotatedString {
                            withStyle(SpanStyle(color = Color(0xFFB4720C), fontWeight = FontWeight.Bold)) {
                                append("上传失败")
                            }
                            append("，请检查网络后重试")
                        },
                        modifier = Modifier.weight(1f),
                        color = Color(0xFF3A4050),
                        fontSize = 13.sp
                    )
                }
                // ERROR shows the controller's errorMessage verbatim in a plain row with no
                // background. Its main button resets the controller.
                CloudCarouselController.Phase.ERROR -> Row(
                    horizontalArrangement = Arrangement.spacedBy(7.dp),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Icon(Icons.Filled.ErrorOutline, null, Modifier.size(18.dp), tint = Color(0xFFB4720C))
                    Text(state.errorMessage, fontSize = 13.sp, color = Color(0xFF8E5A0C))
                }
                else -> {}
            }

            // Main action area, with 2dp spacing between the action and the cancel or end link.
            Column(Modifier.fillMaxWidth(), verticalArrangement = Arrangement.spacedBy(2.dp)) {
                // §4 按 phase 切换 main button
                when (state.phaseState) {
                    // When there is explicitly no quota, the IDLE action becomes a VIP offer that
                    // opens the VIP flow and closes the sheet; otherwise the action starts the
                    // carousel.
                    CloudCarouselController.Phase.IDLE -> if (explicitNoQuota) {
                        CloudAction("开通会员 · 不限次数", icon = Icons.Filled.WorkspacePremium) {
                            CloudCarouselController.instance.openVip(state)
                            closeWithAnim()
                        }
                    } else {
                        // Disabled when nothing is selected. Starting does not close the sheet, so
                        // the sheet stays open and re-renders as new states arrive.
                        CloudAction("开始云端轮播", enabled = state.itemList.isNotEmpty(), icon = Icons.Filled.SmartDisplay) {
                            CloudCarouselController.instance.start(ctx)
                        }
                    }
                    // A progress bar replaces the button here. The outer 46dp track is grey, and
                    // the inner fill takes pct of its width, aligned left. For example, 60% done
                    // fills 60% of the track, and 0% gives a fill of zero width.
                    CloudCarouselController.Phase.UPLOADING -> Box(
                        Modifier
                            .fillMaxWidth()
                            .height(46.dp)
                            .clip(RoundedCornerShape(50))
                            .background(Color(0xFFE7EBF3)),
                        contentAlignment = Alignment.Center
                    ) {
                        Box(
                            Modifier
                                .fillMaxWidth(pct)
                                .height(46.dp)
                                .align(Alignment.CenterStart)
                                .clip(RoundedCornerShape(50))
                                .background(Color(0xFFBFD0FB))
                        )
                        // The label shows remainingCountOf() over the selected count, together
                        // with the raw percentDone rather than the clamped pct.
                        Text("正在上传 ${state.remainingCountOf()} / ${state.itemList.size} · ${state.percentDone}%", fontSize = 15.sp, fontWeight = FontWeight.Bold, color = textColor)
                    }
                    // Starts playback with only what was uploaded, through startUploaded; the
                    // label count is uploadedTotal.
                    CloudCarouselController.Phase.PARTIAL -> CloudAction("投其余 ${state.uploadedTotal} 张", icon = Icons.Filled.SmartDisplay) {
                        CloudCarouselController.instance.startUploaded(state)
                    }
                    // markClicked is called before scanAndStart. scanAndStart then retries the
                    // whole itemList with the "album" tag, unlike the PARTIAL inline retry, which
                    // passes only failedItems.
                    CloudCarouselController.Phase.FAILED -> CloudAction("重试", icon = Icons.Filled.Refresh) {
                        CloudCarouselController.instance.markClicked()
                        CloudCarouselController.instance.scanAndStart(ctx, state.itemList, "album")
                    }
                    // Non-clickable placeholder shown while the TV loads; the cancel link is also
                    // disabled in this phase.
                    CloudCarouselController.Phase.STARTING -> Box(
                        Modifier.fillMaxWidth().height(46.dp).clip(RoundedCornerShape(50)).background(Color(0xFFE7EBF3)),
                        contentAlignment = Alignment.Center
                    ) { Text("电视正在加载轮播", fontSize = 15.sp, fontWeight = FontWeight.Bold, color = textColor) }
                    CloudCarouselController.Phase.LIVE -> {
                        // Only closes the sheet; the controller is not reset here.
                        CloudAction("回到首页", icon = Icons.Filled.Home) {
                            closeWithAnim()
                        }
                        // Opens the confirmation sheet instead of ending the carousel at once.
                        Box(Modifier.fillMaxWidth().height(40.dp), contentAlignment = Alignment.Center) {
                            Text(
                                "结束轮播",
                                fontSize = 14.sp,
                                fontWeight = FontWeight.Bold,
                                color = Color(0xFF5A6172),
                                modifier = Modifier
                                    .clickable { showEndDialog = true }
                                    .padding(horizontal = 8.dp, vertical = 6.dp)
                            )
                        }
                    }
                    // Resets the controller and leaves the sheet open, so the sheet re-renders in
                    // whatever phase the next state carries.
                    CloudCarouselController.Phase.ERROR -> CloudAction("重试播放") { CloudCarouselController.instance.reset() }
                    else -> {}
                }

                // §5 取消（灰字，仅非 LIVE 时）
                if (state.phaseState != CloudCarouselController.Phase.LIVE) {
                    // The label reads 取消上传 during UPLOADING and 取消 otherwise; in STARTING it is
                    // greyed out and cannot be clicked.
                    Box(Modifier.fillMaxWidth().height(40.dp), contentAlignment = Alignment.Center) {
                        Text(
                            when (state.phaseState) {
                                CloudCarouselController.Phase.UPLOADING -> "取消上传"
                                else -> "取消"
                            },
                            fontSize = 14.sp, fontWeight = FontWeight.Bold,
                            color = if (state.phaseState == CloudCarouselController.Phase.STARTING) Color(0xFFB8BDC8) else Color(0xFF5A6172),
                            modifier = Modifier
                                .clickable(enabled = state.phaseState != CloudCarouselController.Phase.STARTING) {
                                    // Every cancel tracks a close first. An active upload then
                                    // goes through cancelAndReset with the "cancel_upload" reason,
                                    // and any other phase through a plain reset. The sheet then
                                    // closes with animation, so this link always clears controller
                                    // state, unlike dismissing by swipe.
                                    CloudCarouselTrack.instance.trackClose(state)
                                    if (state.phaseState == CloudCarouselController.Phase.UPLOADING) {
                                        CloudCarouselController.instance.cancelAndReset("cancel_upload")
                                    } else {
                                        CloudCarouselController.instance.reset()
                                    }
                                    closeWithAnim()
                                }
                                .padding(horizontal = 8.dp, vertical = 6.dp)
                        )
                    }
                }
            }
        }
    }

    // §6 结束云端轮播确认
    if (showEndDialog) {
        // A separate sheet with its own default state. Dismissing it by swipe or outside tap
        // tracks a declined confirmation, the same as its cancel button.
        ModalBottomSheet(
            onDismissRequest = { CloudCarouselTrack.instance.trackEndConfirm(false); showEndDialog = false },
            shape = RoundedCornerShape(topStart = 18.dp, topEnd = 18.dp),
            containerColor = Color.White,
            dragHandle = { BottomSheetDefaults.DragHandle() }
        ) {
            Column(Modifier.fillMaxWidth().padding(horizontal = 20.dp, vertical = 8.dp), horizontalAlignment = Alignment.CenterHorizontally, verticalArrangement = Arrangement.Top) {
                Text("结束云端轮播？", fontSize = 19.sp, fontWeight = FontWeight.ExtraBold, color = textColor)
                Spacer(Modifier.height(8.dp))
                Text("电视将停止播放。如需再次开启，可在「投相册」中重新选择照片视频", fontSize = 14.sp, fontWeight = FontWeight.SemiBold, color = Color(0xFF5A6172), lineHeight = 20.sp, textAlign = TextAlign.Center)
                Spacer(Modifier.height(20.dp))
                Row(horizontalArrangement = Arrangement.spacedBy(8.dp), verticalAlignment = Alignment.Top) {
                    // Declining tracks false and only hides this confirmation sheet; the main
                    // sheet and the controller stay as they were.
                    Box(Modifier.weight(1f).height(40.dp).clip(RoundedCornerShape(50)).background(Color(0xFFF1F3F8)).clickable { CloudCarouselTrack.instance.trackEndConfirm(false); showEndDialog = false }, contentAlignment = Alignment.Center) {
                        Text("取消", fontSize = 16.sp, fontWeight = FontWeight.Bold, color = Color(0xFF3A4050))
                    }
                    // Confirming tracks a positive confirmation, resets the controller, hides this
                    // sheet and calls onDismiss directly, without the main sheet's hide animation.
                    Box(Modifier.weight(1f).height(40.dp).clip(RoundedCornerShape(50)).background(Color(0xFFFCE9E7)).clickable { CloudCarouselTrack.instance.trackEndConfirm(true); CloudCarouselController.instance.reset(); showEndDialog = false; onDismiss() }, contentAlignment = Alignment.Center) {
                        Text("结束轮播", fontSize = 16.sp, fontWeight = FontWeight.ExtraBold, color = Color(0xFFE5484D))
                    }
                }
            }
        }
    }
}
