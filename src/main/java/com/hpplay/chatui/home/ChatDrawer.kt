/*
 * Renders the left-side account drawer: a full-screen dimming layer that closes on tap, with a
 * 300dp panel on top holding a user header and grouped navigation rows. Navigation is never done
 * here; every row and the header hand a DrawerDest or a prebuilt action to the caller through
 * onNavigate. Profile fields live in remembered Compose state inside AppDrawer. That state is
 * seeded from LegacyAuth, resynced on first composition and on each lifecycle resume, cleared on
 * every loginEvents emission, and has its membership list reloaded on refreshEvents. The header
 * picks avatar, title and subtitle from that state.
 */
package com.hpplay.chatui.home

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.slideInHorizontally
import androidx.compose.animation.slideOutHorizontally
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.*
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.*
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.*
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import coil.compose.AsyncImage
import com.bytedance.sdk.commonsdk.biz.proguard.message.NoticeTracker
import com.bytedance.sdk.commonsdk.biz.proguard.theme.AppColors
import com.bytedance.sdk.commonsdk.biz.proguard.theme.TypographyTokens
import com.hpplay.common.logcollector.LePlayLog

/**
 * Pulls the current login profile into the drawer's state holders, so any composable reading them
 * recomposes. The membership list is filled only when logged in and is reset to empty otherwise,
 * so a logged-out header never shows a membership name.
 */
private fun refreshAuthState(
    nickname: MutableState<String>,
    subtitle: MutableState<String>,
    avatarUrl: MutableState<String>,
    memberships: MutableState<List<LegacyMember.Vip>>
) {
    // Runs before isLoggedIn and the profile reads so that all of them see the synced login state
    // rather than a stale one.
    LegacyAuth.syncLoginState()
    val loggedIn = LegacyAuth.isLoggedIn()
    nickname.value = LegacyAuth.nickName
    subtitle.value = LegacyAuth.maskedMobile
    avatarUrl.value = LegacyAuth.headImage
    // 未登录时清空会员列表。
    memberships.value = if (loggedIn) LegacyMember.vipList() else emptyList()
}

/**
 * Log tag used by the resync message in AppDrawer.
 */
private const val TAG = "ChatDrawer"

/**
 * 抽屉视图：遮罩 + 滑入面板。只向外发"跳转意图"，由外层处理。
 */
@Composable
fun DrawerOverlay(
    expanded: Boolean,
    onClose: () -> Unit,
    onNavigate: (DrawerDest) -> Unit
) {
    // Children of a Box draw in order, so the dimming layer is declared first and the panel is
    // drawn above it.
    Box(Modifier.fillMaxSize()) {
        // 半透明遮罩，点击关闭
        val interaction = remember { MutableInteractionSource() }
        // Covers the whole screen and has no ripple (indication = null); a tap on it calls
        // onClose.
        Box(
            modifier = Modifier
                .fillMaxSize()
                .background(Color.Black.copy(alpha = 0.45f))
                .clickable(interactionSource = interaction, indication = null, onClick = onClose)
        )

        // 抽屉本体：带滑入/滑出动画
        AnimatedVisibility(
            visible = true,
            enter = slideInHorizontally(initialOffsetX = { -it }),
            exit = slideOutHorizontally(targetOffsetX = { -it })
        ) {
            // The slide offsets receive the panel's own width, so -it places it fully past the
            // left edge on entry and exit.
            AppDrawer(expanded = expanded, onNavigate = onNavigate)
        }
    }
}

// 抽屉面板
@Composable
private fun AppDrawer(
    expanded: Boolean,
    onNavigate: (DrawerDest) -> Unit
) {
    // 进入抽屉时上报消息中心入口曝光。
    LaunchedEffect(Unit) { NoticeTracker.trackNoticeEntryView(expanded) }
    // Used as the DisposableEffect key, so the resume observer is re-registered if the owner
    // changes.
    val lifecycleOwner = LocalLifecycleOwner.current
    // Read through collectAsState so that changes to the login flag recompose the header.
    val loggedInState = LegacyAuth.loginStateView.collectAsState()
    // Seeded once from LegacyAuth; after that these values change only through the effects below,
    // not through recomposition.
    val nickname = remember { mutableStateOf(LegacyAuth.nickName) }
    val subtitle = remember { mutableStateOf(LegacyAuth.maskedMobile) }
    val avatarUrl = remember { mutableStateOf(LegacyAuth.headImage) }
    // Starts empty and stays so until the resync or a refresh event fills it, so the first frame
    // never shows a membership.
    val memberships = remember { mutableStateOf<List<LegacyMember.Vip>>(emptyList()) }
    // The first membership drives the avatar border and the membership label; with an empty list
    // it is null and both are skipped.
    val vip = memberships.value.firstOrNull()
    // 内容推广（分享）入口状态，为空时不显示该入口。
    val context = LocalContext.current
    // Null hides the promotion row in the third section.
    val promotion by LegacyShareEntrance.uiState.collectAsState()
    // 回到前台时自增 resumeKey，触发登录态重新同步。
    var resumeKey by remember { mutableStateOf(0) }
    // The observer only bumps the key; the actual work runs in the keyed LaunchedEffect, which
    // cancels a previous run when the key changes.
    DisposableEffect(lifecycleOwner) {
        val observer = LifecycleEventObserver { _, event ->
            if (event == Lifecycle.Event.ON_RESUME) resumeKey++
        }
        lifecycleOwner.lifecycle.addObserver(observer)
        // Removing the observer on dispose keeps the lifecycle from holding this composition after
        // the drawer closes.
        onDispose { lifecycleOwner.lifecycle.removeObserver(observer) }
    }
    // isLoggedIn is read before refreshAuthState calls syncLoginState, so both branches here act
    // on the pre-sync value. When logged out, the profile is cleared and the fields blanked before
    // the shared refresh reloads them. When logged in, the refresh runs first, then headers and
    // rights are synced.
    LaunchedEffect(resumeKey) {
        val isLoggedIn = LegacyAuth.isLoggedIn()
        LePlayLog.i(TAG, "drawer resync: loggedIn=$isLoggedIn")
        if (!isLoggedIn) {
            LegacyAuth.clearProfile()
            nickname.value = ""
            subtitle.value = ""
            avatarUrl.value = ""
            memberships.value = emptyList()
        }
        refreshAuthState(nickname, subtitle, avatarUrl, memberships)
        if (isLoggedIn) {
            LegacyAuth.syncHttpHeaders()
            LegacyMember.refreshRights()
        }
    }
    LaunchedEffect(Unit) {
        // Each emission blanks the profile, whatever its payload. Nothing here refills it. With
        // nickname "" the header shows the logged-out layout even while loginStateView is true,
        // until the next resync.
        LegacyAuth.loginEvents.collect {
            nickname.value = ""
            subtitle.value = ""
            avatarUrl.value = ""
            memberships.value = emptyList()
        }
    }
    LaunchedEffect(Unit) {
        // Reloads the list on every refresh emission without checking login, unlike
        // refreshAuthState.
        LegacyMember.refreshEvents.collect {
            memberships.value = LegacyMember.vipList()
        }
    }
    // 进入抽屉时拉取一次内容推广入口。
    LaunchedEffect(Unit) { LegacyShareEntrance.loadEntrance() }
    // 已登录且有昵称时显示登录态头部。
    val isLoginHeader = loggedInState.value && nickname.value.isNotEmpty()
    // Fixed 300dp width. systemBarsPadding keeps the header and rows clear of the status and
    // navigation bars.
    Column(
        modifier = Modifier
            .fillMaxHeight()
            .width(300.dp)
            .background(AppColors.appColor06)
            .systemBarsPadding()
    ) {
        // 用户头部：点击跳转个人中心。
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .background(AppColors.appColor12)
                .clickable {
                    // The header always targets PROFILE, logged in or not; the caller decides what
                    // a logged-out tap means.
                    onNavigate(DrawerDest.PROFILE)
                }
                .testTag("app_drawer__btn__user_header")
                .padding(horizontal = 20.dp, vertical = 24.dp)
        ) {
            Row(verticalAlignment = Alignment.CenterVertically) {
                // 头像：已登录有头像地址时用 Coil 加载，无头像显示昵称首字，未登录显示默认人头像。
                // 有会员权益时加描边。
                val avatarBase = Modifier
                    .size(52.dp)
                    .clip(CircleShape)
                // The border is added after clip, so it follows the circle. It appears only in the
                // logged-in header and only with at least one membership.
                val avatarMod = (if (isLoginHeader && vip != null) avatarBase.border(2.dp, Color(0xFFFFAF1B), CircleShape) else avatarBase)

                Box(
                    modifier = avatarMod.background(AppColors.appColor20),
                    contentAlignment = Alignment.Center
                ) {
                    // Three-way choice in order: a remote image when a URL exists, else the
                    // nickname's first character, else the default icon. Example: nickname "Alex"
                    // with an empty URL shows "A". isLoginHeader guarantees the nickname is
                    // non-empty here.
                    if (isLoginHeader && avatarUrl.value.isNotEmpty()) {
                        // 已登录 + 有头像地址：Coil 异步加载，圆形裁切。
                        AsyncImage(
                            model = avatarUrl.value,
                            contentDescription = "头像",
                            modifier = Modifier
                                .fillMaxSize()
                                .clip(CircleShape),
                            contentScale = ContentScale.Crop
                        )
                    } else if (isLoginHeader) {
                        // 已登录但没有头像地址：只显示昵称首字符。
                        Text(
                            text = nickname.value.take(1),
                            color = Color.White,
                            fontSize = 22.sp,
                            fontWeight = FontWeight.Bold
                        )
                    } else {
                        // 未登录：默认人头像。
                        Icon(
                            imageVector = Icons.Filled.Person,
                            contentDescription = null,
                            modifier = Modifier.size(34.dp),
                            tint = Color.White
                        )
                    }
                }

                Spacer(Modifier.width(14.dp))

                // 昵称 + 副标题：已登录显示昵称；有权益显示权益名，否则显示副标题。
                Column(verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
                    // Falls back to "未登录" whenever isLoginHeader is false, even if loginStateView
                    // says logged in.
                    Text(
                        text = if (isLoginHeader) nickname.value else "未登录",
                        color = AppColors.appColor25,
                        style = TypographyTokens.titleStyle
                    )
                    Spacer(Modifier.height(3.dp))
                    // 已登录 + 有权益：显示权益名 · 到期时间。
                    if (isLoginHeader && vip != null) {
                        // An empty formatExpire result drops the suffix. If it returns D, the
                        // label reads "name · D到期"; otherwise it is just the name.
                        val days = LegacyMember.formatExpire(vip.expire)
                        val vipText = if (days.isNotEmpty()) "${vip.name} · ${days}到期" else vip.name
                        Box(
                            modifier = Modifier
                                .clip(RoundedCornerShape(50))
                                .background(Color(0xFFF6E1B9))
                                .padding(horizontal = 8.dp, vertical = 4.dp),
                            contentAlignment = Alignment.TopStart
                        ) {
                            Text(
                                text = vipText,
                                color = Color(0xFF935F00),
                                fontSize = 10.sp
                            )
                        }
                    } else {
                        // 已登录无权益：显示副标题（为空时显示开通提示）；未登录：显示登录提示。
                        val mobile = if (isLoginHeader) {
                            // Only the logged-in case falls back when the subtitle is empty; the
                            // logged-out text is fixed.
                            subtitle.value.ifEmpty { "开通会员，解锁高清投屏" }
                        } else "登录后享受更多专属权益"
                        Text(
                            text = mobile,
                            color = AppColors.appColor27,
                            style = TypographyTokens.captionStyle
                        )
                    }
                }

                // Takes the leftover width, pushing the chevron to the row's right edge.
                Spacer(Modifier.weight(1f))

                // 右箭头
                Icon(
                    imageVector = Icons.Filled.ChevronRight,
                    contentDescription = null,
                    modifier = Modifier.size(18.dp),
                    tint = AppColors.appColor27
                )
            }
        }

        // 常规项滚动区
        Column(Modifier.weight(1f).verticalScroll(rememberScrollState())) {
        // The scrolling column gets weight(1f) so only the rows scroll while the header stays
        // fixed above them.
        HorizontalDivider(color = AppColors.appColor11)

        // 会员中心 / 我的订单 / 消息中心 / 设备管理
        DrawerSection {
            // The only row with a fixed tint of its own; the others use AppColors.appColor26.
            DrawerItem(Icons.Filled.Diamond, "会员中心", Color(0xFFFF9500),
                tag = "app_drawer__btn__membership",
                onClick = { onNavigate(DrawerDest.MEMBERSHIP) })
            // The value returned by MyOrdersNavAction(onNavigate) is used directly as the click
            // handler and is built on each recomposition.
            DrawerItem(Icons.Filled.Receipt, "我的订单", AppColors.appColor26,
                tag = "app_drawer__btn__my_orders",
                onClick = MyOrdersNavAction(onNavigate))
            // The same expanded flag drives the red dot, the click action and the entry-view
            // tracking in the first LaunchedEffect.
            DrawerItem(Icons.Filled.Notifications, "消息中心", AppColors.appColor26,
                showDot = expanded, tag = "app_drawer__btn__message_center",
                onClick = MessageCenterNavAction(expanded, onNavigate))
            DrawerItem(Icons.Filled.Devices, "设备管理", AppColors.appColor26,
                tag = "app_drawer__btn__device_manage",
                onClick = DeviceManageNavAction(onNavigate))
        }

        HorizontalDivider(color = AppColors.appColor11)
        // 设置
        DrawerSection {
            DrawerItem(Icons.Filled.Settings, "设置", AppColors.appColor26,
                tag = "app_drawer__btn__settings",
                onClick = { onNavigate(DrawerDest.SETTINGS) })
        }

        HorizontalDivider(color = AppColors.appColor11)
        // 内容推广入口（状态为空则隐藏）/ 投屏贴 / 我的卡包
        DrawerSection {
            // Copied into a local because promotion is a delegated property, which Kotlin cannot
            // smart-cast after the null check.
            val promo = promotion
            if (promo != null) {
                // An empty title falls back to "邀请有礼". The click opens sharing with the
                // composition's Context instead of going through onNavigate.
                ShareEntranceItem(
                    iconUrl = promo.icon,
                    title = promo.title.ifEmpty { "邀请有礼" },
                    onClick = { LegacyShareEntrance.openShare(context) }
                )
            }
            DrawerItem(Icons.Filled.LocalOffer, "投屏贴", AppColors.appColor26,
                tag = "app_drawer__btn__cast_sticker",
                onClick = { onNavigate(DrawerDest.CAST_STICKER) })
            DrawerItem(Icons.Filled.CreditCard, "我的卡包", AppColors.appColor26,
                tag = "app_drawer__btn__my_wallet",
                onClick = MyWalletNavAction(onNavigate))
        }

        HorizontalDivider(color = AppColors.appColor11)
        // 在线客服 / 帮助中心 / 意见反馈 / 关于我们
        DrawerSection {
            DrawerItem(Icons.Filled.SupportAgent, "在线客服", AppColors.appColor26,
                tag = "app_drawer__btn__customer_service",
                onClick = { onNavigate(DrawerDest.CUSTOMER_SERVICE) })
            DrawerItem(Icons.Filled.HelpOutline, "帮助中心", AppColors.appColor26,
                tag = "app_drawer__btn__help",
                onClick = { onNavigate(DrawerDest.HELP) })
            DrawerItem(Icons.Filled.Feedback, "意见反馈", AppColors.appColor26,
                tag = "app_drawer__btn__feedback",
                onClick = { onNavigate(DrawerDest.FEEDBACK) })
            DrawerItem(Icons.Filled.Info, "关于我们", AppColors.appColor26,
                tag = "app_drawer__btn__about",
                onClick = { onNavigate(DrawerDest.ABOUT) })
        }

        } // 常规项滚动列结束
    }
}

// 抽屉里的一组列表项
@Composable
private fun DrawerSection(content: @Composable ColumnScope.() -> Unit) {
    // Adds 4dp above and below each group so the dividers between groups get spacing.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(vertical = 4.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        content()
    }
}

// 内容推广入口项（图标为空时回落本地礼物图标）
@Composable
private fun ShareEntranceItem(iconUrl: String, title: String, onClick: () -> Unit) {
    // Uses the same padding, icon size and spacer as DrawerItem so this row lines up with the rows
    // around it.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clickable(onClick = onClick)
            .testTag("app_drawer__btn__share_entrance")
            .padding(horizontal = 20.dp, vertical = 14.dp),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start
    ) {
        // 图标：有 iconUrl 走 Coil 异步加载，保持原图比例（fit）；为空回落本地礼物图标。
        if (iconUrl.isNotEmpty()) {
            // Fit keeps the remote icon's aspect ratio inside the 20dp box instead of cropping it.
            AsyncImage(
                model = iconUrl,
                contentDescription = null,
                modifier = Modifier.size(20.dp),
                contentScale = ContentScale.Fit
            )
        } else {
            Icon(Icons.Filled.LocalOffer, contentDescription = null,
                modifier = Modifier.size(20.dp), tint = AppColors.appColor20)
        }
        Spacer(Modifier.width(14.dp))
        Text(
            text = title,
            modifier = Modifier.weight(1f),
            color = AppColors.appColor25,
            fontSize = 14.sp,
            style = TypographyTokens.bodyStyle
        )
        Icon(Icons.Filled.ChevronRight, contentDescription = null,
            modifier = Modifier.size(16.dp), tint = AppColors.appColor27)
    }
}

/**
 * Shared row layout: icon, weighted title, optional dot, optional badge, chevron. Because
 * clickable comes before padding, the padded area is also tappable.
 */
@Composable
private fun DrawerItem(
    vector: ImageVector,
    title: String,
    tint: Color,
    badge: String? = null,
    showDot: Boolean = false,
    tag: String = "",
    onClick: () -> Unit
) {
    // The test tag is added only for a non-empty tag; the default "" adds no tag.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clickable(onClick = onClick)
            .then(if (tag.isNotEmpty()) Modifier.testTag(tag) else Modifier)
            .padding(horizontal = 20.dp, vertical = 14.dp),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start
    ) {
        Icon(vector, contentDescription = null, modifier = Modifier.size(20.dp), tint = tint)
        Spacer(Modifier.width(14.dp))
        // weight(1f) makes the title fill the middle, so the dot, badge and chevron stay at the
        // right edge.
        Text(
            text = title,
            modifier = Modifier.weight(1f),
            color = AppColors.appColor25,
            fontSize = 14.sp,
            style = TypographyTokens.bodyStyle
        )
        // An 8dp dot with 8dp end padding, placed before any badge.
        if (showDot) {
            Box(
                modifier = Modifier
                    .padding(end = 8.dp)
                    .size(8.dp)
                    .clip(CircleShape)
                    .background(Color(0xFFFF3B30))
            )
        }
        // A null badge adds neither the label nor its trailing spacer.
        if (badge != null) {
            Box(
                modifier = Modifier
                    .clip(RoundedCornerShape(4.dp))
                    .background(Color(0xFFFF6B6B))
                    .padding(horizontal = 6.dp, vertical = 2.dp),
                contentAlignment = Alignment.TopStart
            ) {
                Text(text = badge, color = Color.White, fontSize = 10.sp, fontWeight = FontWeight.Bold)
            }
            // Keeps the badge from touching the chevron.
            Spacer(Modifier.width(8.dp))
        }
        Icon(Icons.Filled.ChevronRight, contentDescription = null, modifier = Modifier.size(16.dp), tint = AppColors.appColor27)
    }
}
