/*
 * Drives the one-time zoom guide on the document card. When guideShown is true and the card has
 * not shown its guide yet, it records the card as shown, raises the flag, reports the tip, waits
 * five seconds, then dismisses with reason timeout. When guideShown is false and the flag is still
 * up, it lowers the flag and reports leave.
 */
package com.hpplay.chatui.home.cards

import androidx.compose.runtime.MutableState
import com.bytedance.sdk.commonsdk.biz.proguard.composables.DocCastState
import com.bytedance.sdk.commonsdk.biz.proguard.cards.ZoomReporter
import com.hpplay.chatui.home.DocCastController
import kotlinx.coroutines.delay

/** 展示缩放引导，5 秒后以 timeout 关闭；离开时以 leave 关闭。 */
internal suspend fun zoomGuideCoroutine(
guideShown: Boolean,
docState: DocCastState,
zoomReporter: ZoomReporter,
mutableState: MutableState<Boolean>
) {
    if (guideShown && !docState.isZoomGuideCardShown) {
        DocCastController.markZoomGuideCardShown()
        mutableState.value = true
        // shouldShowGuide is read before markGuideShown records the showing, so swapping these two
        // calls would change the value passed to showTip.
        zoomReporter.showTip(TvZoomGuide.shouldShowGuide(TvZoomGuide.Module.DOC))
        TvZoomGuide.markGuideShown(TvZoomGuide.Module.DOC)
        // If the coroutine is cancelled during this delay, neither the timeout dismissal nor the
        // flag reset runs.
        delay(5000)
        zoomReporter.dismissTip("timeout")
        mutableState.value = false
    } else if (!guideShown && mutableState.value) {
        mutableState.value = false
        zoomReporter.dismissTip("leave")
    }
}
