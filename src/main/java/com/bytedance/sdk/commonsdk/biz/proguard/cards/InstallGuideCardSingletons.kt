/*
 * Holds three shared composable lambdas, each drawing one fixed Chinese text label inside a
 * RowScope.
 */
package com.bytedance.sdk.commonsdk.biz.proguard.cards

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

/**
 * 单例组合视图
 */
object InstallGuideCardSingletons {
    val retryText: @Composable RowScope.() -> Unit = { Text("重试") }
    val changeBrandText: @Composable RowScope.() -> Unit = { Text("换品牌") }
    /**
     * Shown when an image fails to load; the text tells the user that tapping retries.
     */
    val imageLoadFailText: @Composable RowScope.() -> Unit = { Text("图片加载失败，点击重试") }
}
