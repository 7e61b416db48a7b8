/*
 * Keeps the message screen's composable lambdas as stored values, each only forwarding to a
 * Content function, so callers reuse one instance.
 */
package com.bytedance.sdk.commonsdk.biz.proguard.message

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

object MessageComposables {
    /**
     * Scaffold hands its inner padding here, and it reaches the title bar.
     */
    val contentLambda: @Composable (PaddingValues) -> Unit = { paddingValues ->
        MessageScreenContent.Content(paddingValues = paddingValues)
    }

    val scaffoldLambda: @Composable () -> Unit = {
        MessageScaffoldContent.Content()
    }

    val lazyItemLambda: @Composable (LazyItemScope) -> Unit = { lazyItemScope ->
        MessageLazyItemContent.Content(lazyItemScope = lazyItemScope)
    }
}
