/*
 * Three public entry points (brand picking, illustrated install guide and one-click install) each
 * wrap their card content in the shared private InstallFlowSheet. InstallFlowSheet builds a fully
 * expanded modal bottom sheet with a fixed title bar, a scrolling content area and an optional
 * footer slot. The showClose flag controls two things together: whether the close button is drawn
 * and whether the sheet may be moved to Hidden. Dismissal always flows back to the caller's
 * onDismiss; only the brand picker adds tracking calls to its close button.
 */
package com.bytedance.sdk.commonsdk.biz.proguard.cards

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ChevronLeft
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.BottomSheetDefaults
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.Text
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.bytedance.sdk.commonsdk.biz.proguard.tvpairing.CardData
import com.bytedance.sdk.commonsdk.biz.proguard.tvpairing.UiEvent
import com.hpplay.chatui.home.cards.BrandPickerCard
import com.hpplay.chatui.home.cards.InstallGuideContent
import com.hpplay.chatui.home.cards.OneClickInstallCard

/**
 * InstallEntrySheet —— 安装引导相关的底部 sheet(ModalBottomSheet)入口。
 *
 *   1. **BrandPickerSheet** —— 电视品牌选择,带顶部 close 按钮。
 *   2. **InstallGuideSheet** —— 图文安装指引。
 *   3. **OneClickInstallSheet** —— 一键安装,无 close 按钮,底部带"返回图文指引"入口。
 */

/** 底部 sheet 高度占比。 */
private const val SHEET_HEIGHT_FRACTION = 0.55714285f

/**
 * Shows the brand picker with a close button. A brand choice goes straight to onPickBrand, and the
 * sheet does nothing else with it.
 */
@Composable
fun BrandPickerSheet(
    onPickBrand: (String) -> Unit,
    onDismiss: () -> Unit
) {
    // The close handler is remembered with onDismiss as its key, so it is rebuilt only when the
    // caller passes a new dismiss lambda. The card's own onClose below receives the plain
    // onDismiss, so closing from inside the card skips these tracking calls.
    val onClose = remember(onDismiss) {
        {
            // The click is reported and the session is reset before onDismiss runs. The caller's
            // dismiss handling therefore sees the reset state.
            InstallTrack.reportClick("install_brandpicker", "电视品牌选择卡", "close")
            InstallTrack.resetSession()
            onDismiss()
        }
    }
    InstallFlowSheet(
        onDismiss = onDismiss,
        showClose = true,
        onClose = onClose
    ) {
        // 复用 BrandPickerCard,跳转逻辑由 onPickBrand 回调决定
        BrandPickerCard(onBrandPicked = onPickBrand, onClose = onDismiss, container = "brand_picker_sheet")
    }
}

/**
 * Shared sheet frame. onClose defaults to onDismiss, so a sheet with no custom close handler
 * closes the same way a dismiss request does. When header is non-null, it is drawn below the
 * content, not above it.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
private fun InstallFlowSheet(
    onDismiss: () -> Unit,
    showClose: Boolean = true,
    onClose: () -> Unit = onDismiss,
    header: (@Composable () -> Unit)? = null,
    content: @Composable () -> Unit
) {
    // With skipPartiallyExpanded, the sheet never rests half open. If showClose is false, every
    // move to Hidden is refused, so dragging the sheet down cannot hide it and the footer action
    // must call onDismiss.
    val sheetState = rememberModalBottomSheetState(
        skipPartiallyExpanded = true,
        confirmValueChange = { value ->
            // 仅在显示 close 按钮时允许收起为 Hidden
            showClose || value != androidx.compose.material3.SheetValue.Hidden
        }
    )
    // dragHandle is null, so no grab bar is shown. The sheet's own window insets are zeroed so the
    // inner Column can apply them itself, inside its fixed fractional height.
    ModalBottomSheet(
        onDismissRequest = onDismiss,
        sheetState = sheetState,
        shape = RoundedCornerShape(topStart = 15.dp, topEnd = 15.dp),
        containerColor = Color(0xFFEEF1F7),
        dragHandle = null,
        contentWindowInsets = { WindowInsets(0, 0, 0, 0) }
    ) {
        // Height is a fixed fraction of the available height, whatever the content size. Long
        // content scrolls inside the weighted column below.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .fillMaxHeight(SHEET_HEIGHT_FRACTION)
                .windowInsetsPadding(BottomSheetDefaults.windowInsets)
        ) {
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(42.dp),
                contentAlignment = Alignment.TopStart
            ) {
                Text(
                    text = "安装引导",
                    modifier = Modifier.align(Alignment.Center),
                    color = Color(0xFF1B1E28),
                    fontSize = 15.sp,
                    fontWeight = FontWeight.Bold
                )
                if (showClose) {
                    IconButton(
                        onClick = onClose,
                        modifier = Modifier
                            .align(Alignment.CenterEnd)
                            .testTag("install_sheet__btn__close")
                    ) {
                        Icon(
                            imageVector = Icons.Default.Close,
                            contentDescription = null,
                            modifier = Modifier.size(20.dp),
                            tint = Color(0xFF1B3A68)
                        )
                    }
                }
            }
            // Without a header, fill is true: the scroll area takes all remaining height and gets
            // 18dp of bottom padding. With a header, fill is false, so the area shrinks to fit
            // short content and the header sits right below it, not at the bottom.
            Column(
                modifier = Modifier
                    .weight(if (header == null) 1f else 1f, fill = header == null)
                    .verticalScroll(rememberScrollState())
                    .padding(start = 12.dp, end = 12.dp, bottom = if (header == null) 18.dp else 0.dp)
            ) {
                content()
            }
            // The footer is drawn after the weighted column, so it stays visible while the content
            // above it scrolls.
            header?.invoke()
        }
    }
}

/**
 * Uses the defaults: the close button is shown and calls onDismiss directly, and the sheet can be
 * hidden.
 */
@Composable
fun InstallGuideSheet(
    data: CardData,
    onEvent: (UiEvent) -> Unit,
    onDismiss: () -> Unit
) {
    InstallFlowSheet(onDismiss = onDismiss) {
        InstallGuideContent(data = data, onEvent = onEvent)
    }
}

/**
 * The sheet has no close button and cannot be moved to Hidden. The only exit drawn here is the
 * footer link, which calls onDismiss.
 */
@Composable
fun OneClickInstallSheet(
    data: CardData,
    onEvent: (UiEvent) -> Unit,
    onDismiss: () -> Unit
) {
    InstallFlowSheet(
        onDismiss = onDismiss,
        showClose = false,
        header = {
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = 19.dp, bottom = 18.dp),
                contentAlignment = Alignment.Center
            ) {
                // The padding comes after clickable, so the padded area is inside the touch
                // target. This makes the tappable area larger than the icon and text alone.
                Row(
                    modifier = Modifier
                        .clickable { onDismiss() }
                        .testTag("one_click_install__btn__return_guide")
                        .padding(horizontal = 16.dp, vertical = 6.dp),
                    verticalAlignment = Alignment.CenterVertically,
                    horizontalArrangement = Arrangement.spacedBy(3.dp)
                ) {
                    Icon(
                        imageVector = Icons.Default.ChevronLeft,
                        contentDescription = null,
                        modifier = Modifier.size(14.dp),
                        tint = Color(0xFF3E6BF5)
                    )
                    Text(
                        text = "返回图文指引",
                        color = Color(0xFF3E6BF5),
                        fontSize = 14.sp,
                        fontWeight = FontWeight.SemiBold
                    )
                }
            }
        }
    ) {
        // The one-click card is placed on a white rounded panel, set apart from the sheet's grey
        // background.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .background(Color.White, RoundedCornerShape(14.dp))
                .padding(14.dp)
        ) {
            OneClickInstallCard(data = data, onEvent = onEvent)
        }
    }
}
