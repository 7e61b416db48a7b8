/*
 * Lets the user pick a slideshow interval in seconds. Collapsed, it is a clickable pill showing
 * the current value; expanded, it is a row of preset chips, a custom chip and a close button. The
 * caller owns both intervalSeconds and expanded, and every confirmed choice goes out through
 * onSlideshowChange followed by onExpandedChange(false). Local remembered state only tracks
 * whether the numeric entry field is open and what it holds. Size switches padding, text style,
 * icon sizes and whether the chip row scrolls horizontally.
 */
@file:OptIn(androidx.compose.foundation.ExperimentalFoundationApi::class)

package com.bytedance.sdk.commonsdk.biz.proguard.cards

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.relocation.BringIntoViewRequester
import androidx.compose.foundation.relocation.bringIntoViewRequester
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.AccessTime
import androidx.compose.material.icons.filled.Close
import androidx.compose.material.icons.filled.KeyboardArrowDown
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.bytedance.sdk.commonsdk.biz.proguard.theme.AppColors
import com.bytedance.sdk.commonsdk.biz.proguard.theme.AppShapes
import com.bytedance.sdk.commonsdk.biz.proguard.theme.TypographyTokens
import com.hpplay.chatui.home.cards.SlideshowPillSize
import kotlinx.coroutines.launch

/**
 * 轮播间隔选择器：折叠时为药丸（时钟图标 + 轮播间隔 + 当前值 + ⌄），展开后为选项排与关闭 ✕。
 */
@Composable
fun SlideshowPill(
    intervalSeconds: Int,
    expanded: Boolean,
    onExpandedChange: (Boolean) -> Unit,
    onSlideshowChange: (Int) -> Unit,
    modifier: Modifier = Modifier,
    includeOff: Boolean = true,
    enabled: Boolean = true,
    size: SlideshowPillSize = SlideshowPillSize.Compact,
) {
    // Only Regular is tested, so any size other than Regular gets the compact dimensions below.
    val isRegular = size == SlideshowPillSize.Regular
    val innerPaddingH = if (isRegular) 13.dp else 10.dp
    val innerPaddingV = if (isRegular) 9.dp else 5.dp
    val itemGap = if (isRegular) 6.dp else 4.dp
    // Regular derives from the primary style at 14sp semibold; compact takes the secondary style
    // unchanged.
    val labelStyle = if (isRegular) TypographyTokens.getPrimaryTextStyle().copy(fontSize = 14.sp, fontWeight = FontWeight.SemiBold) else TypographyTokens.getSecondaryTextStyle()
    val iconSize = if (isRegular) 20.dp else 16.dp
    val valueIconSize = if (isRegular) 18.dp else 16.dp
    // In Regular the close target is 32dp while the icon inside stays at iconSize (20dp), so the
    // extra area is only touch target; in compact both are 16dp.
    val closeIconSize = if (isRegular) 32.dp else 16.dp

    // Rebuilt on every recomposition as (seconds, label) pairs; 0 stands for no slideshow and
    // appears only when includeOff is true.
    val options = buildList {
        if (includeOff) add(0 to "不轮播")
        addAll(listOf(3 to "3", 5 to "5", 10 to "10", 15 to "15", 30 to "30"))
    }
    // These are remembered outside the expanded branch, so they survive collapsing. If the parent
    // collapses the pill while entry is open, the next expansion opens directly into the entry
    // field.
    var customMode by remember { mutableStateOf(false) }
    var customText by remember { mutableStateOf("") }
    val bringIntoViewRequester = remember { BringIntoViewRequester() }
    val scope = rememberCoroutineScope()
    // True only for a positive interval that matches no preset; for example 7 highlights the
    // custom chip as "7秒". An interval of 0 with includeOff false matches nothing, so no chip is
    // highlighted.
    val isCustomValue = intervalSeconds > 0 && options.none { it.first == intervalSeconds }

    // Reports the value first and then collapses, so the parent has the new interval before the
    // row is hidden.
    fun applyInterval(seconds: Int) {
        onSlideshowChange(seconds)
        onExpandedChange(false)
    }

    fun applyCustomInterval(text: String) {
        // Empty or unparsable text returns here with nothing reported, so the field stays open.
        // Otherwise the value is clamped: "0" or "000" becomes 1. The 3-digit input filter already
        // caps entries at 999.
        val seconds = text.toIntOrNull()?.coerceIn(1, 999) ?: return
        applyInterval(seconds)
        // Runs after the callbacks, so the entry state is cleared only when a value was actually
        // applied.
        customMode = false
        customText = ""
    }

    // The expanded branch ignores enabled; enabled only gates the click that opens the collapsed
    // pill.
    if (expanded) {
        // ✕ 逐级返回：输入态 -> 选项态 -> 收起。
        val handleCloseClick = {
            if (customMode) customMode = false else onExpandedChange(false)
        }
        // The bring-into-view requester is attached only in entry mode, where the focused field
        // asks an enclosing scroller to reveal the row. The row scrolls horizontally only for
        // Regular in chip mode.
        Row(
            modifier = modifier
                .then(if (customMode) Modifier.bringIntoViewRequester(bringIntoViewRequester) else Modifier)
                .then(if (isRegular && !customMode) Modifier.horizontalScroll(rememberScrollState()) else Modifier),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.spacedBy(itemGap),
        ) {
            if (!customMode) {
                options.forEach { (v, label) ->
                    val selected = intervalSeconds == v
                    // A selected chip is filled with appColor20 and uses white text; the others
                    // get a thin appColor35 outline on a transparent background.
                    Box(
                        modifier = Modifier
                            .clip(AppShapes.getShape99())
                            .background(if (selected) AppColors.appColor20 else Color.Transparent)
                            // 未选中为细描边；选中为实心填充。
                            .border(0.5.dp, if (selected) AppColors.appColor20 else AppColors.appColor35, AppShapes.getShape99())
                            .clickable { applyInterval(v) }
                            .padding(horizontal = innerPaddingH, vertical = innerPaddingV),
                    ) {
                        Text(text = label, color = if (selected) Color.White else AppColors.appColor26, style = labelStyle)
                    }
                }
                // Tapping this chip opens entry mode. It never applies a value directly, even when
                // it is already selected.
                val customSelected = isCustomValue
                Box(
                    modifier = Modifier
                        .clip(AppShapes.getShape99())
                        .background(if (customSelected) AppColors.appColor20 else Color.Transparent)
                        .border(0.5.dp, if (customSelected) AppColors.appColor20 else AppColors.appColor35, AppShapes.getShape99())
                        .clickable {
                            customMode = true
                            // Pre-fills the field with the current custom value so it can be
                            // edited; for a preset or off value, the field starts empty.
                            customText = if (customSelected) intervalSeconds.toString() else ""
                        }
                        .padding(horizontal = innerPaddingH, vertical = innerPaddingV),
                ) {
                    Text(
                        text = if (customSelected) "${intervalSeconds}秒" else "自定义",
                        color = if (customSelected) Color.White else AppColors.appColor26,
                        style = labelStyle,
                    )
                }
            } else {
                // onValueChange rejects any edit that would exceed three characters or contain a
                // non-digit, and keeps the previous text. A paste of "12a" is therefore dropped
                // entirely. When the field gains focus, a coroutine asks the requester to bring
                // the row into view.
                BasicTextField(
                    value = customText,
                    onValueChange = { value ->
                        if (value.length <= 3 && value.all { it.isDigit() }) customText = value
                    },
                    textStyle = labelStyle.copy(color = AppColors.appColor25),
                    keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number, imeAction = ImeAction.Done),
                    keyboardActions = KeyboardActions(onDone = { applyCustomInterval(customText) }),
                    singleLine = true,
                    modifier = Modifier
                        .width(if (isRegular) 58.dp else 48.dp)
                        .onFocusChanged { state ->
                            if (state.isFocused) scope.launch { bringIntoViewRequester.bringIntoView() }
                        }
                        .clip(RoundedCornerShape(50))
                        .border(1.dp, AppColors.appColor20, AppShapes.getShape99())
                        .padding(horizontal = innerPaddingH, vertical = innerPaddingV),
                    decorationBox = { inner ->
                        if (customText.isEmpty()) Text(text = "秒数", color = AppColors.appColor27, style = labelStyle)
                        inner()
                    },
                )
                // Unit suffix placed after the field; it is not part of the entered text.
                Text(text = "秒", color = AppColors.appColor26, style = labelStyle)
                // Confirm follows the same path as the keyboard Done action, so invalid text
                // leaves the field open in both cases.
                Box(
                    modifier = Modifier
                        .clip(AppShapes.getShape99())
                        .background(AppColors.appColor20)
                        .clickable { applyCustomInterval(customText) }
                        .padding(horizontal = innerPaddingH, vertical = innerPaddingV),
                ) {
                    Text(text = "确认", color = Color.White, style = labelStyle)
                }
            }
            // Close steps back one level: from entry mode to the chip row, and from the chip row
            // to collapsed.
            Box(
                modifier = Modifier
                    .size(closeIconSize)
                    .clickable(onClick = handleCloseClick),
                contentAlignment = Alignment.Center,
            ) {
                Icon(
                    imageVector = Icons.Filled.Close,
                    contentDescription = "关闭轮播设置",
                    modifier = Modifier.size(iconSize),
                    tint = AppColors.appColor27,
                )
            }
        }
    } else {
        // 折叠态：显示「轮播间隔」与当前值，点击展开。
        Box(
            modifier = modifier
                .clip(AppShapes.getShape99())
                .background(if (isRegular) Color.White else AppColors.appColor33)
                .border(if (isRegular) 1.dp else 0.5.dp, AppColors.appColor35, AppShapes.getShape99())
                .clickable(enabled = enabled) { onExpandedChange(true) }
                .padding(horizontal = innerPaddingH, vertical = innerPaddingV),
        ) {
            // Collapsed content is clock icon, fixed label, current value and down arrow, all on
            // one line.
            Row(verticalAlignment = Alignment.CenterVertically, horizontalArrangement = Arrangement.spacedBy(itemGap)) {
                Icon(Icons.Filled.AccessTime, contentDescription = null, modifier = Modifier.size(if (isRegular) 18.dp else 13.dp), tint = AppColors.appColor27)
                // Compact uses the primary style for this label while the value uses the secondary
                // style; Regular uses labelStyle for both.
                Text(text = "轮播间隔", color = AppColors.appColor26, softWrap = false, maxLines = 1, style = if (isRegular) labelStyle else TypographyTokens.getPrimaryTextStyle())
                Text(
                    text = if (intervalSeconds > 0) {
                        // Regular puts a space before 秒 ("5 秒"); compact does not ("5秒").
                        if (isRegular) "$intervalSeconds 秒" else "${intervalSeconds}秒"
                    } else "不轮播",
                    color = if (isRegular) AppColors.appColor26 else AppColors.appColor25,
                    softWrap = false,
                    maxLines = 1,
                    style = labelStyle,
                )
                // Decorative only; the whole pill already carries the expand click.
                Icon(Icons.Filled.KeyboardArrowDown, contentDescription = null, modifier = Modifier.size(valueIconSize), tint = AppColors.appColor27)
            }
        }
    }
}
