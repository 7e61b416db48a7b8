package com.bytedance.sdk.commonsdk.biz.proguard.cards

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.hpplay.chatui.cast.MirrorMode
import com.hpplay.chatui.home.cards.VipTipScene
import com.bytedance.sdk.commonsdk.biz.proguard.theme.AppColors

/**
 * 停止投屏二次确认；确认与取消都只回调，由调用方关闭弹窗。
 */
@Composable
fun StopCastConfirmDialog(
    onConfirm: () -> Unit,
    onDismiss: () -> Unit,
    deviceName: String?,
    castLabel: String,
) {
    AlertDialog(
        onDismissRequest = onDismiss,
        containerColor = AppColors.appColor05,
        title = {
            Text("停止$castLabel?", color = AppColors.appColor25, fontSize = 18.sp, fontWeight = FontWeight.Bold)
        },
        text = {
            val target = if (deviceName.isNullOrEmpty()) "电视" else "“$deviceName”"
            Text("停止后$target 将不再显示手机内容。", color = AppColors.appColor26, fontSize = 14.sp)
        },
        confirmButton = {
            TextButton(onClick = onConfirm, modifier = Modifier.testTag("stop_cast_dialog__btn__confirm")) {
                Text("停止", color = AppColors.appColor28, fontWeight = FontWeight.SemiBold)
            }
        },
        dismissButton = {
            TextButton(onClick = onDismiss, modifier = Modifier.testTag("stop_cast_dialog__btn__cancel")) {
                Text("取消", color = AppColors.appColor26)
            }
        },
    )
}

/**
 * 切换播放器模式的确认面板：标题、说明，与取消 / 确认切换两个按钮。
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun MirrorModeSwitchSheet(
    mode: MirrorMode,
    onConfirm: () -> Unit,
    onDismiss: () -> Unit,
    title: String,
    message: String,
) {
    val sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)
    ModalBottomSheet(
        onDismissRequest = onDismiss,
        sheetState = sheetState,
        containerColor = AppColors.appColor05,
    ) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 20.dp)
                .padding(top = 4.dp, bottom = 16.dp)
        ) {
            Text(title, color = AppColors.appColor25, fontSize = 18.sp, fontWeight = FontWeight.Bold)
            Spacer(Modifier.height(8.dp))
            Text(mode.label, color = AppColors.appColor01, fontSize = 15.sp, fontWeight = FontWeight.SemiBold)
            Spacer(Modifier.height(12.dp))
            Text(message, color = AppColors.appColor26, fontSize = 13.sp)
            Spacer(Modifier.height(20.dp))
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.spacedBy(8.dp),
            ) {
                SheetButton("取消", AppColors.appColor04, AppColors.appColor25, Modifier.weight(1f), onDismiss)
                SheetButton("确认切换", AppColors.appColor01, Color.White, Modifier.weight(1f), onConfirm)
            }
            Spacer(Modifier.navigationBarsPadding())
        }
    }
}

@Composable
private fun SheetButton(text: String, background: Color, textColor: Color, modifier: Modifier, onClick: () -> Unit) {
    Box(
        modifier = modifier
            .height(48.dp)
            .clip(RoundedCornerShape(14.dp))
            .background(background)
            .clickable(onClick = onClick),
        contentAlignment = Alignment.Center,
    ) {
        Text(text, color = textColor, fontSize = 15.sp, fontWeight = FontWeight.SemiBold)
    }
}

/**
 * 会员限时体验提示条；无提示或未降级时不显示。
 */
@Composable
fun VipTipBanner(
    tip: MirrorDegradeState?,
    modifier: Modifier = Modifier,
    scene: VipTipScene = VipTipScene.MIRROR,
    source: String = "mirror_castcard",
) {
    DegradeBanner(tip, modifier, scene, source)
}
