/*
 * Builds the app picker's lazy list content. It is written as a function on LazyListScope, so an
 * instance can serve as a lazy list content lambda. For each card group it adds an optional title
 * item, then rows of four apps. drawAppGridRow lays out each row and receives the stored
 * onAppClick. When there are no groups, a single message item from AppCastScreenSingletons is
 * shown instead, picked by loadFailed.
 */
package com.bytedance.sdk.commonsdk.biz.proguard.appcast

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.material3.Text
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.bytedance.sdk.commonsdk.biz.proguard.theme.AppColors
import com.hpplay.waterrabbit.bean.NewHotPlayDataBean

internal class AppPickerLazyList(
    private val picker: AppCastController.CardsState.Picker,
    private val onAppClick: (NewHotPlayDataBean) -> Unit
) : (LazyListScope) -> Unit {

    override fun invoke(lazyColumn: LazyListScope) {
        //按分组渲染：每组先出标题，再按固定 4 列切片出网格行
        picker.cards.forEachIndexed { groupIndex, group ->
            if (group.title.isNotBlank()) {
                lazyColumn.item(key = "group_${groupIndex}_title", contentType = "title") {
                    Text(
                        text = group.title,
                        modifier = Modifier.padding(start = 2.dp, top = 18.dp, bottom = 12.dp),
                        color = AppColors.appColor25,
                        fontSize = 16.sp,
                        fontWeight = FontWeight.ExtraBold
                    )
                }
            }
            // Rounds up: 5 apps gives (5+3)/4 = 2 rows, and 8 also gives 2. 0 apps gives no rows,
            // so an empty group adds only its title, if that title is not blank.
            val rowCount = (group.apps.size + 3) / 4
            lazyColumn.items(
                count = rowCount,
                key = { rowIndex -> "group_${groupIndex}_row_$rowIndex" },
                contentType = { "app_row" }
            ) { rowIndex ->
                drawAppGridRow(
                    appList = group.apps,
                    rowIndex = rowIndex,
                    isLast = rowIndex == rowCount - 1,
                    onAppClick = onAppClick
                )
            }
        }
        //空态/失败反馈：
        if (picker.cards.isEmpty() && picker.loadFailed) {
            // Failure takes priority. The plain empty item shows only when the list is empty and
            // nothing failed.
            lazyColumn.item(key = "load_failed", contentType = "message", content = AppCastScreenSingletons.loadFailedItem)
        } else if (picker.cards.isEmpty()) {
            lazyColumn.item(key = "empty", contentType = "message", content = AppCastScreenSingletons.emptyItem)
        }
    }
}
