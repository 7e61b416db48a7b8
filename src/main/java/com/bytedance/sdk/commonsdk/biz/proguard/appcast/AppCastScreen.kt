/*
 * Draws the app-cast picker as a dimmed full-screen scrim with a white panel along its bottom. A
 * tap on the scrim calls onDismiss. The panel shows a title, then a spinner while picker.loading
 * is true, or else a lazy list whose content comes from AppPickerLazyList. drawAppGridRow lays out
 * one row of a four-column grid from a flat app list, with equal weights so each cell takes a
 * quarter of the width.
 */
package com.bytedance.sdk.commonsdk.biz.proguard.appcast

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil.compose.AsyncImage
import com.bytedance.sdk.commonsdk.biz.proguard.composables.HomeFeatureMenu
import com.bytedance.sdk.commonsdk.biz.proguard.theme.AppColors
import com.hpplay.waterrabbit.bean.NewHotPlayDataBean

/**
 * 投应用抽屉：遮罩 + 底部面板，按卡片分组列出可投的应用。点遮罩关闭，点应用交给 [onAppClick]。
 */
@Composable
internal fun AppCastScreen(
    picker: AppCastController.CardsState.Picker,
    onAppClick: (NewHotPlayDataBean) -> Unit,
    onDismiss: () -> Unit = PickerDismissAction,
) {
    // Bottom-center alignment pins the panel to the bottom edge; the 0x99 alpha draws the black
    // scrim at about 60% opacity.
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(Color(0x99000000))
            .clickable(onClick = DismissOnTapCallback(onDismiss)),
        contentAlignment = Alignment.BottomCenter,
    ) {
        // fillMaxHeight(0.7f) takes 70% of the scrim's height, for example 1400 px on a screen
        // 2000 px tall.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .fillMaxHeight(0.7f)
                .background(Color.White, RoundedCornerShape(topStart = 16.dp, topEnd = 16.dp))
                // Taps on the panel stay on it and do not reach the scrim's dismiss.
                .pointerInput(Unit) { appPickerTapSuspend() }
                .padding(horizontal = 14.dp),
        ) {
            Text(
                text = HomeFeatureMenu.appCastTitle(),
                modifier = Modifier.padding(top = 16.dp),
                color = AppColors.appColor25,
                fontSize = 18.sp,
                fontWeight = FontWeight.ExtraBold,
            )
            if (picker.loading) {
                CircularProgressIndicator(Modifier.padding(top = 40.dp).align(Alignment.CenterHorizontally))
            } else {
                // fillMaxSize gives the list the height left under the title, and the same click
                // handler is passed to the list content.
                LazyColumn(Modifier.fillMaxSize().testTag("app_cast__list"), content = AppPickerLazyList(picker, onAppClick))
            }
        }
    }
}

/** 网格的第 [rowIndex] 行：至多 4 个应用（图标 + 名称），不满 4 个时右侧留空。 */
@Composable
internal fun drawAppGridRow(
    appList: List<NewHotPlayDataBean>,
    rowIndex: Int,
    isLast: Boolean,
    onAppClick: (NewHotPlayDataBean) -> Unit,
) {
    // The last row gets no bottom padding, so the grid ends flush with its content.
    Row(Modifier.fillMaxWidth().padding(bottom = if (isLast) 0.dp else 16.dp)) {
        // The cells are indexes rowIndex*4 to rowIndex*4+3 of the flat list; with 6 apps, row 1
        // covers indexes 4 to 7 and shows two apps and two blanks.
        for (i in rowIndex * 4 until rowIndex * 4 + 4) {
            val app = appList.getOrNull(i)
            if (app == null) {
                // A weighted empty spacer keeps each filled cell at a quarter of the width,
                // instead of letting the filled cells stretch across the row.
                Spacer(Modifier.weight(1f))
                continue
            }
            Column(
                modifier = Modifier.weight(1f).clickable { onAppClick(app) }.testTag("app_cast__app"),
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                // The icon sits in a 48 dp rounded box whose background color shows wherever no
                // image is drawn.
                AsyncImage(
                    model = app.appIcon,
                    contentDescription = null,
                    modifier = Modifier.size(48.dp).clip(RoundedCornerShape(12.dp)).background(AppColors.appColor23),
                )
                // A null name shows as empty text, and long names are cut to one line with an
                // ellipsis.
                Text(
                    text = app.appName.orEmpty(),
                    modifier = Modifier.padding(top = 6.dp),
                    color = AppColors.appColor26,
                    fontSize = 12.sp,
                    maxLines = 1,
                    overflow = TextOverflow.Ellipsis,
                )
            }
        }
    }
}
