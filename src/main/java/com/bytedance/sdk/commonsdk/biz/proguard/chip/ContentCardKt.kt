package com.bytedance.sdk.commonsdk.biz.proguard.chip

import android.graphics.Color
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.graphics.nativeCanvas
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.bytedance.sdk.commonsdk.biz.proguard.theme.AppColors
import com.bytedance.sdk.commonsdk.biz.proguard.theme.AppShapes
import com.bytedance.sdk.commonsdk.biz.proguard.theme.ThemeDimens
import com.bytedance.sdk.commonsdk.biz.proguard.theme.TypographyTokens

/**
 * 卡片容器组件：可选 Header 区、Content 区、Footer 区。
 */

/**
 * 卡片专用投影 (Card Shadow)
 * 在内容后方绘制一个带阴影的透明圆角矩形。
 *
 * @param cornerRadius 圆角半径 (默认 18dp)
 * @param shadowColor 投影颜色 (默认 rgba(20, 50, 100, 28/255))
 * @param blurRadius 模糊半径 (默认 10dp)
 * @param offsetY 纵向偏移 (默认 3dp)
 */
fun Modifier.cardDropShadow(
    cornerRadius: Dp = 18.dp,
    shadowColor: Int = Color.argb(28, 20, 50, 100), // 蓝灰色, 透明度≈11%
    blurRadius: Dp = 10.dp,
    offsetY: Dp = 3.dp,
): Modifier = this.drawBehind {
    // The radius is converted to pixels once and used for both corners' x and y radii; it is
    // independent of the shape that ContentCard clips to.
    val cr = cornerRadius.toPx()
    val paint = android.graphics.Paint().apply {
        isAntiAlias = true
        // The rounded rectangle is painted transparent, so only the shadow layer shows, offset
        // straight down by offsetY with no horizontal shift.
        color = android.graphics.Color.TRANSPARENT
        // With the defaults on a density-2 screen, the 10dp blur and 3dp offset become 20px and
        // 6px.
        setShadowLayer(blurRadius.toPx(), 0f, offsetY.toPx(), shadowColor)
    }
    // The rectangle covers the element's full measured size and is drawn behind the content on
    // each draw pass.
    drawContext.canvas.nativeCanvas.drawRoundRect(
        0f, 0f, size.width, size.height, cr, cr, paint
    )
}

/**
 * 通用卡片容器 (Card Container)
 *
 * 特性:
 * ✅ Header区 (可选，带标题，高度吸附内容)
 * ✅ Content区 (内边距 = ThemeDimens.dimension01)
 * ✅ Footer区 (可选)
 * ✅ 支持自定义maxHeight (超出时可纵向滚动)
 * ✅ 支持无内边距模式 (noPadding=true)
 *
 * @param modifier 外部修饰符
 * @param title 卡片标题（显示在Header区，空则不显示Header）
 * @param shape 卡片形状
 * @param header 自定义Header内容（替代title）
 * @param headerTrailing Header右侧插槽（如箭头、按钮等)
 * @param footer 自定义Footer内容
 * @param maxHeight 最大高度限制（Dp.Unspecified表示不限制）
 * @param noPadding true时不添加内边距
 * @param content 卡片主体内容
 */
@Composable
fun ContentCard(
    modifier: Modifier = Modifier,
    title: String = "",
    shape: Shape = AppShapes.shape8Chip,
    header: (@Composable () -> Unit)? = null,
    headerTrailing: (@Composable () -> Unit)? = null,
    footer: (@Composable () -> Unit)? = null,
    maxHeight: Dp = Dp.Unspecified,
    noPadding: Boolean = false,
    content: @Composable () -> Unit
) {
    val colors = AppColors
    val dimens = ThemeDimens

    // The modifier order matters here: the shadow comes before clip(shape), so the blur that
    // spreads past the bounds is not cut off. The background comes after the clip, so it fills
    // only the shaped area.
    Column(
        modifier = modifier
            .fillMaxWidth()
            .cardDropShadow()
            .clip(shape)
            .background(colors.appColor06)
    ) {
        // ─── Header 区域（吸附内容高度） ───
        if (header != null) {
            // A custom header takes precedence: when it is given, title and headerTrailing are not
            // shown.
            header()
        } else if (title.isNotEmpty()) {
            // The default header row is built only when title is non-empty, so headerTrailing
            // alone with an empty title shows nothing.
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .background(colors.appColor06)
                    .padding(
                        start = dimens.dimension02,
                        top = dimens.dimension03,
                        end = dimens.dimension02,
                        bottom = dimens.dimension04
                    ),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // weight(1f) gives the title all the width left over, which pushes the trailing
                // slot to the right edge.
                Text(
                    text = title,
                    modifier = Modifier.weight(1f),
                    color = colors.appColor25,
                    style = TypographyTokens.TypographyDefaults.titleStyle()
                )
                headerTrailing?.invoke()
            }
        }

        // ─── Content 区域 ───
        val contentModifier: Modifier = if (noPadding) Modifier else Modifier.padding(dimens.dimension01)
        // Scrolling is enabled only when a max height is given. For example, maxHeight = 200.dp
        // with 350dp of content shows 200dp and scrolls the other 150dp.
        val scrollModifier = if (maxHeight != Dp.Unspecified) {
            // The scroll state is remembered, so the scroll position survives recomposition.
            Modifier.heightIn(max = maxHeight).verticalScroll(rememberScrollState())
        } else Modifier
        // Padding is applied before the height cap and the scroll. The padding therefore stays
        // fixed outside the scrolling area, and maxHeight limits only the inner area, so the box
        // can reach maxHeight plus the top and bottom padding.
        Box(
            modifier = Modifier
                .fillMaxWidth()  // 确保 Box 子元素也占满卡片宽度
                .then(contentModifier)
                .then(scrollModifier),
            contentAlignment = Alignment.TopStart
        ) {
            // Children are placed in a Box, so several children stack at the top-start corner
            // rather than flowing downward.
            content()
        }

        // ─── Footer 区域 ───
        footer?.invoke()
    }
}

/**
 * 带标题的卡片Header行
 *
 *   高度: 自适应内容高度
 *   左右内边距: ThemeDimens.dimension01，上下内边距: 10dp
 *   副标题为空时不显示
 *
 * @param title 标题文字
 * @param subtitle 副标题（可选，如日期）
 * @param trailing 右侧插槽内容（如箭头图标 / 按钮）
 */
@Composable
fun CardHeader(
    title: String,
    subtitle: String = "",
    trailing: @Composable (() -> Unit)? = null
) {
    val colors = AppColors
    val typo = TypographyTokens.TypographyDefaults

    // The vertical padding is a fixed 10dp rather than a theme dimension, and this row uses
    // appColor12 for its background.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .background(AppColors.appColor12)
            .padding(horizontal = ThemeDimens.dimension01, vertical = 10.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The weighted column takes the remaining width, so the trailing content stays at the
        // right end.
        Column(modifier = Modifier.weight(1f)) {
            Text(
                text = title,
                color = colors.appColor25,
                style =  typo.titleStyle()
            )
            // When the subtitle is empty it is omitted entirely, and the row's height shrinks to
            // fit the title alone.
            if (subtitle.isNotEmpty()) {
                Text(
                    text = subtitle,
                    color = colors.appColor26,
                    style =  typo.subtitleStyle()
                )
            }
        }
        if (trailing != null) {
            // The 8dp gap is added only when trailing content is present, so a title-only header
            // has no empty space at its end.
            Spacer(Modifier.width(8.dp))
            trailing()
        }
    }
}
