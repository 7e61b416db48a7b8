/*
 * Groups fixed UI values into nested objects by component kind: sizes and spacings as Float
 * constants, colors as Long constants. Nothing here is computed or changed at run time. Components
 * read these const vals directly, so the compiler inlines them and callers must be recompiled to
 * pick up an edited value.
 */
package com.bytedance.sdk.commonsdk.biz.proguard.guidance2

/**
 * 设计令牌管理器
 * 统一管理所有 UI 组件的 token 命名和使用
 */
object DesignTokens {
    
    /**
     * 间距令牌
     */
    object SpacingTokens {
        /**
         * Spacing steps go 4, 8, 16, 24, 32. The numbers carry no unit here, so each consumer
         * decides how they map to pixels.
         */
        const val tinySpacing = 4f
        const val smallSpacing = 8f
        const val mediumSpacing = 16f
        const val largeSpacing = 24f
        const val xlargeSpacing = 32f
    }
    
    /**
     * 布局令牌
     */
    object CardTokens {
        const val cornerRadius = 8f
        const val elevation = 34f
        const val paddingSmall = 6f
        const val paddingMedium = 10f
        const val paddingLarge = 28f
        /**
         * Colors are 32-bit values in 0xAARRGGBB form. A literal such as 0xFFFFFFFF exceeds Int
         * range, so it is typed Long, just like the ones with an explicit L suffix. A consumer
         * needing an Int color must convert it with toInt().
         */
        const val surfaceColor = 0xFFFFFFFF
        const val outlineColor = 0x0F000000L
        const val primaryColor = 0xFF2656EA
    }
    
    /**
     * 按钮令牌
     */
    object ButtonTokens {
        const val smallTextSize = 10f
        const val mediumTextSize = 14f
        const val largeTextSize = 18f
        const val fillColor = 0x0D000000L  // 半透明黑色
        const val labelColor = 0xFFFFFFFF
        const val borderColor = 0xFF2656EA
        const val disabledColor = 0xFFFFFFFF
    }
    
    /**
     * 芯片令牌
     */
    object ChipTokens {
        const val horizontalPadding = 16f
        const val verticalPadding = 16f
        const val cornerSize = 10f
        const val chipBackgroundColor = 0xFFF2F5FA
        const val textColor = 0xFFFFFFFF
        const val selectedColor = 0x0D000000L
        const val disabledChipColor = 0x0F000000L
        const val strokeWidth = 6f
        const val iconSpacing = 2f
    }
    
    /**
     * 图标令牌
     */
    object IconTokens {
        const val iconSize = 34f
        const val inactiveColor = 0xFF4078FA
        const val activeColor = 0xFF6B38F2
        const val highlightColor = 0xFF47BA8F
        const val shadowColor = 0xFF179473
    }
    
    /**
     * 列表令牌
     */
    object ListTokens {
        const val titleSize = 20f
        const val subtitleSize = 14f
        const val iconBoxSize = 24f
        const val dividerColor = 0xFF2656EA
        const val accentColor = 0xFFF2721A
    }
    
    /**
     * 文字令牌
     */
    object TextTokens {
        const val headlineSize = 15f
        const val bodySize = 13f
        const val captionSize = 11f
        const val lineHeight = 13f
    }
    
    /**
     * 横幅令牌
     */
    object BannerColors {
        const val lightColor = 0xFFEEEFF1  // 浅灰
        const val whiteColor = 0xFFFFFFFF  // 白色
    }
}
