/*
 * The effect is keyed on Unit, so it is set up once per entry into composition. When the
 * composable leaves, it asks the reporter, if present, to dismiss its tip with "leave".
 */
package com.hpplay.chatui.home.cards

import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect

import com.bytedance.sdk.commonsdk.biz.proguard.cards.ZoomReporter

/**
 * 离开组合时通知 "leave"。
 */
@Composable
private fun PhotoCastCardReporterLifecycle(zoomReporter: ZoomReporter?) {
    DisposableEffect(Unit) {
        onDispose { zoomReporter?.dismissTip("leave") }
    }
}
