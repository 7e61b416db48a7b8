/*
 * Holds one shared composable lambda that draws a subcompose async image's current state through
 * SubcomposeAsyncImageContent, for reuse as a content slot.
 */
package com.bytedance.sdk.commonsdk.biz.proguard.coilimage

import androidx.compose.runtime.Composable
import coil.compose.SubcomposeAsyncImageContent
import coil.compose.SubcomposeAsyncImageScope

internal object SubcomposeImageSingletons {
    val subcomposeImageContent: @Composable SubcomposeAsyncImageScope.() -> Unit = {
        SubcomposeAsyncImageContent()
    }
}
