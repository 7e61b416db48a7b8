package com.bytedance.sdk.commonsdk.biz.proguard.compose2

import android.view.View
import androidx.compose.ui.platform.AbstractComposeView
import androidx.compose.ui.platform.ViewRootForInspector

/**
 * Returns the [AbstractComposeView] of this [ViewRootForInspector]; `null` by default.
 */
val ViewRootForInspector.composeView: AbstractComposeView?
    get() = null

/**
 * Returns the root View of this [ViewRootForInspector]; `null` by default.
 */
val ViewRootForInspector.view: View?
    get() = null
