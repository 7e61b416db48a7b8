/*
 * Holds the app's Compose palette as fixed Color values, some taken from BrandColors, plus three
 * gradient brushes and named role aliases that point back at numbered entries. Object properties
 * initialize in declaration order, so each alias sits below the entry it copies. To change a role,
 * repoint the alias or edit the numbered color. Hex literals are ARGB, with alpha in the top byte.
 */
package com.bytedance.sdk.commonsdk.biz.proguard.theme

import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color

/**
 * <p><b>AppColors</b></p>
 * Application color palette and gradients.
 */

object AppColors {

    /** 应用色 - 亮蓝 */
    val appColor01 = BrandColors.blueAccent

    val appColor02 = BrandColors.purpleAccent

    val appColor03 = BrandColors.pinkAccent

    val appColor04 = Color(0xFFF5F6FA)

    val appColor05 = Color(0xFFffffff)

    /** 应用色 - 白色 */
    val appColor06 = Color(0xFFffffff)

    val appColor07 = Color(0xFFEEF0F5)

    /**
     * With alpha 0x1F, this color is translucent, and so is appColor09 (alpha 0x0A); both share
     * the same RGB part.
     */
    val appColor08 = Color(0x1F143264)

    val appColor09 = Color(0x0A143264)

    val appColor10 = Color(0xFFFAFBFD)

    val appColor11 = Color(0xFFEEF0F5)

    val appColor12 = BrandColors.pinkAccent

    val appColor13 = BrandColors.pinkAccent

    val appColor14 = BrandColors.purpleAccent

    /** 应用色 - 白色 */
    val appColor15 = Color(0xFFffffff)

    val appColor16 = BrandColors.blueAccent

    val appColor17 = Color(0xFFffffff)

    val appColor18 = Color(0xFF8A93A6)

    val appColor19 = Color(0xFFA6AFC2)

    val appColor20 = BrandColors.blueAccent

    val appColor21 = Color(0xFFF27319)

    val appColor22 = Color(0xFF22C55E)

    val appColor23 = Color(0xFFE8F8F1)

    val appColor24 = Color(0xFF0E9F6E)

    val appColor25 = Color(0xFF0F1729)

    val appColor26 = Color(0xFF4C5770)

    val appColor27 = Color(0xFF8A93A6)

    val appColor28 = Color(0xFFE05454)

    val appColor29 = BrandColors.blueAccent

    val appColor30 = BrandColors.purpleAccent

    /** 应用色 - 纯白 */
    val appColor31 = Color(0xFFffffff)

    val appColor32 = Color(0x0f000000)

    val appColor33 = Color(0xFFffffff)

    val appColor34 = Color(0xFFF5F7FC)

    val appColor35 = Color(0xFFEEF0F5)

    val appColor36 = Color(0xFF4C5770)

    val appColor37 = BrandColors.pinkAccent

    val appColor38 = Color(0xFFE2E8FF)

    val appColor39 = BrandColors.purpleAccent

    val appColor40 = BrandColors.blueAccent

    val appColor41 = BrandColors.purpleAccent

    /** 应用色 - 白 */
    val appColor42 = Color(0xFFffffff)

    val appColor43 = Color(0xFF5B8BFF)

    val appColor44 = BrandColors.blueAccent

    val appColor45 = Color(0xFFFDB889)

    val appColor46 = Color(0xFFF08A5D)

    val appColor47 = Color(0xFFE6EFFF)

    val appColor48 = Color(0xFFBFD3F8)

    val appColor49 = BrandColors.blueAccent

    val appColor50 = Color(0xFF0F1729)

    val appColor51 = Color(0xFF5C6680)

    val appColor52 = Color(0x520F1729)

    val appColor53 = Color(0xFF3D6DFF)

    val appColor54 = Color(0xFF6B8CFF)

    val appColor55 = Color(0x593D6DFF)

    val appColor56 = Color(0xFFA8C5FF)

    val appColor57 = Color(0xFF5B8BFF)

    val appColor58 = Color(0xFF3D6DFF)

    val appColor59 = Color(0xFFEF4444)

    val appColor60 = Color(0x473D6DFF)

    val appColor61 = Color(0xFFF5F6FF)

    val appColor62 = Color(0xFFE0E8FF)

    val appColor63 = Color(0xFFC9D7FF)

    /**
     * This is a getter, so each read builds a new Brush. linearGradient without offsets runs from
     * the top-left to the bottom-right of the area it fills.
     */
    val appGradient01: Brush
        get() = Brush.linearGradient(listOf(appColor43, appColor44))
    val appGradient02: Brush
        get() = Brush.linearGradient(listOf(appColor45, appColor46))
    /**
     * Uses the same two colors as appGradient01, but as a literal and a BrandColors entry, so
     * editing appColor43 or appColor44 leaves this gradient unchanged.
     */
    val appGradient03: Brush
        get() = Brush.linearGradient(listOf(Color(0xFF5B8BFF), BrandColors.blueAccent))

    /** Material primary role: the brand blue, with white content on it. */
    val primaryColor = BrandColors.blueAccent

    val onPrimaryColor = Color(0xFFffffff)

    /** 首页顶栏"回到首页"图标着色 */
    val homeIconTint = appColor26

    /** 首页顶栏"扫码"图标着色 */
    val scanIconTint = appColor26

    /** 底部面板（换设备等）底色 */
    val sheetBackground = appColor05

    /** 面板标题等主文字色 */
    val textPrimary = appColor25

    /** 镜像控制卡：选中项与强调色 */
    val primary = primaryColor

    /** 镜像控制卡：提示文字、分隔线 */
    val hintText = appColor27

    /**
     * appColor11 and appColor35 hold the same value as separate literals, so they do not follow
     * edits to appColor07.
     */
    val divider = appColor07

    /** 镜像控制卡：暂停/继续按钮底色与文字 */
    val buttonBackground = appColor04

    /**
     * Shares appColor25 with textPrimary, so button text follows the panel title color.
     */
    val buttonContent = appColor25

    /** 镜像控制卡：结束投屏等警示色 */
    val error = appColor28
}
