package com.bytedance.sdk.commonsdk.biz.proguard.dimens

import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/** Height of a page's title bar, below the status-bar inset. */
fun titleBarHeight(): Dp = 48.dp
