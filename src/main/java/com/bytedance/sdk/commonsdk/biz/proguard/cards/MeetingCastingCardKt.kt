/*
 * Draws the meeting casting card in Compose, choosing one of four layouts from
 * MeetingBridge.meetingState: Idle, Pending or Launching, Active, and Ended. MeetingCastingCard
 * collects the meeting state, two Boolean TV flags from MeetingBridge and the connected device
 * from LegacyDiscovery. From these it derives a report status, an optional header and the branch
 * to draw inside leboCard. Idle drawing is delegated to IdleCard or GuideIdleCard, which both use
 * FeatureRow. Actions leave the card in three ways: as UiEvent values through onEvent, as direct
 * MeetingBridge calls that need the host Activity, or through a login check before the join-code
 * dialog opens. The dialog's state lives in MeetingCastingCard and it is drawn after the card, so
 * the Idle and Active layouts share it.
 */
package com.bytedance.sdk.commonsdk.biz.proguard.cards

import android.app.Activity
import android.content.ContextWrapper
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsPressedAsState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowForward
import androidx.compose.material.icons.filled.Description
import androidx.compose.material.icons.filled.Edit
import androidx.compose.material.icons.filled.Group
import androidx.compose.material.icons.filled.Mic
import androidx.compose.material.icons.filled.QrCodeScanner
import androidx.compose.material.icons.outlined.AccountCircle
import androidx.compose.material.icons.outlined.DesktopWindows
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import kotlinx.coroutines.delay

import com.bytedance.sdk.commonsdk.biz.proguard.chip.LeboChip
import com.bytedance.sdk.commonsdk.biz.proguard.chip.cardDropShadow
import com.bytedance.sdk.commonsdk.biz.proguard.chip.leboCard
import com.bytedance.sdk.commonsdk.biz.proguard.chip.withCloudSuffix
import com.bytedance.sdk.commonsdk.biz.proguard.cast3.CastConnection
import com.bytedance.sdk.commonsdk.biz.proguard.composables.HomeFeatureMenu
import com.bytedance.sdk.commonsdk.biz.proguard.composables.LegacyDiscovery
import com.bytedance.sdk.commonsdk.biz.proguard.device.displayName
import com.bytedance.sdk.commonsdk.biz.proguard.meeting.MeetingBridge
import com.bytedance.sdk.commonsdk.biz.proguard.theme.AppColors
import com.bytedance.sdk.commonsdk.biz.proguard.theme.AppShapes
import com.bytedance.sdk.commonsdk.biz.proguard.theme.TypographyTokens
import com.bytedance.sdk.commonsdk.biz.proguard.tvpairing.CardData
import com.bytedance.sdk.commonsdk.biz.proguard.tvpairing.UiEvent
import com.hpplay.helper.VerificationHelperFactory

/** 会议投屏卡：按会议状态切换空闲、连接中、进行中、已结束视图。 */

private val accentColor = Color(0xFF34C759)

/**
 * Pill-shaped button, full width by default and 48 dp high. The background picks one of three
 * AppColors, and disabled is checked before pressed, so a disabled button never shows the pressed
 * shade. When disabled, the clickable modifier is replaced by a bare Modifier, so onClick cannot
 * fire and no touch handling is attached.
 */
@Composable
private fun CardPrimaryButton(
    text: String,
    modifier: Modifier = Modifier.fillMaxWidth(),
    enabled: Boolean = true,
    onClick: () -> Unit,
) {
    // The same source is passed to clickable below and read here. If clickable had its own source,
    // isPressed would stay false.
    val interactionSource = remember { MutableInteractionSource() }
    // With indication = null below there is no ripple, so this pressed state and the colour switch
    // it drives are the only touch feedback.
    val isPressed by interactionSource.collectIsPressedAsState()
    val brandColors = AppColors
    Box(
        modifier = modifier
            .height(48.dp)
            .clip(AppShapes.shape99)
            .background(
                when {
                    !enabled -> brandColors.appColor35
                    isPressed -> brandColors.appColor41
                    else -> brandColors.appColor40
                }
            )
            .then(
                if (enabled) Modifier.clickable(
                    interactionSource = interactionSource,
                    indication = null,
                    onClick = onClick
                ) else Modifier
            ),
        contentAlignment = Alignment.Center,
    ) {
        // The text colour depends only on enabled, not on the pressed state.
        Text(
            text,
            color = if (enabled) brandColors.appColor42 else brandColors.appColor27,
            style = TypographyTokens.TypographyDefaults.buttonStyle,
        )
    }
}

/**
 * 会议投屏卡的 Compose 入口。[onEvent] 向宿主回传 [UiEvent]，
 * [onSwitchTv] 为「切换电视」按钮的回调。
 */
@Composable
fun MeetingCastingCard(
    data: CardData,
    onEvent: (UiEvent) -> Unit,
    // 切换电视交给宿主
    onSwitchTv: () -> Unit = {},
) {
    // Collected with lifecycle awareness, so collection pauses while the host lifecycle is below
    // STARTED and the last value is kept.
    val castingState by MeetingBridge.meetingState.collectAsStateWithLifecycle()
    // tvTokenError and deviceCapability act as the not-logged-in and not-supported conditions
    // below. They only change the layout and status while the state is Idle and a TV is connected.
    val tvTokenError by MeetingBridge.creatingFlowReadOnly.collectAsStateWithLifecycle()
    val deviceCapability by MeetingBridge.tvUnsupportedFlowReadOnly.collectAsStateWithLifecycle()
    // showCodeDialog controls the join-code dialog drawn after the card.
    var showCodeDialog by remember { mutableStateOf(false) }
    // Passed to the dialog as isLoading. It is true only while a joinByMeetingCode call started
    // from the dialog has not yet reported success or error.
    var codeErrorVisible by remember { mutableStateOf(false) }

    // 从 Context 链中找到宿主 Activity
    val context = LocalContext.current
    // Keyed on context, so the walk reruns only when LocalContext changes. Example: a
    // ContextThemeWrapper around an Activity unwraps once and yields that Activity.
    val activity = remember(context) {
        var ctx = context
        // Stops at the first Activity, or at a context that is not a ContextWrapper.
        while (ctx is ContextWrapper && ctx !is Activity) {
            ctx = ctx.baseContext
        }
        // A chain that ends in a non-Activity context gives null. That disables the login-guarded
        // buttons, the Ended restart button and the dialog's confirm.
        ctx as? Activity
    }

    // Used by the Idle join buttons: it calls MeetingBridge.prepareJoin before showing the dialog.
    // The Active join path opens the dialog without this call.
    fun openCodeDialog() {
        MeetingBridge.prepareJoin()
        showCodeDialog = true
    }

    // 登录校验通过后再执行 then；没有 Activity 时不做任何事
    fun withLogin(then: () -> Unit) {
        // With no Activity, the callback is dropped without any feedback.
        if (activity == null) return
        // then is wrapped in a lambda and handed to setILogin together with the Activity. Whether
        // and when it runs is decided by that helper, not here.
        VerificationHelperFactory.getInstance().setILogin({ then() }, activity)
    }

    val connectedDevice by LegacyDiscovery.connectedDeviceFlow.collectAsStateWithLifecycle()
    // A TV counts as connected exactly when displayName() is non-empty. This flag gates the Idle
    // card choice and the Ended restart button.
    val isTvConnected = connectedDevice.displayName().isNotEmpty()

    // 曝光埋点：空闲且已连接电视时，电视不支持 / 未登录单独上报；
    // 进行中或已结束但会议号为空时不上报。status、subtitle 任一变化时重新执行。
    val isIdle = castingState is MeetingBridge.MeetingState.Idle
    // not_supported is checked before tv_unauth, the same order as the Idle layouts below.
    // Example: Idle, TV connected and both flags true gives "not_supported". With no TV connected,
    // both flags are ignored and Idle reports "default".
    val status = when {
        isIdle && isTvConnected && deviceCapability -> "not_supported"
        isIdle && isTvConnected && tvTokenError -> "tv_unauth"
        else -> getCastingStateName(castingState)
    }
    // The subtitle is the meeting id in Active and Ended, and an empty string in every other
    // state.
    val subtitle = getCastingSubtitle(castingState)
    // Keyed on both values, so a report is sent on first composition and whenever the status or
    // the meeting id changes, not on every recomposition.
    LaunchedEffect(status, subtitle) {
        // Skips the report while an Active or Ended meeting has no id yet. Example: Active with
        // meetingId "" sends nothing. When the id arrives the subtitle changes, the effect reruns
        // and reports "in_meeting" with that id.
        if (!((status == "in_meeting" || status == "ended") && subtitle.isEmpty())) {
            MeetingCardReporter.reportPageView(status, subtitle)
        }
    }

    // 非空闲态显示卡片头；进行中且已连接云时标题追加云标识。
    val headerSlot: (@Composable () -> Unit)? = if (castingState !is MeetingBridge.MeetingState.Idle) {
        {
            // 卡片头：标题靠左
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(start = 15.dp, end = 15.dp, top = 16.dp),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // Only Active can add the cloud suffix. Pending, Launching and Ended always pass
                // false to withCloudSuffix.
                val isConnected =
                    castingState is MeetingBridge.MeetingState.Active && CastConnection.isCloudConnected()
                Text(
                    text = withCloudSuffix(HomeFeatureMenu.meetingCastTitle(), isConnected),
                    color = AppColors.appColor25,
                    style = TypographyTokens.TypographyDefaults.titleStyle,
                )
            }
        }
    } else null

    // Idle passes a null header, so its title comes from IdleCard or GuideIdleCard instead of this
    // header row.
    leboCard(header = headerSlot, fullBleedContent = true) {
      Column(
        modifier = if (castingState is MeetingBridge.MeetingState.Idle) {
            // No padding for Idle, because IdleCard and GuideIdleCard paint their gradient edge to
            // edge and apply their own padding inside it.
            Modifier                                             // 空闲卡自带背景与边距
        } else {
            Modifier.padding(start = 15.dp, end = 15.dp, top = 13.dp, bottom = 18.dp)
        },
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
      ) {
        // castingState is a delegated property, so binding it to the local val state is what lets
        // each branch smart-cast to its subtype.
        when (val state = castingState) {

            // ── Active：进行中 ─────────────────────────────────────
            is MeetingBridge.MeetingState.Active -> {
                // 已进行时长（秒）：从开始时间起算，之后每秒递增
                var remainingSecondsRef by remember {
                    // Starts at whole seconds since state.startTimeMs, clamped to 0 if the start
                    // lies in the future. Example: a start 125,400 ms ago gives 125, shown as
                    // 02:05. remember has no key, so this value is computed once each time the
                    // Active branch enters composition.
                    mutableIntStateOf(((System.currentTimeMillis() - state.startTimeMs) / 1000).toInt().coerceAtLeast(0))
                }
                // Restarted when startTimeMs changes and cancelled when the Active branch leaves
                // composition. The loop itself never ends.
                LaunchedEffect(state.startTimeMs) {
                    while (true) {
                        delay(1000)
                        // After the first read, the counter only grows by one per tick; it is not
                        // recomputed from the clock.
                        remainingSecondsRef++
                    }
                }
                // %02d pads to at least two digits but does not cap minutes. Example: 3,725 s
                // shows as "62:05".
                val minutesStr = (remainingSecondsRef / 60).let { "%02d".format(it) }
                val secondsStr = (remainingSecondsRef % 60).let { "%02d".format(it) }

                // Only members with an empty roomCode are counted.
                val participantCount = state.memberList.count { m -> m.roomCode.isEmpty() }

                Column(
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start,
                ) {
                    // An empty meetingId hides the code block below, but both buttons are still
                    // shown.
                    val meetingId = state.meetingId
                    // 状态摘要：绿点 + 进行中 + 时长 + 人数，其下为投屏码块与两个按钮
                    Row(
                        modifier = Modifier.fillMaxWidth(),
                        horizontalArrangement = Arrangement.spacedBy(6.dp),
                        verticalAlignment = Alignment.CenterVertically,
                    ) {
                        Box(
                            Modifier
                                .size(7.dp)
                                .clip(CircleShape)
                                .background(Color(0xFF1BA85A))
                        )
                        Text("进行中", color = Color(0xFF1B1E28), fontSize = 14.sp, fontWeight = FontWeight.Bold)
                        Text(
                            "· 已进行 $minutesStr:$secondsStr",
                            color = Color(0xFF8A90A0),
                            fontSize = 13.sp,
                        )
                        // The weighted spacer pushes the participant badge to the right edge of
                        // the row.
                        Spacer(Modifier.weight(1f))
                        // The badge is left out when no member qualifies.
                        if (participantCount > 0) {
                            Row(
                                horizontalArrangement = Arrangement.spacedBy(4.dp),
                                verticalAlignment = Alignment.CenterVertically,
                            ) {
                                Icon(
                                    Icons.Filled.Group,
                                    null,
                                    modifier = Modifier.size(15.dp),
                                    tint = Color(0xFF3A4050),
                                )
                                Text("$participantCount 人", color = Color(0xFF3A4050), fontSize = 13.sp)
                            }
                        }
                    }
                    if (meetingId.isNotEmpty()) {
                        Spacer(Modifier.height(12.dp))
                        // The label sits at the left and the meeting id at the right of a rounded
                        // grey strip.
                        Row(
                            Modifier
                                .fillMaxWidth()
                                .clip(RoundedCornerShape(7.dp))
                                .background(Color(0xFFEEF1F6))
                                .padding(horizontal = 13.dp, vertical = 10.dp),
                            horizontalArrangement = Arrangement.SpaceBetween,
                            verticalAlignment = Alignment.CenterVertically,
                        ) {
                            Text("投屏码", color = Color(0xFF5A6478), fontSize = 13.sp)
                            Text(
                                meetingId,
                                color = Color(0xFF1B1E28),
                                fontSize = 24.sp,
                                fontWeight = FontWeight.ExtraBold,
                                letterSpacing = 2.sp,
                            )
                        }
                    }
                    Spacer(Modifier.height(15.dp))
                    // The click builds an action with EnterRoomClick(state, activity) and invokes
                    // it at once; activity may be null at this point.
                    Box(
                        modifier = Modifier
                            .fillMaxWidth()
                            .height(42.dp)
                            .clip(RoundedCornerShape(50.dp))
                            .background(Color(0xFF3D6DFF))
                            .clickable { EnterRoomClick(state, activity)() },
                        contentAlignment = Alignment.Center,
                    ) { Text("加入会议", color = Color.White, fontSize = 14.sp, fontWeight = FontWeight.SemiBold) }
                    Spacer(Modifier.height(10.dp))
                    // Reports the click, then asks for login only when an Activity exists; see
                    // joinInMeeting.
                    Box(
                        modifier = Modifier
                            .fillMaxWidth()
                            .height(42.dp)
                            .clip(RoundedCornerShape(50.dp))
                            .background(Color.White)
                            .border(1.dp, Color(0xFFE3E9F4), RoundedCornerShape(50.dp))
                            .clickable { joinInMeeting(state, { showCodeDialog = true }, activity) },
                        contentAlignment = Alignment.Center,
                    ) { Text("已有会议码？加入会议", color = Color(0xFF1B1E28), fontSize = 13.sp, fontWeight = FontWeight.Medium) }
                }
            }

            // ── Ended：本次会议时长；已连接电视时可重新发起 ────────
            is MeetingBridge.MeetingState.Ended -> {
                // Clamped so that an end time before the start shows 0. Example: 185,000 ms gives
                // 3 min 5 s.
                val durationMs = (state.endTimeMs - state.startTimeMs).coerceAtLeast(0)
                // Integer division drops any partial second.
                val durationMinutes = durationMs / 1000 / 60
                val durationSeconds = (durationMs / 1000) % 60
                Column(
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start,
                ) {
                    Text(
                        "本次会议 $durationMinutes 分 $durationSeconds 秒",
                        color = Color(0xFF5A6478), fontSize = 16.sp, fontWeight = FontWeight.SemiBold,
                    )
                    Spacer(Modifier.height(13.dp))
                    Row(
                        Modifier.fillMaxWidth(),
                        horizontalArrangement = Arrangement.End,
                        verticalAlignment = Alignment.Top,
                    ) {
                        // activity is a local val, so this null check smart-casts it to non-null
                        // inside the click lambda passed to createMeeting.
                        if (isTvConnected && activity != null) {
                            // clickable comes before padding, so the tap area includes the 12 × 7
                            // dp padding around the label. testTag lets UI tests find the button.
                            Box(
                                modifier = Modifier
                                    .clip(RoundedCornerShape(50.dp))
                                    .background(Color(0xFFE9EDFB))
                                    .clickable {
                                        MeetingBridge.createMeeting(activity, state)
                                    }
                                    .testTag("meeting_ended__btn__restart")
                                    .padding(horizontal = 12.dp, vertical = 7.dp),
                                contentAlignment = Alignment.TopStart,
                            ) { Text("重新发起", color = Color(0xFF3E6BF5), fontSize = 12.sp, fontWeight = FontWeight.Bold) }
                        } else {
                            // Shown when there is no connected TV or no Activity, in place of the
                            // restart button.
                            Text(
                                "连接电视后可重新发起会议",
                                style = TypographyTokens.TypographyDefaults.hintStyle,
                                color = AppColors.appColor26,
                            )
                        }
                    }
                }
            }

            // ── Pending/Launching：同步状态或进入中 ──────────
            is MeetingBridge.MeetingState.Pending,
            is MeetingBridge.MeetingState.Launching -> {
                // Pending and Launching share this layout. They differ only in the text and in the
                // cancel chip, which only Launching shows.
                val isPending = state is MeetingBridge.MeetingState.Pending
                Column(
                    modifier = Modifier.fillMaxWidth(),
                    verticalArrangement = Arrangement.spacedBy(0.dp),
                    horizontalAlignment = Alignment.Start,
                ) {
                    // 灰底圆角块：进度指示 + 说明文案
                    Column(
                        modifier = Modifier
                            .fillMaxWidth()
                            .clip(RoundedCornerShape(10.dp))
                            .background(Color(0xFFF4F6FB))
                            .padding(vertical = 24.dp),
                        horizontalAlignment = Alignment.CenterHorizontally,
                        verticalArrangement = Arrangement.spacedBy(14.dp),
                    ) {
                        // An indeterminate spinner, since neither state carries progress.
                        CircularProgressIndicator(
                            modifier = Modifier.size(40.dp),
                            color = AppColors.appColor29,
                            strokeWidth = 3.dp,
                        )
                        Text(
                            text = when {
                                isPending -> "正在同步会议状态…"
                                else -> "正在进入" + HomeFeatureMenu.meetingCastTitle() + "…"
                            },
                            fontSize = 14.sp,
                            color = AppColors.appColor26,
                        )
                    }

                    // 进入中可取消
                    if (!isPending) {
                        Spacer(Modifier.height(8.dp))
                        Row(
                            modifier = Modifier.fillMaxWidth(),
                            horizontalArrangement = Arrangement.End,
                            verticalAlignment = Alignment.Top,
                        ) {
                            // ResetMeetingAction is passed as the onClick function value itself.
                            LeboChip(
                                text = "取消",
                                modifier = Modifier.testTag("meeting_card__btn__cancel_connecting"),
                                onClick = ResetMeetingAction,
                            )
                        }
                    }
                }
            }

            // ── Idle：按电视连接、支持与登录情况选择卡片 ───────────
            is MeetingBridge.MeetingState.Idle -> {
                // 卡片渐变：#D8E4FA → #F6F9FE → #FBFDFF
                val cardGradientBrush = Brush.verticalGradient(
                    0f to Color(0xFFD8E4FA),
                    0.78f to Color(0xFFF6F9FE),
                    1f to Color(0xFFFBFDFF),
                )
                // The same four entries are used in every Idle case. Each one supplies the icon,
                // the circle colour, the tint and the label that FeatureRow draws.
                val features = listOf(
                    FeatureItem(Icons.Filled.Mic, Color(0xFFDCE6FD), Color(0xFF3D6DFF), "多人语音"),
                    FeatureItem(Icons.Filled.QrCodeScanner, Color(0xFFFCE9DC), Color(0xFFE8730C), "远程入会"),
                    FeatureItem(Icons.Filled.Description, Color(0xFFDFF2E6), Color(0xFF1E9E52), "云文档"),
                    FeatureItem(Icons.Filled.Edit, Color(0xFFEFE3F8), Color(0xFF8E3FD0), "实时批注"),
                )
                val desc = "多个文件、多人同时投，一台电视开会"
                // The first matching branch wins, in this order: no TV, unsupported, not logged
                // in, ready. A disconnected TV therefore always shows case ①, even if one of the
                // flags is still true.
                when {
                    // ① 未连接电视
                    !isTvConnected -> {
                        // The primary button sends the TvProviderIds install option through
                        // onEvent. The secondary button opens the join dialog only after the login
                        // check in withLogin.
                        IdleCard(cardGradientBrush, features, desc, "连接电视后发起会议", { onEvent(UiEvent.UserTappedOption(TvProviderIds.OPTION_INSTALL_LEBO)) }, "已有会议码？加入会议", { withLogin { openCodeDialog() } })
                    }
                    // ② 已连接电视，但电视端不支持
                    deviceCapability == true -> {
                        // The guide card replaces the join button with a retry button and a
                        // switch-TV button. Here its notice action sends the install option.
                        GuideIdleCard(
                            brush = cardGradientBrush,
                            onEvent = onEvent,
                            onSwitchTv = onSwitchTv,
                            features = features,
                            icon = Icons.Outlined.DesktopWindows,
                            title = "电视不支持" + HomeFeatureMenu.meetingCastTitle(),
                            message = "电视端未安装乐播投屏，或版本过低，安装/升级后即可发起多人会议",
                            noticeLabel = "安装升级乐播投屏",
                            retryLabel = "重试",
                            onNotice = { onEvent(UiEvent.UserTappedOption(TvProviderIds.OPTION_INSTALL_LEBO)) },
                        )
                    }
                    // ③ 已连接电视，但电视端未登录
                    tvTokenError -> {
                        // Same guide card as ②, but the notice action sends the login-prompt
                        // option.
                        GuideIdleCard(
                            brush = cardGradientBrush,
                            onEvent = onEvent,
                            onSwitchTv = onSwitchTv,
                            features = features,
                            icon = Icons.Outlined.AccountCircle,
                            title = "发起会议需要电视端登录",
                            message = "点击电视端 APK 右上角、点击登录，出现二维码后，扫码登录",
                            noticeLabel = "扫码登录",
                            retryLabel = "已登录，重新发起",
                            onNotice = { onEvent(UiEvent.UserTappedOption(TvProviderIds.OPTION_LOGIN_PROMPT)) },
                        )
                    }
                    // ④ 可直接发起会议
                    else -> {
                        // Case ④ sends "meeting:create" through onEvent. Unlike the Ended restart,
                        // this branch does not call MeetingBridge.createMeeting itself.
                        IdleCard(cardGradientBrush, features, desc, "发起会议", { onEvent(UiEvent.UserTappedOption("meeting:create")) }, "已有会议码？加入会议", { withLogin { openCodeDialog() } })
                    }
                }
            }
            else -> Unit
        }
      } // end Column
    }

    // Drawn after and outside leboCard, so the card's padding does not apply to it and both the
    // Idle and Active branches can open it.
    if (showCodeDialog) {
        JoinCodeDialog(
            isLoading = codeErrorVisible,
            onConfirm = { code ->
                activity?.let {
                    // Set before the call so the dialog shows loading. onError clears only the
                    // loading flag and keeps the dialog open for another try; onSuccess also
                    // closes it. With no Activity, confirm does nothing.
                    codeErrorVisible = true
                    MeetingBridge.joinByMeetingCode(
                        it,
                        code,
                        onError = { codeErrorVisible = false },
                        onSuccess = {
                            codeErrorVisible = false
                            showCodeDialog = false
                        },
                        fromCodeDialog = true,
                    )
                }
            },
            onDismiss = {
                codeErrorVisible = false
                showCodeDialog = false
            },
        )
    }
}

/** 进行中卡片的"已有会议码？加入会议"：上报点击，登录校验通过后打开会议码输入框。 */
private fun joinInMeeting(state: MeetingBridge.MeetingState.Active, openDialog: () -> Unit, activity: Activity?) {
    // The report is sent first, so the click is logged even when activity is null and nothing else
    // happens.
    MeetingCardReporter.reportClick("join_meeting", "in_meeting", state.meetingId)
    // openDialog is passed to requestLoginState together with the Activity. The caller's lambda
    // only sets showCodeDialog, so MeetingBridge.prepareJoin is not called on this path.
    activity?.let { requestLoginState(it, openDialog) }
}

/** 特性图标项：图标、底色、着色与文字。 */
private data class FeatureItem(
    val imageVector: ImageVector,
    val backgroundColor: Color,
    val tintColor: Color,
    val label: String,
)

// 特性区：一行圆形图标，下方配文字
@Composable
private fun FeatureRow(features: List<FeatureItem>) {
    /**
     * SpaceBetween puts the first and last feature at the padded edges and spreads the others
     * evenly between them.
     */
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 8.dp),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.Top,
    ) {
        // One column per entry, in list order; an empty list gives an empty row.
        features.forEach { feat ->
            Column(
                horizontalAlignment = Alignment.CenterHorizontally,
                verticalArrangement = Arrangement.spacedBy(7.dp),
            ) {
                Box(
                    modifier = Modifier
                        .size(48.dp)
                        .clip(CircleShape)
                        .background(feat.backgroundColor),
                    contentAlignment = Alignment.Center,
                ) {
                    // contentDescription is null, so the icon is treated as decorative and the
                    // label below carries the meaning.
                    Icon(
                        imageVector = feat.imageVector,
                        contentDescription = null,
                        tint = feat.tintColor,
                        modifier = Modifier.size(21.dp),
                    )
                }
                Text(
                    text = feat.label,
                    fontSize = 12.sp,
                    color = Color(0xFF1B1E28),
                    fontWeight = FontWeight.Medium,
                )
            }
        }
    }
}

// 空闲卡：渐变背景上的标题、说明、特性区，以及主、次两个按钮
@Composable
private fun IdleCard(
    brush: Brush,
    features: List<FeatureItem>,
    desc: String,
    primaryLabel: String,
    onPrimary: () -> Unit,
    secondaryLabel: String,
    onSecondary: () -> Unit,
) {
    // The background is applied before the padding, so the gradient also fills the padded margin.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .background(brush)
            .padding(start = 16.dp, end = 16.dp, top = 17.dp, bottom = 18.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        Text(
            text = HomeFeatureMenu.meetingCastTitle(),
            fontSize = 17.sp,
            fontWeight = FontWeight.ExtraBold,
            color = Color(0xFF1B1E28),
        )
        Spacer(modifier = Modifier.height(7.dp))
        Text(
            text = desc,
            fontSize = 13.sp,
            color = Color(0xFF4A5468),
        )
        Spacer(modifier = Modifier.height(18.dp))
        // The feature row is indented by a further 8 dp inside this card's padding.
        FeatureRow(features)
        Spacer(modifier = Modifier.height(21.dp))
        // 主按钮：蓝色胶囊、白字
        Box(
            modifier = Modifier.fillMaxWidth().height(42.dp)
                .clip(RoundedCornerShape(50.dp)).background(Color(0xFF3D6DFF))
                .clickable(onClick = onPrimary),
            contentAlignment = Alignment.Center,
        ) {
            Text(primaryLabel, fontSize = 14.sp, fontWeight = FontWeight.SemiBold, color = Color.White)
        }
        Spacer(modifier = Modifier.height(10.dp))
        // The secondary button has a white background and a shadow. onSecondary is wired directly,
        // with no report call.
        Box(
            modifier = Modifier.fillMaxWidth().height(42.dp).cardDropShadow(21.dp)
                .clip(RoundedCornerShape(50.dp)).background(Color.White)
                .clickable(onClick = onSecondary),
            contentAlignment = Alignment.Center,
        ) {
            Text(secondaryLabel, fontSize = 13.sp, fontWeight = FontWeight.Medium, color = Color(0xFF1B1E28))
        }
    }
}

// 引导卡：电视不支持或未登录时，在特性区下方显示提示，并提供重试与切换电视
@Composable
private fun GuideIdleCard(
    brush: Brush,
    onEvent: (UiEvent) -> Unit,
    onSwitchTv: () -> Unit,
    features: List<FeatureItem>,
    icon: ImageVector,
    title: String,
    message: String,
    noticeLabel: String,
    retryLabel: String,
    onNotice: () -> Unit,
) {
    // Same header layout as IdleCard, but the description text is fixed here instead of coming
    // from a parameter.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .background(brush)
            .padding(start = 16.dp, end = 16.dp, top = 17.dp, bottom = 18.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        Text(
            text = HomeFeatureMenu.meetingCastTitle(),
            fontSize = 17.sp,
            fontWeight = FontWeight.ExtraBold,
            color = Color(0xFF1B1E28),
        )
        Spacer(modifier = Modifier.height(7.dp))
        Text(
            text = "多个文件、多人同时投，一台电视开会",
            fontSize = 13.sp,
            color = Color(0xFF4A5468),
        )
        Spacer(modifier = Modifier.height(18.dp))
        FeatureRow(features)
        Spacer(modifier = Modifier.height(17.dp))
        // Sits between the feature row and the buttons. It gets the icon, title, message and
        // action label, and onNotice runs its action.
        NoticeCard(icon, title, message, noticeLabel, onNotice)
        Spacer(modifier = Modifier.height(17.dp))
        // 主按钮 = 重试发起会议
        Row(
            modifier = Modifier.fillMaxWidth().height(42.dp)
                .clip(RoundedCornerShape(50.dp)).background(Color(0xFF3D6DFF))
                .clickable {
                    // Retry always reports status "default" with an empty subtitle, whichever
                    // guide case is showing, and then sends the same "meeting:create" option as
                    // case ④.
                    MeetingCardReporter.reportClick("retry_meeting", "default", "")
                    onEvent(UiEvent.UserTappedOption("meeting:create"))
                },
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Text(
                text = retryLabel,
                fontSize = 14.sp,
                fontWeight = FontWeight.SemiBold,
                color = Color.White,
            )
            // A Row is used instead of a Box so the label and the arrow sit side by side, centred,
            // with a 5 dp gap.
            Spacer(modifier = Modifier.size(5.dp))
            Icon(
                imageVector = Icons.AutoMirrored.Filled.ArrowForward,
                contentDescription = null,
                tint = Color.White,
                modifier = Modifier.size(15.dp),
            )
        }
        Spacer(modifier = Modifier.height(10.dp))
        // onSwitchTv comes from MeetingCastingCard's caller, and its default there does nothing.
        Box(
            modifier = Modifier.fillMaxWidth().height(42.dp).cardDropShadow(21.dp)
                .clip(RoundedCornerShape(50.dp)).background(Color.White)
                .clickable(onClick = onSwitchTv),
            contentAlignment = Alignment.Center,
        ) {
            Text("切换电视", fontSize = 13.sp, fontWeight = FontWeight.Medium, color = Color(0xFF1B1E28))
        }
    }
}

/** 会议状态对应的埋点状态名。 */
private fun getCastingStateName(state: MeetingBridge.MeetingState): String =
    when (state) {
        is MeetingBridge.MeetingState.Idle -> "default"
        is MeetingBridge.MeetingState.Pending,
        is MeetingBridge.MeetingState.Launching -> "connecting"
        is MeetingBridge.MeetingState.Active -> "in_meeting"
        is MeetingBridge.MeetingState.Ended -> "ended"
    }

/** 进行中或已结束时的会议号，其余状态为空串。 */
private fun getCastingSubtitle(state: MeetingBridge.MeetingState): String =
    when (state) {
        is MeetingBridge.MeetingState.Active -> state.meetingId
        is MeetingBridge.MeetingState.Ended -> state.meetingId
        else -> ""
    }
